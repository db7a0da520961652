/*
 * Compound view that inflates its own layout and fills three text fields with counts taken from a
 * RecordBean.RecordMoneyInfo. Each count is placed inside a custom myfont tag in an HTML string,
 * and Html.fromHtml renders it with a FontTagHandler. The view keeps no state of its own beyond
 * the bound fields.
 */
package com.valtato.widght;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtato.bean.RecordBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class PhoneCountView extends LinearLayout
{
    @BindView(R.id.phoneCount)
    TextView phoneCount;
    @BindView(R.id.headerCount)
    TextView headerCount;
    @BindView(R.id.birthdayCount)
    TextView birthdayCount;

    public PhoneCountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Passing this as the root attaches the inflated views as children. ButterKnife.bind on
        // the next line then finds the three bound ids among them, so the order of these two calls
        // matters.
        LayoutInflater.from(context).inflate(R.layout.collect_phone_count_view, this);
        ButterKnife.bind(this);

    }

    public void setData(RecordBean.RecordMoneyInfo info)
    {
        // A null info leaves the three texts as they were.
        if (info == null)
        {
            return;
        }
        // The raw count goes between the myfont tags with size 50px. For example, a count of 12
        // gives "手机号<myfont  size = '50px'>12</myfont >个" before it is passed to format.
        String tel = TextFormatter.getInstance().format("手机号<myfont  size = '50px'>" + info.getCollectionTel() + "</myfont >个");
        String img = TextFormatter.getInstance().format("头像<myfont  size = '50px'>" + info.getCollectionImg() + "</myfont >个");
        String birtyday = TextFormatter.getInstance().format("生日<myfont  size = '50px'>" + info.getCollectionBirthday() + "</myfont >个");
        // Html.fromHtml has no built-in handling for the myfont tag, so it hands that tag to the
        // FontTagHandler. A new handler is created for each call, naming the tag it handles.
        phoneCount.setText(Html.fromHtml(tel, null, new FontTagHandler("myfont")));
        headerCount.setText(Html.fromHtml(img, null, new FontTagHandler("myfont")));
        birthdayCount.setText(Html.fromHtml(birtyday, null, new FontTagHandler("myfont")));
    }
}
