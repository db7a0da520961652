package app.listener;

/**
 * Implementers must supply all eight callbacks; none has a default body.
 */
public interface TreeActionListener {
    void onCancel();              // 取消
    void onEdit(String s,String s1);

    void onAdd(String s,String s1);                  // 新增
    void onRefresh();             // 刷新
    void onUpdate(String s,String s1);
    void onClear();               // 清空
    void onRename(String s,String s1);             // 改名
    void onClose();               // 关闭
}
