package com.ralbenia.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ImageView that plays an animated GIF. The stream is decoded into full frames once, and the
 * frames are then shown in turn, each for its own delay.
 */
public final class GifImageView extends ImageView implements Runnable {

	private DecodeMode mode = null;
	private List frames = new ArrayList();
	private List delays = new ArrayList();
	private int index = 0;
	private boolean running = false;

	// Decoder state, used only while loadStream runs.
	private byte[] data;
	private int pos;

	public GifImageView(Context context) {
		super(context);
	}

	public final void setMode(DecodeMode mode) {
		this.mode = mode;
	}

	/**
	 * Decodes the whole GIF and closes the stream. A stream that is not a GIF leaves no frames.
	 */
	public final void loadStream(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The loop stops at the first read that returns 0 or -1.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			data = out.toByteArray();
			pos = 0;
			decode();
		} catch (Exception e) {
			AdLog.error("GifImageView", "Decode GIF failed.", e);
		} finally {
			// data is dropped even when decoding throws, so the raw bytes are not held after the
			// call.
			data = null;
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		// frames is not cleared here, so a second load appends to the frames of the first.
		index = 0;
		// In COVER mode the first frame is shown at once; otherwise nothing is shown until
		// startAnimation.
		if (mode == DecodeMode.COVER && frames.size() > 0) {
			setImageBitmap((Bitmap) frames.get(0));
		}
	}

	public final void startAnimation() {
		if (frames.size() == 0) {
			return;
		}
		running = true;
		setImageBitmap((Bitmap) frames.get(index));
		// Removing first keeps a repeated start from queueing a second chain of callbacks.
		removeCallbacks(this);
		postDelayed(this, ((Integer) delays.get(index)).intValue());
	}

	public final void stopAnimation() {
		running = false;
		removeCallbacks(this);
	}

	public final void release() {
		stopAnimation();
		setImageBitmap(null);
		for (int i = 0; i < frames.size(); i++) {
			((Bitmap) frames.get(i)).recycle();
		}
		frames.clear();
		delays.clear();
	}

	/**
	 * Shows the next frame and schedules the one after it.
	 */
	public final void run() {
		// The size check keeps the modulo below from dividing by zero after release.
		if (!running || frames.size() == 0) {
			return;
		}
		index = (index + 1) % frames.size();
		setImageBitmap((Bitmap) frames.get(index));
		postDelayed(this, ((Integer) delays.get(index)).intValue());
	}

	private int readByte() {
		// The mask gives 0..255, since Java bytes are signed. Reading past the end throws, which
		// loadStream catches, and the frames decoded so far are kept.
		return data[pos++] & 0xff;
	}

	private int readShort() {
		// This is little-endian: bytes 0x40, 0x01 give 320.
		return readByte() | (readByte() << 8);
	}

	private int[] readColors(int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			// This builds opaque ARGB from an RGB triple, e.g. 255, 0, 0 gives 0xffff0000.
			colors[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		}
		return colors;
	}

	/**
	 * Reads the data sub-blocks that follow, up to the empty block that ends them.
	 */
	private byte[] readBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each block starts with its length byte, and a length of 0 ends the list.
		for (int size; (size = readByte()) > 0; pos += size) {
			out.write(data, pos, size);
		}
		return out.toByteArray();
	}

	private void decode() {
		// 13 bytes is the 6-byte header plus the 7-byte logical screen descriptor.
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			return;
		}
		// This skips the signature and version.
		pos = 6;
		int width = readShort();
		int height = readShort();
		int packed = readByte();
		// This skips the background color index and the pixel aspect ratio.
		pos += 2;
		// The table has 2 to the power of (low 3 bits + 1) entries, e.g. 7 gives 256.
		int[] globalColors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : null;
		// screen is the composed canvas that each image is drawn onto and each frame is taken
		// from.
		int[] screen = new int[width * height];
		int disposal = 0, delay = 0, transparent = -1;
		while (pos < data.length) {
			int code = readByte();
			if (code == 0x21) {
				int label = readByte();
				if (label == 0xf9) {
					// Graphic control: disposal, delay and transparent color of the next image.
					byte[] gc = readBlocks();
					disposal = (gc[0] >> 2) & 7;
					// The delay is stored in hundredths of a second, e.g. 5 becomes 50 ms.
					delay = ((gc[1] & 0xff) | ((gc[2] & 0xff) << 8)) * 10;
					transparent = (gc[0] & 1) != 0 ? gc[3] & 0xff : -1;
				} else {
					readBlocks();
				}
			} else if (code == 0x2c) {
				int x = readShort(), y = readShort(), w = readShort(), h = readShort();
				packed = readByte();
				int[] colors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : globalColors;
				int minCodeSize = readByte();
				byte[] pixels = decodeLzw(readBlocks(), minCodeSize, w * h);
				// Disposal 3 restores the canvas as it was before this image, so it is copied
				// before drawing.
				int[] previous = disposal == 3 ? (int[]) screen.clone() : null;
				for (int row = 0; row < h; row++) {
					// Bit 0x40 marks an interlaced image.
					int line = (packed & 0x40) != 0 ? interlacedLine(row, h) : row;
					for (int col = 0; col < w; col++) {
						int c = pixels[row * w + col] & 0xff;
						// Pixels outside the canvas, transparent ones and indexes past the color
						// table are skipped, so the canvas color stays.
						if (y + line < height && x + col < width && c != transparent
								&& colors != null && c < colors.length) {
							screen[(y + line) * width + x + col] = colors[c];
						}
					}
				}
				// Each frame is the whole canvas, not only this image's rectangle.
				frames.add(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888));
				// A delay under 20 ms is taken as unset, as browsers do.
				delays.add(Integer.valueOf(delay < 20 ? 100 : delay));
				// Disposal 2 clears the rectangle to 0, fully transparent, only after the frame is
				// taken.
				if (disposal == 2) {
					for (int row = y; row < Math.min(y + h, height); row++) {
						for (int col = x; col < Math.min(x + w, width); col++) {
							screen[row * width + col] = 0;
						}
					}
				} else if (disposal == 3) {
					screen = previous;
				}
				// Control values apply to one image only.
				disposal = 0;
				delay = 0;
				transparent = -1;
			} else {
				// 0x3b ends the file; anything else is not understood.
				break;
			}
		}
	}

	/**
	 * Maps the n-th stored row of an interlaced image to its line: rows 0, 8, 16..., then 4, 12...,
	 * then 2, 6..., then 1, 3...
	 */
	private static int interlacedLine(int n, int height) {
		int[] starts = { 0, 4, 2, 1 };
		int[] steps = { 8, 8, 4, 2 };
		for (int pass = 0; pass < 4; pass++) {
			// This is the number of rows in this pass, rounded up: for height 10, pass 0 holds
			// rows 0 and 8, so 2.
			int rows = (height - starts[pass] + steps[pass] - 1) / steps[pass];
			if (n < rows) {
				return starts[pass] + n * steps[pass];
			}
			n -= rows;
		}
		return 0;
	}

	/**
	 * Expands GIF LZW data into color indexes, one byte a pixel.
	 */
	private static byte[] decodeLzw(byte[] in, int minCodeSize, int count) {
		byte[] out = new byte[count];
		// 4096 is the most codes that 12 bits can name.
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		// This is one more than the table, for the extra first byte pushed for a code not yet
		// defined.
		byte[] stack = new byte[4097];
		int clear = 1 << minCodeSize;
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		// Codes start one bit wider than the pixel size, and the two codes from clear onward are
		// reserved for clear and end.
		int size = minCodeSize + 1, mask = (1 << size) - 1, next = clear + 2;
		int old = -1, first = 0, bits = 0, datum = 0, p = 0, n = 0;
		while (n < count) {
			while (bits < size) {
				// When input runs out, the pixels so far are returned and the rest stay 0.
				if (p >= in.length) {
					return out;
				}
				// Bits are packed least significant first.
				datum |= (in[p++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & mask;
			datum >>= size;
			bits -= size;
			if (code == clear) {
				size = minCodeSize + 1;
				mask = (1 << size) - 1;
				next = clear + 2;
				old = -1;
				continue;
			} else if (code == clear + 1) {
				break;
			} else if (old == -1) {
				// The first code after a clear is a single literal pixel.
				out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int current = code, top = 0;
			if (code >= next) {
				// The code being defined now: the previous string and its own first byte.
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				// The width grows when next reaches mask + 1, e.g. 9 bits become 10 at code 512,
				// up to 12 bits.
				if ((next & mask) == 0 && next < 4096) {
					size++;
					mask += next;
				}
			}
			old = current;
			// The stack holds the string reversed; n < count drops pixels past the image size.
			while (top > 0 && n < count) {
				out[n++] = stack[--top];
			}
		}
		return out;
	}
}
