/*
 * Binds person rows with a name, an optional appellation tag, an avatar and a payment status line,
 * in a layout whose divider, price and checkbox are always hidden here. The four status texts are
 * read from application resources once, in the constructor. setPaymentStatus picks one of them by
 * the row's pay status code and colors it.
 */
package com.valtato.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.PaymentListBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

public class CollectSearchAdapter extends BaseQuickAdapter<PaymentListBean.DataBean, BaseViewHolder> {
    /**
     * Resolved once when the adapter is built, so each bind reuses these strings instead of
     * looking them up.
     */
    private final String unPaymentText;
    private final String paymentInHandText;
    private final String alreadyPaymentText;
    private final String unNeedPaymentText;

    public CollectSearchAdapter(
            int layoutResId,
            List<PaymentListBean.DataBean> data) {
        super(layoutResId, data);

        unPaymentText = MyApplication.getInstance().getString(R.string.un_payment);
        paymentInHandText = MyApplication.getInstance().getString(R.string.payment_in_hand);
        alreadyPaymentText = MyApplication.getInstance().getString(R.string.already_payment);
        unNeedPaymentText = MyApplication.getInstance().getString(R.string.un_need_payment);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentListBean.DataBean item) {
        // The layout's divider, price view and checkbox are hidden on every bind, so these rows
        // never show them.
        helper.getView(R.id.line).setVisibility(View.GONE);
        CheckBox checkBox = helper.getView(R.id.cb_payment_add_person_cost_select);
        helper.setText(R.id.tv_payment_add_person_cost_name, item.getPersonName());
        CircleImageView portraitView = helper.getView(R.id.cv_payment_add_person_cost_portrait);
        TextView nameEndView = helper.getView(R.id.tv_payment_add_person_cost_name_end);
        TextView paymentStatus = helper.getView(R.id.tv_payment_add_person_cost_status);

        // appellation
        TextView tvAppellation = helper.getView(R.id.tv_payment_add_person_cost_appellation);
        String appellation = item.getAppellation();
        // appellation must not be null, and an empty one hides the tag. Gender "0" puts the tag in
        // selected state and any other gender clears it, which matters because holders are
        // recycled.
        if (appellation.length() > 0) {
            tvAppellation.setText(appellation);
            tvAppellation.setVisibility(View.VISIBLE);
            tvAppellation.setSelected("0".equals(item.getGender()));
        } else {
            tvAppellation.setVisibility(View.GONE);
        }

        // portrait and name end
        AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), portraitView, item.getGender(), nameEndView, item.getPersonName());

        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        setPaymentStatus(paymentStatus, item);
    }

    private void setPaymentStatus(TextView paymentStatus, PaymentListBean.DataBean item){
        // Both colors are looked up on every call; the first is used only for unpaid rows and the
        // second for every other shown status.
        int paymentColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.colorIndicatorTextNormal);
        int paymentSelectColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_contact_blue);

        // A null pay status throws here, and an unknown code hides the status view.
        switch(item.getPayStatus()){
            case "0":
                paymentStatus.setText(unPaymentText);
                paymentStatus.setTextColor(paymentColor);
                paymentStatus.setVisibility(View.VISIBLE);
                break;
            case "1":
                //已缴费
                String payPersonName = item.getPayPersonName();
                // payPersonName must not be null. An empty name leaves just the paid text;
                // otherwise the name is formatted, placed into the payment_name format string, and
                // the result is appended to the paid text.
                if(payPersonName.length() > 0){
                    String paymentName = TextFormatter.getInstance().format(payPersonName);
                    String payNameText = mContext.getString(R.string.payment_name);
                    payPersonName = String.format(payNameText, paymentName);
                }
                paymentStatus.setText(alreadyPaymentText + payPersonName);
                paymentStatus.setTextColor(paymentSelectColor);
                paymentStatus.setVisibility(View.VISIBLE);
                break;
            case "2":
                //无须交费
                paymentStatus.setText(unNeedPaymentText);
                paymentStatus.setTextColor(paymentSelectColor);
                paymentStatus.setVisibility(View.VISIBLE);
                break;
            case "3":
                //在手
                paymentStatus.setText(paymentInHandText);
                paymentStatus.setTextColor(paymentSelectColor);
                paymentStatus.setVisibility(View.VISIBLE);
                break;

            default:
                paymentStatus.setVisibility(View.GONE);
                break;
        }
    }
}
