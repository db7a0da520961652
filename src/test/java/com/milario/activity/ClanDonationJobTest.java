package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.galnero.org.activity.ClanAssociationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.SettingsStore;
import app.common.WalletPrefs;
import testsupport.TestSession;

/**
 * Donations. The hub's contribution shortcut shows the honour board; "donate" takes an
 * amount and sends the donation order to the server (no payment completes here); the donation
 * records list the user's donations.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanDonationJobTest extends OrgJobBase {

    private static final String HONORS = "/rest/v1.0/honor-contributions/app";
    private static final String ORDER = "/rest/v1.0/orders/unified-orders";
    private static final String RECORDS = "/rest/v1.0/orders/filters/011";

    @Test
    public void honourBoardDonationOrderAndRecords() throws Exception {
        server.seed("GET", HONORS, "{\"totalPage\":1,\"contributionFlag\":\"1\","
                + "\"latestList\":[{\"donorName\":\"李大善\",\"money\":\"1000\",\"nativePlace\":\"甘肃\"}],"
                + "\"donorList\":[{\"donorName\":\"李大善\",\"money\":\"1000\",\"nativePlace\":\"甘肃\"},"
                + "{\"donorName\":\"李小善\",\"money\":\"200\",\"nativePlace\":\"河北\"}]}");
        server.seed("GET", RECORDS, "{\"count\":\"1\",\"totalPage\":\"1\",\"transactionList\":["
                + "{\"amount\":\"88.0\",\"bizName\":\"捐款\",\"createTime\":\"2026-12-01 10:00\",\"orderId\":\"D1\"}]}");
        WalletPrefs.getInstance().setWalletHadOpen(true);
        ClanAssociationActivity hub = openHub();
        hub.findViewById(R.id.tv_contribution).performClick();
        Intent open = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(ClanDedicationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O1", open.getStringExtra("orgId"));

        ClanDedicationActivity board = Robolectric.buildActivity(ClanDedicationActivity.class, open).setup().get();
        await(HONORS, 1);
        RecyclerView donors = board.findViewById(R.id.rv_dedication);
        layout(board.getWindow().getDecorView());
        String shown = texts(donors);
        assertTrue(shown, shown.contains("李小善"));

        board.findViewById(R.id.tv_dedication_save).performClick();
        Intent donate = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(ClanDedicationDonationActivity.class.getName(), donate.getComponent().getClassName());
        ClanDedicationDonationActivity donation = Robolectric.buildActivity(ClanDedicationDonationActivity.class, donate).setup().get();
        TestSession.assertBoxesSayWhatGoesIn(donation.getWindow().getDecorView());
        ((EditText) donation.findViewById(R.id.et_clan_donation_count)).setText("88");
        ((EditText) donation.findViewById(R.id.et_clan_donation_remark)).setText("修缮祠堂");
        donation.findViewById(R.id.tv_sure_donation).performClick();
        await(ORDER, 1);
        JSONObject order = new JSONObject(server.last(ORDER).body);
        assertEquals("88.0", order.getString("tradeAmount"));
        assertEquals("O1", order.getString("orgId"));
        assertEquals("修缮祠堂", order.getString("description"));
        assertEquals("03", order.getString("bizType"));

        unthrottle();
        donation.findViewById(R.id.tv_save).performClick();
        Intent recordsIntent = shadowOf(donation).getNextStartedActivity();
        assertEquals(ClanDonationRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        ClanDonationRecordActivity records = Robolectric.buildActivity(ClanDonationRecordActivity.class, recordsIntent).setup().get();
        await(RECORDS, 1);
        RecyclerView rows = records.findViewById(R.id.rlv_donation_record);
        layout(records.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("88"));
    }

    /** A frozen wallet stays out of reach after an amount within the balance is typed. */
    @Test
    public void frozenWalletCannotBeChosenToPay() throws Exception {
        server.seed("GET", HONORS, "{\"totalPage\":1,\"contributionFlag\":\"1\",\"latestList\":[],\"donorList\":[]}");
        WalletPrefs.getInstance().setWalletHadOpen(true);
        WalletPrefs.getInstance().setUserWalletFreezeState(true);
        SettingsStore.getInstance().setWalletMoney("100");
        ClanAssociationActivity hub = openHub();
        hub.findViewById(R.id.tv_contribution).performClick();
        ClanDedicationActivity board = Robolectric.buildActivity(ClanDedicationActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        await(HONORS, 1);
        board.findViewById(R.id.tv_dedication_save).performClick();
        ClanDedicationDonationActivity donation = Robolectric.buildActivity(ClanDedicationDonationActivity.class,
                shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) donation.findViewById(R.id.et_clan_donation_count)).setText("88");
        TestSession.tap(donation.findViewById(R.id.ll_wallet));
        assertFalse(donation.findViewById(R.id.iv_wallet_pay).isSelected());
    }
}
