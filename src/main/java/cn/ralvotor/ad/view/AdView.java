/*
 * Base for ad kinds: load reads ad arguments before createView builds the view; rect is only
 * stored.
 */
package cn.ralvotor.ad.view;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class AdView {

    public void load(Context ctx, Map<String, String> args) {

    }
    protected int[] rect;

    public int[] getRect() {
        return rect;
    }

    public void setRect(int[] rect) {
        this.rect = rect;
    }

    public abstract View createView(Context ctx);
}
