/*
 * Drives the rotation of an AdTextSwitcher through message 30. Each message advances the
 * switcher's shared index, wrapping to zero, and shows that line. It then reposts itself after
 * three seconds while more than one line exists.
 */
package com.ralbenia.ad.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * This class is used for message processing of AdTextSwitcher.
 */
final class AdTextHandler extends Handler {

	private AdTextSwitcher switcher;
	AdTextHandler(AdTextSwitcher switcher) {
		this.switcher = switcher;
	}
	public final void handleMessage(Message msg) {
		if (msg.what == 30) {
			int nextIndex = -1;
			int size = switcher.lines.size();
			// animated calculation
			if (size > 1) {
				switcher.index++;
				if (switcher.index >= size) {
					switcher.index = 0;
				}
				nextIndex = switcher.index;
			}
			// With zero or one line nothing changes and no message is reposted, so the cycle ends
			// here.
			if (nextIndex != -1) {
				Object obj = switcher.lines.get(switcher.index);
				switcher.setText((CharSequence) obj);
				if (switcher.lines.size() > 1) {
					switcher.handler.sendEmptyMessageDelayed(30,
							3000);
				}
			}
		}
	}
}
