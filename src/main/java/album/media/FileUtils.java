/*
 * Static file helpers for the media code: recursive deletion, locating or creating the EditVideo
 * directory, and saving bitmaps as JPEG files.
 */
package album.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory; listFiles returns null when a path cannot be listed, and such a path is skipped.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] childFiles = fileOrDirectory.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * 获取 EditVideo 缓存目录，不存在时创建
     *
     * @param context 应用上下文
     * @return 缓存目录的绝对路径
     */
    public static String getEditVideoDir(Context context) {
        File cacheDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory() : context.getCacheDir();
        File videoPath = new File(cacheDir.getAbsolutePath() + "/EditVideo/");
        if (!videoPath.exists()) videoPath.mkdirs();
        return videoPath.getAbsolutePath();
    }

    /**
     * Returns an empty string for a null bitmap; otherwise it returns the target's absolute path,
     * even when the write failed. JPEG quality 80 is on a 0 to 100 scale, and mkdir creates only
     * one directory level.
     */
    public static String saveBitmap(Bitmap bitmap, String path, String name) {
        if (bitmap == null) return "";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File target = new File(dir, name);

        try (FileOutputStream fout = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }
}
