package cn.ralvotor.ad.view;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class AdView {

    public void load(Context ctx, Map<String, String> args) {

    }
    protected int[] colors;

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public abstract View createView(Context ctx);
}
