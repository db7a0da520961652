package app.syvevex.listener;

/**
 * 谱书信息列表中某一项的操作 (actionType: "lupu" 录谱, "yulan" 预览).
 */
public interface BookItemListener {

    void onItemAction(int index, String actionType);
}
