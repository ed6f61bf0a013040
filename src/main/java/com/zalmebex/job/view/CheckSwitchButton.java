package com.zalmebex.job.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a track with a round thumb, at the right and coloured when checked, at the
 * left and grey when not. A tap toggles it.
 */
public class CheckSwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.parseColor("#069dd5");
	private static final int COLOR_OFF = Color.parseColor("#cccccc");

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();
	private float mDensity;

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (50 * mDensity) + getPaddingLeft() + getPaddingRight();
		int height = (int) (30 * mDensity) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float radius = (bottom - top) / 2;
		// track
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		mRect.set(left, top, right, bottom);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		// thumb
		float inset = 2 * mDensity;
		float cx = isChecked() ? right - radius : left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
	}

}
