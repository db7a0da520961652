package app.ui.base;

/**
 * 会话列表页的基类: 在会话列表之上加设置事件的时机和首次加载标记
 */
public class BaseConversationListFragment extends app.chat2.ConversationListFragment {

    /** Set by subclasses from onHiddenChanged; a resume while hidden skips its refresh. */
    protected boolean isFirstLoad;

    @Override
    protected void initData() {
        super.initData();
        setListeners();
    }

    /** Sets up click listeners once the list and its adapter exist. */
    protected void setListeners() {
    }
}
