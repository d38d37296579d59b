/*
 * Placeholder ad for unknown types: load does nothing and createView returns null.
 */
package cn.ralvotor.ad.view;

import android.content.Context;
import android.view.View;

public final class NullAdView extends AdView {

    @Override
    public View createView(Context ctx) {
        return null;
    }
}
