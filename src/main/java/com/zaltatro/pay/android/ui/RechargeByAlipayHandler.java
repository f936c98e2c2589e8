package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.pay.android.utils.DialogUtils;
import com.zaltatro.pay.android.utils.ResourceIds;

class RechargeByAlipayHandler extends Handler
{
  final RechargeByAlipayActivity activity;

  RechargeByAlipayHandler(RechargeByAlipayActivity paramRechargeByAlipayActivity)
  {
    super();
    this.activity = paramRechargeByAlipayActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    try
    {
      // Message 1 is expected to carry the payment result string in obj.
      String str2 = (String)paramMessage.obj;
      switch (paramMessage.what)
      {
      // Only what == 1 is handled; every message, handled or not, then reaches the base
      // handleMessage.
      case 1:
        this.activity.dismissProgressDialog();
        try
        {
          // the status code sits between "resultStatus={" and "};memo=" in the result string
          int i = str2.indexOf("resultStatus=");
          // For "resultStatus={9000};memo=..." this yields "9000". A missing "};memo=" gives an
          // end index of -1, so substring throws and the catch shows the raw string.
          String str3 = str2.substring("resultStatus={".length() + i, str2.indexOf("};memo="));
          // Only "9000" counts as success. Any other code is shown to the user in the failure
          // alert.
          if (str3.equals("9000"))
          {
            this.activity.finishOrBack(true);
            Intent localIntent = new Intent(this.activity, RechargeResultActivity.class);
            localIntent.putExtra("activity_index_key", 9);
            localIntent.putExtra("extra_charge_type", 29);
            localIntent.putExtra("extra_alipay_code", str3);
            this.activity.launchIntent(true, localIntent);
          }
          else
          {
            DialogUtils.showAlert(this.activity, "提示", "支付失败。交易状态码:" + str3, ResourceIds.getDrawableId(this.activity, "pay_info_icon"));
          }
          // This is reached only when the status parses. The catch path leaves orderInProgress as
          // it was.
          this.activity.orderInProgress = false;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DialogUtils.showAlert(this.activity, "提示", str2, ResourceIds.getDrawableId(this.activity, "pay_info_icon"));
        }
        break;
      default:
        break;
      }
      super.handleMessage(paramMessage);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
  }
}
