// Stand-in for the QR scanner screen com.common.zxing.android.CaptureActivity (a camera device, not in
// the tree): it takes the code handed to it in its Intent ("code"), or decodes the QR code in an image
// handed to it ("image" path or the Intent's data Uri) with com.google.zxing:core, hands it back as the
// result ("codedContent") and opens the scan result screen.
package com.common.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.login.activity.ScanInfoActivity;

import java.io.InputStream;

public class CaptureActivity extends Activity {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_IMAGE = "image";
    public static final String RESULT_CONTENT = "codedContent";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (TextUtils.isEmpty(code)) {
            code = decode(loadImage());
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_CONTENT, code));
        startActivity(new Intent(this, ScanInfoActivity.class).putExtra("qr_scan_result", code));
        finish();
    }

    private Bitmap loadImage() {
        String path = getIntent().getStringExtra(EXTRA_IMAGE);
        if (!TextUtils.isEmpty(path)) {
            return BitmapFactory.decodeFile(path);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** The text of the QR code in the image, or null when there is none. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
