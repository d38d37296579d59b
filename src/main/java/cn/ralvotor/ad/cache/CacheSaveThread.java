/*
 * Sends the given ad and cache lists to the server through AdApi.sendInfo on a background thread,
 * using the owning AdLoader's context.
 */
package cn.ralvotor.ad.cache;

import java.util.ArrayList;

import cn.ralvotor.ad.api.AdApi;

/**
 * 
 * The Class CacheSaveThread.
 */
class CacheSaveThread extends Thread {
		
	final AdLoader owner;
	private ArrayList ads;
	private ArrayList cache;

	public CacheSaveThread(AdLoader owner, ArrayList ads, ArrayList cache) {
		super();
		this.owner = owner;
		this.ads = ads;
		this.cache = cache;
	}
	
	@Override
	public void run() {
		AdApi.getInstance(owner.context).sendInfo(ads, cache);
	}
}
