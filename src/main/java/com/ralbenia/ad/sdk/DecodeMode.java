package com.ralbenia.ad.sdk;

/**
 * How GifImageView shows a GIF before its animation starts.
 */
public enum DecodeMode {
	/** The first frame is shown as a cover as soon as the GIF is loaded. */
	COVER;
}
