package cn.ralvotor.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralvotor.ad.action.ActionContext;
import cn.ralvotor.ad.util.Utils;

public class AdActivity extends Activity {
	private RelativeLayout rootLayout;
	WebView webView;
	LinearLayout toolbar;
	LinearLayout splashLayout;
	ImageView logoView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle("");
		String url = getIntent().getStringExtra("url");
		buildToolbar();
		initWebView(url);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundDrawable(Utils.loadAssetDrawable(this, "appmedia_background"));
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		webParams.setMargins(0, 0, 0, 40);
		rootLayout.addView(webView, webParams);
		webView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(toolbar, params);
		toolbar.setVisibility(View.INVISIBLE);
		splashLayout = new LinearLayout(this);
		splashLayout.setOrientation(LinearLayout.VERTICAL);
		logoView = new ImageView(this);
		logoView.setImageDrawable(Utils.loadAssetDrawable(this, "appmedia_logo"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		splashLayout.addView(logoView, params1);
		logoView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 5);
		params2.setMargins(20, 10, 20, 0);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		splashLayout.addView(progressBar, params2);
		progressBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(splashLayout, params3);
		setContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	private void initWebView(String url) {
		webView = new WebView(this);
		webView.loadUrl(url);
		webView.requestFocusFromTouch();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ActionContext(this), "appmedia");
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdChromeClient(this));
	}

	private void buildToolbar() {
		toolbar = new LinearLayout(this);
		toolbar.setBackgroundDrawable(Utils.loadAssetDrawable(this, "appmedia_banner"));
		ImageView gobackView = new ImageView(this);
		gobackView.setOnClickListener(new GoBackListener(this));
		gobackView.setImageDrawable(Utils.loadAssetDrawable(this, "appmedia_goback"));
		toolbar.addView(gobackView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageView forwardView = new ImageView(this);
		forwardView.setOnClickListener(new ForwardClickListener(this));
		forwardView.setImageDrawable(Utils.loadAssetDrawable(this, "appmedia_forward"));
		toolbar.addView(forwardView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageView reloadView = new ImageView(this);
		reloadView.setOnClickListener(new ReloadClickListener(this));
		reloadView.setImageDrawable(Utils.loadAssetDrawable(this, "appmedia_refresh"));
		toolbar.addView(reloadView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageView closeView = new ImageView(this);
		closeView.setOnClickListener(new CloseListener(this));
		closeView.setImageDrawable(Utils.loadAssetDrawable(this, "appmedia_close"));
		toolbar.addView(closeView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
