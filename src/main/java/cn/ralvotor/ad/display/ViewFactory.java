package cn.ralvotor.ad.display;

import android.content.Context;

/**
 * The Factory for Creating the AdDisplay
 * 
 */
public  class ViewFactory {

	/**
	 * create a correspond view
	 * implement from {@link cn.ralvotor.ad.display.AdBase}
	 *
	 * @param activity 
	 * @param type 
	 * @param impId 
	 * @param width 
	 * @param height 
	 * @return AdBase, or null for an unknown impId
	 */
	public static AdBase create(Context activity, String type, int impId,
			int width, int height) {
		switch (impId) {
		case 1:
			return new AdLayout(activity, type, width, height);
		default:
			return null;
		}
	}
	 
}
