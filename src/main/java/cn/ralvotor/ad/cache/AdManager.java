package cn.ralvotor.ad.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.ralvotor.ad.display.AdBase;
import cn.ralvotor.ad.dispatch.AdListener;
import cn.ralvotor.ad.util.Logger;

public class AdManager {

	/** default mode */
	public static int mode = 0;
	public static int lastSlot = -1;
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public AdManager() {
		clickHandler = new ClickHandler();
	}

	public Context getContext() {
		return context;
	}
	

	/**
	 * set an AdListener for an AdListener class.
	 *
	 * @param adListener an AdListener class
	 */
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	public void attach(Context context) {
		this.context = context;
		adLoader = AdLoader.getInstance(AdManager.this);
		adLoader.setContext(context.getApplicationContext());
		measureScreen();
		registerLocation();
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public  static boolean locationActive = false;
	
    private void registerLocation() {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        locationManager.removeUpdates(locationListener);
        
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        //get a quick result, reduce the cost of locating for first time load ads.
        Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (loc != null) {
          longitude = loc.getLongitude();
          latitude = loc.getLatitude();
          provider = loc.getProvider();
        }
        
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (loc != null) {
	          longitude = loc.getLongitude();
	          latitude = loc.getLatitude();
	          provider = loc.getProvider();
	 	}
    }
    
	int lastAction = -1;
	public static double longitude = 0;
	public static double latitude = 0;
    public static String provider = "";
    private String adUnitId = "";
	public AdLoader adLoader;
    
    private LocationListener locationListener = new LocationUpdater(AdManager.this);
    
	private void measureScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        density = displayMetrics.density;
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width < height) {
            if (width <= 320) {
            	screenWidth = (int) Math.ceil(width * density);
            	screenHeight = (int) Math.ceil(height * density);
                lowRes = true;
            } else {
            	screenWidth = width;
            	screenHeight = height;
                lowRes = false;
            }
        } else {
            if (height <= 320) {
            	screenWidth = (int) Math.ceil(width * density);
            	screenHeight = (int) Math.ceil(height * density);
                lowRes = true;
            } else {
            	screenWidth = width;
            	screenHeight = height;
                lowRes = false;
            }
        }
        Logger.info("screen: " + screenWidth + "*" + screenHeight);
	}
	
	/** The context. */
	Context context;
	
	
	static Object lock = new Object();
	/** The current ad data. */
	public static AdBase adData ;
	/** The AdDisplayThread is responsible for display Ad. */
	private static AdDisplayThread showThread;
	/** The click handler that runs the ad click actions. */
	private ClickHandler clickHandler;
	
	/** AdListener field. */
	public AdListener adListener;

	/** The density. */
	private static float density;
	private static int screenWidth;
	private static int screenHeight;
    /** low resolution flag */
	private static boolean lowRes = false;
	/** The adManager instance. */
	public static AdManager instance;

	private Handler handler;
	
	
	/**
	 * get the screenDensity.
	 *
	 * @return density density
	 */
	public static float getDensity() {
		return density;
	}
	
	/**
	 * getScreenWidth.
	 *
	 * @return screenWidth screenWidth
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}
	
	/**
	 * getScreenHeight.
	 *
	 * @return screenHeight screenHeight
	 */
	public static int getScreenHeight() {
		return screenHeight;
	}
	/**
	 * is resolution lowRes.
	 *
	 * @return true, if loResTemp
	 */
	public static boolean isLowRes() {
		return lowRes;
	}
	
	/**
	 * Starts loading ads through the ad loader.
	 */
	public void startSession() {
		adLoader.loadAdAsync(this);
	}

	/**
	 * get Handler for {@link cn.ralvotor.ad.AdMessageHandler AdMessageHandler}
	 *
	 * @return Handler
	 */
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * set Handler for {@link cn.ralvotor.ad.AdMessageHandler AdMessageHandler}
	 *
	 * @param handler Handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void resume() {
		startShowThread();
	}
	
	public void pause() {
		stopShowing();
		stopLocation();
	}
	
	/**
	 * Handle click.
	 *
	 * @param adParent
	 */
	public void handleClick(View adParent) {
		clickHandler.handleClick("click", adData, context, adParent);
	}	
	
	
	private void startShowThread() {
		if (showThread != null && showThread.isAlive()) {
			showThread.setAdInfo(adListener, clickHandler, adUnitId);
			Logger.info("update show thread");
		} else {
			showThread = new AdDisplayThread(AdManager.this, "ShowAdThread", adListener, clickHandler, adUnitId);
			showThread.start();
			Logger.info("start show thread");
		}
	}
	
	public void stopShowing() {
		if (showThread == null) {
			return;
		}
	    if (showThread.isRunning()) {
	        Logger.info("stop show ad thread");
	    }
	    showThread.setRunning(false);
	    showThread = null;
	}


	/**
	 * Removes the location updates and logs out in the background if location is active.
	 *
	 * @return true if location was active
	 */
	public boolean stopLocation() {
		if (locationActive) {
            ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            Logger.debug("remove location listener success");
			new StopLocationThread(AdManager.this).start();
            return true;
		} else {
			return false;
		}
	}
}
