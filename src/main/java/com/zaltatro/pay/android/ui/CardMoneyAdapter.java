/*
 * Shows an int array of amounts as text cells, each with "元" appended, and ties the cell at
 * activity.selectedIndex to the activity's selection state. Rendering the selected cell has side
 * effects: it copies the amount into activity.selectedAmount, sets retryAllowed, and re-posts
 * message 1 on activity.workHandler with a 600 ms delay. So every redraw of the selected cell
 * restarts that delay. Other cells get the normal drawable and black text.
 */
package com.zaltatro.pay.android.ui;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

class CardMoneyAdapter extends BaseAdapter {
    private int[] amounts;

    final RechargeByAlipayActivity activity;

    public CardMoneyAdapter(RechargeByAlipayActivity activity, int[] amounts) {
        this.activity = activity;
        this.amounts = amounts;
    }

    public int getCount() {
        // A null array counts as zero items, so getView and getItem are never asked for a
        // position.
        if (amounts != null) {
            return amounts.length;
        }
        return 0;
    }

    public Object getItem(int position) {
        return amounts[position];
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextViewHolder holder;
        // Only a fresh view is inflated and searched for its TextView. A recycled view brings its
        // holder back through the tag set below.
        if (convertView == null) {
            int itemlayoutId = ResourceIds.getViewId(this.activity, "pay_card_money_item");
            int itemResId = ResourceIds.getLayoutId(this.activity, "pay_card_money_cell");
            convertView = activity.getLayoutInflater().inflate(itemResId, null);
            holder = new TextViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(itemlayoutId);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }


        if (holder.textView != null) {
            /**设置文本*/
            holder.textView.setText(String.valueOf(amounts[position]) + "元");
            int normal = ResourceIds.getDrawableId(this.activity, "kgpaysdk_mobile_card_money_seletor");
            int select = ResourceIds.getDrawableId(this.activity, "pay_money_select");
            /**选中条目：记录金额，延时发送消息并高亮显示*/
            if (position == activity.selectedIndex) {
                activity.selectedAmount = amounts[position];

                Message rechargeAmount = new Message();
                rechargeAmount.what = 1;
                // Any pending message 1 is removed first, so only one stays queued. It fires 600
                // ms after the latest render of the selected cell.
                activity.workHandler.removeMessages(1);
                activity.workHandler.sendMessageDelayed(rechargeAmount, 600);

                activity.retryAllowed = true;
                Drawable selectBG = activity.getResources().getDrawable(select);
                holder.textView.setTextColor(android.graphics.Color.WHITE);
                holder.textView.setBackgroundDrawable(selectBG);
            } else {
                /**未选中恢复默认背景*/
                Drawable normalBG = activity.getResources().getDrawable(normal);
                holder.textView.setTextColor(android.graphics.Color.BLACK);
                holder.textView.setBackgroundDrawable(normalBG);
            }

        }
        return convertView;
    }
}
