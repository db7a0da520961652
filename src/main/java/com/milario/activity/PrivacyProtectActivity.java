/*
 * Privacy settings menu: launch passes a "source" string, and initData shows the blacklist row
 * only when that source is "SelfFragment". ButterKnife binding happens in initView, setData sets
 * the title text, and setListener makes the title's back action finish the screen. Three rows open
 * other screens through onViewClicked. Each row first asks ClickThrottle and ignores the tap when
 * it reports a rapid click.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

/**
 * 隐私保护
 */
public class PrivacyProtectActivity extends BaseActivity {


    /**
     * Set to this in initData. onViewClicked uses it as the context for two of the launches.
     */
    private PrivacyProtectActivity activity ;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ll_blacklist)
    LinearLayout llBlackList;

    /**
     * source controls only whether the blacklist row is visible.
     */
    public static void launch(Activity activity,  String source) {
        Intent intent = new Intent(activity, PrivacyProtectActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        activity = this;
        String source = getIntent().getStringExtra("source");
        // Any other source, null included, hides the row.
        if("SelfFragment".equals(source)) {
            llBlackList.setVisibility(View.VISIBLE);
        } else {
            llBlackList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_primary);
        getWindow().setBackgroundDrawable(null);
    }



    @Override
    protected void initView() {
        // titleView and llBlackList stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.primary_protect));
    }

    @Override
    protected void setListener() {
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

    @OnClick({R.id.private_base_data, R.id.private_album, R.id.private_black_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.private_base_data:

                // This throttle is separate from the debouncing listener installed by the binding
                // class, and a rapid click makes the tap a no-op.
                if(ClickThrottle.isRapidClick()) {
                    return;
                }

                ClanPrivatePreViewActivity.start(activity);
                break;
            case R.id.private_album:

                if(ClickThrottle.isRapidClick()) {
                    return;
                }

                AlbumPrivacyPreviewActivity.start(this);
                break;
            case R.id.private_black_list:
                if(ClickThrottle.isRapidClick()) {
                    return;
                }
                // The blacklist row opens SelfFriendCirclesPrimaryActivity directly, as it has no
                // start helper.
                Intent intent = new Intent(activity, SelfFriendCirclesPrimaryActivity.class);
                startActivity(intent);
                break;
        }
    }

}
