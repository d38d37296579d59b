/*
 * Text ad that reads its content and style from the ad arguments in load and, in createView, shows
 * them as centered text with a small attribution at the bottom right, over a translucent
 * white-to-gray gradient. The text color is a static field shared by all instances and is reset
 * from AdManager.lastSlot on each load. The most recent load therefore decides the color of every
 * view created after it.
 */
package cn.ralvotor.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvotor.ad.cache.AdManager;

import java.util.Map;

public final class TextAdView extends AdView {

    public static int textColor = Color.WHITE;
    private String text;
    private int fontSize;
    private boolean bold;
    private boolean italic;

    @Override
    public void load(Context ctx, Map<String, String> args) {
        // The "c" text is trimmed and cut to at most 20 characters, so a 25-character value keeps
        // its first 20; a missing value gives empty text.
        if (args.get("c") == null) this.text = "";
        else this.text = args.get("c").trim().length() <= 20 ? args.get("c").trim() : args.get("c").trim().substring(0, 20);
        String fontSizeStr = args.get("fs");
        if (fontSizeStr != null) {
            // A non-numeric "fs" throws NumberFormatException out of load; a missing value or 0
            // falls back to 14.
            this.fontSize = Integer.parseInt(fontSizeStr);
            if (this.fontSize == 0) this.fontSize = 14;
        } else {
            this.fontSize = 14;
        }
        // A lastSlot of 0 means white; any other value is used directly as the color int.
        if (AdManager.lastSlot == 0) textColor = Color.WHITE;
        else textColor = AdManager.lastSlot;

        String fontAttrs = args.get("fa");
        // bold and italic change only when "fa" is non-empty, otherwise earlier values on this
        // instance remain. A "b" or "i" anywhere counts, so "bi" gives bold italic.
        if (fontAttrs != null && fontAttrs.length() > 0) {
            bold = fontAttrs.indexOf("b") > -1;
            italic = fontAttrs.indexOf("i") > -1;
        }
    }

    @Override
    public View createView(Context ctx) {
        RelativeLayout view = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView textView = createTextView(ctx);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setGravity(Gravity.LEFT);
        textView.setLayoutParams(layoutParams);
        view.addView(textView);


        // A new LayoutParams is needed because reusing the first would also center the footer.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView footer = createFooter(ctx);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        footer.setLayoutParams(layoutParams);
        view.addView(footer);

        int[] colors = new int[]{Color.WHITE, Color.GRAY};
        GradientDrawable grad = new GradientDrawable(Orientation.TOP_BOTTOM, colors);
        // The gradient drawable is given fixed bounds of 320 by 50 before it becomes the
        // background.
        grad.setBounds(0, 0, 320, 50);
        grad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        view.setBackgroundDrawable(grad);
        // An alpha of 80 out of 255 makes the gradient mostly transparent.
        view.getBackground().setAlpha(80);
        return view;
    }

    private TextView createTextView(Context ctx) {
        TextView view = new TextView(ctx);
        int fontStyle = Typeface.NORMAL;
        if (bold && italic) {
            fontStyle = Typeface.BOLD_ITALIC;
        } else if (bold) {
            fontStyle = Typeface.BOLD;
        } else if (italic) {
            fontStyle = Typeface.ITALIC;
        }
        view.setTypeface(view.getTypeface(), fontStyle);
        view.setTextColor(textColor);
        // setTextSize with a plain number uses scaled pixels, so 14 means 14sp.
        view.setTextSize(fontSize);
        view.setText(this.text);
        view.setPadding(10, 0, 10, 0);
        return view;
    }

    private TextView createFooter(Context ctx) {
        TextView view = new TextView(ctx);
        view.setTextColor(textColor);
        view.setTextSize(10);
        view.setTypeface(view.getTypeface(), Typeface.ITALIC);
        view.setText("Ads by AppMedia");
        view.setPadding(0, 0, 3, 3);
        return view;
    }
}
