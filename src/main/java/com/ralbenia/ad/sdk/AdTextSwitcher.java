/*
 * Breaks the ad text into display lines with a StaticLayout measured at 12dip over the given
 * width. It then shows the lines one at a time with 500 ms translate animations, and makeView
 * supplies the TextViews the switcher alternates between. The line list, index and handler are
 * package-visible so AdTextHandler can advance them. start schedules a step three seconds out, and
 * stop cancels pending steps.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Customized text switcher that cycles through the lines of the ad's text.
 */
public final class AdTextSwitcher extends TextSwitcher implements
		ViewSwitcher.ViewFactory {

	private int textSize = 12;
	List lines = new ArrayList();
	int index = 0;
	Handler handler = new AdTextHandler(this);

	@SuppressWarnings("deprecation")
	public AdTextSwitcher(Context context, String scrollText,
			int containerWidth) {
		super(context);
		// This must run before setCurrentText below, which reads the first line.
		splitLines(scrollText, containerWidth);
		// set animation for text switch
		TranslateAnimation inAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][4],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][5],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][6],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][7]);
		inAnim.setDuration(500);
		TranslateAnimation outAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][0],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][1],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][2],
				Animation.RELATIVE_TO_SELF, AnimationParams.values[3][3]);
		outAnim.setDuration(500);
		// set in and out animation for text switcher
		setInAnimation(inAnim);
		setOutAnimation(outAnim);

		// set text view factory
		setFactory(this);
		// show the first line
		if (lines.size() > 0) {
			// Without this the switcher starts blank until the first handler step arrives.
			setCurrentText((CharSequence) lines.get(0));
		}
	}

	private void splitLines(String text, int width) {
		// Measurement uses the same 12dip size that makeView applies, so lines broken here fit the
		// views that show them.
		textSize = 12;
		TextView measureView = new TextView(getContext());
		measureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		TextPaint paint = measureView.getPaint();
		StaticLayout layout = new StaticLayout(text, paint, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
		int lineNum = layout.getLineCount();
		for (int index = 0; index < lineNum; index++) {
			// Each line is the source text between the layout's start and end offsets for that
			// line.
			String line = text.substring(layout.getLineStart(index), layout.getLineEnd(index));
			lines.add(line);
		}
	}

	public android.view.View makeView() {
		TextView text = new TextView(getContext());
		text.setTypeface(AdGlobals.defaultTypeface);
		text.setTextColor(Color.LTGRAY);
		text.setGravity(Gravity.LEFT);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return text;
	}

	/**
	 * Stop switcher's working.
	 */
	public final void stop() {
		// This cancels only queued steps; the current line stays on screen and index keeps its
		// value for a later start.
		handler.removeMessages(30);
	}

	/**
	 * Start or resume switcher's working.
	 */
	
	public final void start() {
		// A single line never rotates. Removing pending messages first keeps repeated start calls
		// from queuing parallel timers.
		if (lines.size() > 1) {
			handler.removeMessages(30);
			handler.sendEmptyMessageDelayed(30, 3000);
		}
	}

}
