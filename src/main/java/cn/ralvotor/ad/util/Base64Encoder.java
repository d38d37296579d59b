package cn.ralvotor.ad.util;

/**
 * Base64 encoder for {@link Base64}. Flags: 1 no padding, 2 no line breaks,
 * 4 CRLF line ends (0 gives padded lines of 76 characters, each ended by LF).
 */
class Base64Encoder extends Base64Coder {

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    /** Groups of 3 input bytes (4 characters) on a line: 57 bytes a line. */
    private static final int LINE_GROUPS = 19;

    public final boolean padded;
    public final boolean breakLines;
    public final boolean crlf;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        // A set bit turns a feature off, e.g. flags 3 gives unpadded output on a single line.
        padded = (flags & 1) == 0;
        breakLines = (flags & 2) == 0;
        crlf = (flags & 4) != 0;
    }

    /**
     * Encodes len bytes of input from start into output at offset.
     *
     * @param finish whether this is the end of the input (its last line is ended)
     */
    public void process(byte[] input, int start, int len, boolean finish) {
        // output must have room for every character and line end written from offset onward.
        // offset carries over between calls.
        int end = start + len;
        int groups = 0;
        while (start < end) {
            // The last group may hold 1 or 2 bytes. Each group writes n + 1 characters, e.g. 1
            // byte gives 2.
            int n = Math.min(3, end - start);
            int bits = (input[start] & 0xff) << 16;
            if (n > 1) {
                bits |= (input[start + 1] & 0xff) << 8;
            }
            if (n > 2) {
                bits |= input[start + 2] & 0xff;
            }
            start += n;
            for (int i = 0; i <= n; i++) {
                output[offset++] = ALPHABET[(bits >> (18 - 6 * i)) & 63];
            }
            // Padding fills each group out to 4 characters.
            for (int i = n; padded && i < 3; i++) {
                output[offset++] = '=';
            }
            // The group count starts again on each call. A line is ended after 19 groups, or after
            // the last group when finish is true.
            if (breakLines && (++groups == LINE_GROUPS || (finish && start == end))) {
                if (crlf) {
                    output[offset++] = '\r';
                }
                output[offset++] = '\n';
                groups = 0;
            }
        }
    }
}
