/*
 * Loads guidance entries through GuidancePresenter and shows one NewGuidanceFragment per entry as
 * tabs over a ViewPager. The screen also opens a search screen, a user center page, an online
 * support chat and a phone call. initView binds the views, initData starts the load and
 * setListener registers the result callback, so that order is required. The loading popup appears
 * only on the first focus gain, and only if the guidance request has not yet answered. Online
 * support creates GroupManagePresenter when first needed, joins the support group id from
 * AppPrefs, and opens a chat once storage and audio permissions are granted.
 */
package com.milario.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.FragmentArrayPagerAdapter;
import com.milario.domain.NewGuidanceInfo;
import com.milario.fragment.NewGuidanceFragment;
import com.milario.util.ClickGuard;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.google.android.material.tabs.TabLayout;
import com.message.activity.ChatActivity;
import com.alronor.app.alronor.R;

import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.clan.presenter.GuidancePresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;

import java.util.List;

public class NewGuidanceActivity extends BaseActivity {

    @BindView(R.id.title_view_new_guidance)
    TitleView titleView;
    @BindView(R.id.tab_new_guidance)
    TabLayout tabNewGuidance;
    @BindView(R.id.vp_new_guidance)
    ViewPager vpNewGuidance;
    @BindView(R.id.ll_new_guidance_search)
    LinearLayout llNewGuidanceSearch;
    @BindView(R.id.tv_new_guidance_call)
    TextView tvNewGuidanceCall;
    @BindView(R.id.cv_new_guidance_idea)
    CardView cvNewGuidanceIdea;
    @BindView(R.id.cv_new_guidance_online)
    CardView cvNewGuidanceOnline;

    private GroupManagePresenter onlinePresenter;
    private GuidancePresenter presenter;
    private LoadingPopWindow loadingWindow;
    private boolean loadPending = false; // 标记是否有未完成的数据加载
    /**
     * True until the window first gains focus; after that, focus changes never show the loading
     * popup.
     */
    private boolean firstFocusPending = true;

    /**
     * Kept so setupTabs can pair title i with entry i of the same list.
     */
    private List<NewGuidanceInfo.NewGuidance> guidanceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guidance);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        titleView.setTitleText(getString(R.string.customer_service));
        presenter = new GuidancePresenter(this);
        presenter.loadGuidance();
        this.loadPending = true;
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                NewGuidanceActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        llNewGuidanceSearch.setOnClickListener(view -> onSearchClick(view));
        presenter.setGuidanceCallback(new GuidancePresenter.GuidanceCallback() {
            @Override
            public void onGuidanceResult(List<NewGuidanceInfo.NewGuidance> guidances) {
                NewGuidanceActivity.this.loadPending = false;
                dismissLoading();
                // A null or empty result leaves the pager with no adapter and no tabs.
                if (guidances != null && guidances.size() > 0){
                    guidanceList = guidances;
                    String[] titles = new String[guidances.size()];
                    for (int i = 0; i < guidances.size(); i++){
                        NewGuidanceInfo.NewGuidance item = guidances.get(i);
                        // titles[i] comes from entry i, so titles and guidanceList keep the same
                        // length and order.
                        titles[i] = TextFormatter.getInstance().format(item.getDictName());
                    }
                    setupTabs(titles); // 设置tab的显示
                }
            }

            @Override
            public void onFailure() {
                NewGuidanceActivity.this.loadPending = false;
                dismissLoading();
            }
        });
        cvNewGuidanceIdea.setOnClickListener(view -> onIdeaClick(view));
        cvNewGuidanceOnline.setOnClickListener(view -> onOnlineClick(view));
        tvNewGuidanceCall.setOnClickListener(view -> onCallClick(view));
    }

    private void onSearchClick(View view){
        // Taps repeated too quickly on the search bar are dropped by ClickGuard.
        if (ClickGuard.isRapidClick(llNewGuidanceSearch)){
            return;
        }
        NewGuidanceSearchActivity.start(this);
    }

    private void setupTabs(String[] titles) {
        // One fragment per title: three entries give three fragments and three tabs, each fragment
        // filled from the entry at its index.
        NewGuidanceFragment[] fragments = new NewGuidanceFragment[titles.length];
        // Scrollable mode lets a long list of entries stay at readable widths instead of being
        // squeezed into the screen.
        tabNewGuidance.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < titles.length; i++) {
            NewGuidanceFragment fragment = new NewGuidanceFragment();
            fragment.applyGuidance(guidanceList.get(i));
            fragments[i] = fragment;
        }
        FragmentArrayPagerAdapter pagerAdapter = new FragmentArrayPagerAdapter(
                getSupportFragmentManager(), fragments, titles);
        vpNewGuidance.setAdapter(pagerAdapter);
        // Builds the tabs from the pager adapter's pages and keeps tab selection and page swipes
        // in step.
        tabNewGuidance.setupWithViewPager(vpNewGuidance);
        vpNewGuidance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onIdeaClick(View v){
        if (ClickGuard.isRapidClick(cvNewGuidanceIdea)){
            return;
        }
        UrlNavigator.openUserCenter(this);
    }

    private void onOnlineClick(View v){
        if (ClickGuard.isRapidClick(cvNewGuidanceOnline)){
            return;
        }
        loadOnlineService();
    }

    private void onCallClick(View v){
        // The phone number comes from AppPrefs and is passed to ChatShareHelper together with the
        // fixed "86" argument.
        ChatShareHelper.dialPhone(this, AppPrefs.getInstance().getCsPhone(), "86");
    }

    private void loadOnlineService(){
        // Built on the first tap and reused afterwards; the listener is set again on each tap and
        // always points at openChat.
        if (this.onlinePresenter == null) {
            this.onlinePresenter = new GroupManagePresenter(this);
        }
        onlinePresenter.setCustomerServiceListener(this::openChat);
        String csGroupId = AppPrefs.getInstance().getCsChatGroupId();

        // On success the presenter calls openChat with the conversation id, chat name and face
        // URL.
        onlinePresenter.applyJoin(csGroupId);
    }

    public static void start(Activity launchActivity) {
        // A rapid second call is dropped, so a double tap does not open two copies of the screen.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(launchActivity, NewGuidanceActivity.class);
        launchActivity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the guidance presenter and closes any loading popup still on screen.
        if (this.presenter != null) {
            this.presenter.release();
            this.presenter = null;
        }
        dismissLoading();
    }

    // 加载对话框的显示与隐藏
    private void showLoading() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }
        loadingWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain counts: leaving and returning to the screen later never
        // reopens the popup.
        if (firstFocusPending){
            if (hasFocus) {
                firstFocusPending = false;
                if (loadPending) {
                    showLoading();
                }
            }
        }
    }

    private void openChat(final String conversationId, final String chatName, final String faceUrl) {
        // Request code 1 asks for storage and audio access; ChatActivity opens only when access is
        // granted, and a warning toast is shown when it is denied.
        requestPermission(1,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, "",
            new PermissionCallback() {
                @Override
                public void onGranted(int requestCode, String... perms) {
                    ChatActivity.startChat(NewGuidanceActivity.this, conversationId, 2, chatName, null);
                }
                @Override
                public void onDenied(int requestCode, String... perms) {
                    ToastHelper.getInstance().showWarning(NewGuidanceActivity.this.getString(R.string.permission_application_err));
                }
            }, AppConstants.permissionStorageRecord
        );
    }
}
