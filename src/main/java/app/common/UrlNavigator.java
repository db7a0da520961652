/*
 * Static helpers that open in-app web pages. Each reads a base address from SettingsStore, usually
 * adds the session token and user id from AppPrefs, builds query parameters through UrlBuilder,
 * and starts a web view activity with the result. Before it is sent, the token is cut by dropping
 * its first six characters. Some methods do this only when the token is strictly longer than six
 * characters, others when it is six or longer. The book preview copies its parameters by
 * reflection, reading every declared field of the book object through its getter. The last two
 * public methods return the built share address instead of opening anything.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.milario.activity.WebViewActivity;
import com.syvevex.bean.NewBookInfoBean;
import com.syvevex.webview.BookPreWebViewActivity;
import com.galnero.forum.activity.PublicWebViewActivity;
import com.login.activity.AgreementActivity;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.UrlBuilder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UrlNavigator {
    

    /**
     * 打开服务协议
     */
    public static void openServiceAgreement(Activity ctx) {
        // The number passed with the URL goes to AgreementActivity unchanged. The three agreement
        // methods differ only in which setting they read and in that number (5, 4 and 3).
        String url = SettingsStore.getInstance().getRedPacketHelp();
        AgreementActivity.start(ctx, url, 5);
    }

    /**
     * 打开隐私协议
     */
    public static void openPrivacyAgreement(Activity ctx) {
        String url = SettingsStore.getInstance().getWithdrawRateIllustrate();
        AgreementActivity.start(ctx, url, 4);
    }

    /**
     * 打开用户协议
     */
    public static void openUserAgreement(Activity ctx) {
        String url = SettingsStore.getInstance().getPageMiaoshu();
        AgreementActivity.start(ctx, url, 3);
    }

    /**
     * 打开小程序页面
     */
    public static void openMiniProgram(Context ctx, String miniProgramId, String pageType) {
        String miniProgramUrl = SettingsStore.getInstance().getForumDetail();
        String guid = AppPrefs.getInstance().getAuthorization();
        // Only this method null-checks the token, so a null token goes into the map as null.
        // Because the test is strictly greater, a token of exactly six characters is kept whole.
        if (guid != null && guid.length() > 6) {
            guid = guid.substring(6);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("programId", miniProgramId);
        params.put("category", pageType);
        params.put("Authorization", guid);
        params.put("back", "1");
        String url = UrlBuilder.build(miniProgramUrl, params);
        PublicWebViewActivity.start(ctx, url, null);
    }

    /**
     * 打开用户中心
     */
    public static void openUserCenter(Context ctx) {
        String customerServiceConsultation = SettingsStore.getInstance().getCustomerServiceConsultation();
        String guid = AppPrefs.getInstance().getAuthorization();
        String userId = AppPrefs.getInstance().getUserId();
        // With >= a token of exactly six characters becomes the empty string, while openOrderPage,
        // openMessagePage and openCollectPage use > and keep such a token whole.
        if (guid.length() >= 6) {
            guid = guid.substring(6);
        }
        // The programId here comes from AppPrefs rather than from a caller argument.
        String csMiniProgramId = AppPrefs.getInstance().getCsMiniProgramId();
        Map<String, String> params = new HashMap<>(16);
        params.put("Authorization", guid);
        params.put("programId", csMiniProgramId);
        params.put("userId", userId);
        String url = UrlBuilder.build(customerServiceConsultation, params);
        PublicWebViewActivity.start(ctx, url, null);
    }

    /**
     * 跳转订单
     */
    public static void openOrderPage(Context context) {
        // Sends the same token and user id pair as openMessagePage and openCollectPage; only the
        // base address differs.
        String url = SettingsStore.getInstance().getCollection();
        String guid = AppPrefs.getInstance().getAuthorization();
        String userId = AppPrefs.getInstance().getUserId();
        if (guid.length() > 6) {
            guid = guid.substring(6);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("userId", userId);
        params.put("Authorization", guid);
        url = UrlBuilder.build(url, params);
        PublicWebViewActivity.start(context, url, null);
    }

    /**
     * 打开我的消息页面
     */
    public static void openMessagePage(Context ctx) {
        String forumUrl = SettingsStore.getInstance().getMyForum();
        String guid = AppPrefs.getInstance().getAuthorization();
        String userId = AppPrefs.getInstance().getUserId();
        if (guid.length() > 6) {
            guid = guid.substring(6);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("userId", userId);
        params.put("Authorization", guid);
        forumUrl = UrlBuilder.build(forumUrl, params);
        PublicWebViewActivity.start(ctx, forumUrl, null);
    }

    /**
     * 跳转收藏
     */
    public static void openCollectPage(Context context) {
        String url = SettingsStore.getInstance().getPrivateLetter();
        String guid = AppPrefs.getInstance().getAuthorization();
        String userId = AppPrefs.getInstance().getUserId();
        if (guid.length() > 6) {
            guid = guid.substring(6);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("userId", userId);
        params.put("Authorization", guid);
        url = UrlBuilder.build(url, params);
        PublicWebViewActivity.start(context, url, null);
    }

    /**
     * 跳转功能介绍页面
     */
    public static void openFunctionIntroduction(Context ctx) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        String url = SettingsStore.getInstance().getUrlIntroductionFunction();
        // An unset or empty setting falls back to a fixed built-in address, so the page always has
        // a URL to load.
        if (url == null || url.length() == 0) {
            url = "https://www.site.example/html/func-details/index.html";
        }
        intent.putExtra("url", url);
        intent.putExtra("name", ctx.getString(R.string.function_introduction));
        ctx.startActivity(intent);
    }

    /**
     * 跳转图书预览页面，需要传入图书对象
     */
    public static void openBookPreview(Context ctx, NewBookInfoBean.NewBookFence newBookInfo) {
        try {
            Intent intent = new Intent(ctx, BookPreWebViewActivity.class);
            String url = SettingsStore.getInstance().getNewBookForMobile();

            // This sets ignorePages on the caller's object to its JSON text while the fields are
            // read below, and puts the original back after.
            Object ignorePages = newBookInfo.getIgnorePages();
            // After this call ignorePages holds a JSON string like the other fields, so the
            // (String) cast in the loop below does not fail on it.
            newBookInfo.setIgnorePages(JsonParser.toJson(ignorePages));

            String guid = AppPrefs.getInstance().getAuthorization();
            // A token shorter than six characters is sent unchanged, as openPostDetail does.
            if (guid.length() >= 6) {
                guid = guid.substring(6);
            }
            Map<String, String> params = new HashMap<>(16);
        params.put("Authorization", guid);
            // Fields come from the runtime class only, so inherited fields are not sent. Each
            // field name becomes a query key holding its getter's value, and a field without a
            // public get-prefixed getter is put as null.
            String[] properties = getFieldNames(newBookInfo);
        for (int i = 0; i < properties.length; i++) {
                String property = properties[i];
                // Every getter must return a String or null. Any other type throws
                // ClassCastException, which the catch below prints, and no page opens.
                String value = (String) invokeGetter(property, newBookInfo);
                params.put(property, value);
            }
            newBookInfo.setIgnorePages(ignorePages);
            url = UrlBuilder.build(url, params);
        intent.putExtra("url", url);
            intent.putExtra("name", ctx.getString(R.string.paper_spectrum_preview));
            ctx.startActivity(intent);
        } catch (Exception e) {
            // A failure in reflection, JSON conversion or the cast ends here: the stack trace is
            // printed and the preview is not started.
            e.printStackTrace();
        }
    }

    /**
     * 跳转聊天室
     */
    public static void openChatRoom(Context ctx, String url) {
        // The URL is used as given, with no token or user id added, and the third argument is the
        // chatroom tag instead of null.
        PublicWebViewActivity.start(ctx, url, "chatroom");
    }

    /**
     * 跳转宗亲圈贴子详情
     */
    public static void openPostDetail(Context ctx, String pid, String orgId) {
        String url = SettingsStore.getInstance().getClanNewsPostsInfo();
        String guid = AppPrefs.getInstance().getAuthorization();
        String userId = AppPrefs.getInstance().getUserId();
        // A token shorter than six characters is sent unchanged.
        if (guid.length() >= 6) {
            guid = guid.substring(6);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("postsId", pid);
        params.put("Authorization", guid);
        params.put("userId", userId);
        params.put("miniProgramId", orgId);
        params.put("back", "1");
        url = UrlBuilder.build(url, params);
        PublicWebViewActivity.start(ctx, url, null);
    }

    /**
     * 跳转组织成员
     */
    public static void openOrganizationMembers(Context ctx, String orgId) {
        String token = AppPrefs.getInstance().getAuthorization();
        // Same six-character cut as openPostDetail.
        if (token.length() >= 6) {
            token = token.substring(6);
        }
        String url = SettingsStore.getInstance().getOrgPersonDetail();
        Map<String, String> params = new HashMap<>(16);
        params.put("memberId", orgId);
        params.put("Authorization", token);
        url = UrlBuilder.build(url, params);
        // Unlike the PublicWebViewActivity pages, this opens WebViewActivity with a title taken
        // from a string resource.
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", ctx.getString(R.string.organization_members));
        ctx.startActivity(intent);
    }

    /**
     * 跳转组织志愿者
     */
    public static void openVolunteerPage(Context ctx, String volunteerId) {
        String token = AppPrefs.getInstance().getAuthorization();
        if (token.length() >= 6) {
            token = token.substring(6);
        }
        String url = SettingsStore.getInstance().getClanVolunteerDetail();
        Map<String, String> params = new HashMap<>(16);
        params.put("clanVolunteerId", volunteerId);
        params.put("Authorization", token);
        url = UrlBuilder.build(url, params);
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", ctx.getString(R.string.organization_volunteer));
        ctx.startActivity(intent);
    }

    /**
     * 获取相册分享的URL
     */
    public static String buildAlbumSongUrl(Context ctx, String photoAlbumId, String music) {
        // Share addresses carry no token or user id, only the album id and song.
        String url = SettingsStore.getInstance().getSharePhoto();
        Map<String, String> params = new HashMap<>(16);
        params.put("photoAlbumId", photoAlbumId);
        params.put("song", music);
        return UrlBuilder.build(url, params);
    }

    /**
     * 获取视频分享的URL
     */
    public static String buildVideoUrl(Context ctx, String videoId) {
        String url = SettingsStore.getInstance().getShareVideo();
        Map<String, String> params = new HashMap<>(16);
        // The videoId argument is sent under the videoUrl key.
        params.put("videoUrl", videoId);
        return UrlBuilder.build(url, params);
    }

    private static String[] getFieldNames(Object o) {
        // getDeclaredFields returns the class's own fields of any visibility, static ones
        // included, but none inherited; the platform does not guarantee their order.
        Field[] fields = o.getClass().getDeclaredFields();
        String[] fieldNames=new String[fields.length];
        for(int i=0;i<fields.length;i++){
            fieldNames[i]=fields[i].getName();
        }
        return fieldNames;
    }

    private static Object invokeGetter(String name, Object o) {
        try {
            // Builds a bean-style getter name, e.g. field title becomes getTitle; boolean
            // is-getters are not tried.
            String method = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
            // getMethod finds only public methods, inherited ones included. A missing getter, or
            // one that throws, lands in the catch and yields null.
            return o.getClass().getMethod(method).invoke(o);
        } catch (Exception ignored) {
        }

        return null;

    }
}
