/*
 * Encodes bytes as Base64. It sizes the output array exactly from the input length and the
 * encoder's padding and line-break settings, lets the encoder fill it in one final pass, and
 * returns it as bytes or as a US-ASCII string.
 */
package cn.ralvotor.ad.util;

import java.io.UnsupportedEncodingException;

public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is a charset every Java platform must support, so this branch is not
            // expected to run.
            throw new AssertionError(e);
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Each full 3-byte group gives 4 characters; len 5 gives 4, then 8 when padded or 7 when
        // unpadded.
        int output_len = len / 3 * 4;

        if (encoder.padded) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0:
                    break;
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }

        if (encoder.breakLines && len > 0) {
            // one line terminator per 57 input bytes
            int lines = ((len - 1) / 57) + 1;
            output_len += lines * (encoder.crlf ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        // The computed size must match exactly what the encoder wrote.
        assert encoder.offset == output_len;

        return encoder.output;
    }
}
