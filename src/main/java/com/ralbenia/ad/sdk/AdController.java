package com.ralbenia.ad.sdk;

import java.lang.ref.WeakReference;

import com.ralbenia.a3.sdk.base.AdListener;

/**
 * The ad a browser was opened for. Its listener is held weakly, so an open browser does not keep
 * the app's listener alive; whoever reads it must handle a null result.
 */
final class AdController {
	final WeakReference listenerRef;

	AdController(AdListener listener) {
		// Raw WeakReference: get returns Object, which needs a cast and a null check.
		listenerRef = new WeakReference(listener);
	}
}
