/*
 * List adapter for the charge history. Each row shows four texts taken from one HashMap in the
 * given list, under the keys PayType, Money, PayOption and PayTime. A row view is inflated only
 * when there is no view to reuse. A holder kept in the view's tag caches the four TextViews, so
 * findViewById runs only for newly inflated rows. The adapter keeps a reference to the caller's
 * list rather than a copy, so changes to that list show up when the list view next redraws.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;

public class ChargeHistoryAdapter extends BaseAdapter
{
  final ChargeHistoryActivity activity;
  private Context context;
  private ArrayList items;

  public ChargeHistoryAdapter(ChargeHistoryActivity activity, Context context, ArrayList items)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is just the position, so ids do not stay stable when items are inserted or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ChargeHistoryItemHolder holder;
    if (convertView == null)
    {
      holder = new ChargeHistoryItemHolder(this);
      convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(ResourceIds.getLayoutId(this.context, "pay_charge_history_list_item"), null);
      holder.typeText = ((TextView)convertView.findViewById(ResourceIds.getViewId(this.context, "pay_charge_history_list_type")));
      holder.moneyText = ((TextView)convertView.findViewById(ResourceIds.getViewId(this.context, "pay_charge_history_list_money")));
      holder.optionText = ((TextView)convertView.findViewById(ResourceIds.getViewId(this.context, "pay_charge_history_list_option")));
      holder.timeText = ((TextView)convertView.findViewById(ResourceIds.getViewId(this.context, "pay_charge_history_list_time")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ChargeHistoryItemHolder)convertView.getTag();
    }
    // Each item must be a HashMap that holds all four keys; a missing key makes the toString call
    // throw a NullPointerException.
    HashMap item = (HashMap)this.items.get(position);
    holder.typeText.setText(item.get("PayType").toString());
    holder.moneyText.setText(item.get("Money").toString());
    holder.optionText.setText(item.get("PayOption").toString());
    holder.timeText.setText(item.get("PayTime").toString());
    return convertView;
  }
}
