package cn.ralvotor.ad.cache;

import android.content.Context;
import android.os.Handler;

import cn.ralvotor.ad.AdAccount;
import cn.ralvotor.ad.api.AdApi;

import java.util.ArrayList;

/**
 * Loads the ads of the AdManager's unit into the AdPool that its AdTypeRegistry holds.
 * 
 */
public class AdLoader {

	private static AdLoader instance;

	/** The application context. */
	Context context;
	/** The ad pool of each ad unit. */
	final AdTypeRegistry registry = new AdTypeRegistry();

	public static synchronized AdLoader getInstance(AdManager adManager) {
		if (instance == null) {
			instance = new AdLoader();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Loads the ads in the background.
	 *
	 * @param adManager the AdManager
	 */
	public void loadAdAsync(AdManager adManager) {
		new AdUpdateThread(this, adManager).start();
	}

	/**
	 * Logs in, loads the ads of the unit into its pool and sends the load message
	 * (arg1: 0 ok, 1 failure, 2 nothing); a refused login sends the login-failure message first.
	 *
	 * @param adManager the AdManager
	 */
	public void loadAds(AdManager adManager) {
		Handler handler = adManager.getHandler();
		if (!AdAccount.login(context)) {
			handler.sendEmptyMessage(0);
			handler.obtainMessage(2, 1, 0).sendToTarget();
			return;
		}
		AdManager.locationActive = true;
		AdPool pool = registry.getType(adManager.getAdUnitId());
		ArrayList ads = AdApi.getInstance(context).requestAds(adManager.getAdUnitId());
		if (ads == null || pool == null) {
			handler.obtainMessage(2, 1, 0).sendToTarget();
			return;
		}
		new CacheSaveThread(this, ads, pool.setAds(ads)).start();
		handler.obtainMessage(2, ads.isEmpty() ? 2 : 0, 0).sendToTarget();
	}
}
