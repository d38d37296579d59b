package cn.ralvotor.ad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralvotor.ad.AdActivity;
import cn.ralvotor.ad.util.Logger;

import java.util.Map;

public class UrlAction implements ActionHandler {
	@Override
	@SuppressWarnings("rawtypes")
	public void perform(Map args, Context cxt, View sender) {
		String url = (String) args.get("url");
		String target = (String) args.get("target");
		if (target == null || target.length() == 0) {
			target = "browser";
		}
		if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
			url = "http://" + url;
		}
		if (target.equals("browser")) {
			Logger.debug("open browser");
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			cxt.startActivity(intent);
		} else if (target.equals("current")) {
			Logger.info("open browser");
			Intent intent = new Intent();
			intent.setClass(cxt, AdActivity.class);
			intent.putExtra("url", url);
			cxt.startActivity(intent);
		} else if (target.equals("none")) {
		}
	}
}
