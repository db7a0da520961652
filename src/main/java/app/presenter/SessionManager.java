/*
 * Handles start-up session data: requests go through a GeneralApi built with this manager, and the
 * handle and save methods parse JSON replies, write settings into AppPrefs, SettingsStore and the
 * login preferences, and report to listeners set through the setters. adminBaseUrl is shared
 * state: it starts from ServerConfig.bootstrap, is replaced by handleAdminConfig, and is what
 * initChat and the region 0 path report. The broadcast, activity launch, login editor and logout
 * paths all use the context field, so they must run before release clears it.
 */
package app.presenter;

import app.http.ServerConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.avatar.ChatManager;
import app.callback2.BooleanCallback;
import app.callback2.MessageCallback;
import app.callback2.TextCallback;
import app.callback2.TripleStringResultCallback;
import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.clan.request2.GeneralApi;
import app.common.AppConstants;
import app.common.SettingsStore;

import com.login.model.AdminBaseBean;
import com.login.model.UserOnLineBean;
import com.message.activity.SysUpdateActivity;
import com.draneto.mycenter.model.PercentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理app初始化时相关数据
 */
public class SessionManager {

    // 初始化需要使用到的类
    private GeneralApi loader = null;
    private Context context;
    /**
     * Holds this value until handleAdminConfig runs; handleAdminConfig resets it to the same
     * bootstrap value when a reply has no usable data section.
     */
    private String adminBaseUrl = ServerConfig.bootstrap("https://api.service.example/admin");
    /**
     * Created lazily from the login preferences on the first handleAdminConfig call and reused
     * afterwards.
     */
    private SharedPreferences.Editor prefsEditor = null;
    // 需要暴露出去的接口
    private MessageCallback baseUrlListener = null;
    private TextCallback agreementListener = null;
    private TripleStringResultCallback percentListener = null;
    private BooleanCallback onlineListener = null;

    // 初始化
    public SessionManager(Context context) {
        this.context = context;
        loader = new GeneralApi(context, this);
    }

    public void init() {

    }

    /**
     * Session start in the foreground (an account is saved): checks in and reads the
     * maintenance switch from config.json.
     */
    public void start() {
        loader.checkIn();
        loader.loadBaseUrl(1);
    }

    /**
     * Reads config.json again in the given mode (see handleAdminConfig).
     */
    public void setMode(int mode) {
        loader.loadBaseUrl(mode);
    }

    /**
     * Loads the H5 addresses from the given base; saveUrls hands the agreement address to the
     * agreement listener.
     */
    public void handleResult(String baseUrl) {
        loader.loadH5Urls(baseUrl);
    }

    public void checkIn() {
        loader.checkIn();
    }

    public void requestLogin(String message) {
        loader.checkOnline(message);
    }

    public void notifyOffline() {
        if (onlineListener != null) {
            onlineListener.onResult(false);
        }
    }

    public void handleOnlineState(String message) {
        UserOnLineBean userOnLineBean = JsonParser.fromJson(message, UserOnLineBean.class);
        // Defaults to false, so a missing bean or data section reports offline; only an isActive
        // of exactly "1" counts as online, and a null isActive inside present data throws on
        // equals.
        boolean isLoginer = false;
        if (userOnLineBean != null) {
            UserOnLineBean.OnLineInfo data = userOnLineBean.getData();
            if (data != null) {
                String isActive = data.getIsActive();
                isLoginer = isActive.equals("1");
            }
        }
        // 返回结果
        if (onlineListener != null) {
            onlineListener.onResult(isLoginer);
        }
    }

    /**
     * Only forwards to the api's copyShareMessage.
     */
    public void cancelLoad() {
        loader.copyShareMessage();
    }

    /**
     * Same call as setMode; the type is passed through as the config mode.
     */
    public void retryWithType(int type) {
        loader.loadBaseUrl(type);
    }

    // 初始化
    public void initChat() {
        // Sets the fixed chat app key, then reports whatever adminBaseUrl holds at that moment,
        // which is the bootstrap value until handleAdminConfig has replaced it.
        ChatManager.getInstance().appKey = "YOUR_EASEMOB_APP_KEY";
        if (baseUrlListener != null) {
            baseUrlListener.onShow(adminBaseUrl);
        }
    }

    public void handleSystemStatus(String message) {
        AdminBaseBean adminBaseBean = JsonParser.fromJson(message, AdminBaseBean.class);
        if (adminBaseBean != null && adminBaseBean.getData() != null) {
            AdminBaseBean.BaseBean data = adminBaseBean.getData();
            // After the full-error-message setting, isUpdating "1" turns the unified error tip on
            // and replaces its text only when the message is non-empty, so an empty message keeps
            // the earlier text; "0" turns it off; any other value leaves it unchanged.
            // getIsUpdating must not be null.
            AppPrefs.getInstance().setEnableFullErrMsg(data.getEnableFullErrMsg());
            // 系统维护终端统一弹窗提醒的功能
            if (data.getIsUpdating().equals("1")) {
                SettingsStore.getInstance().setNeedUnifyExceptionTip(true);
                String unifiedErrMsg = data.getUnifiedErrMsg();
                if (!TextUtils.isEmpty(unifiedErrMsg)) {
                    SettingsStore.getInstance().setUnifyExceptionTip(unifiedErrMsg);
                }
            } else if (data.getIsUpdating().equals("0")) {
                SettingsStore.getInstance().setNeedUnifyExceptionTip(false);
            }
            // An "enable" status clears the update flag and broadcasts the "system_updata" action;
            // any other status, null included, stores the update texts, sets the flag and opens
            // SysUpdateActivity unless AppConstants.isContactsSynced is true.
            if ("enable".equals(data.getSystemStatus())) {
                AppPrefs.getInstance().setSysUpdate(false);
                Intent intent = new Intent();
                intent.setAction("system_updata");
                context.sendBroadcast(intent);
            } else {
                AppPrefs.getInstance().setSysUpdateContent(data.getContent());
                AppPrefs.getInstance().setSysUpdateTitle(data.getTitle());
                AppPrefs.getInstance().setSysUpdateButton(data.getButton());
                AppPrefs.getInstance().setSysUpdate(true);
                if (!AppConstants.isContactsSynced) {
                    SysUpdateActivity.launch(context);
                }
            }
        }
    }

    // 保存配置：region=0 保存baseUrl和hxkey；region=2 只保存hxkey，baseUrl与本地不一致时调用logoutAndExit
    public void handleAdminConfig(String message, int region) {
        AdminBaseBean adminBaseBean = JsonParser.fromJson(message, AdminBaseBean.class);

        if (adminBaseBean != null && adminBaseBean.getData() != null) {
            AdminBaseBean.BaseBean baseBean = adminBaseBean.getData();
            AppPrefs.getInstance().setEnableFullErrMsg(baseBean.getEnableFullErrMsg());
            // The update flag is the inverse of an "enable" status, but unlike handleSystemStatus
            // the content, title and button texts are stored in both cases and no broadcast or
            // activity launch follows.
            if ("enable".equals(baseBean.getSystemStatus())) {
                AppPrefs.getInstance().setSysUpdate(false);
            } else {
                AppPrefs.getInstance().setSysUpdate(true);
            }
            AppPrefs.getInstance().setSysUpdateContent(baseBean.getContent());
            AppPrefs.getInstance().setSysUpdateTitle(baseBean.getTitle());
            AppPrefs.getInstance().setSysUpdateButton(baseBean.getButton());
            // The server's admin address replaces the bootstrap value and is saved as the admin
            // web URL; the fallback branch below does not touch that saved URL.
            adminBaseUrl = baseBean.getAdminBaseUrl();

            AppPrefs.getInstance().setAdminWebUrl(adminBaseUrl);

            ChatManager.getInstance().appKey = "YOUR_EASEMOB_APP_KEY";
        } else {
            adminBaseUrl = ServerConfig.bootstrap("https://api.service.example/admin");
            ChatManager.getInstance().appKey = "YOUR_EASEMOB_APP_KEY";
        }
        // Needs a live context on first use, so this must not first run after release.
        if (prefsEditor == null) {
            prefsEditor = AppPrefs.getLoginEditor(context);
        }

        // Region 0 reports the new address through onHint and stores both baseUrl and hxkey;
        // region 2 stores only hxkey; any other region value writes nothing to the login
        // preferences.
        if (region == 0) {
            if (baseUrlListener != null) {
                baseUrlListener.onHint(adminBaseUrl);
            }
            // The removals are committed on their own, then the new values are put and committed
            // in a second write.
            prefsEditor.remove("baseUrl");
            prefsEditor.remove("hxkey");
            prefsEditor.commit();
            prefsEditor.putString("baseUrl", adminBaseUrl);
            prefsEditor.putString("hxkey", ChatManager.getInstance().appKey);
            prefsEditor.commit();

        } else if (region == 2) {
            prefsEditor.remove("hxkey");
            prefsEditor.commit();
            prefsEditor.putString("hxkey", ChatManager.getInstance().appKey);
            prefsEditor.commit();
            // A logout happens only when AppPrefs.getBaseUrl returns a non-empty value that
            // differs, e.g. stored A with a reply of B logs out and exits, while an empty stored
            // value skips the check and baseUrl stays unsaved on this path.
            if (!TextUtils.isEmpty(AppPrefs.getBaseUrl(context))) {
                if (!adminBaseUrl.equals(AppPrefs.getBaseUrl(context))) {
                    com.milario.util.LogoutHelper logoutHelper = new com.milario.util.LogoutHelper(context);
                    logoutHelper.logoutAndExit(context);
                }
            }
        }
    }

    public void refresh() {
        loader.loadCyclopediaPercent();
    }

    public void requestUrls(String content) {
        loader.loadH5Urls(content);
    }

    // 数据统计的百分比设置
    public void handlePercent(String message) {
        // With these defaults the listener always receives three strings, "30%", "0" and "0" when
        // the bean or its data is missing.
        String percent = "30%";
        String praiseCount = "0";
        String electionsCount = "0";
        PercentBean percentBean = JsonParser.fromJson(message, PercentBean.class);
        if (percentBean != null && percentBean.getData() != null) {
            PercentBean.PercentInfo data = percentBean.getData();
            if (!TextUtils.isEmpty(data.getFavoriteCount())) {
                praiseCount = data.getFavoriteCount();
            } else {
                praiseCount = "0";
            }
            // 视频+照片次数
            if (!TextUtils.isEmpty(data.getVideoCount()) && !TextUtils.isEmpty(data.getPhotoCount())) {
                // When both counts are present they are summed, e.g. video "3" and photo "5" give
                // "8"; with only one present that one is used. Integer.valueOf throws
                // NumberFormatException on a non-numeric count, and then no callback is made.
                String count = String.valueOf(Integer.valueOf(data.getVideoCount()) + Integer.valueOf(data.getPhotoCount()));
                electionsCount = count;
            } else if (!TextUtils.isEmpty(data.getPhotoCount())) {
                String count = String.valueOf(Integer.valueOf(data.getPhotoCount()));
                electionsCount = count;
            } else if (!TextUtils.isEmpty(data.getVideoCount())) {
                String count = String.valueOf(Integer.valueOf(data.getVideoCount()));
                electionsCount = count;
            } else {
                electionsCount = "0";
            }
            if (!TextUtils.isEmpty(data.getPercent())) {
                percent = data.getPercent();
            }
        }
        if (percentListener != null) {
            // Argument order is percent, then the combined video and photo count, then the
            // favourite count.
            percentListener.onLoaded(percent, electionsCount, praiseCount);
        }
    }

    public void onAgreementLoaded() {
        if (agreementListener != null) {
            // Reports failure to the agreement listener; saveUrls is the success path.
            agreementListener.onFail();
        }
    }

    // 把链接保存至本地
    public void saveUrls(String message) {
        try {
            // Malformed JSON ends in the catch with nothing saved and no callback; a reply without
            // a "data" object also does nothing.
            JSONObject data = new JSONObject(message).optJSONObject("data");
            if (data != null) {
                SharedPreferences.Editor editor = SettingsStore.getInstance().getEditor();
                // Each server key maps to a fixed local key, and several differ, e.g.
                // url.page_type_description is stored as page_miaoshu and
                // url.upload_background_music as bg_music; optString returns "" for a missing key,
                // so absent entries overwrite older values with empty strings.
                editor.putString("user_agreement", data.optString("url.user_agreement"));
                editor.putString("clan_company_detail",  data.optString("url.get_clan_company_detail"));
                editor.putString("news_img_detail", data.optString("url.get_news_img_detail"));
                editor.putString("news_img_reply_detail", data.optString("url.get_news_img_reply_detail"));
                editor.putString("clan_appeal_detail", data.optString("url.get_clan_appeal_detail"));
                editor.putString("get_news_praise_detail", data.optString("url.get_news_praise_detail"));
                editor.putString("get_honor_lon_person_detail", data.optString("url.get_honor_lon_person_detail"));
                editor.putString("get_honor_dev_person_detail", data.optString("url.get_honor_dev_person_detail"));
                editor.putString("get_news_reply_detail", data.optString("url.get_news_reply_detail"));
                editor.putString("get_org_person_detail", data.optString("url.get_org_person_detail"));
                editor.putString("get_clan_volunteer_detail", data.optString("url.get_clan_volunteer_detail"));
                editor.putString("get_shop_mall_detail", data.optString("url.get_shop_mall_detail"));
                editor.putString("get_honor_stu_person_detail", data.optString("url.get_honor_stu_person_detail"));
                editor.putString("get_news_detail", data.optString("url.get_news_detail"));
                editor.putString("ibook_agreement", data.optString("url.ibook_agreement"));
                editor.putString("new_book_for_mobile", data.optString("url.new_book_for_mobile"));
                editor.putString("hxgm_logo", data.optString("url.hxgm_logo"));
                editor.putString("page_miaoshu", data.optString("url.page_type_description"));
                editor.putString("posts_detail", data.optString("url.posts_detail"));
                editor.putString("discover", data.optString("url.discover"));
                editor.putString("forum_detail", data.optString("url.forum_detail"));
                editor.putString("my_forum", data.optString("url.my_forum"));
                editor.putString("private_letter", data.optString("url.private_letter"));
                editor.putString("collection", data.optString("url.collection"));
                editor.putString("cs", data.optString("url.cs"));
                editor.putString("clan_news_posts_info", data.optString("url.clan_news_posts_info"));
                editor.putString("bg_music", data.optString("url.upload_background_music"));
                editor.putString("share_photo", data.optString("url.share_photo"));
                editor.putString("share_video", data.optString("url.share_video"));
                editor.putString("withdraw_rate_illustrate", data.optString("url.withdraw_rate_illustrate"));
                // All thirty values are committed together before the agreement address is handed
                // to the listener.
                editor.commit();
                if (agreementListener != null) {
                    agreementListener.onLoaded(data.optString("url.user_agreement"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 用完了释放内存
    public void release() {
        // The listener fields and the cached prefsEditor are kept.
        context = null;
        if (loader != null) {
            loader.detach();
        }
    }

    // 设置接口对象
    public void setBaseUrlListener(MessageCallback listener) {
        baseUrlListener = listener;
    }

    public void setPercentListener(TripleStringResultCallback listener) {
        percentListener = listener;
    }

    public void setAgreementListener(TextCallback listener) {
        agreementListener = listener;
    }

    public void setOnlineListener(BooleanCallback listener) {
        onlineListener = listener;
    }
}
