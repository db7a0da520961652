package com.draneto.addingfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.draneto.addingfee.fragment.GnBindFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Job 5.2: from the payment screen the user opens "bind a service person" (biz type passed on),
 * types the agent's service number and binds it; the bound agent is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class BindServicePersonJobTest {

    static {
        AppServer.start();
    }

    private static final String BIND_PATH = "/rest/v1.0/orders/operations/003";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        GnBindFragment gnBind = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GnBindFragment) {
                gnBind = (GnBindFragment) f;
            }
        }
        assertNotNull(gnBind);
        View root = gnBind.getView();

        // Too short a number is refused before any request.
        ((EditText) root.findViewById(R.id.et_service_code)).setText("8888");
        root.findViewById(R.id.tv_bind).performClick();
        settle();
        assertEquals(0, server.requests(BIND_PATH).size());

        ((EditText) root.findViewById(R.id.et_service_code)).setText("88880001");
        root.findViewById(R.id.tv_bind).performClick();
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
}
