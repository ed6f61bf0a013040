package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the ViewPagerIndicator library's CirclePageIndicator (an outside library that no
 * registry serves as a jar). It draws one dot per page of its ViewPager and fills the dot of
 * the current page. It follows page changes until the caller sets its own page change listener
 * on the pager, which then calls {@link #setCurrentItem(int)}, and redraws when the number of
 * pages changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private int mCurrentPage;
	private int mPageCount;
	private float mRadius;
	private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * attrs gives no styling here: the radius and colours are fixed, whereas the library reads
	 * them from XML attributes.
	 */
	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mFillPaint.setColor(Color.WHITE);
		mPagePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		mPageCount = getPageCount();
		// the pager lays itself out again when its adapter's pages change
		mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (getPageCount() != mPageCount) {
							mPageCount = getPageCount();
							requestLayout();
							invalidate();
						}
					}
				});
		requestLayout();
		invalidate();
	}

	/**
	 * Marks the page, and moves the pager to it when it shows another.
	 */
	public void setCurrentItem(int item) {
		// With no pager bound, this only marks the page; the library's indicator throws
		// IllegalStateException then.
		mCurrentPage = item;
		if (mViewPager != null && mViewPager.getCurrentItem() != item) {
			mViewPager.setCurrentItem(item);
		}
		invalidate();
	}

	private int getPageCount() {
		if (mViewPager == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * 2 * mRadius)
				+ getPaddingLeft() + getPaddingRight() + 1;
		int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPageCount = getPageCount();
		if (mPageCount == 0) {
			return;
		}
		// dots 2 radii apart, centred in the view
		float step = 4 * mRadius;
		float rowWidth = (mPageCount - 1) * step;
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < mPageCount; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius,
					i == mCurrentPage ? mFillPaint : mPagePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	/**
	 * Empty here, so the filled dot jumps on selection; the library's indicator slides it along
	 * with the scroll unless snap is set.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
