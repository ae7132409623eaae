/*
 * Fills each row of the record list with the record's message as title, its slc value as the
 * amount and its date as the time. The amount's sign and selected state depend on the message
 * text.
 */
package org.callalio.SlaapLekker.My;

import android.content.Context;
import android.widget.TextView;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.callalio.SlaapLekker.DataInfo.PayDetailedModel;
import org.callalio.SlaapLekker.R;

/**
 * 充值明细
 */
public class PayDetailedAdapter extends HelperRecyclerViewAdapter<PayDetailedModel.DataBean.ListBean> {

    public PayDetailedAdapter(Context context) {
        super(context, R.layout.item_paydetailed);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, PayDetailedModel.DataBean.ListBean item) {

        TextView tvMoney = viewHolder.getView(R.id.tv_money);
        viewHolder.setText(R.id.tv_title, item.getMsg());
        // A message containing "支付" shows the amount as it is, unselected. Any other message gets
        // a "+" prefix and the selected state, so "50" becomes "+50" and the two kinds can be
        // styled differently.
        if (item.getMsg().contains("支付")) {
            viewHolder.setText(R.id.tv_money, item.getSlc());
            tvMoney.setSelected(false);
        } else {
            viewHolder.setText(R.id.tv_money, "+" + item.getSlc());
            tvMoney.setSelected(true);
        }
        viewHolder.setText(R.id.tv_time, item.getDate());
    }
}
