/*
 * Shows message entries in a list view, one row per MsgModel list item: time, content, an unread
 * dot, a sender block and an optional check mark. getView recycles rows through a ViewHolder
 * stored in the view tag, and resets most views that differ between message types so reused rows
 * don't keep old state. setChecksShow writes the show flag into every current item and redraws,
 * which turns check marks on or off for the whole list. setDataList swaps the list by reference
 * and redraws.
 */
package org.callalio.SlaapLekker.Message;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.callalio.SlaapLekker.DataInfo.MsgModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;

public class MsgAdapter extends BaseAdapter {
    private List<MsgModel.DataBean.ListBean> dataList;
    private Context mContext;

    public MsgAdapter(List<MsgModel.DataBean.ListBean> list, Context context) {
        this.dataList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Each item's id is just its position, so ids are not stable when the list changes.
        return i;
    }

    /**
     * The show flag lives in the items, not in the adapter. A list passed to setDataList later
     * shows checks only where its own items have show set.
     */
    public void setChecksShow(boolean isShow) {
        setDataShow(isShow);
        notifyDataSetChanged();
    }

    public void setDataList(List<MsgModel.DataBean.ListBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    private void setDataShow(boolean isShow) {
        // This loop walks the current list in place, so the caller's item objects are changed too.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setShow(isShow);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            // The row is inflated with no parent, so the layout_ attributes of the row's root are
            // not applied from the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MsgModel.DataBean.ListBean dataBean = (MsgModel.DataBean.ListBean) getItem(position);
        // Only month, day, hour and minute are shown; the year and seconds are dropped from the
        // creation time.
        holder.tvTime.setText(DateFormatUtils.longToStr(dataBean.getCreateTime(), "MM-dd HH:mm"));
        holder.tvMsg.setText(dataBean.getContent());
        // State 0 shows the unread dot and state 1 hides it. Any other state leaves the dot as the
        // recycled row had it.
        switch (dataBean.getState()) {
            case 0:
                holder.ivDot.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.ivDot.setVisibility(View.GONE);
                break;
        }
        // Type 2 rows show the patient's name, the icon and label, and the else branch resets them
        // so recycled rows don't carry them over.
        if (dataBean.getType() == 2) {
            holder.tvName.setText(dataBean.getName());
            holder.ivMsg.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.tvStatue.setVisibility(View.VISIBLE);
            holder.tvMsg.setGravity(Gravity.END);
            // Only subtypes 3 and 4 pick an icon and label. Any other subtype keeps whatever icon
            // and label the view already holds.
            if (dataBean.getSubType() == 3) {
                holder.ivIcon.setImageResource(R.mipmap.message_icon_ahi);
                holder.tvStatue.setText("呼吸紊乱·AHI");
            } else if (dataBean.getSubType() == 4) {
                holder.ivIcon.setImageResource(R.mipmap.message_icon_fangchan);
                holder.tvStatue.setText("房颤");
            }
            holder.tvMsg.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.tvName.setText("系统消息");
            holder.ivMsg.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvStatue.setVisibility(View.GONE);
            holder.tvMsg.setGravity(Gravity.START);
            holder.tvMsg.setTextColor(Color.parseColor("#142748"));
        }
        // The check mark appears only when the item's show flag is set, and its selected state
        // mirrors isCheck. This lets the row's check image switch between its checked and
        // unchecked look.
        if (dataBean.isShow()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setSelected(dataBean.isCheck());
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Holds one row's eight views. ButterKnife.bind fills them through the matching generated
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_statue)
        TextView tvStatue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
