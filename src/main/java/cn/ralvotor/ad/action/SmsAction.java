package cn.ralvotor.ad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

public class SmsAction implements ActionHandler {
	@Override
	public void perform(Map args, Context cxt, View sender) {
		Uri uri = Uri.parse("smsto:" + args.get("msisdn"));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", (String) args.get("msg"));
		cxt.startActivity(intent);
	}
}
