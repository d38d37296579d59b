/*
 * Moves the activity's web view back one page on click, and does nothing when the page has no
 * history.
 */
package cn.ralvotor.ad;

import android.view.View;

class GoBackListener implements View.OnClickListener {
    final AdActivity activity;

    GoBackListener(final AdActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.webView.canGoBack()) activity.webView.goBack();
    }
}
