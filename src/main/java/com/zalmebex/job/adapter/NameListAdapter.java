/*
 * Provides a BaseAdapter for any list whose rows show a single name. A subclass passes a row
 * layout, the id of the TextView in it and a mark style, and implements nameOf. getView inflates
 * or reuses a row, writes nameOf(item) into that TextView, stores the item as the view's tag, and
 * colours it by comparing the position with the stored selection. setDatas and setSeclection only
 * change state, while refreshAdapter and setSelectItem also call notifyDataSetChanged, so callers
 * of the first pair must notify themselves.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;

import java.util.List;

/**
 * Base of the pickers' and filter popups' lists that show one name per row: holds the rows, the
 * row layout (item_select_text unless the subclass names another) and the chosen position, and
 * marks the chosen row as the subclass's mark says. getItem returns the row's own object; a
 * subclass only says how an item is named.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
	/** Rows look alike: the chosen position is kept but not shown. */
	protected static final int MARK_NONE = 0;
	/** The chosen row's text is blue, the others' dark grey. */
	protected static final int MARK_TEXT = 1;
	/** The chosen cell is white on blue, the others dark grey on light grey. */
	protected static final int MARK_CELL = 2;

	/**
	 * The colours are parsed once, when the class loads, and shared by every instance.
	 */
	private static final int BLUE = Color.parseColor("#069dd5");
	private static final int WHITE = Color.parseColor("#ffffff");
	private static final int DARK = Color.parseColor("#333333");
	private static final int LIGHT = Color.parseColor("#f2f2f2");

	private List<T> mDatas;
	private LayoutInflater mInflater;
	private int layoutId;
	private int nameId;
	private int mark;
	/**
	 * -1 matches no position, so no row is marked until a selection is set; a position past the
	 * end of the list likewise marks nothing.
	 */
	private int selection = -1;

	protected NameListAdapter(Context context, List<T> datas) {
		// Defaults to the plain text row, its tv_select_name view and MARK_NONE.
		this(context, datas, R.layout.item_select_text, R.id.tv_select_name, MARK_NONE);
	}

	/**
	 * @param layoutId the row layout
	 * @param nameId the TextView in it that shows the name
	 * @param mark MARK_NONE, MARK_TEXT or MARK_CELL
	 */
	protected NameListAdapter(Context context, List<T> datas, int layoutId, int nameId, int mark) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.nameId = nameId;
		this.mark = mark;
	}

	/**
	 * The text shown for an item.
	 */
	protected abstract String nameOf(T item);

	/**
	 * Replaces the rows; the caller calls notifyDataSetChanged.
	 */
	public void setDatas(List<T> datas) {
		this.mDatas = datas;
	}

	public void refreshAdapter(List<T> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Marks the chosen row; the caller calls notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		this.selection = position;
	}

	/**
	 * Marks the chosen row and redraws the list, for callers that do not notify.
	 */
	public void setSelectItem(int selectItem) {
		this.selection = selectItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list shows no rows.
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and shift when the list changes.
		return position;
	}

	private class ViewHolder {
		TextView name;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layoutId, null);
			holder.name = (TextView) convertView.findViewById(nameId);
			// Kept under the name's id: the row's own tag may be the name view's, which holds the item.
			convertView.setTag(nameId, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(nameId);
		}
		holder.name.setText(nameOf(mDatas.get(position)));
		// The goods detail reads the chosen version or colour from the clicked name's tag.
		holder.name.setTag(mDatas.get(position));
		// Both the chosen and unchosen colours are written on every bind, because a recycled row
		// may still carry the colours of the row it showed before. For example, with selection 2
		// and MARK_CELL, row 2 gets white text on blue and every other row dark text on light
		// grey; any other mark value skips both branches and keeps the layout's own colours.
		boolean chosen = position == selection;
		if (mark == MARK_TEXT) {
			holder.name.setTextColor(chosen ? BLUE : DARK);
		} else if (mark == MARK_CELL) {
			holder.name.setTextColor(chosen ? WHITE : DARK);
			holder.name.setBackgroundColor(chosen ? BLUE : LIGHT);
		}
		return convertView;
	}

}
