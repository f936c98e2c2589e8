/*
 * Submit button of the reset-password screen; every click goes to submitNewPassword on the
 * activity it was built with.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ResetPasswordSubmitListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submits the new password; empty input only shows a toast.
        activity.submitNewPassword();
    }
}
