/*
 * Dialog button listener whose click handler takes no action, so pressing the button has only
 * whatever effect the dialog itself applies.
 */
package com.zaltatro.pay.android.payer;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MobilePayerHelper payer;

    DismissClickListener(MobilePayerHelper payer) {
        this.payer = payer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
