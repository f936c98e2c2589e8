/*
 * Runs an Alipay recharge screen: the user picks a preset amount from a grid or types one, the
 * game-coin value of that amount is fetched, and a recharge order is then created and handed to
 * MobileSecurePayer. Message codes split the work: handleUiMessage runs the blocking requests for
 * codes 1 and 3 and posts their outcome on uiHandler as codes 2, 4 or 5, the codes
 * handleWorkMessage switches on to show tips, toasts and progress dialogs. selectedAmount is read
 * by both requests and by the confirm dialog, and pendingCoins carries the last coin result into
 * that dialog. The querying and orderInProgress flags stop a new coin query or order from starting
 * until they are cleared.
 */
package com.zaltatro.pay.android.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltatro.pay.android.payer.MobileSecurePayer;
import com.zaltatro.pay.android.request.GameInfoResponse;
import com.zaltatro.pay.android.request.GameInfoApi;
import com.zaltatro.pay.android.request.RechargeApi;
import com.zaltatro.pay.android.request.RechargeResponse;
import com.zaltatro.pay.android.utils.DialogUtils;
import com.zaltatro.pay.android.utils.ResourceIds;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RechargeByAlipayActivity extends LayerTitleActivity
{
  private final String extraAlipayCode = "extra_alipay_code";
  private final String extraChargeType = "extra_charge_type";
  private final int modeOne = 1;
  private final int modeTwo = 2;
  private final int modeThree = 3;
  private final int modeFour = 4;
  private GridView amountGrid = null;
  private TextView tipsText = null;
  boolean balanceReady;
  Button transferButton = null;
  private Button rechargeButton = null;

  EditText customAmountInput = null;
  private MessageDialog messageDialog = null;
  ProgressDialog progressDialog = null;
  /**
   * Id that onCreateDialog and onPrepareDialog match as case 1 to supply and fill messageDialog.
   */
  private final int dialogId = 1;
  /**
   * Amount in whole yuan, as the confirm dialog labels it; both requests send it multiplied by
   * 100, so 50 goes out as 5000.
   */
  int selectedAmount = 0;
  /**
   * Coin text from the last successful query; onPrepareDialog reads it into the confirm message.
   */
  private String pendingCoins = null;
  int selectedIndex = -1;
  CardMoneyAdapter amountAdapter = null;
  /**
   * Preset amounts in yuan that CardMoneyAdapter shows in the grid.
   */
  private int[] amountOptions = new int[] { 10, 20, 30, 50, 100, 200, 300, 500, 1000, 2000 };

  public boolean activityAlive = true;
  public boolean retryAllowed = true;

  boolean showCoinBalance;

  /**
   * Set when an order request starts; cleared only on a failed order or on message 5, so further
   * code-3 messages do nothing until then.
   */
  boolean orderInProgress;
  /**
   * Passed to MobileSecurePayer.pay together with code 1.
   */
  private Handler handler = new RechargeByAlipayHandler(this);

  /**
   * Set at the start of queryCoins and cleared by handleUiMessage after queryCoins returns, so an
   * overlapping code-1 message returns at once instead of querying.
   */
  private boolean querying;
  /**
   * Last category returned by checkAmountType.
   */
  int inputType = 0;

  /**
   * The whole string goes through Html.fromHtml, so before and after are parsed as HTML too; only
   * highlight is wrapped in the orange font tag.
   */
  final void showTipWithHighlight(String before, String highlight, String after)
  {
    this.tipsText.setText(Html.fromHtml(before + "<font color=#FE8E35>" + highlight + "</font>" + after));
  }

  /**
   * Needs the content view already set, which is why onCreate calls this only after its layout is
   * found.
   */
  private void initViews()
  {
    this.rechargeButton = ((Button)findViewById(ResourceIds.getViewId(this, "pay_summit_recharge_button")));
    this.rechargeButton.setOnClickListener(new RechargeByAlipaySubmitListener(this));
    this.messageDialog = new MessageDialog(this);
    int layoutId = ResourceIds.getLayoutId(this, "pay_message_dialog_activity");
    // With no message layout the dialog gets neither content nor an OK listener.
    if (layoutId != 0)
    {
      this.messageDialog.setContentView(layoutId);
      this.messageDialog.setOkListener(new AlipayConfirmClickListener(this));
    }
    this.backButton.setOnClickListener(new RechargeByAlipayCloseListener(this));
    this.customAmountInput = ((EditText)findViewById(ResourceIds.getViewId(this, "pay_recharge_money_custom")));
    this.customAmountInput.addTextChangedListener(new AlipayAmountWatcher(this));
    this.transferButton = ((Button)findViewById(ResourceIds.getViewId(this, "pay_trans_money_button")));
    this.transferButton.setVisibility(View.GONE);
    this.transferButton.setOnClickListener(new AlipaySubmitClickListener(this));
    this.tipsText = ((TextView)findViewById(ResourceIds.getViewId(this, "pay_recharge_tips")));
    this.amountAdapter = new CardMoneyAdapter(this, this.amountOptions);
    this.amountGrid = ((GridView)findViewById(ResourceIds.getViewId(this, "recharge_grid_seletor")));
    this.amountGrid.setAdapter(this.amountAdapter);
    this.amountGrid.setOnItemClickListener(new RechargeByAlipayItemClickListener(this));
    // Same prompt that handleWorkMessage restores when showCoinBalance is false.
    showTip("请选择充值或输入充值金额");
  }

  private synchronized void queryCoins()
  {
    if (!this.querying)
    {
      // Captured before the blocking request so the check below can detect a selection change made
      // meanwhile.
      int amount = this.selectedAmount;
      this.querying = true;
      int merchantId = KugouPayManager.getInstance().getMerchantid();
      int appId = KugouPayManager.getInstance().getAppId();
      int gameId = KugouPayManager.getInstance().getClient().getGameId();
      // For a selected 30 the request carries 3000.
      GameInfoResponse response = new GameInfoApi().getGameInfo(merchantId, appId, gameId, 100 * this.selectedAmount, 29);
      if (response != null)
      {
        Message message = new Message();
        // Drop the result if the selected amount changed while querying
        if (amount == this.selectedAmount)
        {
          message.what = 2;
          message.obj = response;
          this.uiHandler.sendMessage(message);
        }
      }
      else
      {
        // A retry thread starts on every null response, independent of retryAllowed.
        new AlipayCoinQueryRetryThread(this).start();
        // Message 5 is sent only once per activity. Later null responses only start another
        // AlipayCoinQueryRetryThread.
        if (this.retryAllowed)
        {
          this.uiHandler.sendEmptyMessage(5);
          this.retryAllowed = false;
        }
      }
    }
  }

  /**
   * Shows the coins and keeps them for the confirm dialog; balanceReady is cleared each time a
   * result is shown.
   */
  private void showCoinResult(String coins)
  {
    this.tipsText.setText(Html.fromHtml("获得游戏币：<font color=#FE8E35>" + coins + "</font>"));
    this.pendingCoins = coins;
    this.balanceReady = false;
  }

  final void showTip(String text)
  {
    this.tipsText.setText(text);
  }

  // 1: leading zero, 2: less than 10, 3: otherwise (including empty)
  public int checkAmountType(String text)
  {
    if (!TextUtils.isEmpty(text))
    {
      if ((!TextUtils.isEmpty(text)) && (Pattern.compile("^[0][0-9]*$").matcher(text).find()))
      {
        this.inputType = 1;
        return this.inputType;
      }
      if (Integer.parseInt(text) < 10)
      {
        this.inputType = 2;
        return this.inputType;
      }
    }
    this.inputType = 3;
    return this.inputType;
  }

  /**
   * Nulling the reference makes a second call a no-op; any exception from dismiss is only printed.
   */
  void dismissProgressDialog()
  {
    try
    {
      if (this.progressDialog != null)
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // 1: query the coins for the selected amount, 3: create the recharge order
  @Override
  protected void handleUiMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // querying is reset only after queryCoins has returned, covering the whole blocking request.
      queryCoins();
      this.querying = false;
      break;
    case 3:
      // Guards against a second order while the first is still open.
      if (!this.orderInProgress)
      {
        this.orderInProgress = true;
        int merchantId = KugouPayManager.getInstance().getMerchantid();
        int appId = KugouPayManager.getInstance().getAppId();
        int gameId = KugouPayManager.getInstance().getClient().getGameId();
        int serverId = KugouPayManager.getInstance().getClient().getServerId();
        String role = KugouPayManager.getInstance().getClient().getRole();
        String outOrderId = KugouPayManager.getInstance().getClient().createNewOutOrderId();
        UserAccountData userData = KugouPayManager.getInstance().getUserData();
        // With no registered user no order is requested: an empty result message 4 reports the
        // failure, and super.handleUiMessage is skipped.
        if ((userData == null) || (!userData.isRegistered()))
        {
          this.uiHandler.sendEmptyMessage(4);
          return;
        }
        String userName = userData.getNickName();
        HashMap extendParams = KugouPayManager.getInstance().getClient().getExtendParams();
        // The amount is sent ×100, as in queryCoins.
        RechargeResponse rechargeResponse = new RechargeApi().recharge(merchantId, appId, userName, outOrderId, gameId, serverId, 1, 100 * this.selectedAmount, 29, role, extendParams);
        Message message = new Message();
        message.what = 4;
        message.obj = rechargeResponse;
        this.uiHandler.sendMessage(message);
      }
      break;
    default:
      break;
    }
    super.handleUiMessage(msg);
  }

  // 2: coin query result, 4: order result, 5: network failure
  @Override
  protected void handleWorkMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2:
      if ((msg.obj != null) && ((msg.obj instanceof GameInfoResponse)))
      {
        GameInfoResponse response = (GameInfoResponse)msg.obj;
        if (response.isSuccess())
        {
          if (this.showCoinBalance)
            showCoinResult(response.getMoney());
          else
            showTip("请选择充值或输入充值金额");
        }
        else
        {
          showTip("查询失败");
        }
      }
      break;
    case 4:
      // Any progress dialog is dismissed before the result is examined, whatever the outcome.
      dismissProgressDialog();
      // A null or wrong-typed result counts as a network failure. orderInProgress is cleared here,
      // after a server error and on message 5, not after a started payment.
      if ((msg.obj == null) || (!(msg.obj instanceof RechargeResponse)))
      {
        this.orderInProgress = false;
        showToast("网络连接失败~");
      }
      else
      {
        RechargeResponse rechargeResponse = (RechargeResponse)msg.obj;
        if (!rechargeResponse.isSuccess())
        {
          this.orderInProgress = false;
          showToast(rechargeResponse.getPrompt());
        }
        else if (("0".equals(rechargeResponse.getResultCode())) && (!TextUtils.isEmpty(rechargeResponse.getResultMsg())))
        {
          String payInfo = rechargeResponse.getResultMsg();
          // The order's result message is the payment string handed to MobileSecurePayer.
          if (new MobileSecurePayer().pay(payInfo, this.handler, 1, this))
          {
            dismissProgressDialog();
            // The earlier dialog is dismissed again so the new "正在支付" dialog replaces rather than
            // stacks on it.
            this.progressDialog = DialogUtils.showProgressDialog(this, null, "正在支付", false, true);
          }
          else
          {
            showToast("很抱歉，支付宝验证失败，请稍后再试");
          }
        }
      }
      break;
    case 5:
      // Message 5 is what queryCoins posts on its first null response.
      this.orderInProgress = false;
      showToast("网络连接有问题哦~");
      break;
    default:
      break;
    }
    super.handleWorkMessage(msg);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // When the layout is missing only a toast appears and initViews is skipped, leaving every view
    // field null.
    int layoutId = ResourceIds.getLayoutId(this, "pay_recharge_by_alipay_activity");
    if (layoutId != 0)
    {
      setContentView(layoutId);
      setTitleText("充值中心-星辰娱乐");
      setContentText("支付宝充值，安全、快捷！");
      initViews();
    }
    else
    {
      showToast("请检查当前布局文件是否存在");
    }
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    // The default label comes first, so every id but 1 goes to super, and id 1 falls out of the
    // switch to return messageDialog.
    switch (id)
    {
    default:
      return super.onCreateDialog(id);
    case 1:
    }
    return this.messageDialog;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // dismiss is wrapped so any exception, including one raised with no dialog shown, is only
    // printed.
    try
    {
      this.progressDialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.activityAlive = false;
    // Pending query and order requests (1, 3) and their results (2, 4) are removed so none runs
    // after the activity is gone.
    this.workHandler.removeMessages(1);
    this.workHandler.removeMessages(3);
    this.uiHandler.removeMessages(2);
    this.uiHandler.removeMessages(4);
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog)
  {
    switch (id)
    {
    case 1:
    {
      // Runs each time the dialog is shown, so it always reflects the current amount and last coin
      // result.
      int amount = this.selectedAmount;
      String coins = this.pendingCoins;
      this.messageDialog.setMessage("充值类型：支付宝充值\n充值金额：" + amount + "元\n您将获得：" + coins);
      break;
    }
    default:
      break;
    }
    super.onPrepareDialog(id, dialog);
  }
}
