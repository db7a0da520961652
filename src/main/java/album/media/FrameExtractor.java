/*
 * Takes evenly spaced frames from a video between two times in milliseconds. Each frame is saved
 * as a JPEG through FileUtils.saveBitmap, and its path and time are posted to a Handler one at a
 * time. A volatile cancel flag, set from another thread, is checked before each frame.
 */
package album.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.bribevel.album.bean.MakeAlbumBean;

import java.io.IOException;

public class FrameExtractor {
    private Handler handler;
    private int width;
    private int height;
    private volatile boolean cancelled;

    public FrameExtractor(int width, int height, Handler handler) {
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    private String extractFrame(MediaMetadataRetriever retriever, long time, String savePath) {
        String result = null;
        // getFrameAtTime expects microseconds, so the time is multiplied by 1000.
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image may come from a nearby
        // time.
        Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bitmap != null) {
            String name = System.currentTimeMillis() + "_" + time + ".jpeg";
            result = FileUtils.saveBitmap(bitmap, savePath, name);
            if (!bitmap.isRecycled()) bitmap.recycle();
        }

        return result;
    }

    private void sendFrame(String path, long time) {
        MakeAlbumBean frame = new MakeAlbumBean();
        frame.setUrl(path);
        frame.setTime(time);
        // The message has what 0 and a MakeAlbumBean as obj; its url is null when no frame was
        // decoded.
        Message message = handler.obtainMessage(0);
        message.obj = frame;
        handler.sendMessage(message);
    }

    public void extractFrames(String path, String savePath,long startTime, long endTime, int frameCount) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int max = frameCount - 1;
            // Example: startTime 0, endTime 10000 and frameCount 6 give max 5 and unit 2000, so
            // frames are taken at 0, 2000, 4000, 6000 and 8000 before the last one.
            long unit = (endTime - startTime) / max;
            for (int i = 0; i < frameCount; i++) {
                if (cancelled) {
                    retriever.release();
                    break;
                }

                long frameTime = startTime + (i * unit);
                // When frames are more than a second apart, the last one is taken 800 ms before
                // endTime (9200 in the example above); otherwise it is taken exactly at endTime.
                if (i == max) {
                    if (unit > 1000) {
                        long time = endTime - 800;
                        String framePath = extractFrame(retriever, time, savePath);
                        sendFrame(framePath, time);
                    } else {
                        String framePath = extractFrame(retriever, endTime, savePath);
                        sendFrame(framePath, endTime);
                    }

                } else {
                    String framePath = extractFrame(retriever, frameTime, savePath);
                    sendFrame(framePath, frameTime);
                }
            }
            retriever.release();
        } catch (Throwable th) {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
            throw sneakyThrow(th);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    // Rethrows the original throwable unchanged, also checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as an unchecked type at the call site, so the cast is never checked and a
        // checked throwable passes without a throws clause.
        throw (T) throwable;
    }
}
