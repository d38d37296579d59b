package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.ralvotor.ad.AdViewListener;
import cn.ralvotor.ad.BannerAdView;

import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.StatusCode;
import com.ralbenia.a3.sdk.widget.AdView;

/** An app's screen holding one banner of each SDK; its listeners print what they are told. */
public class ExampleActivity extends Activity {

	/** The com.ralbenia server's base URL, the first field of the pid. */
	public static final String EXTRA_HOST = "host";

	AdView ralbeniaAd;
	BannerAdView ralvotorAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);

		// pid host|db|adspace|channel|size|slot. An app writes its server's host here; the stand-in
		// server's port is picked at run time, so the host comes in with the Intent. (The meta-data
		// HttpHost is read only when an AdView is inflated from XML; this screen is built in code.)
		ralbeniaAd = new AdView(this, getIntent().getStringExtra(EXTRA_HOST) + "|demo_db|demo|example|320x50|0");
		ralbeniaAd.setAdListener(new AdListener() {
			public void onReceiveAdStatus(AdView adView, StatusCode code) {
				System.out.println("com.ralbenia AdListener.onReceiveAdStatus: " + code);
			}
			public void onClick(String httpUrl) {
				System.out.println("com.ralbenia AdListener.onClick: " + httpUrl);
			}
			public void onDismissScreen() {
				System.out.println("com.ralbenia AdListener.onDismissScreen");
			}
		});
		screen.addView(ralbeniaAd);

		// cn.ralvotor reads its server's host from the manifest meta-data RALVOTOR_HOST.
		ralvotorAd = new BannerAdView(this);
		ralvotorAd.setListener(new AdViewListener() {
			public void onShow(BannerAdView view) {
				System.out.println("cn.ralvotor AdViewListener.onShow");
			}
			public void onHide(BannerAdView view) {
				System.out.println("cn.ralvotor AdViewListener.onHide");
			}
		});
		screen.addView(ralvotorAd);
		setContentView(screen);
	}
}
