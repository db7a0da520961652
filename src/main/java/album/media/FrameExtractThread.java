/*
 * Runs FrameExtractor.extractFrames on its own thread so that frame decoding and JPEG writing stay
 * off the caller's thread; results reach the given Handler.
 */
package album.media;

import android.os.Handler;

public class FrameExtractThread extends Thread{
    private FrameExtractor extractor;
    private String path;
    private String savePath;
    private long startTime;
    private long endTime;

    private int frameCount;

    public FrameExtractThread(int width, int height, Handler handler, String path, String savePath, long startTime, long endTime, int frameCount) {
        this.path = path;
        this.savePath = savePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameCount = frameCount;
        extractor = new FrameExtractor(width, height, handler);
    }

    /**
     * Only sets the extractor's flag, so extraction stops before the next frame, not in the middle
     * of one.
     */
    public void cancel() {
        if (extractor != null) extractor.cancel();
    }

    @Override
    public void run() {
        super.run();
        extractor.extractFrames(path, savePath, startTime, endTime, frameCount);
    }
}
