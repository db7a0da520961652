/*
 * Downloads a single URL to a file on an AsyncTask worker thread, then starts a PostDownloadTask
 * from onPostExecute on the UI thread. The constructor parses the URL, takes the file name from it
 * and prepares the directory and target file. doInBackground calls download, which pipes the
 * connection's stream through copyStream into a ProgressOutputStream that counts bytes and
 * publishes progress. The byte count, or -1 on failure, goes to onPostExecute, which starts the
 * follow-up task only when it is not negative.
 */
package album.media;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * Downloads one URL into savePath on a background thread. Unless it is cancelled or fails, it then
 * starts a PostDownloadTask.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "DownLoaderTask";
    private File targetFile;
    private ProgressOutputStream outputStream;
    PostDownloadTask.Callback callback;
    private Context context;
    private String savePath;
    /**
     * Running total of bytes written, updated by ProgressOutputStream; an AsyncTask can execute
     * only once, so the total is never reset.
     */
    private int downloadedBytes = 0;
    String fileName = "";

    private URL url;


    /**
     * fileName and targetFile are set only when the URL parses; on a MalformedURLException, url
     * stays null and download returns -1.
     */
    public DownloadTask(String url, String savePath, Context context, PostDownloadTask.Callback callback2) {
        this.context = context;
        try {
            this.callback = callback2;
            this.url = new URL(url);
            this.savePath = savePath;
            fileName = extractFileName(url);
            this.targetFile = createTargetFile(savePath, fileName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KB chunks and returns the bytes copied. Both streams are closed in the finally
     * block. On an IOException the partial count is returned rather than -1.
     */
    private int copyStream(InputStream input, OutputStream output) {
        final int BUFFER_SIZE = 1024 * 8;
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        int n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }


    private long download() {
        long result = 0;
        if (url == null) return -1;
        try {

            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            int fileLength = connection.getContentLength();
            try {
                outputStream = new ProgressOutputStream(targetFile);
            } catch (FileNotFoundException e) {
                // copyStream has not yet taken the input stream, so it is closed here before
                // rethrowing.
                input.close();
                throw e;
            }
            // The first update carries zero and the Content-Length value, which is -1 when the
            // server does not send it; later updates carry only the running count.
            publishProgress(0, fileLength);
            result = copyStream(input, outputStream);
            // A short copy is only logged, and the partial count is still returned, so
            // onPostExecute treats it as success.
            if (result != fileLength) {
                if (fileLength != -1) {
                    Log.e(TAG, "Download incomplete bytesCopied=" + result + ", length" + fileLength);
                }
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * BufferedOutputStream passes each chunk it writes out through this write, which adds to
     * downloadedBytes and publishes the new total from the worker thread.
     */
    final private class ProgressOutputStream extends FileOutputStream {
        public ProgressOutputStream(File targetFile) throws FileNotFoundException {
            super(targetFile);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            downloadedBytes += byteCount;
            publishProgress(downloadedBytes);
        }
    }

    /**
     * Returns the last '/'-separated token, so a/b/c.mp4 gives c.mp4. StringTokenizer skips empty
     * tokens, so a trailing slash yields the segment before it.
     */
    private String extractFileName(String url) {
        StringTokenizer st = new StringTokenizer(url, "/");
        String name = url;
        while (st.hasMoreTokens()) {
            name = st.nextToken();
        }
        return name;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Long doInBackground(Void... params) {
        return download();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    public File createTargetFile(String targetPath, String fileName) {
        this.createDirectory(targetPath);
        File targetFile = null;

        try {
            targetFile = new File(targetPath + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetFile;
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist.
     */
    public void createDirectory(String path) {
        try {
            File targetDirFile = new File(path);
            if (!(targetDirFile.exists())) {
                targetDirFile.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        // A cancelled or failed download does not start the follow-up task.
        if (isCancelled() || result < 0) return;

        new PostDownloadTask(savePath + "/" + fileName, savePath, context, true, callback).execute();
    }


}
