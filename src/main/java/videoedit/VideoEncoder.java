package videoedit;

/**
 * 待导出的视频: 源文件和剪辑区间 (秒).
 */
public class VideoEncoder {

    final String sourcePath;
    float clipStartSeconds = 0;
    /** 剪辑长度 (秒); 0 表示到结尾. */
    float clipLengthSeconds = 0;

    public VideoEncoder(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /** 从 startSeconds 开始截取 lengthSeconds 秒. */
    public void clip(float startSeconds, float lengthSeconds) {
        this.clipStartSeconds = Math.max(0, startSeconds);
        this.clipLengthSeconds = Math.max(0, lengthSeconds);
    }
}
