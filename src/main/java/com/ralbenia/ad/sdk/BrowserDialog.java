/*
 * Shows a URL inside an in-app browser: a translucent, dimmed dialog with a title bar on top, a
 * five-button control bar at the bottom and a WebView between them. showUrl builds the whole view
 * tree on its first call, wires each button to its click, focus and touch listeners, slides the
 * content up into place and then loads the page. The listener classes and BrowserWebViewClient
 * read and change this object's package-private fields (webView, the buttons, loading, dialog,
 * contentLayout), which act as the shared state of the browser. Closing sets dialog to null, so
 * the next showUrl rebuilds everything.
 */
package com.ralbenia.ad.sdk;

import java.io.IOException;
import java.io.InputStream;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class BrowserDialog {
	Context context = null;

	Dialog dialog = null;

	WebView webView;

	/**
	 * The URL last passed to showUrl; the reload and go-browser buttons fall back to it when the
	 * WebView reports no URL.
	 */
	String url = null;

	ImageView backwardButton;

	ImageView forwardButton;

	ImageView reloadButton;

	private ImageView goButton;

	private ImageView doneButton;

	private float density = 1.0f;

	/**
	 * True between onPageStarted and onPageFinished; the back, forward and done buttons stop the
	 * load first while it is set.
	 */
	boolean loading = false;

	ProgressBar progressBar = null;

	TextView titleView = null;

	/**
	 * Root layout shown in the dialog; the slide-in and slide-out animations run on it, and
	 * DismissAnimationListener empties and clears it once the slide-out ends.
	 */
	ViewGroup contentLayout = null;

	AdHolder adHolder = null;

	/**
	 * Loads an image from the class-path resource at asset and shows it on button, which must be
	 * an ImageView. The decoded bitmap is passed through Bitmap.createBitmap, then the stream is
	 * closed; an IOException on close is ignored.
	 */
	static void setButtonImage(View button, String asset) {
		InputStream is = BrowserDialog.class.getResourceAsStream(asset);
		Bitmap image = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
		try {
			is.close();
		} catch (IOException e) {
		}
		((ImageView) button).setImageBitmap(image);
	}

	public BrowserDialog(Context context) {
		this.context = context;
		// density scales the dp sizes below into pixels; for example 25 dp at density 2.0 gives a
		// 50-pixel progress spinner.
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public final void showUrl(String sURL) {
		// The view tree is built only once per dialog; after a close dialog is null again and a
		// fresh tree is built.
		if (dialog == null) {
			dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().getAttributes().dimAmount = 0.5f;
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			RelativeLayout layout = new RelativeLayout(context);

			// Set title layout.
			RelativeLayout title = new RelativeLayout(context);

			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			progressBar.setId(10);
			final int WH = Math.round(25.0f * density);
			LayoutParams loadingLP = new LayoutParams(WH, WH);
			loadingLP.addRule(RelativeLayout.CENTER_VERTICAL);
			loadingLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			loadingLP.setMargins(0, 0, 2, 0);
			title.addView(progressBar, loadingLP);

			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setSingleLine(true);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.WHITE);
			final int Padding = Math.round(20.0f * density);
			titleView.setPadding(Padding, 0, Padding, 0);
			LayoutParams titleViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			title.addView(titleView, titleViewLP);
			// Ids 1 and 2 on the title and control bars let the WebView's BELOW and ABOVE rules
			// find them, since RelativeLayout rules refer to views by id.
			title.setId(1);

			String path = AdUtils.getImagePath(-1, "browser_title_bg.png");
			InputStream is = BrowserDialog.class.getResourceAsStream(path);
			Bitmap bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			title.setBackgroundDrawable(new BitmapDrawable(bgImage));

			// The bar height follows the background image: a 72-pixel-high image at density 2.0
			// gives 72 / 1.5 * 2 = 96 pixels.
			int h = Math.round(bgImage.getHeight() / 1.5f * density);
			LayoutParams titleLP = new LayoutParams(LayoutParams.MATCH_PARENT, h);
			titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layout.addView(title, titleLP);

			// Set control layout.
			LinearLayout control = new LinearLayout(context);
			control.setOrientation(LinearLayout.HORIZONTAL);
			// A weight sum of 5 with weight 1 per button gives each of the five buttons one fifth
			// of the bar's width.
			control.setWeightSum(5f);

			backwardButton = new ImageView(context);
			// The back and forward buttons start with the images used for their disabled state;
			// the first onPageStarted, which finds no history, also sets them disabled.
			path = AdUtils.getImagePath(-1, "backward_enabled.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			backwardButton.setImageBitmap(bgImage);
			// Each button gets three listeners: click does the action, while focus and touch swap
			// its pressed and normal images.
			backwardButton.setOnClickListener(new BackClickListener(this));
			backwardButton.setOnFocusChangeListener(new BackwardFocusListener(this));
			backwardButton.setOnTouchListener(new BackwardTouchListener(this));
			LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
			control.addView(backwardButton, btnLP);

			forwardButton = new ImageView(context);
			path = AdUtils.getImagePath(-1, "forword_enabled.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			forwardButton.setImageBitmap(bgImage);
			forwardButton.setOnClickListener(new ForwardClickListener(this));
			forwardButton.setOnFocusChangeListener(new ForwardFocusListener(this));
			forwardButton.setOnTouchListener(new ForwardTouchListener(this));
			btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
			control.addView(forwardButton, btnLP);

			reloadButton = new ImageView(context);
			path = AdUtils.getImagePath(-1, "reload.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			// The reload button's tag is set by the WebView client (0 = reload, 1 = stop). It starts
			// as reload, matching its image, until the first page starts.
			reloadButton.setTag(0);
			reloadButton.setImageBitmap(bgImage);
			reloadButton.setOnClickListener(new ReloadClickListener(this));
			reloadButton.setOnFocusChangeListener(new ReloadFocusListener(this));
			reloadButton.setOnTouchListener(new ReloadTouchListener(this));
			btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
			control.addView(reloadButton, btnLP);

			goButton = new ImageView(context);
			path = AdUtils.getImagePath(-1, "go_browser.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			goButton.setImageBitmap(bgImage);
			goButton.setOnClickListener(new GoBrowserClickListener(this));
			goButton.setOnFocusChangeListener(new GoBrowserFocusListener(this));
			goButton.setOnTouchListener(new GoBrowserTouchListener(this));
			btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
			control.addView(goButton, btnLP);

			doneButton = new ImageView(context);
			path = AdUtils.getImagePath(-1, "done.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			doneButton.setImageBitmap(bgImage);
			doneButton.setOnClickListener(new DoneClickListener(this));
			doneButton.setOnFocusChangeListener(new DoneFocusListener(this));
			doneButton.setOnTouchListener(new DoneTouchListener(this));
			btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
			control.addView(doneButton, btnLP);
			control.setId(2);

			path = AdUtils.getImagePath(-1, "browser_control_bg.png");
			is = BrowserDialog.class.getResourceAsStream(path);
			bgImage = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			control.setBackgroundDrawable(new BitmapDrawable(bgImage));

			int ch = Math.round(bgImage.getHeight() / 1.5f * density);
			LayoutParams controlLP = new LayoutParams(LayoutParams.MATCH_PARENT, ch);
			controlLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(control, controlLP);

			// Set webview layout.
			webView = new WebView(context);
			webView.setWebViewClient(new BrowserWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginsEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			// The chrome client fills in the title, the WebView client tracks loading and button
			// state, and download requests go to BrowserDownloadListener.
			webView.setWebChromeClient(new BrowserChromeClient(this));
			webView.setDownloadListener(new BrowserDownloadListener(this));
			LayoutParams webViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Placed below the title bar and above the control bar, the WebView fills the height
			// left between them.
			webViewLP.addRule(RelativeLayout.BELOW, title.getId());
			webViewLP.addRule(RelativeLayout.ABOVE, control.getId());
			layout.addView(webView, webViewLP);

			contentLayout = layout;

			// Y moves from one full height of the layout below its place back to its place over
			// 500 ms, so the browser slides up from the bottom.
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0);
			ta.setDuration(500);
			contentLayout.startAnimation(ta);

			dialog.setContentView(contentLayout);
			// DialogKeyListener takes over the back key so that closing plays the slide-out
			// animation instead of an immediate cancel.
			dialog.setOnKeyListener(new DialogKeyListener(this));
		}

		// While the dialog is showing, a further call returns here, so its URL is not loaded and
		// url keeps the earlier value.
		if (dialog.isShowing()) { return; }

		dialog.show();
		webView.loadUrl(sURL);
		url = sURL;
	}

	/**
	 * Must be set before the browser closes for the ad's listener to get onDismissScreen;
	 * DismissAnimationListener reads it when the slide-out ends.
	 */
	public final void setAdHolder(final AdHolder ad) {
		adHolder = ad;
	}
}
