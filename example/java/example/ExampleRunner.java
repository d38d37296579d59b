package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adserver.StubAdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host that stands in for a phone: starts the stand-in ad server on loopback, runs
 * ExampleActivity under Robolectric until both banners show, prints what they show and saves a
 * PNG of the screen to target/example-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRunner {

	@Test
	public void run() throws Exception {
		StubAdServer server = StubAdServer.start(new File("stubs/data"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			// A phone grants these install-time permissions of the manifest.
			shadowOf(app).grantPermissions("android.permission.INTERNET",
					"android.permission.ACCESS_NETWORK_STATE");
			// cn.ralvotor's only setting is manifest meta-data; the port is known only now, so the
			// runner puts it into the package info as the manifest would hold it.
			Bundle meta = new Bundle();
			meta.putString("RALVOTOR_HOST", server.base("ralvotor"));
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
					.applicationInfo.metaData = meta;
			app.getApplicationInfo().metaData = meta;

			Intent intent = new Intent(app, ExampleActivity.class)
					.putExtra(ExampleActivity.EXTRA_HOST, server.base("ralbenia"));
			ActivityController<ExampleActivity> controller =
					Robolectric.buildActivity(ExampleActivity.class, intent).setup();
			ExampleActivity activity = controller.get();
			boolean ralbenia = waitFor(() -> activity.ralbeniaAd.getVisibility() == View.VISIBLE);
			boolean ralvotor = waitFor(() -> activity.ralvotorAd.getVisibility() == View.VISIBLE);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("com.ralbenia AdView shown: " + ralbenia + ", it shows:" + describe(activity.ralbeniaAd));
			System.out.println("cn.ralvotor BannerAdView shown: " + ralvotor + ", it shows:" + describe(activity.ralvotorAd));

			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/example-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to " + png.getPath());
			controller.pause().stop().destroy();
			assertTrue("both banners show", ralbenia && ralvotor);
		} finally {
			server.stop();
		}
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	/** The texts and images of the visible views inside a banner. */
	private static String describe(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return " " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			return image == null ? "" : " " + view.getClass().getSimpleName() + " "
					+ image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight();
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += describe(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}
}
