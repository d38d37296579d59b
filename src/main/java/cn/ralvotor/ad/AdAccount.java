package cn.ralvotor.ad;

import android.content.Context;

import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.model.LoginResponse;
import cn.ralvotor.ad.util.Logger;

/**
 * The AdAccount help user to communication with server.
 * 
 * @use - AdAccount.startSetUser(Context context, String account)
 * @use - AdAccount.startSync(Context context)
 * @use - AdAccount.logout(Context context)
 */
public class AdAccount {

	/**
	 * a method for submit account to the server api.
	 *
	 * @param context 
	 * @return true, if login
	 */
	public static boolean login(Context context) {
		LoginResponse response = AdApi.getInstance(context).login(context);
		if (response == null) {
			Logger.error("login failure");
			return false;
		}

		switch (response.getStatus()) {
			case 0:
				String uid = response.getUid();
				AdApi.getInstance(context).setUid(uid);
				Logger.info("login success");
				return true;

			default:
				Logger.error("login failure");
				return false;
		}
	}

	/**
	 * Start synch.
	 *
	 * @param context 
	 */
	public static void startSync(Context context) {
		new LoginThread(context).start();
	}

	/**
	 * Start set user.
	 *
	 * @param context 
	 * @param account setDid 
	 */
	public static void startSetUser(Context context, String account) {
		new SetUserThread(context, account).start();
	}
	
	/**
	 * Logout.
	 *
	 * @param context the context
	 */
	public static void logout(Context context) {
		new LogoutThread(context).start();
	}
}
