/*
 * Displays one family reminder from intent extras written by launch. The message type picks which
 * of three background images is visible and which text template is filled with the person's name
 * and day value. The name and optional image URL also fill the avatar header. launch and initData
 * must use the same extra keys, so changes to one need matching changes in the other.
 */
package com.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

public class SysPushFamilyRemindInfoActivity extends BaseActivity {

    @BindView(R.id.birthday_bg)
    ImageView birthBg;

    @BindView(R.id.marray_bg)
    ImageView marrayBg;

    @BindView(R.id.babyParty_bg)
    ImageView babyBg;

    @BindView(R.id.info_content)
    TextView tvContent;

    @BindView(R.id.info_name)
    TextView tvName;

    @BindView(R.id.info_image)
    CircleImageView ivHeader;

    @BindView(R.id.ptv_nofity)
    TitleView titleView;

    @BindView(R.id.info_header_name)
    TextView infoHeaderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_syspushfamilyremindinfo);
    }


    @Override
    protected void initData() {
        titleView.setTitleText(getString(R.string.notification_details));
        Intent intent = getIntent();
        // The name is run through TextFormatter once, and the formatted result is used in the
        // text, the name label and the avatar header.
        String info_name = TextFormatter.getInstance().format(intent.getStringExtra("info_name"));
        String info_msgtype = intent.getStringExtra("info_msgtype");
        String info_number = intent.getStringExtra("info_number");
        String info_add = intent.getStringExtra("info_add");
        // Types other than msg06, msg17 and msg18 leave the three backgrounds as laid out and
        // tvContent unchanged.
        switch (info_msgtype) {
            case "msg06":
                birthBg.setVisibility(View.VISIBLE);
                babyBg.setVisibility(View.GONE);
                marrayBg.setVisibility(View.GONE);
                // A value of "0" selects the "today" string with only the name; any other value,
                // such as "5", fills the second placeholder of the countdown template.
                if ("0".equals(info_number)) {
                    tvContent.setText(String.format(getString(R.string.today_is_birthday), info_name));
                } else {
                    String contents = String.format(getString(R.string.birthday_notify_text), info_name,
                            info_number);
                    tvContent.setText(contents);
                }
                break;
            case "msg17":
                marrayBg.setVisibility(View.VISIBLE);
                babyBg.setVisibility(View.GONE);
                birthBg.setVisibility(View.GONE);
                // Same "0" versus countdown choice as the msg06 case, using the anniversary
                // strings.
                if ("0".equals(info_number)) {

                    tvContent.setText(String.format(getString(R.string.today_is_wedding_anniversary), info_name));
                } else {
                    String contents = String.format(getString(R.string.marray_notify_text), info_name,
                            info_number);
                    tvContent.setText(contents);
                }
                break;
            case "msg18":
                babyBg.setVisibility(View.VISIBLE);
                marrayBg.setVisibility(View.GONE);
                birthBg.setVisibility(View.GONE);

                // Same "0" versus countdown choice, using the msg18 strings.
                if ("0".equals(info_number)) {
                    tvContent.setText(String.format(getString(R.string.today_is_100th_anniversary), info_name));
                } else {
                    String contents = String.format(getString(R.string.baby_notify_text), info_name,
                            info_number);
                    tvContent.setText(contents);
                }
                break;
        }
        tvName.setText(info_name);
        // info_add is null here when launch was given an empty URL, because launch then omits that
        // extra.
        AvatarHelper.setAvatarFromUrl(info_add, ivHeader, null, infoHeaderName,
                info_name);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {
        // Back finishes the screen; the two save actions are left empty.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

    }

    /**
     * Every argument becomes an extra read by initData; the image URL is added only when
     * non-empty.
     */
    public static void launch(Context context, String info_name, String info_msgtype, String info_number,
                              String info_add) {
        Intent intent = new Intent(context, SysPushFamilyRemindInfoActivity.class);
        intent.putExtra("info_name", info_name);
        intent.putExtra("info_msgtype", info_msgtype);
        intent.putExtra("info_number", info_number);
        if (!TextUtils.isEmpty(info_add)) {
            intent.putExtra("info_add", info_add);
        }
        context.startActivity(intent);
    }
}
