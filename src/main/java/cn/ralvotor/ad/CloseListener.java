/*
 * Closes the owning activity when the view it is attached to is clicked.
 */
package cn.ralvotor.ad;

import android.view.View;

class CloseListener implements View.OnClickListener {
    final AdActivity activity;

    CloseListener(final AdActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
