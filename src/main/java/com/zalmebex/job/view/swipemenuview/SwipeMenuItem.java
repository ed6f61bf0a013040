package com.zalmebex.job.view.swipemenuview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a {@link SwipeMenu}: its title, title size (sp) and colour, background and width
 * in pixels.
 */
public class SwipeMenuItem {

	private String mTitle;
	private int mTitleSize;
	private int mTitleColor;
	private Drawable mBackground;
	private int mWidth;

	/**
	 * The context is taken as the callers pass it; the list builds the button with its own.
	 */
	public SwipeMenuItem(Context context) {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	String getTitle() {
		return mTitle;
	}

	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}

	int getTitleColor() {
		return mTitleColor;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	Drawable getBackground() {
		return mBackground;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	int getWidth() {
		return mWidth;
	}

}
