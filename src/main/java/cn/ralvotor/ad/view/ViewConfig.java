/*
 * Holds process-wide static settings: an enabled switch, on by default.
 */
package cn.ralvotor.ad.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewConfig {

    public static Boolean enabled = true;

    private static ViewGroup container = null;
}
