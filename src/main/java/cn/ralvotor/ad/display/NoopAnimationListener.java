package cn.ralvotor.ad.display;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Animation listener that does nothing.
 */
class NoopAnimationListener implements AnimationListener {
    final AdAnimator owner;

    /**
     * Instantiates a new noop animation listener.
     *
     * @param owner the owner
     */
    NoopAnimationListener(AdAnimator owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    public void onAnimationEnd(Animation animation) { }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    public void onAnimationRepeat(Animation animation) { }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    public void onAnimationStart(Animation animation) { }
    
}
