/*
 * Fills a list view with the nail-section items of a day report, showing each row either locked or
 * with its real value, depending on isPro. getView inflates item_normal_foot once per recycled
 * view and keeps a ViewHolder in the view's tag. It then rebinds the title, the help icon and the
 * styling for each position. setData replaces the list and the mode together, then refreshes the
 * list.
 */
package org.callalio.SlaapLekker.Home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.callalio.SlaapLekker.DataInfo.DayReportModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.View.HelpDialog;

public class NormalFootAadpter extends BaseAdapter {
    private List<DayReportModel.DataBean.SleepInfoBean.NailBean> listProBeans;
    private Context mContext;


    //0 显示锁定 1 显示真实数值
    private int isPro;


    public NormalFootAadpter(Context context, List<DayReportModel.DataBean.SleepInfoBean.NailBean> listProBeans,int isPro) {

        this.mContext = context;
        this.listProBeans = listProBeans;
        this.isPro = isPro;
    }

    @Override
    public int getCount() {
        return listProBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return listProBeans.get(i);
    }

    public void setData(List<DayReportModel.DataBean.SleepInfoBean.NailBean> listProBeans,int isPro) {
        this.listProBeans = listProBeans;
        this.isPro = isPro;

        notifyDataSetChanged();
    }

    static class ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_help)
        ImageView ivHelp;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.iv_lock)
        ImageView ivLock;
        @BindView(R.id.rl_backround)
        RelativeLayout rlBackround;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //实例化控件对象
        NormalFootAadpter.ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_foot, null);
            // The holder's constructor binds its fields, so a holder is created once per inflated
            // view and reused through the tag after that.
            holder = new NormalFootAadpter.ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (NormalFootAadpter.ViewHolder) view.getTag();
        }
        final DayReportModel.DataBean.SleepInfoBean.NailBean bean = (DayReportModel.DataBean.SleepInfoBean.NailBean) getItem(i);

        holder.tvTitle.setText(bean.getTitle());

        // An empty explanation hides the help icon. The explanation must be non-null, because its
        // length is read.
        if (bean.getExplanation().length() > 0) {
            holder.ivHelp.setVisibility(View.VISIBLE);
        } else {
            holder.ivHelp.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind because the view may be recycled for another row;
        // the captured bean makes the dialog show this row's explanation.
        holder.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDialog helpDialog = new HelpDialog(mContext, R.style.MyDialog);
                helpDialog.setMessage(bean.getExplanation());
                helpDialog.show();
            }
        });

        // Any value other than 0 or 1 matches neither branch, so a recycled row keeps the styling
        // of the row it last showed.
        switch (isPro){
            case 0:
                // Only the last row gets the rounded background. With three items, position 2 gets
                // warning_foot_round_bg, and positions 0 and 1 get warning_foot_bg.
                if(i == listProBeans.size() - 1){
                    holder.rlBackround.setBackgroundResource(R.drawable.warning_foot_round_bg);
                } else {
                    holder.rlBackround.setBackgroundResource(R.drawable.warning_foot_bg);
                }

                holder.ivLock.setVisibility(View.VISIBLE);
                holder.tvValue.setVisibility(View.INVISIBLE);
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.ivHelp.setBackgroundResource(R.mipmap.icon_help_2);

                break;
            case 1:
                // In the unlocked mode every row, the last one included, gets the same
                // bottom-rounded background.
                holder.rlBackround.setBackgroundResource(R.drawable.white_6dp_bottomround);
                holder.ivLock.setVisibility(View.INVISIBLE);
                holder.tvValue.setVisibility(View.VISIBLE);
                holder.tvValue.setText(bean.getValue());
                // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
                // getColor must return a valid color such as #RRGGBB.
                holder.tvValue.setTextColor(Color.parseColor(bean.getColor()));
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.ivHelp.setBackgroundResource(R.mipmap.icon_help);
                break;
        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across setData calls.
        return i;
    }
}
