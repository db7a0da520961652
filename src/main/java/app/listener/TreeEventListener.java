/*
 * Callback for tree loading: start, a per-load result string, completion, and person selection.
 */
package app.listener;

public interface TreeEventListener {
    void onLoad(String result); // 数据加载完成回调
    void onStart();                         // 开始加载回调
    void onFinish();                    // 全部数据加载完成
    void onSelect(String result, String personCode);
}
