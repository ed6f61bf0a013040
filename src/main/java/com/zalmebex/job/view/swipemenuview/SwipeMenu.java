package com.zalmebex.job.view.swipemenuview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the menu that a swipe opens on one row of a {@link SwipeMenuListView}, for rows
 * of one adapter view type.
 */
public class SwipeMenu {

	private int mViewType;
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(int viewType) {
		mViewType = viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	/**
	 * The adapter's view type of the row this menu belongs to.
	 */
	public int getViewType() {
		return mViewType;
	}

}
