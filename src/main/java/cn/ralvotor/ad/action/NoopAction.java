package cn.ralvotor.ad.action;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * NoopAction
 *
 * 
 */
public class NoopAction implements ActionHandler {

	/* (non-Javadoc)
	 * @see cn.ralvotor.ad.action.ActionHandler#perform(java.util.Map, android.content.Context, android.view.View)
	 */
	@Override
	public void perform(Map args, Context context, View view) {
		//do nothing
	}
}
