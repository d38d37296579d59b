package com.ralbenia.ad.sdk;

/**
 * Slide transitions as relative translate values. Each row holds 8 values: the outgoing view's
 * x from/to and y from/to, then the same four for the incoming view.
 */
final class AnimationParams {

	static final float[][] TRANSLATIONS = {
			// to the left
			{ 0.0f, -1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f },
			// to the right
			{ 0.0f, 1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f },
			// down
			{ 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, -1.0f, 0.0f },
			// up, also used by AdTextSwitcher
			{ 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 1.0f, 0.0f } };

	/**
	 * An alias of TRANSLATIONS rather than a copy, so a change made to a row through either name
	 * shows in both.
	 */
	static final float[][] values = TRANSLATIONS;
}
