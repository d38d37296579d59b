package cn.ralvotor.ad.cache;

import android.content.Context;
import android.view.View;

import cn.ralvotor.ad.action.ActionFactory;
import cn.ralvotor.ad.display.AdBase;
import cn.ralvotor.ad.model.Action;
import cn.ralvotor.ad.model.Event;

/**
 * Runs the actions of an ad's event through the ActionFactory.
 * 
 */
public class ClickHandler {

	/**
	 * Handle an event of the ad.
	 *
	 * @param name the event name, such as "click"
	 * @param ad the ad, null before any ad is shown
	 * @param context the context
	 * @param view the view that was tapped
	 */
	public void handleClick(String name, AdBase ad, Context context, View view) {
		// A missing ad or an unknown event name does nothing.
		if (ad == null) {
			return;
		}
		Event event = ad.getItem(name);
		if (event == null) {
			return;
		}
		Action[] actions = event.getActions();
		// Actions run in array order, each through a fresh action from the factory. An empty array
		// does nothing.
		for (int i = 0; i < actions.length; i++) {
			ActionFactory.createAction(actions[i].getType()).perform(actions[i].getArgs(), context, view);
		}
	}
}
