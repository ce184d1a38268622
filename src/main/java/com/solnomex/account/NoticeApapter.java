/*
 * List adapter that shows each NoticeItem's title in a recycled row. It highlights the row at the
 * static NoticeItem.selectedIndex, or the first row when that index is -1.
 */
package com.solnomex.account;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.LinkedList;

import unnamed.NoticeItem;

public class NoticeApapter extends BaseAdapter {
    public Activity activity;
    /**
     * Held by reference, not copied, so changes to this list show once the adapter is told its
     * data changed.
     */
    public LinkedList<NoticeItem> items;
    public static class ViewHolder {
        public TextView titleView ;
    }
    public NoticeApapter(Activity activity,LinkedList<NoticeItem> items){
        this.activity = activity;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated once and its ViewHolder stored as the tag, so later calls for a
        // recycled row skip the findViewById lookup.
        if(convertView==null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(ResourceHelper.getIdentifier(activity,"R.layout.hw_notice_item"), parent,false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.hw_notice_list_bt"));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.titleView.setText(items.get(position).title);

        // 选中项（未选中时默认第一项）高亮显示
        if(position == NoticeItem.selectedIndex || ( NoticeItem.selectedIndex == -1 &&position ==0)){
            // Row 0 takes the hw_notice_bg_list1 drawable; any other highlighted row gets a solid
            // rgb(248,143,75) background.
            if(position == 0){
                holder.titleView.setTextColor(Color.rgb(253,227,249));
                holder.titleView.setBackgroundResource(ResourceHelper.getIdentifier(activity,"R.drawable.hw_notice_bg_list1"));
            }else{
                holder.titleView.setTextColor(Color.rgb(253,227,249));
                holder.titleView.setBackgroundColor(Color.rgb(248, 143, 75));
            }
        }else{
            // The plain branch resets both text and background because a recycled row may still
            // carry the highlight from an earlier position.
            holder.titleView.setTextColor(Color.rgb(103,103,102));
            holder.titleView.setBackgroundColor(Color.argb(0,255,255,255));
        }
        return convertView;
    }
}
