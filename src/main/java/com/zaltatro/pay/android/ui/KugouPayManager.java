/*
 * Process-wide singleton that holds the SDK configuration, the host's listeners and the current
 * user, and turns public API calls into screen launches. init must run first: it stores the
 * context, client and listeners and reads the merchant id, app id and app key from the manifest
 * meta-data. onLogin chooses between a temporary account, a silent password login and the login
 * screen. Any user it obtains passes through setUserData, which keeps it in memory and persists it
 * through PayUserStore. The screen entry points all start EntryActivity with an activity index and
 * set a matching preference flag.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltatro.pay.android.IAccountStateListener;
import com.zaltatro.pay.android.IClient;
import com.zaltatro.pay.android.IKugouBackListener;
import com.zaltatro.pay.android.IKugouPayManager;
import com.zaltatro.pay.android.IRegisterListener;
import com.zaltatro.pay.android.StaticsParams;
import com.zaltatro.pay.android.UserAccount;
import com.zaltatro.pay.android.request.DistributeAccountApi;
import com.zaltatro.pay.android.request.LoginByPasswordApi;
import com.zaltatro.pay.android.request.LoginResult;
import com.zaltatro.pay.android.request.DistributeAccountResponse;
import com.zaltatro.pay.android.request.StatisticsApi;
import com.zaltatro.pay.android.utils.PrefsHelper;

public class KugouPayManager implements IKugouPayManager {

	/**
	 * Created lazily by getInstance; the other fields stay null or 0 until init runs.
	 */
	private static KugouPayManager mManager;
	private Context mContext; // UI context
	private IAccountStateListener mStateListener; // 用户状态监听器
	private IClient mClient;
	private IRegisterListener mRegisterListener;
	private IKugouBackListener mBackListener;
	private UserAccountData mUserData;

	/**
	 * Read from manifest meta-data in init and sent with every request; they stay 0 if the package
	 * lookup fails.
	 */
	private int mMerchantId;
	private int mAppId;
	private String mAppKey;

	private KugouPayManager() {
	}

	@Override
	public void changeUser() {
		// Index 12 makes EntryActivity open the login screen prefilled with the current user, for
		// switching accounts.
		Intent changeIntent  = new Intent(mContext, EntryActivity.class);
		changeIntent.putExtra("activity_index_key", 12);
		PrefsHelper.getInstance().putPrefInt(mContext, 2, "ChangeUser", 1);
		mContext.startActivity(changeIntent);
	}

	IAccountStateListener getAccountListener() {
		return mStateListener;
	}

	public int getAppId() {
		return mAppId;
	}

	public String getAppKey() {
		return mAppKey;
	}

	IKugouBackListener getBackManager() {
		return mBackListener;
	}

	IClient getClient() {
		return mClient;
	}

	Context getContext() {
		return mContext;
	}

	public int getMerchantid() {
		return mMerchantId;
	}

	IRegisterListener getRegisterListener() {
		return mRegisterListener;
	}

	UserAccountData getUserData() {
		return mUserData;
	}

	@Override
	public void init(Context context, IClient client,
			IAccountStateListener listener,
			IRegisterListener registerListener, IKugouBackListener backmamager) {
		// Every argument is required; a missing one throws before any field is assigned, so a
		// failed call leaves the earlier state untouched.
		if (context == null) {
			throw new RuntimeException("context参数不能为空");
		}
		if (client == null) {
			throw new RuntimeException("client参数不能为空");
		}
		if (listener == null) {
			throw new RuntimeException("listener参数不能为空");
		}
		if (registerListener == null) {
			throw new RuntimeException("registerListener参数不能为空");
		}
		if (backmamager == null) {
			throw new RuntimeException("backmamager参数不能为空");
		}
		mContext = context;
		mClient = client;
		mStateListener = listener;
		mRegisterListener = registerListener;
		mBackListener = backmamager;

		// A key absent from the meta-data reads as 0 for the ids and null for the key; only a
		// failed package lookup is caught.
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			mMerchantId = appInfo.metaData.getInt("KGPAY_MERCHANT_ID");
			mAppId = appInfo.metaData.getInt("KGPAY_APP_ID");
			mAppKey = appInfo.metaData.getString("KGPAY_APP_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLogin() {

		// Three paths: a device with no saved user gets a temporary account from the server, a
		// saved but unregistered user is logged in silently with the stored nickname and password,
		// and a registered user always sees the login screen.
		UserAccountData cachedUser = PayUserStore.readLastUser();
		// 如果没有用户，则自动登录
		if (cachedUser == null) {
			DistributeAccountApi api = new DistributeAccountApi();
			DistributeAccountResponse result = api.distributeAccount(mMerchantId, mAppId,
					mClient.getGameId(), mClient.getServerId());
			if (result != null && result.isSuccess()) {
				// The temporary account has an empty password and user type 0; it is stored before
				// the listener hears of the login.
				UserAccountData accountData = new UserAccountData();
				accountData.setUserName(result.getUsername());
				accountData.setNickName(result.getNickname());
				accountData.setUnixTime(result.getUnixtime());
				accountData.setToken(result.getToken());
				accountData.setPassword("");
				accountData.setUserType(0);
				setUserData(accountData);
				mStateListener.onLoginSuccess(accountData);
			} else {
				mStateListener.onLoginFaile(null, "分配临时帐号失败");
			}

			return;
		}

		// 判断用户是否已注册
		if (!cachedUser.isRegistered()) {
			LoginByPasswordApi api = new LoginByPasswordApi();
			LoginResult loginResult = api.loginWithPassword(
					cachedUser.getNickName(), cachedUser.getPassword(),
					KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId());

			if (loginResult != null && loginResult.isSuccess()) {
				// Only the time and token are refreshed; the stored name and password are kept and
				// written back.
				cachedUser.setUnixTime(loginResult.getUnixtime());
				cachedUser.setToken(loginResult.getToken());
				setUserData(cachedUser);
				mStateListener.onLoginSuccess(cachedUser);
			} else {
				// On failure the listener is told first, then the login screen opens prefilled so
				// the user can retry.
				mStateListener.onLoginFaile(cachedUser, "登录失败");
				entryLoginActivity(cachedUser);
			}

			return;
		}
		// 启动登录页面
		entryLoginActivity(cachedUser);
	}

	@Override
	public void recharge() {
		 Intent rechargeIntent = new Intent(mContext, EntryActivity.class);
		 rechargeIntent.putExtra("activity_index_key", 1);
		PrefsHelper.getInstance().putPrefInt(mContext, 2, "RechargeState", 1);
		mContext.startActivity(rechargeIntent);
	}

	@Override
	public void register() {
		Intent registerIntent = new Intent(mContext, EntryActivity.class);
		registerIntent.putExtra("activity_index_key", 3);
		PrefsHelper.getInstance().putPrefInt(mContext, 2, "RegisterState", 1);
		mContext.startActivity(registerIntent);
	}

	@Override
	public void sendStatics(StaticsParams staticsParams) {
		// Statistics are sent only once a user exists, since the report carries that user's
		// nickname.
		if (mUserData == null) {
			return;
		}

		new StatisticsApi().reportStatistics(mMerchantId, mAppId,
				mClient.getGameId(), mClient.getServerId(),
				mUserData.getNickName(), staticsParams.getStaticsTypeId());

	}

	/**
	 * Keeps the user for getUserData and passes it, with its file path, to PayUserStore.
	 */
	void setUserData(UserAccountData accountData) {
		mUserData = accountData;
		String userFilePath = PayUserStore.getUserFilePath(accountData);
		PayUserStore.saveUserDataPath(userFilePath);// 保存用户序列化文件名
		PayUserStore.saveUser(accountData);// 序列化数据
	}

	@Override
	public void showWelcomMessage(Context context) {
		if(context== null){
			return;
		}
		// No user or an unregistered one gets the generic greeting; a registered user with an
		// empty nickname gets none.
		if (mUserData == null || !mUserData.isRegistered()) {
			new WelcomeToast(context, "示例平台-欢迎您到来！").show();
			return;
		}
		String name = mUserData.getNickName();
		if (!TextUtils.isEmpty(name)) {
			new WelcomeToast(context, name + "，欢迎您回来！").show();
		}
	}
	
	@Override
	public void userCenter() {
		
		Intent userCenterIntent = new Intent(mContext, EntryActivity.class);
		userCenterIntent.putExtra("activity_index_key", 2);
		PrefsHelper.getInstance().putPrefInt(mContext, 2, "UserCenterState", 1);
		mContext.startActivity(userCenterIntent);
	}

	/**
	 * Synchronized, so two threads calling it at once cannot create two instances.
	 */
	public static synchronized KugouPayManager getInstance() {
		if (mManager == null)
			mManager = new KugouPayManager();
		return mManager;
	}

	/**
	 * Expects a UserAccountData; an empty name or password is sent as "", and the screen opens
	 * with index 0 and from_key 1, which EntryActivity copies through to the login screen.
	 */
	private void entryLoginActivity(UserAccount account) {
		UserAccountData accountData = (UserAccountData) account;
		String userName = accountData.getNickName();
		String password = accountData.getPassword();
		userName = TextUtils.isEmpty(userName) ? "" : userName;
		password = TextUtils.isEmpty(password) ? "" : password;

		Intent loginIntent = new Intent(mContext, EntryActivity.class);
		loginIntent.putExtra("user_name_key", userName);
		loginIntent.putExtra("user_password_key", password);
		
		loginIntent.putExtra("activity_index_key", 0);
		loginIntent.putExtra("from_key", 1);
		PrefsHelper.getInstance().putPrefInt(mContext, 2, "LoginState", 1);
		mContext.startActivity(loginIntent);
	}

}
