/*
 * Callback for tree actions: cancel, refresh, clear and close carry no data, while add, edit,
 * update and rename each pass a result string and a person code.
 */
package app.listener;

public interface TreeActionListener {
    void onCancel();              // 取消
    void onEdit(String result, String personCode);

    void onAdd(String result, String personCode);                  // 新增
    void onRefresh();             // 刷新
    void onUpdate(String result, String personCode);
    void onClear();               // 清空
    void onRename(String result, String personCode);             // 改名
    void onClose();               // 关闭
}
