/*
 * Focus handler for the reset screen's new-password field: validates any non-blank entry whenever
 * focus moves in or out, then sets the clear button's visibility.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class ResetPasswordFocusListener implements View.OnFocusChangeListener {

    final ResetPasswordActivity activity;

    ResetPasswordFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Text is trimmed, so whitespace-only input neither triggers validation nor shows the
        // clear button.
        String curContent = activity.newPasswordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(curContent)) {
            // Runs on gaining focus too, so a prefilled password is checked as soon as the field
            // is entered.
            activity.validateNewPassword();
        }
        // The clear button is visible only while the field is focused and non-empty.
        if (hasFocus && !TextUtils.isEmpty(curContent)) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
