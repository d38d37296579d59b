package cn.ralvotor.ad.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvotor.ad.cache.AdManager;
import cn.ralvotor.ad.display.AdBase;
import cn.ralvotor.ad.display.ViewFactory;
import cn.ralvotor.ad.model.Action;
import cn.ralvotor.ad.model.Event;
import cn.ralvotor.ad.model.Layer;
import cn.ralvotor.ad.model.LoginResponse;
import cn.ralvotor.ad.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The client of the ad server. The server's base URL is the meta-data RALVOTOR_HOST
 * of the app's manifest; each call is a GET of base/name?params answered with JSON.
 * 
 */
public class AdApi {

	/** The manifest meta-data that holds the server's base URL. */
	private static final String HOST_KEY = "RALVOTOR_HOST";

	private static AdApi instance;
	private Context context;
	private String uid = "";
	private String did = "";

	public static synchronized AdApi getInstance(Context context) {
		if (instance == null) {
			instance = new AdApi();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Logs in with the app's package, the device id and the last known location.
	 *
	 * @param context the context
	 * @return the answer, or null when the server gave none
	 */
	public LoginResponse login(Context context) {
		JSONObject json = call("login", "pkg", context.getPackageName(), "did", did,
				"lat", String.valueOf(AdManager.latitude), "lon", String.valueOf(AdManager.longitude),
				"provider", AdManager.provider);
		if (json == null) {
			return null;
		}
		return new LoginResponse(json.optInt("status", -1), json.optString("uid"));
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Fetches the ads of a unit and loads their layers (images go to the FileCache).
	 *
	 * @param unitId the ad unit id
	 * @return the ads (AdBase), or null when the server gave no valid answer
	 */
	public ArrayList requestAds(String unitId) {
		JSONObject json = call("ads", "unit", unitId, "uid", uid);
		if (json == null) {
			return null;
		}
		ArrayList ads = new ArrayList();
		try {
			JSONArray items = json.getJSONArray("ads");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				AdBase ad = ViewFactory.create(context, unitId, item.getInt("impId"),
						item.optInt("width"), item.optInt("height"));
				if (ad == null) {
					continue;
				}
				JSONArray views = item.getJSONArray("views");
				for (int j = 0; j < views.length(); j++) {
					JSONObject view = views.getJSONObject(j);
					JSONArray rect = view.getJSONArray("rect");
					ad.addItem(new Layer(view.getInt("viewType"), toMap(view.optJSONObject("args")),
							new int[] {rect.getInt(0), rect.getInt(1), rect.getInt(2), rect.getInt(3)}));
				}
				JSONObject events = item.getJSONObject("events");
				for (Iterator<String> names = events.keys(); names.hasNext();) {
					String name = names.next();
					JSONArray list = events.getJSONArray(name);
					Action[] actions = new Action[list.length()];
					for (int k = 0; k < actions.length; k++) {
						JSONObject action = list.getJSONObject(k);
						actions[k] = new Action(action.getString("type"), toMap(action.optJSONObject("args")));
					}
					ad.getItemsByName().put(name, new Event(actions));
				}
				ad.loadItems();
				ads.add(ad);
			}
		} catch (JSONException e) {
			Logger.error(e.toString());
			return null;
		}
		return ads;
	}

	public void logout(Context context) {
		call("logout", "uid", uid);
		uid = "";
	}

	/**
	 * Reports the user's account as the device id; later logins send it.
	 *
	 * @param account the account
	 */
	public void sendDid(String account) {
		did = account;
		call("did", "uid", uid, "did", account);
	}

	/**
	 * Reports how many ads were loaded and how many the cache held before.
	 *
	 * @param ads the loaded ads
	 * @param cache the ads they replaced
	 */
	public void sendInfo(ArrayList ads, ArrayList cache) {
		call("info", "uid", uid, "ads", String.valueOf(ads.size()), "cache", String.valueOf(cache.size()));
	}

	private JSONObject call(String name, String... params) {
		InputStream in = null;
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			String host = meta == null ? null : meta.getString(HOST_KEY);
			if (host == null) {
				Logger.error("no " + HOST_KEY + " meta-data in AndroidManifest.xml");
				return null;
			}
			StringBuilder url = new StringBuilder(host).append('/').append(name);
			for (int i = 0; i < params.length; i += 2) {
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
			in = HttpTransport.getInstance(context).get(url.toString());
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			Logger.error(e.toString());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.error(e.toString());
				}
			}
		}
	}

	private static Map<String, String> toMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (json != null) {
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.optString(key));
			}
		}
		return map;
	}
}
