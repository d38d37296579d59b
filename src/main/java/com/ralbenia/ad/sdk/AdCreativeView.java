/*
 * Builds the banner view for one AdResponse. The constructor sets a bundled background, then lays
 * out either a full-size image (GIF or still) or a text ad made of an icon, a title and cycling
 * text, and adds the logo last. It records in loaded whether the content could be read from the
 * cache. While the view is pressed, an orange border is drawn, and a release inside the bounds
 * becomes a click routed to AdClickHandler. resume, pause and release drive and tear down the
 * animation.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.a3.sdk.base.AdListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is internally used for showing inner ads.
 */
public class AdCreativeView extends RelativeLayout {

	/**
	 * Pixel size of the banner. The constructor always overwrites both defaults, and dispatchDraw
	 * uses them for the border.
	 */
	private int height = 50;
	private int width = 320;
	/**
	 * Starts as 20 dp and is scaled to pixels, e.g. 20 × 1.5 = 30 at density 1.5. loadText
	 * subtracts it from the text width.
	 */
	private int padding = 20;
	private float density = 1.0f;
	private AdResponse adData;
	private AdRequestConfig adInfo;
	private boolean pressed = false;
	/**
	 * True while the current touch stays within the view. An ACTION_UP clicks only when this is
	 * set.
	 */
	private boolean inside = false;
	private AdTextSwitcher scrollText;
	private ImageView mediaView;
	private String adId = "";
	private boolean loaded = false;
	private Context context;
	private int dpi = 1;

	public AdCreativeView(Context context, AdRequestConfig info, AdResponse responseBean, int height, int width) {
		super(context);
		this.adInfo = info;
		this.adData = responseBean;
		this.context = context;
		this.height = height;
		this.width = width;
		this.density = getResources().getDisplayMetrics().density;
		this.dpi = DisplayInfo.getDensityBucket(this.density);
		this.padding = Math.round(padding * density);
		// cached is still true when loadBackground runs below, so the bundled default_bg.png is
		// used rather than the ad's fallbackUrl. The variable is then reused for the content
		// result.
		boolean cached = true;
		// A missing response becomes an empty AdResponse whose fields are null. It takes the text
		// path with no background image or icon, and its id is null.
		if (adData == null) {
			adData = new AdResponse();
			AdLog.debug("AdContentView", "Response is null, to get default AD.");
		}
		this.adId = this.adData.id;
		setFocusable(true);
		setBackgroundDrawable(loadBackground(adData.fallbackUrl, adData.adCount, cached));
		
		if ("img".equals(adData.adType)) {
			// The result tells whether the ad content loaded; false means isLoaded reports
			// failure.
			cached = loadImage();
		} else {
			cached = this.loadText();
		}
		// add logo
		String logoPath = AdUtils.getResPath(dpi, "logo.png");
		Bitmap bmp = null;
		if (logoPath != null) {
			InputStream in = AdCreativeView.class.getResourceAsStream(logoPath);
			bmp = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
			}
			bmp = Bitmap.createBitmap(bmp);
		}
		AdImageView logo = new AdImageView(context, bmp);
		logo.setId(5);
		addView(logo);
		loaded = cached;
		
		LayoutParams params = new LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(params);
	}
	/**
	 * Looks the file up in the cache by URL and adCount key; a null path returns false with no
	 * view added. The lower-cased extension after the last dot picks the view: "x.GIF" gives "gif"
	 * and a GifImageView showing its first frame. Any other file is decoded as a Drawable, and a
	 * null result gives false. Once a path is found, the view is added stretched over the banner
	 * even if decoding failed.
	 */
	private boolean loadImage() {
		String url = adData.resourceUrl;
		boolean cached = true;
		String filePath = AdStorage.getCachedFilePath(context, url, adData.adCount, false);
		AdLog.debug("AdContentView", "Image file path:"+filePath);
		if (filePath == null) {
			AdLog.debug("AdContentView", "Get image AD failed.");
			cached = false;
			return cached;
		}
		String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
		fileType = fileType.toLowerCase();
		if ("gif".equals(fileType)) {
			// is gif
			mediaView = new GifImageView(context);
			GifImageView gifView = (GifImageView)mediaView;
			gifView.setMode(DecodeMode.COVER);
			try {
				FileInputStream din = new FileInputStream(filePath);
				gifView.loadStream(din);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				cached = false;
			}
		} else {
			mediaView = new ImageView(context);
			Drawable d = Drawable.createFromPath(filePath);
			cached = d != null;
			mediaView.setImageDrawable(d);
		}
		mediaView.setScaleType(ScaleType.FIT_XY);
		LayoutParams lps = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lps.addRule(RelativeLayout.CENTER_IN_PARENT);
		mediaView.setLayoutParams(lps);
		addView(mediaView);
		return cached;
	}
	
	/**
	 * Returns false at once, before the title and text are added, if the fallbackUrl or adUrl
	 * image is given but not cached.
	 */
	private boolean loadText() {
		boolean cached = true;
		String url = adData.fallbackUrl;
		if (!AdUtils.isEmpty(url)) {
			Drawable bg = loadDrawable(url, adData.adCount);
			if (bg == null) {
				cached = false;
				return cached;
			}
			setBackgroundDrawable(bg);
		} 
		int h = height;
		int w = width;
		// Width taken from the text when there is no icon: for h = 50, 50 × 0.75 / 2 = 18.75
		// rounds to 19, leaving w = 301 of 320. With an icon, w = 320 − 50 = 270.
		int imageSize = Math.round(h * 0.75f / 2.0f);
		url = adData.adUrl;
		if (!AdUtils.isEmpty(url)) {
			Drawable image = loadDrawable(url, adData.adCount);
			if (image == null){
				cached = false;
				return cached;
			}
			
			// The title and text are placed right of id 2. When there is no icon, no child has
			// that id.
			AdImageView icon = new AdImageView(context, image, h);
			icon.setId(2);
			addView(icon);
			w = w - h;
		} else {
			w = w - imageSize;
		}
	
		String title = adData.title;
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setId(3);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setTypeface(AdGlobals.defaultTypeface);
		titleText.setTextColor(android.graphics.Color.WHITE);
		titleText.setGravity(Gravity.LEFT);
		titleText.setSingleLine(true);
		titleText.setHorizontallyScrolling(false);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 2);
		params.addRule(RelativeLayout.LEFT_OF, 5);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Left margin of the title and text, e.g. round(50 × 0.25 / 2) = 6. marginTop halves it
		// with integer division, 6 / 2 = 3.
		int margin = Math.round(h * 0.25f / 2.0f);
		int marginTop = Math.round(margin / 2);
		params.setMargins(margin, marginTop, 0, 0);
		addView(titleText, params);
		
		// Width handed to AdTextSwitcher, e.g. 270 − 20 = 250 at density 1 with an icon.
		int containerWidth = w - padding; 
		String text = adData.scrollText;
		scrollText = new AdTextSwitcher(getContext(), text,
				containerWidth);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 2);
		params.addRule(RelativeLayout.BELOW, 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(margin, 0, 0, 0);
		addView(scrollText, params);
		
		return cached;
	}

	/**
	 * With useDefault, the density's bundled default_bg.png is read from the classpath and url and
	 * key are ignored. Otherwise the cached image is looked up, giving null when it is absent.
	 */
	private Drawable loadBackground(String url, String key, boolean useDefault) {
		Drawable d = null;
		if (!useDefault) {
			d = loadDrawable(url, key);
    	} else {
			String resPath = AdUtils.getResPath(dpi, "default_bg.png");
			InputStream in = AdCreativeView.class.getResourceAsStream(resPath);
			d = Drawable.createFromStream(in, null);
			try {
				in.close();
			} catch (IOException e) {
			}
    	}
    	return d;
	}
	
	/**
	 * An empty URL gives null without touching the cache. The key is the ad's adCount, the prefix
	 * of its cached files.
	 */
	private Drawable loadDrawable(String url, String key) {
		Drawable d = null;
		if (!AdUtils.isEmpty(url)) {
			d = AdStorage.loadCachedDrawable(context, url, key);
		}
		return d;
	}
	
	/**
	 * Consumes every touch event. DOWN marks the view pressed and inside and redraws the border;
	 * UP, CANCEL and OUTSIDE clear the border. Only an UP while still inside calls performClick.
	 * MOVE updates inside, so dragging off cancels the click and dragging back restores it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			inside = true;
			pressed = true;
			invalidate();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			invalidate();
			if (inside) {
				inside = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					performClick();
				}
			}
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int currentX = (int) event.getX();
			int currentY = (int) event.getY();
			if (currentX < 0 || currentX >= this.getWidth() || currentY < 0
					|| currentY >= this.getHeight()) {
				inside = false;
			} else {
				inside = true;
			}
			return true;
		}
		return true;
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		pressed = gainFocus;
	}

	/**
	 * Passes the request config and the ad data to the click handler, so call this before release,
	 * which clears both.
	 */
	public final void setListener(AdListener listener) {
		setOnClickListener(new AdClickHandler(context, adInfo, adData, listener));
	}

	/**
	 * Draws the 1-pixel orange rounded border over the children. When the view is not pressed, the
	 * path is reset to empty, so nothing is drawn.
	 */
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Rect rect = new Rect(0, 0, width, height);
		Paint paint = new Paint();
		Path path = new Path();
		paint.setAntiAlias(true);
		paint.setColor(0xffee7f27);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		CornerPathEffect e = new CornerPathEffect(1);
		paint.setPathEffect(e);
		RectF rectf = new RectF(rect);
		path.addRoundRect(rectf, 1, 5, Direction.CW);
		if (!pressed) {
			path.reset();
		}
		canvas.drawPath(path, paint);
	}
	
	public final void resume() {
		// Starts the GIF animation and the text cycling.
		if (mediaView != null && (mediaView instanceof GifImageView)) {
			GifImageView gifView = (GifImageView)mediaView;
			gifView.startAnimation();
		}
		if (scrollText != null) {
			scrollText.start();
		}
	}
	
	public final void pause() {
		// Stops the GIF animation and the text cycling.
		if (mediaView != null && (mediaView instanceof GifImageView)) {
			GifImageView gifView = (GifImageView)mediaView;
			gifView.stopAnimation();
		}
		if (scrollText != null) {
			scrollText.stop();
		}
	}

	/**
	 * Release resources of current ad view.
	 */
	public final void release() {
		// release the background
		setBackgroundDrawable(null);
		setOnClickListener(null);
		removeAllViews();
		if (mediaView != null) {
			if (mediaView instanceof GifImageView) {
				((GifImageView)mediaView).release();
			}
			mediaView = null;
		}
		adData = null;
		adInfo = null;
		if (scrollText != null) {
			scrollText.stop();
			scrollText = null;
		}
	}

	/**
	 * The id of the ad, the storage row it was read from.
	 * @return the id of the ad data.
	 */
	public final String getAdId() {
		// Copied in the constructor, so this still returns the id after release clears adData.
		return adId;
	}

	/**
	 * If loading the ad content failed, the return value will be false.
	 * @return result of loading the content.
	 */
	public final boolean isLoaded() {
		// Set once at the end of the constructor from the image or text result; the background and
		// logo do not affect it.
		return loaded;
	}
}
