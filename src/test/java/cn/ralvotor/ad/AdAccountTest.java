/*
 * Robolectric tests of AdAccount and Utils against the local HTTP server that
 * BannerAdViewTest.setUp starts and points the app's host meta-data at. The tests count the
 * request paths that reach the server with BannerAdViewTest.requests, and use sendDid with
 * "refused" to make the following login fail. stop sends an empty value and stops the server, so
 * each test starts from the same state.
 */
package cn.ralvotor.ad;

import static cn.ralvotor.ad.BannerAdViewTest.await;
import static cn.ralvotor.ad.BannerAdViewTest.requests;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.RalvotorHandler;
import android.app.Application;
import android.os.Bundle;
import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.util.Utils;
import java.io.File;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdAccount's calls to the stand-in server at the host of the setting, and Utils. */
@RunWith(RobolectricTestRunner.class)
public class AdAccountTest {
    Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BannerAdViewTest.setUp(app);
    }

    @After
    public void stop() {
        // Clears any refusal set by a test so it does not carry over to the next one.
        AdApi.getInstance(app).sendDid("");
        BannerAdViewTest.server.stop();
    }

    @Test
    public void loginAtTheSettingsHostStoresUidOrFails() {
        assertTrue(AdAccount.login(app));
        assertEquals(1, requests("/ralvotor/login?pkg=" + app.getPackageName()));
        // The uid u1001 that login stored shows up in the logout request.
        AdApi.getInstance(app).logout(app);
        assertEquals(1, requests("/ralvotor/logout?uid=u1001"));
        AdApi.getInstance(app).sendDid("refused");
        assertFalse(AdAccount.login(app));
        AdApi.getInstance(app).sendDid("");
        // Replacing the meta-data with an empty Bundle removes the host setting; login must then
        // fail without sending anything, which clearing the request log first lets the test check.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = new Bundle();
        RalvotorHandler.requests.clear();
        assertFalse(AdAccount.login(app));
        assertTrue(RalvotorHandler.requests.isEmpty());
    }

    @Test
    public void backgroundCallsSyncSetUserAndLogout() throws Exception {
        AdAccount.startSync(app);
        // startSync works in the background, so the test waits until the first ad's image lands in
        // the cache directory.
        await(() -> new File(app.getCacheDir(), "ad1.png").isFile());
        assertEquals(1, requests("/ralvotor/ads?unit=1"));
        assertTrue(AdAccount.login(app));
        AdAccount.startSetUser(app, "user-7");
        // startSetUser sends the user id as did together with the stored uid, and a later login
        // carries it as a did parameter.
        await(() -> requests("/ralvotor/did?uid=u1001&did=user-7") == 1);
        assertTrue(AdAccount.login(app));
        assertEquals(1, requests("/ralvotor/login?pkg=" + app.getPackageName() + "&did=user-7"));
        AdAccount.logout(app);
        await(() -> requests("/ralvotor/logout?uid=u1001") == 1);
    }

    @Test
    public void encryptAesGivesBase64OfAesAndParseColorReadsArgb() throws Exception {
        String key = "0123456789abcdef";
        // A cleartext this long gives output that Utils breaks across lines, so the check decodes
        // with the MIME decoder, which skips the line breaks.
        String text = Utils.encryptAes(key, "a cleartext longer than one line of base64 output, so it breaks");
        assertTrue(text.contains("\n"));
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        assertEquals("a cleartext longer than one line of base64 output, so it breaks",
                new String(cipher.doFinal(Base64.getMimeDecoder().decode(text))));
        // parseColor reads the hex string as ARGB; the alpha byte 0x80 sets the top bit, so the
        // expected int is negative.
        assertEquals(0x80ff0000, Utils.parseColor("0x80FF0000"));
        assertEquals(0xff00ff00, Utils.parseColor("0xFF00FF00"));
    }
}
