/*
 * Handles the call scheme that ActionFactory maps to this class: it opens the phone dialer on a
 * URI built from the action arguments.
 */
package cn.ralvotor.ad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * CallAction
 *
 * Opens the dialer.
 */
public class CallAction implements ActionHandler {

	/* (non-Javadoc)
	 * @see cn.ralvotor.ad.action.ActionHandler#perform(java.util.Map, android.content.Context, android.view.View)
	 */
	@Override
	public void perform(Map args, Context context, View view) {
		Uri uri = Uri.parse("" + (String) args.get(""));
		// ACTION_DIAL only fills in the dialer for the user to confirm; it never places the call
		// itself.
		context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}

}
