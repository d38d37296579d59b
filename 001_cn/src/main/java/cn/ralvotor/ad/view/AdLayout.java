package cn.ralvotor.ad.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdLayout extends RelativeLayout {

    public static Boolean enabled = true;

    private static ViewGroup container = null;
}
