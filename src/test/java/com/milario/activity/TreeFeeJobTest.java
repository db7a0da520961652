package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.PaymentActivity;
import com.valtato.activity.CollectSearchActivity;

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
 * The tree's "open the clan tree" prompt opens the fee list (type "06"); the user selects
 * every unpaid member and goes on to pay. The payment screen shows the open-clan fee; nothing is
 * paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeFeeJobTest {

    static {
        AppServer.start();
    }

    private static final String UNIT_PATH = "/rest/v1.0/orders/filters/004";
    private static final String LIST_PATH = "/rest/v1.0/orders/filters/003";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws Exception {
        TestSession.settle();
        ClickState.reset();
    }

    @Test
    public void userSelectsUnpaidMembersAndReachesOpenClanPayment() throws Exception {
        server.seed("GET", UNIT_PATH, "{\"addPersonFee\":\"10\",\"openClanFee\":\"20\",\"orgName\":\"\"}");
        server.seed("GET", LIST_PATH, "[{\"clanPersonCode\":\"" + TestSession.PERSON_CODE + "\",\"personName\":\"李一\","
                + "\"amount\":\"20\",\"payStatus\":\"0\",\"gender\":\"1\",\"isAlive\":\"1\",\"fatherName\":\"李父\","
                + "\"grandFatherName\":\"李祖\",\"chargeName\":\"开谱费\",\"chargeId\":\"C6\",\"mate\":\"\",\"appellation\":\"本人\"},"
                + "{\"clanPersonCode\":\"P0002\",\"personName\":\"李二\",\"amount\":\"20\",\"payStatus\":\"1\",\"gender\":\"1\","
                + "\"isAlive\":\"1\",\"fatherName\":\"李父\",\"grandFatherName\":\"李祖\",\"chargeName\":\"开谱费\",\"chargeId\":\"C6\","
                + "\"mate\":\"\",\"appellation\":\"兄\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAddPersonCostActivity.class);
        intent.putExtra("type", "06");
        intent.putExtra("personCode", TestSession.PERSON_CODE);
        intent.putExtra("orgId", "ORG1");
        PaymentAddPersonCostActivity activity = Robolectric.buildActivity(PaymentAddPersonCostActivity.class, intent)
                .setup().get();
        settle();
        assertEquals("06", server.last(LIST_PATH).param("type"));
        assertEquals("ORG1", server.last(LIST_PATH).param("orgId"));
        RecyclerView list = activity.findViewById(R.id.rv_payment_add_person_cost);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        // Nothing selected: the code's own message, no payment screen.
        activity.findViewById(R.id.tv_payment_commit).performClick();
        settle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_payment_select_all).performClick();
        settle();
        assertEquals("20.00元", ((TextView) activity.findViewById(R.id.tv_payment_total)).getText().toString());
        activity.findViewById(R.id.tv_payment_commit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("06", next.getStringExtra("type"));
        assertEquals(TestSession.PERSON_CODE, next.getStringExtra("personCodes"));
        assertEquals(activity.getString(R.string.payment_open_clan_cost), next.getStringExtra("feeName"));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
        settle();
        assertEquals("20.00元", ((TextView) payment.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void searchIconOpensTheMemberSearchWhenNoMemberIsListed() throws Exception {
        server.seed("GET", UNIT_PATH, "{\"addPersonFee\":\"10\",\"openClanFee\":\"20\",\"orgName\":\"\"}");
        server.seed("GET", LIST_PATH, "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAddPersonCostActivity.class);
        intent.putExtra("type", "06");
        intent.putExtra("personCode", TestSession.PERSON_CODE);
        intent.putExtra("orgId", "ORG1");
        PaymentAddPersonCostActivity activity = Robolectric.buildActivity(PaymentAddPersonCostActivity.class, intent)
                .setup().get();
        settle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_payment_add_person_cost)).getAdapter().getItemCount());

        activity.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CollectSearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
