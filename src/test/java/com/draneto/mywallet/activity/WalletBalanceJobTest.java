package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.milario.activity.MainActivity;

import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.OpenedScreens;

/**
 * The wallet: from the Me tab the user opens the wallet, sees the balance the server
 * holds, and opens the balance details and one entry; with a gesture set the wallet opens only
 * after the gesture is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        allowTap();
        server = session();
    }

    @Test
    public void meTabOpensWalletWithBalanceAndDetails() {
        server.seed("POST", WALLETS, walletInfo("88.50", true, ""));
        server.seed("GET", "/rest/v1.0/order/small-change-records", "{\"totalPage\":\"1\",\"transactionList\":["
                + "{\"amount\":\"+20.00\",\"tradeId\":\"T1\",\"balance\":\"88.50\",\"createTime\":\"2026-12-01 10:00:00\","
                + "\"incomeType\":\"1\",\"tradeType\":\"1\",\"typeName\":\"充值\"}]}");

        MainActivity main = screens.open(MainActivity.class, null);
        idle();
        ViewGroup bottomBar = main.findViewById(R.id.bottomView);
        tap(bottomBar.getChildAt(4));
        idle();
        allowTap();
        tap(main.findViewById(R.id.tv_self_wallet));
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(server.last(WALLETS));
        Intent next = started(main);
        assertNotNull(next);
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());

        MyWalletActivity wallet = open(next);
        assertEquals("88.50", ((android.widget.TextView) wallet.findViewById(R.id.tvMoney)).getText().toString());

        allowTap();
        tap(((TitleView) wallet.findViewById(R.id.titleView)).getTvSave());
        Intent details = started(wallet);
        assertEquals(ChargeDetialActivity.class.getName(), details.getComponent().getClassName());
        ChargeDetialActivity detail = open(details);
        RecyclerView list = detail.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", server.last("/rest/v1.0/order/small-change-records").param("currPage"));
        assertTrue(showsText(detail, "充值"));
        assertTrue(showsText(detail, "+20.00"));

        // one entry opens its detail
        server.seed("GET", "/rest/v1.0/order/small-change-record-info", "{\"amount\":\"+20.00\",\"tradeId\":\"T1\","
                + "\"balance\":\"88.50\",\"createTime\":\"2026-12-01 10:00:00\",\"incomeType\":\"1\",\"tradeType\":\"1\","
                + "\"typeName\":\"充值\",\"orderId\":\"O1\",\"remark\":\"微信充值\",\"payWay\":\"01\"}");
        tap(list.getChildAt(0));
        Intent one = waitStarted(detail);
        assertEquals("T1", server.last("/rest/v1.0/order/small-change-record-info").param("tradeId"));
        assertEquals(ChargeDetialInfoActivity.class.getName(), one.getComponent().getClassName());
        ChargeDetialInfoActivity entry = open(one);
        assertTrue(showsText(entry, "20.00"));
    }

    @Test
    public void walletWithGestureOpensOnlyAfterTheGesture() {
        server.seed("POST", WALLETS, walletInfo("7.00", true, "01258"));
        SettingsStore.getInstance().setHadSettingGesture(true);
        MainActivity main = screens.open(MainActivity.class, null);
        idle();
        ViewGroup bottomBar = main.findViewById(R.id.bottomView);
        tap(bottomBar.getChildAt(4));
        idle();
        tap(main.findViewById(R.id.tv_self_wallet));
        Intent next = waitStarted(main);
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
        GestureVerifyActivity verify = open(next);
        PatternLockerView lock = verify.findViewById(R.id.pattern_lock_view);
        draw(lock, 0, 1, 2, 5, 8);
        touch(lock);
        assertTrue(verify.isFinishing());
        Intent walletIntent = started(verify);
        assertEquals(MyWalletActivity.class.getName(), walletIntent.getComponent().getClassName());
        MyWalletActivity wallet = open(walletIntent);
        assertEquals("7.00", ((android.widget.TextView) wallet.findViewById(R.id.tvMoney)).getText().toString());
    }
}
