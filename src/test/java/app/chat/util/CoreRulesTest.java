package app.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.login.activity.FontSettingActivity;
import com.login.activity.SelectAreaCodeActivity;
import com.login.model.AreaCodeBean;
import com.milario.activity.NewGuidanceSearchActivity;
import com.valtato.activity.UnIntoClanListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import app.chat.AppPrefs;
import app.presenter.LoginFlow;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * The rules the common utilities carry, each checked through a screen or request that uses it:
 * the script chosen in the font setting screen, the password scheme of the login request, the
 * index-letter order of the area code list, the repeat-click interval of a search button and the
 * text of toasts shown in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void textFollowsTheScriptChosenInFontSetting() {
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();

        activity.findViewById(R.id.tv_traditional_chinese).performClick();
        idle(100);
        assertEquals("宗族設置", TextFormatter.getInstance().format("宗族设置"));
        assertEquals("發紅包", TextFormatter.getInstance().getText("发红包"));

        activity.findViewById(R.id.tv_simplified_chinese).performClick();
        idle(100);
        assertEquals("宗族设置", TextFormatter.getInstance().format("宗族设置"));
    }

    @Test
    public void loginSendsThePasswordEncryptedInTheSchemeTheServerReads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("systemGn", "S00000003");
        params.put("platform", "1");
        params.put("account", "13800000000");
        params.put("password", "abc12345");
        params.put("areaCode", "86");
        params.put("config", server.url());
        // The login itself is refused, so only the request is looked at.
        server.seedError("POST", "/rest/v1.1/login", "500", "账号或密码错误");

        new LoginFlow(activity).beginLogin(params);

        assertEquals(1, awaitRequests(server, "/rest/v1.1/login", 1));
        JSONObject body = new JSONObject(server.last("/rest/v1.1/login").body);
        String sent = body.getString("password");
        assertNotEquals("abc12345", sent);
        assertEquals("abc12345", CryptoUtil.decrypt(sent));
        assertEquals("13800000000", body.getString("account"));
    }

    @Test
    public void areaCodesAreListedByIndexLetterWithHashLast() {
        SelectAreaCodeActivity activity = Robolectric.buildActivity(SelectAreaCodeActivity.class).setup().get();
        ListView list = findListView(activity.getWindow().getDecorView());
        assertNotNull(list);
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter.getCount() > 0);
        String previous = "";
        boolean seenHash = false;
        boolean seenChina = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            AreaCodeBean.AreaCodeInfo info = (AreaCodeBean.AreaCodeInfo) adapter.getItem(i);
            String letter = info.getPinyin();
            if ("#".equals(letter)) {
                seenHash = true;
                continue;
            }
            // A letter after "#" would break the rule that "#" comes last.
            assertTrue("letter after #: " + letter, !seenHash);
            assertTrue(letter + " after " + previous, letter.compareTo(previous) >= 0);
            previous = letter;
            if ("中国".equals(info.getDictName())) {
                assertEquals("Z", letter);
                seenChina = true;
            }
        }
        assertTrue(seenChina);
    }

    @Test
    public void aSecondTapWithinTheClickIntervalIsDropped() throws Exception {
        AppPrefs.getInstance().setBusinessWebUrl(server.url());
        server.seed("GET", "/rest/v1.0/faqs/keywords", "{\"list\":[],\"keywords\":[]}");
        NewGuidanceSearchActivity activity = Robolectric.buildActivity(NewGuidanceSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_guidance_search)).setText("族谱");
        idle(2000);
        View search = activity.findViewById(R.id.tv_new_guidance_search);

        search.performClick();
        search.performClick();
        assertEquals(1, awaitRequests(server, "/rest/v1.0/faqs/keywords", 1));
        Thread.sleep(500);
        assertEquals(1, server.requests("/rest/v1.0/faqs/keywords").size());
        assertEquals("族谱", server.last("/rest/v1.0/faqs/keywords").param("value"));

        idle(com.milario.util.ClickGuard.CLICK_INTERVAL);
        search.performClick();
        assertEquals(2, awaitRequests(server, "/rest/v1.0/faqs/keywords", 2));
    }

    @Test
    public void twoToastsInARowEachShowTheirOwnText() {
        TestSession.saveLoggedInAccount();
        server.seed("GET", "/rest/v1.0/achievements/unpaid-person", "{\"totalPage\":\"0\",\"list\":[]}");
        UnIntoClanListActivity activity = Robolectric.buildActivity(UnIntoClanListActivity.class,
                new Intent().putExtra("orgId", "ORG1")).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_un_into_clan_list);
        TestSession.layout(rows);
        View header = rows.getChildAt(0);

        header.findViewById(R.id.tv_un_into_clan).performClick();
        assertEquals("请选择入谱区域或输入姓名", lastToast());
        ((EditText) header.findViewById(R.id.et_name)).setText("王无");
        header.findViewById(R.id.tv_un_into_clan).performClick();
        TestSession.waitFor(() -> !"请选择入谱区域或输入姓名".equals(lastToast()));
        assertEquals("所选择的入谱区域没有未入谱人员。", lastToast());
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
