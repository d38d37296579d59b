/*
 * Builds image views that size and place themselves inside a RelativeLayout parent. The drawable
 * constructor makes a square icon inset from the left edge and centered vertically. The bitmap
 * constructor shows the image at its natural size, pinned to the parent's top-right corner. Both
 * stretch the image to the view bounds with FIT_XY.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * View contains small icon wrapper.
 */
public final class AdImageView extends ImageView {

	public AdImageView(Context context, Drawable image, int parentHeight) {
		super(context);
		setImageDrawable(image);
		setScaleType(ScaleType.FIT_XY);
		// Padding is 12.5% of the parent height, so the square icon takes the middle 75%. For a
		// 48px parent, padding is round(6.0)=6 and the icon is 36x36.
		int imagePadding = Math.round(parentHeight * 0.25f / 2.0f);
		int imageHeight = parentHeight - imagePadding * 2;
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				imageHeight, imageHeight);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.setMargins(imagePadding, 0, 0, 0);
		setLayoutParams(iconParams);
	}
	
	public AdImageView(Context context, Bitmap bmp) {
		super(context);
		setImageBitmap(bmp);
		setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		setLayoutParams(params);
	}

}
