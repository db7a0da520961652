package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.AlbumPicks;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Help and customer service (opened from the Me tab): FAQ tabs by category, the question search,
 * the online service chat and the service phone; and the feedback screen sending the user's
 * advice to the server (AdviseAndFeedbackActivity: no screen of the app opens it), with only the
 * pictures left on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackJobTest {

    static {
        AppServer.start();
    }

    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static String firstRowTitle(RecyclerView list) {
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_new_guidance_title)).getText().toString();
    }

    @Test
    public void faqTabsSearchAndPhone() throws Exception {
        AppPrefs.getInstance().setCsPhone("4001234567");
        server.seed("GET", "/rest/v1.0/combobox/select", "[{\"dictId\":\"d1\",\"dictName\":\"账号问题\",\"dictValue\":\"1\"},"
                + "{\"dictId\":\"d2\",\"dictName\":\"族谱问题\",\"dictValue\":\"2\"}]");
        server.seed("GET", "/rest/v1.0/faqs", "{\"totalPage\":1,\"faqList\":[{\"faqId\":\"f1\",\"title\":\"如何修改密码\","
                + "\"url\":\"" + server.url() + "/h5/faq/f1\",\"content\":\"在设置里修改\"}]}");
        server.seed("GET", "/rest/v1.0/faqs/keywords", "{\"keywords\":[\"密码\"],\"list\":[{\"faqId\":\"f1\","
                + "\"title\":\"如何修改密码\",\"url\":\"" + server.url() + "/h5/faq/f1\",\"content\":\"在设置里修改\"}]}");

        NewGuidanceActivity help = Robolectric.buildActivity(NewGuidanceActivity.class).setup().get();
        TabLayout tabs = help.findViewById(R.id.tab_new_guidance);
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("账号问题", tabs.getTabAt(0).getText().toString());
        assertEquals("族谱问题", tabs.getTabAt(1).getText().toString());
        waitUntil(() -> help.findViewById(R.id.rl_new_guidance) != null
                && "1、如何修改密码".equals(firstRowTitle(help.findViewById(R.id.rl_new_guidance))));
        assertEquals("1、如何修改密码", firstRowTitle(help.findViewById(R.id.rl_new_guidance)));
        // Each tab asks for its own category's questions.
        assertTrue(server.requests("/rest/v1.0/faqs").stream().anyMatch(r -> "1".equals(r.param("type"))));

        // The service phone fills in the dialer.
        help.findViewById(R.id.tv_new_guidance_call).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().contains("4001234567"));

        // Online service: the server hands over the service group and its chat opens.
        AppPrefs.getInstance().setCsChatGroupId("cs-group-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        String csPath = "/rest/v1.0/im/chat-groups/cs-group-1/users/" + TestSession.GN + "/customer-service";
        server.seed("POST", csPath, "{\"groupId\":\"cs-group-1\",\"groupname\":\"在线客服\",\"memberCount\":\"3\"}");
        help.findViewById(R.id.cv_new_guidance_online).performClick();
        waitUntil(() -> shadowOf(help).peekNextStartedActivity() != null);
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertNotNull("service chat", chat);
        assertEquals("com.message.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("cs-group-1", chat.getStringExtra("gn"));
        assertEquals(2, chat.getIntExtra("chatType", 0));

        // Search for a question.
        help.findViewById(R.id.ll_new_guidance_search).performClick();
        Intent searchIntent = shadowOf(help).getNextStartedActivity();
        assertEquals(NewGuidanceSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        NewGuidanceSearchActivity search = Robolectric.buildActivity(NewGuidanceSearchActivity.class, searchIntent).setup().get();
        EditText box = search.findViewById(R.id.et_new_guidance_search);
        box.setText("密码");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_new_guidance_search);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0 && results.getChildCount() > 0);
        assertEquals("密码", server.last("/rest/v1.0/faqs/keywords").param("value"));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        server.seed("POST", "/rest/v1.0/complaints", "{}");
        // Nothing in the app opens this screen (its starter start takes no extras).
        AdviseAndFeedbackActivity feedback = Robolectric.buildActivity(AdviseAndFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_advise_context)).setText("希望增加家谱导出功能");
        feedback.findViewById(R.id.bt_advise_commit).performClick();
        waitUntil(feedback::isFinishing);
        AppServer.Request sent = server.last("/rest/v1.0/complaints");
        assertNotNull(sent);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("希望增加家谱导出功能", body.getString("complaintContentOther"));
        assertEquals("03", body.getString("complaintType"));
        assertTrue("closes after sending", feedback.isFinishing());
    }

    @Test
    public void aPictureTakenOffIsNotSentWithTheFeedback() throws Exception {
        AdviseAndFeedbackActivity feedback = screens.open(AdviseAndFeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.et_advise_context)).setText("希望增加家谱导出功能");
        AlbumPicks.sendsOnlyThePicturesLeftOnIt(feedback, screens, server);
    }
}
