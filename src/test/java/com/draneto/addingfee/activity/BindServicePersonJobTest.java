package com.draneto.addingfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.tap;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alronor.app.alronor.R;
import com.common.zxing.android.CaptureActivity;
import com.draneto.addingfee.fragment.GnBindFragment;
import com.draneto.addingfee.fragment.QrCodeBindFragment;
import com.hyphenate.chat.EMClient;
import com.milario.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * From the payment screen the user opens "bind a service person" (biz type passed on),
 * types the agent's service number and binds it; the bound agent is listed. Or the user shows the
 * agent the QR code of the "QR code" tab; once the agent has scanned it the server pushes over IM,
 * the main screen underneath fetches the message counts (msg64 with the agent's number) and the
 * app binds that agent.
 */
@RunWith(RobolectricTestRunner.class)
public class BindServicePersonJobTest {

    static {
        AppServer.start();
    }

    private static final String BIND_PATH = "/rest/v1.0/orders/operations/003";

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    /** The view of the screen's tab page of the given class. */
    private static View page(BindServicePersonalActivity activity, Class<? extends Fragment> type) {
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                page = f;
            }
        }
        assertNotNull(page);
        return page.getView();
    }

    @Test
    public void userBindsAnAgentByServiceNumber() throws Exception {
        server.seed("POST", BIND_PATH, "[{\"gn\":\"88880001\",\"personName\":\"周八\",\"gender\":\"1\","
                + "\"tel\":\"13700000008\",\"serviceCategory\":\"1\",\"userId\":\"U8\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindServicePersonalActivity.class);
        intent.putExtra("bizType", "06");
        BindServicePersonalActivity activity = Robolectric.buildActivity(BindServicePersonalActivity.class, intent)
                .setup().get();
        settle();
        View root = page(activity, GnBindFragment.class);

        // Too short a number is refused before any request.
        TestSession.onScreen((EditText) root.findViewById(R.id.et_service_code)).setText("8888");
        tap(root.findViewById(R.id.tv_bind));
        settle();
        assertEquals(0, server.requests(BIND_PATH).size());

        TestSession.onScreen((EditText) root.findViewById(R.id.et_service_code)).setText("88880001");
        tap(root.findViewById(R.id.tv_bind));
        settle();
        AppServer.Request request = server.last(BIND_PATH);
        assertNotNull(request);
        JSONObject body = new JSONObject(request.body);
        assertEquals("88880001", body.getString("gn"));
        assertEquals("06", body.getString("bizType"));
        RecyclerView bound = root.findViewById(R.id.rv);
        assertEquals(1, bound.getAdapter().getItemCount());
        assertEquals("", ((EditText) root.findViewById(R.id.et_service_code)).getText().toString());
    }

    @Test
    public void agentScansTheUsersQrCodeAndIsBound() throws Exception {
        server.seed("POST", BIND_PATH, "[{\"gn\":\"88880002\",\"personName\":\"吴九\",\"gender\":\"1\","
                + "\"tel\":\"13700000009\",\"serviceCategory\":\"1\",\"userId\":\"U9\"}]");
        server.seed("GET", "/rest/v1.0/msg-groups", "[{\"dictType\":\"dict_type_100\",\"children\":[{\"dictType\":"
                + "\"dict_type_101\",\"dictTypeName\":\"钱包通知\",\"msgTypes\":\"msg61,msg64\"}]}]");
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg64\":\"1\"},\"msgLatest\":{\"msg64\":"
                + "{\"msgId\":\"m64\",\"msgContent\":\"扫码绑定\",\"msgTime\":\"1\",\"params\":{\"gn\":\"88880002\"}}}}");
        ActivityController<MainActivity> main = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        TestSession.awaitRequests(server, "/rest/v1.0/msg-groups", 1);
        settle();
        // the payment screen opens the bind screen over the main screen, which Android stops
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindServicePersonalActivity.class);
        intent.putExtra("bizType", "06");
        BindServicePersonalActivity activity = screens.open(BindServicePersonalActivity.class, intent);
        main.pause().stop();
        settle();
        assertEquals(activity.getString(R.string.agent_gn_bind),
                ((TextView) TestSession.onScreen(activity.findViewById(R.id.tv_gn_bind))).getText().toString());
        tap(activity.findViewById(R.id.qrcode_bind));
        settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        View root = page(activity, QrCodeBindFragment.class);

        // The agent's scanner reads the user's number and the biz type from the code shown.
        String scanned = CaptureActivity.decode(((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_qr_code))
                .getDrawable()).getBitmap());
        String prefix = "https://h5.qrbind.example/";
        assertEquals(prefix, scanned.substring(0, prefix.length()));
        assertEquals("f=F005&g=" + TestSession.GN + "&bizType=06",
                new String(Base64.decode(scanned.substring(prefix.length()), Base64.DEFAULT)));

        // The server then pushes over IM; the app's message counts carry msg64 with the agent's number.
        TestSession.pushOverIm();
        TestSession.awaitRequests(server, BIND_PATH, 1);
        settle();
        JSONObject body = new JSONObject(server.last(BIND_PATH).body);
        assertEquals("88880002", body.getString("gn"));
        assertEquals("06", body.getString("bizType"));
        RecyclerView bound = root.findViewById(R.id.rv);
        assertEquals(1, bound.getAdapter().getItemCount());
        bound.measure(0, 0);
        bound.layout(0, 0, 480, 800);
        assertEquals("吴九", ((TextView) bound.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
    }
}
