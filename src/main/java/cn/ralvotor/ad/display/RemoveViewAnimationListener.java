package cn.ralvotor.ad.display;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Animation listener that removes the existing view from its container
 * when the animation ends and then starts the animation of the new one.
 */
class RemoveViewAnimationListener implements AnimationListener {
    final AdAnimator owner;

    /**
     * Instantiates a new removes the view animation listener.
     *
     * @param owner the owner
     */
    RemoveViewAnimationListener(AdAnimator owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    public void onAnimationEnd(Animation animation) {
        owner.container.removeView(owner.existingView);
        owner.animateIn();
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    public void onAnimationRepeat(Animation animation) { }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    public void onAnimationStart(Animation animation) { }
}
