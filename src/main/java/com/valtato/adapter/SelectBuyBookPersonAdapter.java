/*
 * Builds the person-selection rows for book purchases. Each row shows an avatar, a name, an
 * optional appellation and a summary of purchase state and which payer bought which books, plus an
 * optional line listing newly added books. Both text lines are assembled by collecting fragments
 * into a list and joining them with single spaces. Tapping select_book reports the row's position
 * to PersonSelectListener.
 */
package com.valtato.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.valtato.bean.BuyBookPersonBean;
import com.valtato.bean.ChargeBean;
import com.valtato.widght.CatalogView;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyBookPersonAdapter extends BaseQuickAdapter<BuyBookPersonBean.PersonInfo, BaseViewHolder> {
    public interface PersonSelectListener {
        void onPersonSelected(int position);
    }

    private PersonSelectListener listener = null;

    public SelectBuyBookPersonAdapter(int layoutResId, List<BuyBookPersonBean.PersonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BuyBookPersonBean.PersonInfo item) {
        // The position is fixed at bind time and reused by the click listener below, so the
        // callback reports this bind's position.
        final int position = helper.getAdapterPosition();
        CatalogView catalog = (CatalogView) helper.getView(R.id.catalog);
        // Only the row at adapter position 1 shows the 亲人列表 catalog heading; every other row hides
        // it.
        if (position == 1) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setCatalog("亲人列表");
        } else {
            catalog.setVisibility(View.GONE);
        }
        CircleImageView header = (CircleImageView) helper.getView(R.id.header);
        AvatarLoader.loadAvatar(item.getThumbnailUrlSmall(), header, item.getGender());
        helper.setText(R.id.personName, item.getPersonName());
        TextView appellation = (TextView) helper.getView(R.id.appellation);
        // The appellation view is hidden when the text is null or empty, but its text is set in
        // both cases.
        if (!TextUtils.isEmpty(item.getAppellation())) {
            appellation.setVisibility(View.VISIBLE);
        } else {
            appellation.setVisibility(View.GONE);
        }
        appellation.setText(item.getAppellation());

        TextView select_book = (TextView) helper.getView(R.id.select_book);
        select_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPersonSelected(position);
                }
            }
        });
        List<String> list = new ArrayList<>();
        // Pay status must be non-null; 1 gives the purchased label and any other value gives the
        // not-purchased label.
        if (item.getPayStatus().equals("1")) {
            list.add("已购谱");
        } else {
            list.add("未购谱");
        }
        List<BuyBookPersonBean.PayInfo> feeList = item.getFeeList();
        if (feeList.size() > 0) {
            // Collects distinct payer names in order of first appearance, so each payer gets one
            // heading followed by all of that payer's items.
            List<String> personList = new ArrayList<>();
            for (BuyBookPersonBean.PayInfo payInfo : feeList) {
                if (!personList.contains(payInfo.getPayPersonName())) {
                    personList.add(payInfo.getPayPersonName());
                }
            }
            // Example: fees A book1 x1, B book2 x2, A book3 x1 give 已购谱 购谱人:A  【book1】X1
            // 【book3】X1 购谱人:B  【book2】X2. The double spaces come from the joining space plus each
            // detail's own leading space.
            for (String personName : personList) {
                list.add("购谱人:" + personName);
                for (BuyBookPersonBean.PayInfo payInfo : feeList) {
                    if (payInfo.getPayPersonName().equals(personName)) {
                       String detail=" 【" + payInfo.getChargeName() + "】" + "X" + payInfo.getCount();
                        list.add(detail);
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            // The first fragment is added without a separator, so the result has no leading space.
            if (builder.length() == 0) {
                builder.append(s);
            } else {
                builder.append(" ");
                builder.append(s);
            }
        }
        helper.setText(R.id.person_info, builder.toString());
        TextView new_person_info = helper.getView(R.id.new_person_info);
        // The add-book info and its list must be non-null; an empty list hides the new-books line.
        ArrayList<ChargeBean.FeeInfo> clanBookList = item.getAddBookInfo().getClanBookList();
        List<String> allList = new ArrayList<>();
        if (clanBookList.size() > 0) {
            new_person_info.setVisibility(View.VISIBLE);
            allList.add("新添加 ");
            for (ChargeBean.FeeInfo feeInfo : clanBookList) {
                allList.add(" 【" + feeInfo.getChargeName() + "】" + "X" + feeInfo.getCount());
            }
            StringBuilder newInfoBuilder = new StringBuilder();
            for (String s : allList) {
                if (newInfoBuilder.length() == 0) {
                    newInfoBuilder.append(s);
                } else {
                    newInfoBuilder.append(" ");
                    newInfoBuilder.append(s);
                }
            }
            new_person_info.setText(newInfoBuilder.toString());
        } else {
            new_person_info.setVisibility(View.GONE);
        }
    }

    public void setListener(PersonSelectListener listener) {
        this.listener = listener;
    }
}
