/*
 * Puts an ad's new view into its container. An empty container gets the view added directly,
 * centred horizontally. A filled container first has its first child faded out over one second.
 * animateIn adds the new view and fades it in over the same one second.
 */
package cn.ralvotor.ad.display;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class AdAnimator implements ViewDecorator {
	View existingView = null;
	private Context cxt;
	private View newView = null;
	ViewGroup container;
	private int portraitSide;
	private int landscapeSide;

	public AdAnimator(int newPortraitSide, int newLandscapeSide) {
		portraitSide = newPortraitSide;
		landscapeSide = newLandscapeSide;
	}

	@Override
	public void decorate(Context cxt, View newView, ViewGroup container) {
		this.cxt = cxt;
		this.container = container;
		this.newView = newView;
		// Only the child at index 0 is treated as the view to replace, even if the container holds
		// more.
		if (this.container.getChildCount() > 0) {
			existingView = this.container.getChildAt(0);
			replaceExisting();
		} else {
			((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
			container.addView(newView);
		}
	}

	final void animateIn() {
		Animation animation = AnimationUtils.loadAnimation(cxt, android.R.anim.fade_in);
		animation.setAnimationListener(new NoopAnimationListener(this));
		animation.setDuration(1000L);
		container.addView(newView);
		newView.startAnimation(animation);
	}

	private void replaceExisting() {
		Animation animation = AnimationUtils.loadAnimation(cxt, android.R.anim.fade_out);
		animation.setDuration(1000L);
		animation.setAnimationListener(new RemoveViewAnimationListener(this));
		existingView.startAnimation(animation);
	}

}
