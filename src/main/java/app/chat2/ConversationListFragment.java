/*
 * Shows the recent conversation list in a RecyclerView with pull-to-refresh, a search box that
 * filters it, and an error banner driven by the chat connection state. The conversations list is
 * the instance given to ConversationAdapter, so filtering and refreshing both clear and refill it
 * in place and then notify the adapter. Connection callbacks and refresh requests go through
 * handler messages: 0 shows the error view, 1 hides it, and MSG_REFRESH reloads from
 * ChatDataManager. initViews must run before initData, which uses the views it finds.
 */
package app.chat2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.widght.SearchView;
import com.common.widght.SwipeItemLayout;
import com.common.widght.TitleView;
import com.velnovia.ui.BasePermissionFragment;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.hyphenate.chat.EMConversation;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.adapter.ConversationAdapter;
import com.draneto.mycenter.utils.PinyinHelper;

import app.chat.ChatDataManager;
import app.db.WhoamiDao;

import java.util.ArrayList;
import java.util.List;

/**
 * conversation list
 */
public class ConversationListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected boolean hidden;
    /**
     * Backing list handed to the adapter; after initData the code here only clears and refills it,
     * never reassigns it.
     */
    protected List<EMConversation> conversations = null;
    protected ConversationAdapter adapter = null;
    public TitleView titleView = null;
    private RecyclerView recyclerView = null;
    private View rootView = null;
    private View placeholderView = null;
    private SwipeRefreshLayout refreshLayout = null;

    protected FrameLayout errorLayout;

    /**
     * Created on the first filterConversations call.
     */
    private PinyinHelper pinyinHelper = null;
    private SearchView searchView;

    private void onSearchTextChanged(String text) {
        filterConversations(text);
    }

    @Override
    protected void initViews() {
        // Kept for hideKeyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_name);
        titleView = (TitleView) rootView.findViewById(R.id.title);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        searchView = (SearchView) rootView.findViewById(R.id.searchView);
        errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_error_item);
        refreshLayout.setColorSchemeResources(R.color.color_back_Blue);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getString(R.string.message));
        titleView.hideBack();
        titleView.showIvSave();
        titleView.setIvSaveImage(R.drawable.navigate_bar_add);
        // Entries are appended rather than replaced, so rows repeat unless the list is empty when
        // initData runs.
        if (conversations == null) {
            conversations = new ArrayList<EMConversation>();
        }
        conversations.addAll(ChatDataManager.getInstance().getRecentConversations());
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new ConversationAdapter(R.layout.conversation_row_chat_history, conversations);
        recyclerView.setAdapter(adapter);
        EMClient.getInstance().addConnectionListener(connectionListener);
        // Each text change re-filters; an empty query restores the full recent list.
        searchView.setListener(text -> onSearchTextChanged(text));
        // onListTouch returns false, so the touch still reaches the list for scrolling and
        // swiping.
        recyclerView.setOnTouchListener((v, event) -> onListTouch(v, event));
    }

    @Override
    public void onRefresh() {
        // refreshList only queues a message, so the spinner stops at once and the reload follows
        // on the handler.
        refreshList();
        refreshLayout.setRefreshing(false);
    }

    public void filterConversations(String text) {
        if (pinyinHelper == null) {
            pinyinHelper = new com.draneto.mycenter.utils.PinyinHelper();
        }
        List<EMConversation> filterConvers = new ArrayList();

        if (TextUtils.isEmpty(text)) {
            filterConvers.clear();
            filterConvers.addAll(ChatDataManager.getInstance().getRecentConversations());
        } else {
            filterConvers.clear();
            // A non-empty query filters the full recent list, so a shorter query widens the
            // result again.
            for (EMConversation conver : ChatDataManager.getInstance().getRecentConversations()) {
                String conservationId = conver.conversationId();
                EMContact user = new WhoamiDao().getUser(conservationId);
                // Match rule: the nickname contains the query ignoring case, or the nickname's
                // pinyin starts with the query exactly as typed. Example: nickname "Anna" and
                // query "NN" match through the first test.
                if (user.getNickname().toUpperCase().contains(text.toUpperCase())
                        || pinyinHelper.toPinyin(user.getNickname()).startsWith(text)) {
                    filterConvers.add(conver);
                }
            }
        }
        // Refill in place, then notify, so the adapter redraws from the same list.
        conversations.clear();
        conversations.addAll(filterConvers);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private boolean onListTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    protected void hideKeyboard() {
        // Hides only when soft input is not already set to hidden and some view holds focus, since
        // the window token comes from the focused view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            // Message 1 hides the error banner on the handler's thread.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onDisconnected(final int error) {
            // These three errors only set isConflict, which onSaveInstanceState saves; every other
            // disconnect shows the error banner.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    };


    protected void hideErrorView() {
        errorLayout.setVisibility(View.GONE);

    }

    protected void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * refresh ui
     */
    public void refreshListDelayed() {
        // Waits 50 ms and is skipped when a refresh is already queued, so a burst of calls yields
        // one reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 50);
        }
    }

    /**
     * Same coalescing as refreshListDelayed, but without the delay.
     */
    public void refreshList() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    protected boolean isConflict;

    private static final int MSG_REFRESH = 2;
    /**
     * Built with no Looper argument, so messages run on the thread that created the fragment.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  //显示错误提示的view
                    showErrorView();
                    break;
                case 1:  //隐藏错误提示的view
                    hideErrorView();
                    break;
                case MSG_REFRESH:
                    // Reloads the whole recent list, which drops any search filter currently
                    // applied.
                    conversations.clear();
                    conversations.addAll(ChatDataManager.getInstance().getRecentConversations());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super.onActivityCreated always runs; nothing further happens here when the saved
        // state marks a conflict.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and kept; on later calls it is detached from its old
        // parent so it can be returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with addConnectionListener in initData, so callbacks stop reaching this
        // fragment after destroy.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only written when true; a missing key reads back as false in onActivityCreated.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

}
