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
	 * @param context 
	 * @param view the new view
	 * @param container the view group that shows it
	 */
	public void decorate(Context context, View view, ViewGroup container);
}
