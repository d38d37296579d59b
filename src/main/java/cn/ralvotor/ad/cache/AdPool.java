package cn.ralvotor.ad.cache;

import cn.ralvotor.ad.display.AdBase;

import java.util.ArrayList;

/**
 * The loaded ads of one ad unit, handed out in turn.
 * 
 */
public class AdPool {

	/**
	 * The list is shared with the caller, not copied, so changes the caller makes to it show up in
	 * what next returns.
	 */
	private ArrayList ads = new ArrayList();
	private int next = 0;

	/**
	 * Replaces the ads.
	 *
	 * @param ads the new ads
	 * @return the ads they replace
	 */
	public synchronized ArrayList setAds(ArrayList ads) {
		ArrayList old = this.ads;
		this.ads = ads;
		// Resetting next starts the new list from its first ad.
		next = 0;
		return old;
	}

	/**
	 * @return the next ad in turn, or null if there is none
	 */
	public synchronized AdBase next() {
		if (ads.isEmpty()) {
			return null;
		}
		AdBase ad = (AdBase) ads.get(next % ads.size());
		// next stays below the list size, e.g. with 3 ads it runs 0, 1, 2, 0.
		next = (next + 1) % ads.size();
		return ad;
	}
}
