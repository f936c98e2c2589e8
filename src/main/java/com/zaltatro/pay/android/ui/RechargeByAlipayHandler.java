/*
 * Main-thread handler for payment results sent as what 1. It dismisses the progress dialog and
 * cuts the status code out of the result string. Status "9000" finishes the current screen and
 * launches RechargeResultActivity with the status and type extras; any other status shows an alert
 * with the code. A string that cannot be parsed shows itself in an alert. Other what values only
 * reach super.handleMessage.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.pay.android.utils.DialogUtils;
import com.zaltatro.pay.android.utils.ResourceIds;

class RechargeByAlipayHandler extends Handler
{
  final RechargeByAlipayActivity activity;

  RechargeByAlipayHandler(RechargeByAlipayActivity activity)
  {
    super();
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    try
    {
      // The cast runs for every message, so obj must be a String or null. A failed cast is caught
      // by the outer catch.
      String result = (String)msg.obj;
      switch (msg.what)
      {
      case 1:
        this.activity.dismissProgressDialog();
        try
        {
          // the status code sits between "resultStatus={" and "};memo=" in the result string
          int start = result.indexOf("resultStatus=");
          String status = result.substring("resultStatus={".length() + start, result.indexOf("};memo="));
          if (status.equals("9000"))
          {
            // The current screen finishes before the result screen is launched.
            this.activity.finishOrBack(true);
            Intent intent = new Intent(this.activity, RechargeResultActivity.class);
            intent.putExtra("activity_index_key", 9);
            intent.putExtra("extra_charge_type", 29);
            intent.putExtra("extra_alipay_code", status);
            this.activity.launchIntent(true, intent);
          }
          else
          {
            DialogUtils.showAlert(this.activity, "提示", "支付失败。交易状态码:" + status, ResourceIds.getDrawableId(this.activity, "pay_info_icon"));
          }
          // This reset runs only after a parse that did not throw. When parsing throws,
          // orderInProgress keeps its value.
          this.activity.orderInProgress = false;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DialogUtils.showAlert(this.activity, "提示", result, ResourceIds.getDrawableId(this.activity, "pay_info_icon"));
        }
        break;
      default:
        break;
      }
      super.handleMessage(msg);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
