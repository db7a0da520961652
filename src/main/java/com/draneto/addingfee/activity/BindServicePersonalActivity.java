/*
 * Hosts a two-page ViewPager for binding service personnel, with a tab header whose indicator bar
 * and text color follow the selected page, whether the page changes by swipe or by tapping a tab.
 * The caller's bizType extra is kept in the static AppConstants.tempPath while the activity lives
 * and is cleared in onDestroy. While alive, the activity listens on EventBus for AlbumSelection
 * events. For the get_service_person name, it forwards the event's note and the stored bizType to
 * a lazily created InitDataHandler. Leaving through back or the title back button reports
 * RESULT_OK to the opener.
 */
package com.draneto.addingfee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.addingfee.fragment.GnBindFragment;
import com.draneto.addingfee.fragment.QrCodeBindFragment;

import app.presenter.InitDataHandler;
import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;
import app.common.AppConstants;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定服务人员
 */

public class BindServicePersonalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(2131298449)
    TitleView titleView;
    @BindView(R.id.tv_gn_bind)
    TextView tvGnBind;
    @BindView(R.id.gn_bar)
    TextView gnBar;
    @BindView(R.id.gn_bind)
    LinearLayout gnBind;
    @BindView(R.id.tv_qrcode_bind)
    TextView tvQrcodeBind;
    @BindView(R.id.qrcode_bar)
    TextView qrcodeBar;
    @BindView(R.id.qrcode_bind)
    LinearLayout qrcodeBind;
    @BindView(R.id.vp)
    ViewPager vp;
    private InitDataHandler presenter = null;

    /**
     * Returns without doing anything when ClickThrottle reports a rapid click, so a double tap
     * opens one screen. The result comes back to the caller under request code 1.
     */
    public static void launch(Activity activity, String type) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(activity, BindServicePersonalActivity.class);
        intent.putExtra("bizType", type);
        activity.startActivityForResult(intent, 1);
        ChatShareHelper.getInstance().animateBottomEnter(activity);

    }


    /**
     * INVISIBLE rather than GONE keeps the hidden bar's space, so the tab row does not shift when
     * switching tabs.
     */
    public void showGnTab() {
        gnBar.setVisibility(View.VISIBLE);
        qrcodeBar.setVisibility(View.INVISIBLE);
        tvGnBind.setTextColor(ContextCompat.getColor(this, R.color.color_back_Blue));
        tvQrcodeBind.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));
    }

    public void showQrcodeTab() {
        gnBar.setVisibility(View.INVISIBLE);
        qrcodeBar.setVisibility(View.VISIBLE);
        tvQrcodeBind.setTextColor(ContextCompat.getColor(this, R.color.color_back_Blue));
        tvGnBind.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));
    }

    /**
     * The bottom exit animation runs after super.finish, pairing with the bottom enter animation
     * played by launch.
     */
    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        // This static value is read by the get_service_person handler below and stays set until
        // onDestroy clears it.
        AppConstants.tempPath = getIntent().getStringExtra("bizType");
        Fragment gnFragment = new GnBindFragment();
        Fragment qrCodeFragment = new QrCodeBindFragment();


        // List order fixes the page indexes: 0 is the GnBindFragment page and 1 is the
        // QrCodeBindFragment page. Both onPageSelected and onViewClicked depend on this order.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(gnFragment);
        fragmentList.add(qrCodeFragment);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(fragmentList, getSupportFragmentManager());
        vp.setAdapter(tabFragmentAdapter);
        vp.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Any position other than 0 is treated as the QR code tab.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            showGnTab();
        } else {
            showQrcodeTab();
        }
    }

    /**
     * Sets RESULT_OK before finishing, so the startActivityForResult call in launch sees success
     * even when the user just backs out.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addingfee_activity_bindservicepersonal);
        getWindow().setBackgroundDrawable(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.tempPath = null;

        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Only the get_service_person album name is acted on, and other names are ignored. Because
     * this is a switch on a String, a null name throws NullPointerException.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection e) {
        switch (e.getAlbumName()) {
            case "get_service_person":
                // The handler is created on the first matching event and released in onDestroy.
                if (presenter == null) {
                    presenter = new InitDataHandler(this);
                }
                presenter.requestHistory(e.getNote(), false, AppConstants.tempPath);
                break;
        }
    }

    /**
     * Updates the tab header at once, then moves the pager. onPageSelected also fires on a real
     * page change and reapplies the same tab state.
     */
    @OnClick({R.id.gn_bind, R.id.qrcode_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gn_bind:
                showGnTab();
                vp.setCurrentItem(0);
                break;
            case R.id.qrcode_bind:
                showQrcodeTab();
                vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.bind_service_personnel));
    }

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(this);
        // Sending the title back button to onBackPressed keeps the RESULT_OK result on that path
        // too.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

            }
        });
    }

    /**
     * Holds the fragment instances it is given, and getItem returns them by index rather than
     * creating new ones.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        private TabFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
