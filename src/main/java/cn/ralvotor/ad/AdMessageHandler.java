package cn.ralvotor.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvotor.ad.display.AdBase;
import cn.ralvotor.ad.util.Logger;

class AdMessageHandler implements Handler.Callback {
    private ViewGroup container;

    final BannerAdView host;

    public AdMessageHandler(BannerAdView host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.error("login failure");
                return true;
            case 5:
                host.adManager.resume();
                Logger.info("start show ad");
                return true;
            case 4:
                host.adManager.stopShowing();
                Logger.info("stop show ad");
                return true;
            case 1:
                Logger.debug("handleMessage MSG_RENDER_AD");
                host.setVisibility(View.VISIBLE);
                ((AdBase) msg.obj).render(host.getContext(), container);
                if (host.listener != null) {
                    host.listener.onShow((BannerAdView) container);
                }
                Logger.info("show ad");
                return true;
            case 3:
                Logger.debug("handleMessage MSG_CLEAR_AD");
                return true;
            case 2:
                Logger.debug("handleMessage MSG_LOAD_AD");
                int status = msg.arg1;
                if (status == 0) {
                    Logger.info("load ad success");
                    host.visibilityListener.onShow((BannerAdView) container);
                } else if (status == 2) {
                    host.visibilityListener.onHide((BannerAdView) container);
                    if (host.listener != null) {
                        host.listener.onHide((BannerAdView) container);
                    }
                    Logger.info("load ad null");
                } else if (status == 1) {
                    host.visibilityListener.onHide((BannerAdView) container);
                    if (host.listener != null) {
                        host.listener.onHide((BannerAdView) container);
                    }
                    Logger.error("load ad failure");
                }
                return true;
        }
        return false;
    }
}
