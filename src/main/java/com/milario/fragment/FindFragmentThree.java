/*
 * Shows a discovery page in a WebView and turns plain-string commands sent from that page's script
 * into native screens and actions. onCreateView inflates the layout and binds views, then
 * initViews builds the start URL from stored settings, registers PlayerBridge under the script
 * name "player" and loads the page. The WebViewClient runs the loading indicator only during the
 * first load and, each time a page finishes, reports whether the bottom tabs should show. Bridge
 * commands open posting, mini-app, settings, consultation, dialing and share screens, and a
 * returned result code of 1 reloads the page.
 */
package com.milario.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.activity.MoreActivity;
import com.milario.activity.NewGuidanceActivity;
import com.milario.util.LogUtil;
import com.common.widght.popwindow.SharePopView;
import com.common.widght.shapeloading.LoadingView;
import com.galnero.forum.activity.MiniAppActivity;
import com.galnero.forum.activity.SendForumActivity;
import com.hyphenate.easeui.EaseConstant;
import com.message.activity.ChatActivity;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.SharedActivity;

import app.common.AppConstants;
import app.common.EventPoster;
import app.common.SettingsStore;
import app.common.ShareConfig;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.util.UrlBuilder;
import app.kit.permission.PermissionCallback;

import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class FindFragmentThree extends BasePermissionFragment {

    /**
     * Set in onCreateView before initViews runs, because initViews finds the WebView inside it.
     */
    private View rootView = null;

    /**
     * Stays true until the first onPageFinished or onReceivedError, so the callbacks touch
     * loadingView only during that first load and later navigations show no indicator.
     */
    private boolean firstLoad = true;           // 是否首次加载
    @BindView(R.id.loadView)
    LoadingView loadingView;
    // 本地版本加载地址
    private String baseUrl;
    /**
     * Found by id in initViews, not bound by Butterknife; onActivityResult and onDestroyView use
     * it directly, so they rely on initViews having run.
     */
    public WebView webView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released at the end of onDestroyView, which
     * sets loadingView and frameLayout back to null.
     */
    Unbinder unbinder;

    /**
     * Anchor view for the share popup; it is emptied in onDestroyView.
     */
    @BindView(R.id.fl)
    FrameLayout frameLayout;
    /**
     * Holds the start URL built in initViews, then the URL of each page that finishes loading.
     */
    private String currentUrl="";

    /**
     * The page reaches an instance of this class as "player" and sends commands through
     * player.playOk(command); the WebView calls such methods on its own background thread, not the
     * UI thread.
     */
    class PlayerBridge {

        @JavascriptInterface
        public void playOk(String datas) throws IllegalArgumentException, IllegalStateException {
            if (datas == null) {
                return;
            }

            if ("sendPost1".equals(datas)) {//发贴
                if (ClickThrottle.isRapidClick()) return;
                SendForumActivity.launch(getActivity());
            } else if (datas.startsWith("miniapp")) {//打开小程序
                // A command such as "miniapp,A,B" must split into exactly three parts;
                // MiniAppActivity.start then receives the third part before the second. Any other
                // count is ignored.
                List<String> list = StringUtils.INSTANCE.splitComma(datas);
                if (list.size() == 3 && "miniapp".equals(list.get(0))) {
                    if (ClickThrottle.isRapidClick()) return;
                    MiniAppActivity.start(getActivity(), list.get(2), list.get(1));
                }
            } else if ("whoami1".equals(datas)) {//我的
                if (ClickThrottle.isRapidClick()) return;
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);
            } else if (datas.startsWith("sendPost1") && datas.length() > 10) {//直接跳转发贴
                List<String> list = StringUtils.INSTANCE.splitComma(datas);
                if (list.size() == 3 && "sendPost1".equals(list.get(0))) {
                    if (ClickThrottle.isRapidClick()) return;
                    Intent intent = new Intent(getActivity(), SendForumActivity.class);
                    intent.putExtra("miniProgramId", list.get(1));
                    intent.putExtra("category", list.get(2));
                    intent.putExtra("source", "noNeedSelectForum");
                    // onActivityResult reloads the page when this screen returns result code 1.
                    startActivityForResult(intent, 1);
                }
            } else if (datas.startsWith("sharePosts")) {//分享
                // Final so the UI-thread lambda can capture it. The five parts are the command,
                // link, image, description and title, in the order sharePosts reads them. This
                // branch has no click throttle.
                final List<String> list = StringUtils.INSTANCE.splitComma(datas);
                if (list.size() == 5 && "sharePosts".equals(list.get(0))) {
                    // The popup changes views, so it is posted to the UI thread rather than built
                    // on the bridge thread.
                    getActivity().runOnUiThread(() -> {
                        sharePosts(list);
                    });
                }
            } else if ("onlineConsultant1".equals(datas)) {//在线咨询
                if (ClickThrottle.isRapidClick()) return;
                startOnlineConsult();
            } else if ("telephoneConnection1".equals(datas)) {//拨打电话
                if (ClickThrottle.isRapidClick()) return;
                String phone = AppPrefs.getInstance().getCsPhone();
                ChatShareHelper.dialPhone(getActivity(), phone, "86");
            } else if ("isLeftScreen1".equals(datas)) {//横屏幕
                if (ClickThrottle.isRapidClick()) return;
                // Landscape is requested only when it is not already the requested orientation.
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ("isLeftScreen0".equals(datas)) {//竖屏幕
                if (ClickThrottle.isRapidClick()) return;
                // Portrait is restored only when landscape was requested; any other orientation is
                // left as it is.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            } else if ("pushCustomerService1".equals(datas)) {//在线客服
                // 在线客服用新导诊页
                NewGuidanceActivity.start(getActivity());
            }
        }
    }

    /**
     * 在线咨询
     */
    private GroupManagePresenter serviceHelper = null;
    /**
     * Creates the presenter once and reuses it. The listener is set again on every call, so
     * requestChatPermissions receives the group id, title and logo the presenter reports. The join
     * request uses the stored customer-service group id.
     */
    private void startOnlineConsult() {
        if (serviceHelper == null) {
            serviceHelper = new GroupManagePresenter(getActivity());
        }
        serviceHelper.setCustomerServiceListener(this::requestChatPermissions);
        String gid = AppPrefs.getInstance().getCsChatGroupId();
        serviceHelper.applyJoin(gid);
    }

    /**
     * 权限申请
     */
    public void requestChatPermissions(String groupId, String title, String logoUrl) {
        // Asks for storage and audio permissions with request code 1. When they are granted, the
        // group chat opens with the values the presenter passed in; when they are denied, only a
        // warning toast appears.
        requestPermissions(1, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
        }, "", new PermissionCallback() {

            @Override
            public void onGranted(int requestCode, String... perms) {
                ChatActivity.startChat(getActivity(), groupId, EaseConstant.CHATTYPE_GROUP, title, logoUrl);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {

                ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
            }
        }, AppConstants.permissionStorageRecord);
    }

    /**
     * 分享功能
     **/
    private void sharePosts(List<String> list) {
        // Each part replaces its default only when non-empty. For example, the list [sharePosts,
        // u, "", d, ""] gives link u, a null image, description d and the fixed default title.
        String shareTitle = "我是谁";
        if (!android.text.TextUtils.isEmpty(list.get(4))) {
            shareTitle = list.get(4);
        }
        // Left null when no image is given; only the in-app friends option receives the image.
        String shareImgUrl = null;
        if (!android.text.TextUtils.isEmpty(list.get(2))) {
            shareImgUrl = list.get(2);
        }
        String shareUrl = "https://www.portal.example/";
        if (!android.text.TextUtils.isEmpty(list.get(1))) {
            shareUrl = list.get(1);
        }
        // The description falls back to the stored logo setting.
        String shareDesc = SettingsStore.getInstance().getLogo();
        if (!android.text.TextUtils.isEmpty(list.get(3))) {
            shareDesc = list.get(3);
        }

        showSharePopup(shareTitle, shareUrl, shareDesc, shareImgUrl);
    }

    /**
     * 恢复窗口透明度
     */
    private void resetWindowAlpha() {
        // Undoes the 0.7 dim that showSharePopup applies.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * 显示分享详情
     */
    private void showSharePopup(final String shareTitle, final String shareUrl, final String shareDesc, final String shareImgUrl) {


        // Dims the window while the popup is open; the dismiss listener below restores full
        // opacity.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, getActivity());
        SharePopView sharePopView = new SharePopView(getActivity());
        // Pins the popup to the bottom of frameLayout.
        sharePopView.showAtLocation(frameLayout, Gravity.BOTTOM, 0, 0);
        sharePopView.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareInvite(getActivity(), ShareConfig.wechatMomentsName,
                        shareTitle, shareUrl, shareDesc);
            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareInvite(getActivity(), ShareConfig.qqName,
                        shareTitle, shareUrl, shareDesc);
            }

            @Override
            public void onFriendsSelected() {
                // This is the only option that opens an in-app screen and passes the image link,
                // tagged "shareNews".
                SharedActivity.start(getActivity(), shareDesc, shareUrl, shareImgUrl,
                        shareTitle, "shareNews");
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareInvite(getActivity(), ShareConfig.qzoneName,
                        shareTitle, shareUrl, shareDesc);
            }

            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareInvite(getActivity(), ShareConfig.wechatName, shareTitle, shareUrl, shareDesc);
            }
        });

        // Each dismissal restores the window opacity.
        sharePopView.setOnDismissListener(() -> {

            resetWindowAlpha();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared with 1; the request code is not checked.
        int CIRCLE_FOR_POST = 1;
        // 已发贴，刷新页面
        if (resultCode == CIRCLE_FOR_POST) {
            webView.reload();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadContent() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        baseUrl = SettingsStore.getInstance().getDiscover();
        String authorization = AppPrefs.getInstance().getAuthorization();
        // Drops the first six characters of the stored authorization before sending it as a query
        // parameter. A ten-character value keeps its last four characters, a value of exactly six
        // becomes empty, and shorter values are sent unchanged.
        String postAuth = authorization.length() >= 6 ? authorization.substring(6) : authorization;
        String userId = AppPrefs.getInstance().getUserId();
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("Authorization", postAuth);
        map.put("userId", userId);
        // onPageFinished treats any URL that starts with baseUrl followed by "?" as this start
        // page.
        String url = UrlBuilder.buildUrl(baseUrl, map);
        currentUrl=url;
        webView = (WebView) rootView.findViewById(R.id.webview_xfive1);
        final WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Network images stay blocked until the first page finishes, so text renders first;
        // onPageFinished lifts the block.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        //设置webview里变量player，该处player为js中事件监听器
        webView.addJavascriptInterface(new PlayerBridge(), "player");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完后再加载图片
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                // The first successful finish stops and hides the indicator.
                if (firstLoad) { // 加载完成
                    if (null != loadingView) {
                        loadingView.stopLoading();
                        loadingView.setVisibility(View.GONE);
                    }
                    firstLoad = false;
                }
                currentUrl = url;
                // The bottom tabs show on the start page or about:blank and hide elsewhere. With
                // baseUrl "x", "x?userId=..." shows the tabs and "x/detail" hides them.
                boolean uriStartWithBaseUrl = url != null && url.startsWith(baseUrl + "?");
                boolean emptyUrl = "about:blank".equals(url);
                if (emptyUrl || uriStartWithBaseUrl) {
                    setLoadingFlag(true);
                } else {
                    setLoadingFlag(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // JavaScript is switched on again at each page start.
                settings.setJavaScriptEnabled(true);
                if (firstLoad) { // 开始加载
                    if (null != loadingView) {
                        loadingView.startLoading(0);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.log("加载失败：onReceivedError");
                // A failure during the first load stops the indicator and hides the WebView.
                // Clearing firstLoad stops later finishes from touching the indicator.
                if (firstLoad) {
                    if (null != loadingView) {
                        loadingView.stopLoading();
                    }
                    webView.setVisibility(View.GONE);
                    firstLoad = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Binding must happen before initViews, and initViews must run before the other setup
        // steps, which use the WebView and bound views.
        rootView = inflater.inflate(R.layout.find_webview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        setListeners();
        loadContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached from the activity before the view is torn down.
        if (serviceHelper != null) {
            serviceHelper.detachActivity();
        }
        super.onDestroyView();
        // These run before unbind, because unbind sets frameLayout to null.
        frameLayout.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        unbinder.unbind();
    }

    @Override
    protected void setListeners() {

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // When the fragment is shown again, the host window goes back to resizing for the soft
            // keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    public void setLoadingFlag(boolean flag) {
        // True means the page is the start page or blank; the event carries that value to whatever
        // shows the bottom tabs.
        EventPoster.getInstance().postBottomTabVisibility(flag);
    }
}
