package app.clan.callback;

/**
 * Only selection carries data, which is the node id as a String.
 */
public interface TreeCallback {
    void onTreeNodeSelected(String nodeId);
    void onTreeExpanded();
    void onTreeCollapsed();
    void onTreeRefreshed();
    void onTreeNodeAdded();
    void onTreeNodeRemoved();
}
