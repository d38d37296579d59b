package cn.ralvotor.ad.action;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Handler for processing Action.<br>
 * Instances are created by {@link cn.ralvotor.ad.action.ActionFactory ActionFactory}.
 * 
 */
public interface ActionHandler {
	
	/**
	 * Performs the action for its scheme.
	 *
	 * @param args values
	 * @param context app
	 * @param view invoke
	 */
	void perform(Map args, Context context, View view);
}
