package com.draneto.mycenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.milario.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as JPEG files into the app's picture folder. saveBitmap compresses for upload,
 * saveImage keeps full quality for saving or sharing.
 */
public class ImageFileManager {

    private static final int UPLOAD_QUALITY = 80;
    private static final int FULL_QUALITY = 100;

    private static ImageFileManager instance;

    private ImageFileManager() {
    }

    public static synchronized ImageFileManager getInstance() {
        if (instance == null) {
            instance = new ImageFileManager();
        }
        return instance;
    }

    public File saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        return write(bitmap, fileName, UPLOAD_QUALITY);
    }

    public File saveImage(Bitmap bitmap, String fileName) throws IOException {
        return write(bitmap, fileName, FULL_QUALITY);
    }

    private File write(Bitmap bitmap, String fileName, int quality) throws IOException {
        if (bitmap == null) {
            return null;
        }
        File dir = getImageDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        }
        return file;
    }

    private File getImageDir() {
        Context context = MyApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }
}
