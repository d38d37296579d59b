/*
 * Shows how far the activity's web view has loaded on its progress bar. When progress reaches 100,
 * it hides the splash layout, logo and progress bar and shows the web view and toolbar in their
 * place.
 */
package cn.ralvotor.ad;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {
    final AdActivity activity;

    AdChromeClient(final AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        if (progress == 100) {
            activity.webView.setVisibility(View.VISIBLE);
            activity.toolbar.setVisibility(View.VISIBLE);
            activity.logoView.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.splashLayout.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, progress);
    }
}
