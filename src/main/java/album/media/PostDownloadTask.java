package album.media;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载完成后的处理: 下载的是 zip 包时解压到目标目录 (deleteAfter 为 true 时解压后删除 zip),
 * 然后在主线程回调 callback.
 */
public class PostDownloadTask extends AsyncTask<Void, Void, Boolean> {

    /** 下载 (和解压) 完成. */
    public interface Callback {
        void onComplete();
    }

    private final String filePath;
    private final String outputDir;
    private final Context context;
    private final boolean deleteAfter;
    private final Callback callback;

    public PostDownloadTask(String filePath, String outputDir, Context context, boolean deleteAfter, Callback callback) {
        this.filePath = filePath;
        this.outputDir = outputDir;
        this.context = context;
        this.deleteAfter = deleteAfter;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (!file.getName().toLowerCase().endsWith(".zip")) {
            return true;
        }
        boolean ok = unzip(file, new File(outputDir));
        if (ok && deleteAfter) {
            file.delete();
        }
        return ok;
    }

    private boolean unzip(File zip, File dir) {
        dir.mkdirs();
        byte[] buffer = new byte[8 * 1024];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // 不解压到目标目录之外
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    copy(in, os, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok && callback != null) {
            callback.onComplete();
        }
    }
}
