/*
 * A selectable payment list of clan members. Each row shows a shortened name, an optional
 * appellation, an avatar, a pay-status label, and for rows without a paid status a checkbox and
 * possibly a price. Selection lives in checkedMap, keyed by clan person code. resetData rebuilds
 * it and ticks the codes from the constructor's added-persons list, and selectAll, toggleChecked
 * and setChecked change it afterwards. Call countPayStatus after such changes to refresh the
 * counts read through the getters. getCheckedCodes joins the ticked codes.
 */
package com.milario.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.application.MyApplication;
import com.milario.domain.PaymentListBean;
import com.milario.view.CircleImageView;
import com.valtato.bean.AddPersonInfo;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class PaymentAddPersonCostAdapter extends BaseMultiItemQuickAdapter<PaymentListBean.DataBean, BaseViewHolder> {
    /**
     * These two caches map raw text to its formatted or shortened form, so rebinding a row does
     * not format it again. Nothing in this class clears them.
     */
    private ArrayMap<String, String> shortNameCache;
    private ArrayMap<String, String> appellationCache;
    private ArrayMap<String, String> personNameMap;
    /**
     * Clan person code to ticked state. resetData replaces it with a new map. A row whose code has
     * no entry leaves its CheckBox in whatever checked state the recycled view already had.
     */
    private ArrayMap<String, Boolean> checkedMap;
    /**
     * Codes taken from the constructor's added persons. resetData ticks these codes, until
     * clearPreselected empties the set.
     */
    private ArrayMap<String, Boolean> preselected;
    /**
     * The list last passed to resetData. countPayStatus and selectAll loop over this list, not
     * over getData(), so both should hold the same rows.
     */
    private List<PaymentListBean.DataBean> data;
    private final int normalColor;
    private final int blueColor;
    private final String unNeedPaymentLabel;
    private final String alreadyPaidLabel;
    private final String paymentInHandLabel;
    private final String unPaymentLabel;

    private List<AddPersonInfo> addedPersons;
    public OnPriceClickListener clickListener;
    private final PaymentAddPersonCostActivity activity;
    private int unpaidCount;
    private int selectedCount;
    /**
     * A price is shown for unpaid rows only when this is above zero. It starts at 0.
     */
    private int pricePolicy = 0;

    public PaymentAddPersonCostAdapter(PaymentAddPersonCostActivity activity, List data, List<AddPersonInfo> addedPersons) {
        super(data);
        this.unPaymentLabel = MyApplication.getInstance().getString(R.string.un_payment);
        this.paymentInHandLabel = MyApplication.getInstance().getString(R.string.payment_in_hand);
        this.alreadyPaidLabel = MyApplication.getInstance().getString(R.string.already_payment);
        this.unNeedPaymentLabel = MyApplication.getInstance().getString(R.string.un_need_payment);
        this.preselected = new ArrayMap<>(16);
        this.activity = activity;
        this.addedPersons = addedPersons;
        this.checkedMap = new ArrayMap<>(64);
        this.shortNameCache = new ArrayMap<>(64);
        this.appellationCache = new ArrayMap<>(64);
        this.personNameMap = new ArrayMap<>(64);
        normalColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.colorIndicatorTextNormal);
        blueColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_contact_blue);
        addItemType(1, R.layout.item_payment_add_person_cost);
        addItemType(2, R.layout.item_payment_add_person_cost1);
        loadPreselected();
    }

    /**
     * Memoised formatting. On a cache miss, the text is formatted and stored. If the formatted
     * result is null, it is stored but never returned as a cache hit, so it is formatted again on
     * each call.
     */
    private String translateAppellation(String text) {
        if (appellationCache == null) {
            appellationCache = new ArrayMap<>(64);
        } else {
            String result = appellationCache.get(text);
            if (result != null) {
                return result;
            }
        }
        String result = TextFormatter.getInstance().format(text);
        appellationCache.put(text, result);

        return result;
    }

    /**
     * The formatted name is cut to its first five characters plus "..." when it is longer than six
     * characters. For example, "ABCDEFG" becomes "ABCDE...", while a six-character name is kept
     * whole. Results are cached by the raw name.
     */
    private String shortenName(String name) {
        if (shortNameCache == null) {
            shortNameCache = new ArrayMap<>(64);
        } else {
            String result = shortNameCache.get(name);
            if (result != null) {
                return result;
            }
        }
        String result = TextFormatter.getInstance().format(name);
        if (result != null && result.length() > 6) {
            result = result.substring(0, 5) + "...";
        }
        shortNameCache.put(name, result);

        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentListBean.DataBean item) {
        // The shortened name is also passed to the avatar helper below, so any name text the
        // avatar shows comes from the cut form.
        String personName = shortenName(item.getPersonName());
        helper.setText(R.id.tv_payment_add_person_cost_name, personName);
        CircleImageView ivPortrait = helper.getView(R.id.cv_payment_add_person_cost_portrait);
        TextView tvStatus = helper.getView(R.id.tv_payment_add_person_cost_status);
        CheckBox cb = helper.getView(R.id.cb_payment_add_person_cost_select);
        TextView tvAppellation = helper.getView(R.id.tv_payment_add_person_cost_appellation);
        TextView nameEnd = helper.getView(R.id.tv_payment_add_person_cost_name_end);

        String appellation = item.getAppellation();
        // The appellation must not be null. When gender is "0" the view is marked selected, so a
        // state-based drawable or colour can style it differently.
        if (appellation.length() > 0) {
            appellation = translateAppellation(appellation);
            tvAppellation.setText(appellation);
            tvAppellation.setVisibility(View.VISIBLE);
            tvAppellation.setSelected("0".equals(item.getGender()));
        } else {
            tvAppellation.setVisibility(View.GONE);
        }
        AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), ivPortrait, item.getGender(), nameEnd, personName);
        TextView tvPrice = helper.getView(R.id.tv_price);
        // The listener is attached again on every bind. getAdapterPosition is read when the click
        // happens, so the position reported is the row's current adapter position.
        tvPrice.setOnClickListener(v -> notifyPriceClick(helper, v));

        bindPayStatus(cb, tvStatus, item, tvPrice);
    }

    private void notifyPriceClick(BaseViewHolder helper, View v) {
        if (clickListener != null) {
            clickListener.onPositionClick(helper.getAdapterPosition());
        }
    }

    public interface OnPriceClickListener {
        void onPositionClick(int position);
    }

    /**
     * Null entries are skipped. A code that appears twice is simply put again as true.
     */
    private void loadPreselected() {
        if (addedPersons != null && addedPersons.size() > 0) {
            for (AddPersonInfo item : addedPersons) {
                if (item == null) {
                    continue;
                }
                preselected.put(item.getClanPersonCode(), true);
            }
        }
    }

    /**
     * 设置付款状态
     *
     * @param cb     选择按钮的checkbox
     * @param tvStat 显示付款状态的textview
     * @param data   数据
     */
    private void bindPayStatus(CheckBox cb, TextView tvStat, PaymentListBean.DataBean data, TextView tvPrice) {
        String payStatus = data.getPayStatus();
        boolean isChecked = false;
        String postfix;
        // Statuses "1", "2" and "3" hide the checkbox. Only "0" and unknown statuses leave it
        // visible and selectable.
        if ("1".equals(payStatus) || "2".equals(payStatus) || "3".equals(payStatus)) {
            isChecked = true;
        }
        // Switching on a String needs a non-null pay status. Any value other than "0" to "3" hides
        // both the status text and the price.
        switch (data.getPayStatus()) {
            case "0"://未付款
                tvStat.setText(unPaymentLabel);
                tvStat.setTextColor(normalColor);
                tvStat.setVisibility(View.VISIBLE);
                if (pricePolicy > 0) {
                    tvPrice.setText("¥" + data.getAmount());
                    tvPrice.setTextColor(normalColor);
                    tvPrice.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setVisibility(View.GONE);
                }
                break;
            case "1"://已支付
                postfix = data.getPayPersonName();
                // The payer name must not be null. A non-empty name is formatted and put into the
                // payment_name template, then appended to the paid label. An empty name appends
                // nothing.
                if (postfix.length() > 0) {
                    postfix = TextFormatter.getInstance().format(postfix);
                    postfix = String.format(mContext.getString(R.string.payment_name), postfix);
                }
                tvStat.setText(alreadyPaidLabel + postfix);
                tvStat.setTextColor(blueColor);
                tvStat.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
                break;
            case "2"://不需要支付
                tvStat.setText(unNeedPaymentLabel);
                tvStat.setTextColor(blueColor);
                tvStat.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
                break;
            case "3":
                tvStat.setText(paymentInHandLabel);
                tvStat.setTextColor(blueColor);
                tvStat.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
                break;
            default:
                tvStat.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                break;
        }
        if (isChecked) {
            cb.setVisibility(View.GONE);
        } else {
            cb.setVisibility(View.VISIBLE);
        }
        // Restores the tick from checkedMap only when the code has an entry there.
        if (checkedMap != null && checkedMap.get(data.getClanPersonCode()) != null) {
            cb.setChecked(checkedMap.get(data.getClanPersonCode()));
        }
    }

    public void clearPreselected() {
        if (preselected != null) {
            preselected.clear();
        }
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Joins the ticked codes with commas, for example "a,b". The order follows the map's iteration
     * order, not the list order. Returns "" when no code is ticked.
     */
    public String getCheckedCodes() {
        StringBuilder personCodes = new StringBuilder();
        for (Map.Entry<String, Boolean> entry : checkedMap.entrySet()) {
            if (entry == null || entry.getKey() == null) {
                continue;
            }
            if (entry.getValue()) {
                if (personCodes.length() == 0) {
                    personCodes.append(entry.getKey());
                } else {
                    personCodes.append(",").append(entry.getKey());
                }
            }
        }
        return personCodes.toString();
    }

    /**
     * Each call drops earlier ticks. Codes still in preselected come back ticked, and all others
     * start unticked. If data is null, the map stays empty and the previous data reference is
     * kept. When two rows share a code, they share one entry.
     */
    public void resetData(List<PaymentListBean.DataBean> data) {
        this.checkedMap = new ArrayMap<>(64);
        if (data != null) {
            this.data = data;
            String code;
            personNameMap.clear();
            for (int i = 0, size = data.size(); i < size; i++) {
                code = data.get(i).getClanPersonCode();
                if (preselected.containsKey(code)) {
                    checkedMap.put(code, true);
                } else {
                    checkedMap.put(code, false);
                }
                personNameMap.put(data.get(i).getClanPersonCode(), data.get(i).getPersonName());
            }
        }
    }

    /**
     * For example, rows with statuses "0", "1", "0" where one code is ticked give an unpaid count
     * of 2 and a selected count of 1. Null rows are skipped.
     */
    public void countPayStatus() {
        unpaidCount = 0;
        selectedCount = 0;
        if (data != null) {
            PaymentListBean.DataBean bean;
            for (int i = 0, size = data.size(); i < size; i++) {
                bean = data.get(i);
                if (bean == null) {
                    continue;
                }
                String code = bean.getClanPersonCode();
                // The unboxing is safe here, because every value put into checkedMap is a
                // primitive boolean.
                if (checkedMap.containsKey(code) && checkedMap.get(code)) {
                    selectedCount++;
                }
                if ("0".equals(bean.getPayStatus())) {
                    unpaidCount++;
                }
            }
        }
    }

    /**
     * Only rows whose status is "0" are changed. Rows with other statuses keep their current
     * state.
     */
    public void selectAll(boolean checked) {
        if (data != null) {
            PaymentListBean.DataBean bean;
            for (int i = 0, size = data.size(); i < size; i++) {
                bean = data.get(i);
                if (bean == null) {
                    continue;
                }
                if ("0".equals(bean.getPayStatus())) {
                    checkedMap.put(bean.getClanPersonCode(), checked);
                }
            }
        }
    }

    /**
     * A code with no entry, or one marked false, becomes true, so an unknown code is added as
     * ticked.
     */
    public void toggleChecked(String personCode) {
        if (checkedMap.get(personCode) != null && checkedMap.get(personCode)) {
            checkedMap.put(personCode, false);
        } else {
            checkedMap.put(personCode, true);
        }
    }

    /**
     * Only updates codes that already have an entry. Unknown codes are ignored, unlike in
     * toggleChecked.
     */
    public void setChecked(String personCode, boolean isChecked) {
        if (checkedMap.get(personCode) != null && checkedMap.containsKey(personCode)) {
            checkedMap.put(personCode, isChecked);
        }
    }

    public void setClickListener(OnPriceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setNewData(List<PaymentListBean.DataBean> data) {
        super.setNewData(data);
    }
}
