package cn.ralvotor.ad;

import android.content.Context;

import cn.ralvotor.ad.api.AdApi;

/**
 * The Class SetUserThread.
 * 
 */
class SetUserThread extends Thread {
	private final Context context;
	private final String account;

	/**
	 * Instantiates a new sets the user thread.
	 *
	 * @param context 
	 * @param account setDid
	 */
	SetUserThread(final Context context, final String account) {
		super();
		this.context = context;
		this.account = account;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		AdApi.getInstance(context).sendDid(account);
	}
}
