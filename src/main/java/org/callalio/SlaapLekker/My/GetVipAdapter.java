/*
 * Fills a ListView with VIP plan rows and tracks which single row is selected. Each row shows the
 * price, the earlier price struck through, a period unit picked from the plan title, and a line
 * with the highlighted time. Selection lives in two fields: the checked index and the selected
 * item. setChecked sets both and redraws, and getView also stores the item whenever it draws the
 * checked row, so getData returns the current choice.
 */
package org.callalio.SlaapLekker.My;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

import org.callalio.SlaapLekker.DataInfo.GetVipModel;
import org.callalio.SlaapLekker.R;

public class GetVipAdapter extends BaseAdapter {
    private List<GetVipModel.DataBean> mDataBeans;
    private Context mContext;
    private String color;
    /**
     * Starts at 0, so the first row shows the check mark before setChecked is ever called.
     */
    private int checked = 0;
    /**
     * Null until setChecked runs or getView draws the row at the checked index.
     */
    private GetVipModel.DataBean dataBeans;

    public GetVipAdapter(List<GetVipModel.DataBean> dataBeans, Context context, String colors) {
        this.mDataBeans = dataBeans;
        this.mContext = context;
        this.color = colors;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    //选中 checkBtn
    public void setChecked(int position) {
        // position must be in 0..size-1; otherwise get throws after the index has already changed.
        checked = position;
        notifyDataSetChanged();
        dataBeans = mDataBeans.get(position);
    }

    public GetVipModel.DataBean getData() {
        return dataBeans;
    }


    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is passed in, and its holder
        // travels in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_getvip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        GetVipModel.DataBean data = (GetVipModel.DataBean) getItem(position);
        holder.tvExmoney.setText(data.getMoney());
        // Unit by title: a title containing 季卡 gives "/季度", one containing 年卡 gives "/年", and any
        // other gives "/月". A title holding both words takes the quarter unit, since that test
        // comes first.
        if (data.getTitle().contains("季卡")) {
            holder.tvUnit.setText("/季度");
            holder.tvNoUnit.setText("/季度");
        } else if (data.getTitle().contains("年卡")) {
            holder.tvUnit.setText("/年");
            holder.tvNoUnit.setText("/年");
        } else {
            holder.tvUnit.setText("/月");
            holder.tvNoUnit.setText("/月");

        }
        // ORs the strike-through flag into the existing paint flags, so other flags stay set and
        // repeating this on a recycled row changes nothing.
        holder.tvNoMoney.getPaint().setFlags(holder.tvNoMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvNoMoney.setText(data.getBeforMoney());
        holder.tvType.setText(data.getTitle());
        holder.tvTime.setText(getText(data.getTime()));
        //判断是否选中
        if (position == checked) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            dataBeans = data;
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
            // selected.
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 封装到ViewHolder类
     */
    static
    class ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor through the generated binding class.
         */
        @BindView(R.id.tv_exmoney)
        TextView tvExmoney;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_no_money)
        TextView tvNoMoney;
        @BindView(R.id.tv_no_unit)
        TextView tvNoUnit;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.rl_ex)
        RelativeLayout rlEx;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds "查看" + time + "的专业报告" and colours the time part. For time "7天" the text is
     * "查看7天的专业报告": the start is indexOf("看")+1 = 2 and the end is indexOf("的") = 4, so "7天" is
     * coloured. If time itself contains 的, the span ends at that first 的.
     */
    private SpannableStringBuilder getText(String time) {
        String text = "查看" + time + "的专业报告";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colors = new ForegroundColorSpan(Color.parseColor("#4034AC"));
        //深色块字体颜色
        builder.setSpan(colors, text.indexOf("看") + 1, text.indexOf("的"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
