package cn.ralvotor.ad.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps ad unit ids to their AdPool.
 * 
 */
public class AdTypeRegistry {
	
	/** The ad types. */
	private final Map adTypes = new HashMap();
	
	/**
	 * Instantiates a new ad type registry.
	 */
	public AdTypeRegistry() {
		adTypes.put("1", new AdPool());
		adTypes.put("2", new AdPool());
	}

	/**
	 * @param adUnitId the ad unit id
	 * @return the pool, or null if none is registered
	 */
	public AdPool getType(String adUnitId) {
		return (AdPool) adTypes.get(adUnitId);
	}
}
