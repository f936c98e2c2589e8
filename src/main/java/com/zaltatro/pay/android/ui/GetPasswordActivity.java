/*
 * Password recovery screen that checks an account name and bound phone number, requests an SMS
 * code and verifies it to get a reset token. initViews binds the views and attaches the click,
 * text and focus listeners, while the validators set the accountValid, phoneValid and phoneReady
 * flags and switch the check icons. Requests and results travel as Message codes through
 * workHandler and uiHandler between handleUiMessage and handleWorkMessage. MSG_SEND_CODE yields
 * MSG_CODE_SENT, which starts the MSG_COUNTDOWN loop, and MSG_VERIFY yields MSG_VERIFY_RESULT,
 * which opens the reset screen. onDestroy drops any messages still queued.
 */
package com.zaltatro.pay.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.request.SendSmsApi;
import com.zaltatro.pay.android.request.SendSmsResponse;
import com.zaltatro.pay.android.request.SimpleResult;
import com.zaltatro.pay.android.request.SmsLoginApi;
import com.zaltatro.pay.android.request.TokenResponse;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetPasswordActivity extends LayerTitleActivity {

	ImageView accountClearIcon;   //删除需要找回密码的用户名图标   
	ImageView phoneClearIcon;   //删除手机号码的图标
	ImageView accountCheckIcon;            // 用户名和手机号校验结果图标
	ImageView phoneCheckIcon;
	EditText accountInput;            //需要找回密码的用户名输入
	EditText phoneInput;             //输入手机号码
	private Button getCodeButton;
	private Button submitButton;
	private TextView codeHintText;
	private EditText codeInput;
	private LoadingView loadingView;

	private LinearLayout formLayout;
	private LinearLayout resultLayout;
	private TextView resultText;
	
	
	/**
	 * Cleared whenever a MSG_QUERY_RESULT arrives.
	 */
	private boolean requesting;
	
	/**
	 * Message codes shared by both handlers; each request code has a matching result code, and
	 * onDestroy removes them by these values.
	 */
	private final int MSG_QUERY_RESULT  = 2;   //查询结果
	private final int MSG_SEND_CODE     =3;	   //发送验证码
	private final int MSG_CODE_SENT     =4;	   //验证码已经发送
	private final int MSG_COUNTDOWN     =5;	   //验证码计时
	private final int MSG_VERIFY        =6;	   //验证码检查
	private final int MSG_VERIFY_RESULT = 7;   //验证码结果
	/**
	 * Seconds left before another code may be requested; it drops by one per MSG_COUNTDOWN tick
	 * and is reset to 180 on reaching 0.
	 */
	private     int countdownSeconds  =  180;    //获取验证码倒计时
	
	private  boolean  verifying;
	
	public boolean accountValid;
	public boolean phoneValid;
	
	//输入的是否为4到20位字母和数字
	private boolean isAccountValid(String username) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(username)) {
			// 定义正则表达式
			String regex = "^[0-9a-zA-Z]{4,20}$";

			// 用正则表达式匹配
			Pattern regexPattern = Pattern.compile(regex);
			Matcher m = regexPattern.matcher(username);
			isValid = m.find();
		}
		return isValid;
	}
	
	// 验证11位长度、1开头的合法手机号码
	private boolean isPhoneValid(String phone) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(phone)) {
			// 定义正则表达式
			String regex = "^[1][3-8]\\d{9}$";

			// 用正则表达式匹配
			Pattern regexPattern = Pattern.compile(regex);
			Matcher m = regexPattern.matcher(phone);
			isValid = m.find();
		}
		return isValid;
	}

	
	
	
	/**
	 * Looks views up by name through ResourceIds and then wires the listeners; it must run after
	 * setContentView, or every lookup returns null.
	 */
	private void initViews() {
		formLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this,
				"pay_get_back_password_scrollview"));

		loadingView = (LoadingView) findViewById(ResourceIds.getViewId(this,
				"pay_loading"));
		loadingView.setMessage("正在操作，请稍候...");


		accountInput = (EditText) findViewById(ResourceIds.getViewId(this,
				"pay_get_password_accout"));
		phoneInput = (EditText) findViewById(ResourceIds.getViewId(this,
		"pay_get_password_phone"));
		
     	submitButton = (Button) findViewById(ResourceIds.getViewId(this,
		"pay_summit_get_password_back_button"));
     	
     	 //预填充传入的用户名
     	 accountInput.setText(getIntent().getStringExtra("mUserName"));
		submitButton.setOnClickListener(new GetPasswordSubmitClickListener(
				this));
		accountClearIcon = (ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_login_username_clear"));
		phoneClearIcon =	 (ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_login_phone_clear"));
		accountCheckIcon = (ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_login_username_check"));
		phoneCheckIcon = (ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_login_phone_check"));
		
		accountClearIcon.setOnClickListener(new AccountClearListener(this));
		phoneClearIcon.setOnClickListener(new GetPasswordPhoneClearListener(this));
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		phoneInput.setOnFocusChangeListener(new GetPasswordPhoneFocusListener(this));
		
		
		
		getCodeButton = (Button) findViewById(ResourceIds.getViewId(this,
				"pay_get_Dynamic_password"));

		codeInput =  (EditText) findViewById(ResourceIds.getViewId(this,
				"pay_get_Dynamic_password_edittext"));
		codeHintText =  (TextView) findViewById(ResourceIds.getViewId(this,
		"pay_get_Dynamic_password_text"));


		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		
	}
 
	
	/**
	 * Checks the phone again first and stops if it fails or the trimmed code is blank; otherwise
	 * it hides the keyboard, swaps the form for the loading view and queues MSG_VERIFY, storing
	 * whether it was queued in verifying.
	 */
	final void verifySmsCode() {
		validatePhoneField();
		if (!phoneReady || TextUtils.isEmpty(codeInput.getText().toString().trim())) {
			return;
		}
		hideKeyboard(this);
		loadingView.setMessage("正在验证，请稍后");
		loadingView.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		verifying = workHandler.sendEmptyMessage(MSG_VERIFY);
	}

	/**
	 * Used by verifySmsCode: judges the trimmed phone text and stores the result in phoneReady,
	 * which starts out true; the icon changes but is not made visible here.
	 */
	final void validatePhoneField() {
		if (isPhoneValid(phoneInput.getText().toString().trim())) {
			phoneReady = true;
			phoneCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_success_flag"));
		} else {
			phoneReady = false;
			phoneCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_fail_flag"));
		}
	}
	
	private boolean isPhoneFormatValid(String phone) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(phone)) {
			// 定义正则表达式
			String regex = "^[1][3-8]\\d{9}$";

			// 用正则表达式匹配
			Pattern regexPattern = Pattern.compile(regex);
			Matcher m = regexPattern.matcher(phone);
			isValid = m.find();
		}
		return isValid;
	}
	

	private void showFormView() {
		formLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Makes the account icon visible and sets accountValid from the untrimmed text, so a leading
	 * or trailing space marks the account invalid.
	 */
	final void validateAccountField() {
		accountCheckIcon.setVisibility(View.VISIBLE);
		if (isAccountValid(accountInput.getText().toString())) {
			accountValid = true;
		accountCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_success_flag"));
		}
		else {
			accountValid= false;
			accountCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_fail_flag"));
		}
	}
	
	  boolean phoneReady = true;    //校验手机号

	/**
	 * Sets phoneValid rather than phoneReady, judging the untrimmed phone text, and shows the
	 * icon.
	 */
	final void checkPhoneField() {
		phoneCheckIcon.setVisibility(View.VISIBLE);
		if (isPhoneFormatValid(phoneInput.getText().toString())) {
			 phoneValid = true;
			phoneCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_success_flag"));
			}
		else {
			phoneValid = false;
		    phoneCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_fail_flag"));
		}
	}

	
	private void showResultView() {
		formLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	ProgressDialog progressDialog = null;

	/**
	 * Swallows any failure from dismiss and clears the reference, so a second call does nothing.
	 */
	void dismissProgressDialog(){
		try {
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//定义重发条数
	int sendCount = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = ResourceIds.getLayoutId(this,
						"pay_get_back_password_activity");
		// A zero id means the layout was not resolved; the views are then never bound and only a
		// toast appears.
		if(layoutId!=0){
			setContentView(layoutId);
			setTitleText("取回密码-示例平台");
			setContentText("验证绑定手机号码，轻松找回密码！");
			initViews();
		}else{
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		
		// Sends the SMS request with the merchant and app ids from KugouPayManager plus the raw
		// account and phone text, and posts the response, which may be null, as MSG_CODE_SENT.
		case MSG_SEND_CODE:
			SendSmsApi api = new SendSmsApi();
			SendSmsResponse response = api.sendSms(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), accountInput.getText().toString(), phoneInput.getText().toString());
			Message responseMsg = new Message();
			responseMsg.what = MSG_CODE_SENT;
			responseMsg.obj = response;
			workHandler.removeMessages(MSG_CODE_SENT);
			uiHandler.sendMessage(responseMsg);
			
			break;
		case  MSG_VERIFY:
			// Submits the account, phone and code; the TokenResponse comes back as
			// MSG_VERIFY_RESULT, where a success carries the token and time for the reset screen.
			SmsLoginApi smsLoginApi =new SmsLoginApi();
			TokenResponse  tokenResponse = smsLoginApi.smsLogin(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), accountInput.getText().toString(), 
					phoneInput.getText().toString(), codeInput.getText().toString());
			
			Message resultMsg =new Message();
			resultMsg.what = MSG_VERIFY_RESULT ;
			resultMsg.obj  = tokenResponse;
			uiHandler.removeMessages(MSG_VERIFY);
			uiHandler.sendMessage(resultMsg);
			break;
			
		default:
		
			
		break;
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
	case MSG_COUNTDOWN:
		getCodeButton.setText(countdownSeconds + "秒后可重新获取验证码");
		 // While seconds remain, the button stays disabled, the counter drops and the next tick is
		 // scheduled one second later; removing pending ticks first keeps a single loop. Starting
		 // from 180, the button is re-enabled on the 181st tick.
		 if (countdownSeconds > 0) {
			 getCodeButton.setBackgroundDrawable(getResources().getDrawable(ResourceIds.getDrawableId(this,"pay_white_button_bg_pressed")));
			 getCodeButton.setEnabled(false);
             countdownSeconds--;
             uiHandler.removeMessages(MSG_COUNTDOWN);
             uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
         } else {
             countdownSeconds = 180;
             getCodeButton.setEnabled(true);
             getCodeButton.setBackgroundDrawable(getResources().getDrawable(ResourceIds.getDrawableId(this,
     				"kgpaysdk_mobile_card_seletor")));
             getCodeButton.setText("点击获取验证码");
         }
		break;
	case  MSG_VERIFY_RESULT:
		
		if(msg.obj!=null &&  msg.obj instanceof TokenResponse){
			TokenResponse tokenResponse =(TokenResponse) msg.obj;
			// On success this screen closes and ResetPasswordActivity receives the trimmed account
			// name with the token and its unixtime; on failure the form returns with the server
			// prompt.
			if (tokenResponse.isSuccess()) {
				finishOrBack(false);
				Intent intent =new Intent(this ,ResetPasswordActivity.class);
				intent.putExtra("mUserName", accountInput.getText().toString().trim());
				intent.putExtra("unixtime", tokenResponse.getUnixtime());
				intent.putExtra("token", tokenResponse.getToken());
				launchIntent(false, intent); 
			}
			else {
				formLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				showToast(tokenResponse.getPrompt());
			}
	    }
		break;
	case  MSG_CODE_SENT:
		dismissProgressDialog();
		// A null or non-SendSmsResponse result is treated as a network failure: the code button is
		// restored so the user can try again.
		if (msg.obj == null || !(msg.obj instanceof SendSmsResponse)) {
			getCodeButton.setEnabled(true);
	        getCodeButton.setBackgroundDrawable(getResources().getDrawable(ResourceIds.getDrawableId(this,
				"kgpaysdk_mobile_card_seletor")));
	        getCodeButton.setText("点击获取验证码");
			showToast("很抱歉，请检查网络是否正常！");}
		else{
			SendSmsResponse smsResponse =(SendSmsResponse) msg.obj;
			if(smsResponse.isSuccess()){
				showToast("发送成功，请等待短信通知");
				codeHintText.setVisibility(View.VISIBLE);
				// The remaining count shown is 5 minus sendCount, so with the initial 3 the hint
				// reads 2; only a successful send starts the countdown.
				codeHintText.setText("短信验证码已发送（今天剩余"+(5-sendCount)+"次）");
				uiHandler.removeMessages(MSG_COUNTDOWN);
				uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
			}else{
				showToast(smsResponse.getMessageCn());
			}
			
			
			
	   }
		
	break;
	case MSG_QUERY_RESULT:
		// Reset before the result is checked, so a null or failed result still allows another
		// request.
		requesting = false;
		if (msg.obj == null || !(msg.obj instanceof SimpleResult)) {
			showFormView();
			showToast("取回密码失败！");
			return;
		}
		SimpleResult result = (SimpleResult) msg.obj;
		if (result.isSuccess()) {
			resultText.setText(result.getPrompt());
			showResultView();
			setContentText("请登录后立即修改密码！");
		} else {
			showFormView();
		}
		break;
	}
}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		workHandler.removeMessages(MSG_VERIFY);
		workHandler.removeMessages(MSG_SEND_CODE);
		uiHandler.removeMessages(MSG_QUERY_RESULT);
		uiHandler.removeMessages(MSG_COUNTDOWN);
		uiHandler.removeMessages(MSG_CODE_SENT);
		uiHandler.removeMessages(MSG_VERIFY_RESULT);
		
	}
	 
}
