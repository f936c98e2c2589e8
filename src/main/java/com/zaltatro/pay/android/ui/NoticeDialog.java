/*
 * A one-button notice built on TwoButtonDialog: once its layout is set it finds the message view,
 * relabels cancel and hides OK.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

/**
 * 提示信息框
 */
public class NoticeDialog extends TwoButtonDialog {

	private TextView messageView;

	public NoticeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public NoticeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Call only after the content view is set; before onContentChanged runs, messageView is null.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		messageView = (TextView) findViewById(ResourceIds.getViewId(context,
				"pay_dialog_message"));
		setCancelText("我知道了");
		setOkVisible(false);
	}
}
