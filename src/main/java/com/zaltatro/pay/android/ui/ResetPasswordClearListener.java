/*
 * Click handler for the reset screen's new-password clear button, wired to that activity's input
 * and icon fields.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ResetPasswordClearListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordClearListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also hides the result icon, since an empty field has nothing to show.
        activity.newPasswordInput.setText("");
        activity.passwordCheckIcon.setVisibility(View.INVISIBLE);
    }
}
