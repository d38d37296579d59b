/*
 * Maps an ad type code to a view: 1 for text, 2 for image, anything else an empty placeholder.
 */
package cn.ralvotor.ad.view;

public final class AdViewFactory {
    public static AdView create(int type) {
        switch (type) {
            case 1:
                return new TextAdView();
            case 2:
                return new ImageAdView();
            default:
                return new NullAdView();
        }
    }
}
