/*
 * Click handler that hides the soft keyboard and then dispatches the activity's stored
 * backKeyEvent, so the clicked view acts like the back key.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class KeyDispatchClickListener implements View.OnClickListener {

    final LayerTitleActivity activity;

    KeyDispatchClickListener(LayerTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.dispatchKeyEvent(activity.backKeyEvent);
    }
}
