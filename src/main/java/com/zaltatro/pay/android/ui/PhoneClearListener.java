package com.zaltatro.pay.android.ui;

import android.view.View;

class PhoneClearListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    PhoneClearListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also hides the result icon, since an empty field has nothing to show.
        activity.phoneInput.setText("");
        activity.phoneCheckIcon.setVisibility(View.INVISIBLE);
    }
}
