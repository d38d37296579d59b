/*
 * Builds an ad's views. loadItems must run before render: it turns each pending layer into a
 * loaded AdView with its rectangle. render then positions each view absolutely inside a vertical
 * column and picks which half of the screen the container sits in. For an open-in-current click
 * event it also adds a wrapper row above or below the ad, then hands the column to an AdAnimator.
 */
package cn.ralvotor.ad.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralvotor.ad.cache.AdManager;
import cn.ralvotor.ad.model.Event;
import cn.ralvotor.ad.model.Layer;
import cn.ralvotor.ad.util.Logger;
import cn.ralvotor.ad.view.AdView;
import cn.ralvotor.ad.view.AdViewFactory;
import cn.ralvotor.ad.view.ViewConfig;

import java.util.Vector;

public final class AdLayout extends AdBase {
	protected Vector elements;
	private ViewDecorator animator;
	private float density = AdManager.getDensity();
	private Context hostContext;
	private ImageView expandedImage;
	private RelativeLayout wrapper;
	/**
	 * Static, so the latest render sets the sides for every instance: 0 means the other
	 * orientation, 1 the lower half, 2 the upper half.
	 */
	public static int portraitSide = 0;
	public static int landscapeSide = 0;
	private int[] tempLoc;

	public AdLayout(Context context, String adSlot, int adType, int adSize) {
		super(context, adSlot, adType, adSize);
		elements = new Vector();
		tempLoc = new int[2];
	}

	@Override
	public void loadItems() {
		for (int i = 0; i < pendingItems.size(); ++i) {
			Layer layerInfo = (Layer) pendingItems.get(i);
			AdView element = AdViewFactory.create(layerInfo.getViewType());
			if (element != null) {
				try {
					// A failed load is only logged; the element still gets its rect and is kept.
					element.load(context, layerInfo.getArgs());
				} catch (Exception e) {
					Logger.error(e.toString());
				}
				element.setRect(layerInfo.getRect());
				elements.add(element);
			}
		}
		// Clearing the queue stops a second call from adding the same layers again.
		pendingItems.clear();
	}

	@Override
	public void render(Context context, ViewGroup container) {
		hostContext = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(params);
		layout.setId(100000);
		AbsoluteLayout absLayout = new AbsoluteLayout(context);

		absLayout.setLayoutParams(params);

		for (int i = 0; i < elements.size(); ++i) {
			AdView element = (AdView) elements.get(i);
			View view = element.createView(context);
			if (view == null) continue;
			int[] rect = element.getRect();
			int left = rect[0];
			int top = rect[1];
			// The rect holds left, top, right and bottom; for example {10, 20, 110, 70} gives
			// width 100 and height 50.
			int width = rect[2] - left;
			int height = rect[3] - top;
			// Corners are divided by density before the size is taken; with density 1.5, left 10
			// becomes 6 and right 110 becomes 73, so the width is 67.
			if (AdManager.isLowRes()) {
				left = (int) (left / density);
				top = (int) (top / density);
				width = (int) (rect[2] / density) - left;
				height = (int) ((rect[3]) / density) - top;
			}
			Logger.debug("rect:" + left + " " + top + " " + width + " " + height);
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, height, left, top);
			// Pick the side by which half of the screen the container sits in
			container.getLocationOnScreen(tempLoc);
			int screenMiddle = AdManager.getScreenHeight() / 2;
			if (AdManager.getScreenWidth() > AdManager.getScreenHeight()) {
				portraitSide = 0;
				if (tempLoc[1] > screenMiddle) {
					landscapeSide = 1;
				} else {
					landscapeSide = 2;
				}
			} else {
				landscapeSide = 0;
			}

			// In portrait, portraitSide is recomputed only when ViewConfig.enabled; otherwise it
			// keeps its earlier static value.
			if (ViewConfig.enabled && AdManager.getScreenWidth() < AdManager.getScreenHeight()) {
				landscapeSide = 0;
				if (tempLoc[1] > screenMiddle) {
					portraitSide = 1;
				} else {
					portraitSide = 2;
				}
			}
			Event clickAction = (Event) itemsByName.get("click");

			// Assumes the click event has at least one action, and that an open action carries a
			// target argument; a missing target throws NullPointerException.
			if (clickAction != null && clickAction.getActions()[0].getType().equals("open")
					&& ((String) clickAction.getActions()[0].getArgs().get("target")).equals("current")) {
				if (i == 0) {
					RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(width, 15);

					expandedImage = new ImageView(context);
					expandedImage.setLayoutParams(lParams1);
					expandedImage.setAdjustViewBounds(true);
					expandedImage.setScaleType(ScaleType.FIT_XY);
					expandedImage.setId(100001);
					wrapper = new RelativeLayout(context);
					wrapper.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					wrapper.setId(100002);
					// In the lower half the wrapper goes below the ad, otherwise above it.
					if (portraitSide == 1 || landscapeSide == 1) {
						view.setLayoutParams(layoutParams);
						absLayout.addView(view);
						layout.addView(absLayout);
						layout.addView(wrapper);
					} else {
						layout.addView(wrapper);
						view.setLayoutParams(layoutParams);
						absLayout.addView(view);
						layout.addView(absLayout);
					}
				} else {
					// Later views in this mode are added without their absolute layout params.
					absLayout.addView(view);
				}
			} else {
				view.setLayoutParams(layoutParams);
				absLayout.addView(view);
				// The absolute layout joins the column only on the first pass, so it is added
				// once.
				if (i == 0) {
					layout.addView(absLayout);
				}
			}
		}
		animator = new AdAnimator(portraitSide, landscapeSide);
		animator.decorate(hostContext, layout, container);
	}
}
