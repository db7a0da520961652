package videoedit;

/**
 * 视频处理 (剪辑/导出/混音) 的结果回调, 在后台线程调用.
 */
public interface EditListener {

    void onSuccess();

    void onFail();

    /** 进度 0..1 */
    void onProgress(float percent);
}
