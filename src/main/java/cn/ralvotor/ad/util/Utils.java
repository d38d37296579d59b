/*
 * Static helpers for the ad code: loading a PNG drawable from assets, turning a 0x-prefixed hex
 * string into an ARGB int, and AES-encrypting a string into Base64 text.
 */
package cn.ralvotor.ad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    public static Drawable loadAssetDrawable(Context ctx, String name) {
        Drawable image = null;
        InputStream in = null;
        try {
            in = ctx.getAssets().open(name + ".png");
            // The name is given without extension, since ".png" is appended; on failure null is
            // returned.
            image = Drawable.createFromStream(in, name);
        } catch (IOException e) {
            Logger.error(e.toString());
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(e.toString());
                }
        }

        return image;
    }

    public static int parseColor(String str) {
        // Text after the first "0x" is read as two alpha digits and then the RGB digits, so
        // "0x80FF0000" gives 0x80 << 24 | 0xFF0000. Without "0x" the result is 0, and non-hex or
        // too short input throws.
        int index = str.toLowerCase().indexOf("0x");
        if (index != -1) {
            String value = str.substring(index + 2);
            String alpha = value.substring(0, 2);
            String color = value.substring(2);
            return Integer.parseInt(alpha, 16) << 24 | Integer.parseInt(color, 16);
        } else {
            return 0;
        }
    }

    public static String encryptAes(String key, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key's bytes in the default charset are used directly, so they must be 16, 24 or 32
        // bytes long or init throws InvalidKeyException.
        SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        byte[] encrypted = cipher.doFinal(cleartext.getBytes());
        // The ciphertext is binary, so it is returned as Base64 text.
        return Base64.encodeToString(encrypted, 0);
    }

}
