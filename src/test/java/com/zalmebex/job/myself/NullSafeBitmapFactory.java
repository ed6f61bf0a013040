/*
 * Robolectric shadow for both BitmapFactory.decodeStream overloads. A null stream gives null at
 * once, and any other stream goes to ShadowBitmapFactory's own decoding with the same arguments.
 */
package com.zalmebex.job.myself;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Android's BitmapFactory.decodeStream answers null for a null stream (a picture file that is not
 * there); Robolectric's legacy one throws. The "me" screens read saved pictures that way.
 */
@Implements(BitmapFactory.class)
public class NullSafeBitmapFactory extends ShadowBitmapFactory {

	@Implementation
	protected static Bitmap decodeStream(InputStream is) {
		return is == null ? null : ShadowBitmapFactory.decodeStream(is);
	}

	@Implementation
	protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
		// Only the null check is added; padding and options pass through unchanged.
		return is == null ? null : ShadowBitmapFactory.decodeStream(is, outPadding, opts);
	}
}
