/*
 * The header sits above the list with a negative top margin equal to its height, and showing it is
 * only a matter of changing that margin. Touches pass from onInterceptTouchEvent, which decides
 * when a downward drag belongs to this view, to onTouchEvent, which turns drag distance into
 * margin and state. mState, mLoading and mRefreshing are shared by the touch and scroll paths and
 * by callers, who must call finishRefreshing and setOnLoadState to end each refresh or load.
 */
package com.zalmebex.job.pulldownlistview;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout around a ListView that adds pull-down refresh and load-more to it. Pulling
 * the list down from its top shows a header above it; letting go far enough calls the refresh
 * listener until {@link #finishRefreshing()}. A footer at the end of the list, once added with
 * {@link #initListFootView(BaseAdapter)}, calls the load-more listener when it is tapped or the
 * list comes to rest showing it.
 */
public class PullDownRefreshView extends LinearLayout implements AbsListView.OnScrollListener {

	/**
	 * Called once each time the header is let go past its full height; until finishRefreshing,
	 * further pulls are ignored.
	 */
	public interface pullToRefreshListener {
		void onRefresh();
	}

	/**
	 * Called when the footer is tapped or scrolled into view at rest, once per load until
	 * setOnLoadState clears the loading flag.
	 */
	public interface onLoadMoreListener {
		void onLoadMore();
	}

	private static final String PREFS = "pull_down_refresh";
	private static final String TEXT_PULL = "下拉可以刷新";
	private static final String TEXT_RELEASE = "释放立即刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_MORE = "查看更多";
	private static final String TEXT_LOADING = "加载中...";

	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;

	private pullToRefreshListener mRefreshListener;
	private onLoadMoreListener mLoadMoreListener;
	// tells the lists apart for the time of their last refresh
	private int mId;

	private ListView mListView;
	private LinearLayout mHeader;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderText;
	/**
	 * 60dp in pixels: both the header's height and the pull needed to refresh, so at density 2 it
	 * is 120 pixels.
	 */
	private int mHeaderHeight;
	private int mState = STATE_PULL;

	private LinearLayout mFootView;
	private TextView mFootText;
	/**
	 * Set by loadMore and cleared only through setOnLoadState; while true no further load-more
	 * fires.
	 */
	private boolean mLoading;
	private boolean mRefreshing;

	private float mDownY;
	private int mTouchSlop;

	public PullDownRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		int padding = (int) (12 * density);

		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeader.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderText.setPadding(padding, 0, 0, 0);
		mHeader.addView(mHeaderText);

		mFootView = new LinearLayout(context);
		mFootText = new TextView(context);
		mFootText.setGravity(Gravity.CENTER);
		mFootText.setTextColor(Color.GRAY);
		mFootText.setPadding(padding, padding, padding, padding);
		mFootText.setText(TEXT_MORE);
		mFootText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		mFootView.addView(mFootText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative margin of the header's own height puts it just above the top edge, hidden
		// until a pull lowers it.
		params.topMargin = -mHeaderHeight;
		addView(mHeader, 0, params);
		// Looked up after inflation, since the list is a child from XML; with no ListView inside,
		// pulling is off, and the footer methods need the list found here.
		mListView = findListView(this);
		if (mListView != null) {
			mListView.setOnScrollListener(this);
		}
	}

	private static ListView findListView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup) {
				ListView found = findListView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @param id tells this list apart for the time of its last refresh
	 */
	public void setOnRefreshListener(pullToRefreshListener listener, int id) {
		mRefreshListener = listener;
		// Without this call mId stays 0, and lists left at 0 share one stored time.
		mId = id;
	}

	public void setOnLoadMoreListener(onLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/**
	 * Whether a load-more and a refresh are under way; neither fires load-more again.
	 */
	public void setOnLoadState(boolean isLoading, boolean isRefreshing) {
		mLoading = isLoading;
		mRefreshing = isRefreshing;
	}

	/**
	 * Puts the load-more footer at the end of the list, once. The adapter is set again when the
	 * list had none with a footer, since before Android 4.4 a footer shows only if it was there
	 * when the adapter was set.
	 */
	public void initListFootView(BaseAdapter adapter) {
		mFootText.setText(TEXT_MORE);
		// With a footer already present nothing is added, so repeated calls only reset the footer
		// text.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFootView, null, false);
			ListAdapter current = mListView.getAdapter();
			if (!(current instanceof HeaderViewListAdapter)
					|| ((HeaderViewListAdapter) current).getWrappedAdapter() != adapter) {
				mListView.setAdapter(adapter);
			}
		}
	}

	public void removeListFootView() {
		// With the footer gone, loadMore returns early, so neither taps nor scrolling trigger
		// load-more until it is added again.
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(mFootView);
		}
	}

	/**
	 * Hides the header after a refresh and keeps the time of it.
	 */
	public void finishRefreshing() {
		mState = STATE_PULL;
		mRefreshing = false;
		// Stored per mId, so each list shows its own last update time; commit writes before
		// returning.
		getPrefs().edit().putLong("updated_at" + mId, System.currentTimeMillis()).commit();
		setHeaderTop(-mHeaderHeight);
	}

	private SharedPreferences getPrefs() {
		return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Every guard must pass: not loading, not refreshing, a listener set and the footer present.
	 * The footer then reads the loading text until initListFootView sets it back.
	 */
	private void loadMore() {
		if (mLoading || mRefreshing || mLoadMoreListener == null
				|| mListView.getFooterViewsCount() == 0) {
			return;
		}
		mLoading = true;
		mFootText.setText(TEXT_LOADING);
		mLoadMoreListener.onLoadMore();
	}

	private void setHeaderTop(int top) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
		params.topMargin = top;
		mHeader.setLayoutParams(params);
		// The spinner shows only while refreshing, and the text follows mState, so mState must be
		// set before each call.
		mHeaderProgress.setVisibility(mState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		String text = mState == STATE_REFRESHING ? TEXT_REFRESHING
				: mState == STATE_RELEASE ? TEXT_RELEASE : TEXT_PULL;
		long updated = getPrefs().getLong("updated_at" + mId, 0);
		if (updated > 0) {
			text += "\n上次更新于" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(updated));
		}
		mHeaderText.setText(text);
	}

	private boolean isListAtTop() {
		// An empty list counts as at its top, so it can still be pulled.
		if (mListView.getChildCount() == 0) {
			return true;
		}
		// First row in view and its top not above the list's top padding, so the list cannot
		// scroll up any further.
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mListView == null || mState == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a pull down while the list is at its top is taken from the list
			if (ev.getRawY() - mDownY > mTouchSlop && isListAtTop()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mListView == null || mState == STATE_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// a touch beside the list may pull too, while the list is at its top
			mDownY = ev.getRawY();
			return isListAtTop();
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, never below 0: a 300-pixel drag with a 120-pixel header
			// gives pull 150, state release and a top margin of 30; a 150-pixel drag gives pull
			// 75, state pull and margin -45.
			int pull = Math.max(0, (int) ((ev.getRawY() - mDownY) / 2));
			mState = pull > mHeaderHeight ? STATE_RELEASE : STATE_PULL;
			setHeaderTop(pull - mHeaderHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the threshold refreshes; the header then sits fully in view at
			// margin 0 until finishRefreshing, and shorter pulls spring straight back.
			if (mState == STATE_RELEASE) {
				mState = STATE_REFRESHING;
				mRefreshing = true;
				setHeaderTop(0);
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			} else {
				setHeaderTop(-mHeaderHeight);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// coming to rest with the footer in sight loads more
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// getCount includes the footer, so this is the footer's position when one is present;
			// without one, loadMore returns at its footer check.
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
