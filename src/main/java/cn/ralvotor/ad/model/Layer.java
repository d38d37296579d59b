package cn.ralvotor.ad.model;

import java.util.Map;

/**
 * One layer of an ad: its view type (1 text, 2 image), its arguments
 * (text: c, fs, fa; image: s) and its rect (left, top, right, bottom).
 * 
 */
public class Layer {

	private final int viewType;
	private final Map<String, String> args;
	/**
	 * Four edges. AdLayout takes right minus left as the width and bottom minus top as the height.
	 */
	private final int[] rect;

	public Layer(int viewType, Map<String, String> args, int[] rect) {
		this.viewType = viewType;
		this.args = args;
		this.rect = rect;
	}

	public int getViewType() {
		return viewType;
	}

	public Map<String, String> getArgs() {
		return args;
	}

	public int[] getRect() {
		return rect;
	}
}
