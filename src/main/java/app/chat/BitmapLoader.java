package app.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从拍照文件或相册返回的 Intent 读出图片: 按屏幕大小缩小, 并按 EXIF 方向转正
 */
public class BitmapLoader {

    public static Bitmap loadFromFile(Context context, File file) {
        return file == null ? null : decodeFile(context, file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromFile(Context context, File file) {
        return loadFromFile(context, file);
    }

    public static Bitmap loadBitmap(Context context, File file) {
        return loadFromFile(context, file);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return path == null ? null : decodeFile(context, path);
    }

    public static Bitmap load(Context context, File file) {
        return loadFromFile(context, file);
    }

    /** The picture an album or camera Intent returned: its data Uri, else its "data" thumbnail. */
    public static Bitmap loadFromIntent(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                return decodeFile(context, uri.getPath());
            }
            int max = maxSide(context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | SecurityException e) {
                return null;
            }
            options.inSampleSize = sampleSize(options, max);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | SecurityException e) {
                return null;
            }
            return rotate(bitmap, readDegree(context, uri));
        }
        Bundle extras = data.getExtras();
        if (extras != null && extras.get("data") instanceof Bitmap) {
            return (Bitmap) extras.get("data");
        }
        return null;
    }

    public static Bitmap getBitmapFromIntent(Context context, Intent data) {
        return loadFromIntent(context, data);
    }

    private static Bitmap decodeFile(Context context, String path) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxSide(context));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return rotate(bitmap, readDegree(path));
    }

    private static int maxSide(Context context) {
        int side = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        return side > 0 ? side : 1280;
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static int readDegree(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            return toDegree(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }

    private static int readDegree(String path) {
        try {
            return toDegree(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int toDegree(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
