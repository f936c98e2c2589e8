/*
 * A popup anchored to a view that lists recommended usernames. The constructor inflates the popup
 * layout, then initDefaults wires the close icon to a PopupDismissListener and binds a
 * RecommendUsernameAdapter over the given list. The adapter reads context3 and itemClickListener
 * from this popup, so row button clicks reach the listener passed in. layoutContent gives the
 * popup the height from the anchor's top to the screen bottom.
 */
package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.AnchorPopup;

import java.util.ArrayList;

/**
 * 推荐用户名列表的弹出层。
 */
public class UsernamePopupWindow extends AnchorPopup {

	private ArrayList usernames = null;
	/* 本弹出层对话框的context，在本类中有时需要用到有上下文环境的信息 */
	Context context3 = null;
	private LayoutInflater inflater = null;
	private ListView listView = null;
	private ImageView closeButton = null;
	View.OnClickListener itemClickListener = null;
	private RecommendUsernameAdapter adapter = null;

	public UsernamePopupWindow(Activity activity, ArrayList usernames,
			View.OnClickListener clickListener) {
		super(activity);

		// The adapter is handed this same list reference, so edits to it appear once the adapter
		// is notified.
		this.usernames = usernames;
		this.context3 = activity;
		this.itemClickListener = clickListener;

		// The parameter is declared as Activity, so this check passes for every non-null argument.
		if (activity instanceof Activity) {
			inflater = ((Activity) activity).getLayoutInflater();
		} else {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		setContentView(inflater.inflate(ResourceIds.getLayoutId(context3,
				"pay_recommend_username_popwindow"), null));

		// Runs after setContentView so the close button and list can be looked up in the content
		// just set.
		initDefaults();
	}

	/**
	 * 控件初始化
	 */
	private void initDefaults() {
		closeButton = (ImageView) findChildView(ResourceIds.getViewId(context3,
				"pay_close_popup_window"));
		closeButton.setOnClickListener(new PopupDismissListener(this));

		listView = (ListView) findChildView(ResourceIds.getViewId(context3,
				"pay_recommend_username_list"));
		// 让适配器和视图控件关联起来
		adapter = new RecommendUsernameAdapter(this, usernames);
		// A transparent cache colour hint keeps the list from filling with the default colour
		// while it scrolls.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(adapter);
		adapter.notifyDataSetInvalidated();
	}

	@Override
	protected void bindItems(ArrayList items) {
	}

	@Override
	protected void onLayoutComplete() {
	}

	@Override
	protected void onPreShow() {
	}

	@Override
	protected void onPostShow() {
	}

	@Override
	protected void onPreDismiss() {
	}

	@Override
	protected void layoutContent(Rect anchorRect, View contentView) {
		// A 1920 px screen with the anchor's top at 400 gives a height of 1520.
		int rootHeight = getScreenHeight() - anchorRect.top;
		setWidgetSpecs(rootHeight, false);
	}

}
