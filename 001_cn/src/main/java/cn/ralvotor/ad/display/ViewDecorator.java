package cn.ralvotor.ad.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for changing the look or add some animation for a AdView.
 * 
 */
public interface ViewDecorator {
	/**
	 * change the default look of the AdView.
	 *
	 * @param activity 
	 * @param parent 
	 * @param adView 
	 */
	public void decorate(Context activity, View parent, ViewGroup adView);
}
