package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.os.Bundle;

public class EntryActivity extends ActivityStackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int index = 0;
		if(getIntent()!=null){
			index = getIntent().getIntExtra("activity_index_key", 0);
		}
		removeActivityAt(index);
	}
	// 按入口索引启动对应的页面
	private void removeActivityAt(int index){
		Intent loginIntent  = null;
		switch(index){
		case 1:
			UserAccountData userAccountData =KugouPayManager.getInstance().getUserData();
			if(userAccountData != null && userAccountData.isRegistered()){
				loginIntent = new Intent(this,RechargeSelectActivity.class);
				loginIntent.putExtra("activity_index_key",1);
			}else{
				// 未注册的用户先进入注册页面
				loginIntent = new Intent(this,RegisterActivity.class);
				loginIntent.putExtra("activity_index_key",3);
				loginIntent.putExtra("from_key", 2);
				
			}
			break;
		case 3:
			loginIntent = new Intent(this,RegisterActivity.class);
			loginIntent.putExtra("activity_index_key",3);
			loginIntent.putExtra("from_key", 3);
			break;
		case 0:
			loginIntent =  new Intent(this,LoginActivity.class);
			if(getIntent()!=null){
				String username = getIntent().getStringExtra("user_name_key");
				String password = getIntent().getStringExtra("user_password_key");
				
				int from = getIntent().getIntExtra("from_key", 1);
				loginIntent.putExtra("user_name_key", username==null ?"":username);
				loginIntent.putExtra("user_password_key", password==null?"":password);
				loginIntent.putExtra("from_key", from);
				
			}
			loginIntent.putExtra("activity_index_key", 0);
			break;
		case 2:
			loginIntent =  new Intent(this,MoreFunctionalActivity.class);
			loginIntent.putExtra("activity_index_key", 2);
			break;
		case 12:
			String username = "";
			String password ="";
			UserAccountData userData =KugouPayManager.getInstance().getUserData();
			if(userData!=null){
				username = userData.getNickName();
				password = userData.getPassword();
			}
			loginIntent =  new Intent(this,LoginActivity.class);
			loginIntent.putExtra("activity_index_key", 0);
			loginIntent.putExtra("from_key_interface", 4);
			loginIntent.putExtra("from_key", 3);
			loginIntent.putExtra("user_name_key", username);
			loginIntent.putExtra("user_password_key", password);
			break;
		default :
			loginIntent =  new Intent(this,LoginActivity.class);
			loginIntent.putExtra("activity_index_key", 0);
			loginIntent.putExtra("from_key", 1);
		}
		launchIntent(false, loginIntent);
	}
	
}
