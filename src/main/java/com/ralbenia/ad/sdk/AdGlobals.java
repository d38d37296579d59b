/*
 * Holds static shared values: a bold sans-serif typeface for ad text, a counter and a lock object.
 */
package com.ralbenia.ad.sdk;

import android.graphics.Typeface;

/**
 * Global value util.
 */
public final class AdGlobals {

	public static final Typeface defaultTypeface = Typeface.create(
			Typeface.SANS_SERIF, Typeface.BOLD);

	public static int counter = 0;

	public static Object lock = new Object();
}
