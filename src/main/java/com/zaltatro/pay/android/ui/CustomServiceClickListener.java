/*
 * Opens the dialer prefilled with the number shown on the tapped text view.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Customer service line of every SDK screen: opens the dialer with the number shown on the view.
 */
class CustomServiceClickListener
  implements View.OnClickListener
{
  final LayerTitleActivity activity;

  CustomServiceClickListener(LayerTitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Strips all but digits and hyphens, e.g. "Tel: 400-123" becomes "400-123".
    String number = ((TextView)view).getText().toString().replaceAll("[^0-9-]", "");
    // ACTION_DIAL only fills in the dialer; no call starts.
    this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
  }
}
