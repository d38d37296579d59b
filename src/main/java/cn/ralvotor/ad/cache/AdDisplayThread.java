package cn.ralvotor.ad.cache;

import cn.ralvotor.ad.display.AdBase;
import cn.ralvotor.ad.dispatch.AdListener;
import cn.ralvotor.ad.util.Logger;

/**
 * Hands the ads of the unit's pool in turn to the AdListener, one each interval,
 * until it is set not running.
 * 
 */
public class AdDisplayThread extends Thread {

	/** How long each ad stays on screen, in milliseconds. */
	static long interval = 30000L;

	private final AdManager adManager;
	private volatile AdListener adListener;
	private volatile ClickHandler clickHandler;
	private volatile String adUnitId;
	private volatile boolean running = true;

	public AdDisplayThread(AdManager adManager, String name, AdListener adListener,
			ClickHandler clickHandler, String adUnitId) {
		super(name);
		this.adManager = adManager;
		setAdInfo(adListener, clickHandler, adUnitId);
	}

	public void setAdInfo(AdListener adListener, ClickHandler clickHandler, String adUnitId) {
		this.adListener = adListener;
		this.clickHandler = clickHandler;
		this.adUnitId = adUnitId;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
		if (!running) {
			interrupt();
		}
	}

	@Override
	public void run() {
		while (running) {
			AdPool pool = adManager.adLoader.registry.getType(adUnitId);
			AdBase ad = pool == null ? null : pool.next();
			if (ad != null) {
				adListener.onAdReceived(adManager, ad);
			}
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				Logger.debug("show thread interrupted");
			}
		}
	}
}
