package cn.ralvotor.ad.action;

import android.content.Context;
import android.os.Handler;

/**
 * Holder of the context and thread handler.
 * 
 */
public class ActionContext {
	
	/** The context. */
	private Context context;
	
	/** The handler. */
	private Handler handler = new Handler();
	
	private String target = "";

	/**
	 * Instantiates a new action context.
	 *
	 * @param context the context
	 */
	public ActionContext(Context context) {
		this.context = context;
	}
}
