package com.bribevel.systemshare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.milario.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Sharing the app from the tree tab's satellite menu ("invite / download"): the share screen shows the download link as a QR code;
 * "save picture" writes the QR card as an image; sharing to WeChat without the WeChat app shows
 * the code's own message. The drawn screen is kept as target/app_share.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShareJobTest {

    static {
        AppServer.start();
    }

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        ClickState.reset();
        TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQrCardIsShownAndSavedAndWeChatNeedsItsApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tree tab's satellite menu: open it, then its "invite / download" item.
        MainActivity main = screens.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup satellite = main.findViewById(R.id.sm_family_tree_fragment);
        click(satellite.getChildAt(satellite.getChildCount() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tree_view_bg).getVisibility());
        // Items are added in front of the menu button, the first one last.
        click(satellite.getChildAt(satellite.getChildCount() - 2));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(AppSharedActivity.class.getName(), share.getComponent().getClassName());

        AppSharedActivity activity = Robolectric.buildActivity(AppSharedActivity.class, share).setup().get();
        View root = activity.getWindow().getDecorView();
        layout(root);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView qr = activity.findViewById(R.id.share_qrcode);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertNotNull(code);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/app_share.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(activity.findViewById(R.id.tv_save));
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "whoami/appShare.jpg");
        assertTrue(saved.exists());
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved.toPath());
        Bitmap card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View qrCard = activity.findViewById(R.id.ll_qrcode);
        assertEquals(qrCard.getWidth(), card.getWidth());
        assertEquals(qrCard.getHeight(), card.getHeight());

        click(activity.findViewById(R.id.share_wx));
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(activity.getString(R.string.please_install_wechat_client),
                ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString());
    }
}
