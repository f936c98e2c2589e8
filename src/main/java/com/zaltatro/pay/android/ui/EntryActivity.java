/*
 * Routes an entry index to the screen it stands for: onCreate reads the "activity_index_key"
 * extra, and openEntryScreen builds the matching Intent, copies in the extras that screen reads
 * and hands it to launchIntent. KugouPayManager starts this activity with index 0, 1, 2, 3 or 12.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.os.Bundle;

public class EntryActivity extends ActivityStackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing intent and a missing extra both leave index 0, which opens the login screen.
		int index = 0;
		if(getIntent()!=null){
			index = getIntent().getIntExtra("activity_index_key", 0);
		}
		openEntryScreen(index);
	}
	// 按入口索引启动对应的页面
	private void openEntryScreen(int index){
		Intent intent = null;
		switch(index){
		case 1:
			// Recharge needs a registered account; with no user data or an unregistered one, the
			// register screen opens instead, tagged with from_key 2.
			UserAccountData userAccountData =KugouPayManager.getInstance().getUserData();
			if(userAccountData != null && userAccountData.isRegistered()){
				intent = new Intent(this,RechargeSelectActivity.class);
				intent.putExtra("activity_index_key",1);
			}else{
				// 未注册的用户先进入注册页面
				intent = new Intent(this,RegisterActivity.class);
				intent.putExtra("activity_index_key",3);
				intent.putExtra("from_key", 2);
				
			}
			break;
		case 3:
			intent = new Intent(this,RegisterActivity.class);
			intent.putExtra("activity_index_key",3);
			intent.putExtra("from_key", 3);
			break;
		case 0:
			intent =  new Intent(this,LoginActivity.class);
			if(getIntent()!=null){
				String username = getIntent().getStringExtra("user_name_key");
				String password = getIntent().getStringExtra("user_password_key");
				
				int from = getIntent().getIntExtra("from_key", 1);
				// Null extras become empty strings, so the login screen always receives non-null
				// values.
				intent.putExtra("user_name_key", username==null ?"":username);
				intent.putExtra("user_password_key", password==null?"":password);
				intent.putExtra("from_key", from);
				
			}
			intent.putExtra("activity_index_key", 0);
			break;
		case 2:
			intent =  new Intent(this,MoreFunctionalActivity.class);
			intent.putExtra("activity_index_key", 2);
			break;
		case 12:
			// Index 12 prefills login from the in-memory user, so an account switch starts from
			// the current nickname and password; with no user both stay empty.
			String username = "";
			String password ="";
			UserAccountData userData =KugouPayManager.getInstance().getUserData();
			if(userData!=null){
				username = userData.getNickName();
				password = userData.getPassword();
			}
			intent =  new Intent(this,LoginActivity.class);
			intent.putExtra("activity_index_key", 0);
			intent.putExtra("from_key_interface", 4);
			intent.putExtra("from_key", 3);
			intent.putExtra("user_name_key", username);
			intent.putExtra("user_password_key", password);
			break;
		// Any other index falls back to a plain login with from_key 1.
		default :
			intent =  new Intent(this,LoginActivity.class);
			intent.putExtra("activity_index_key", 0);
			intent.putExtra("from_key", 1);
		}
		launchIntent(false, intent);
	}
	
}
