/*
 * Shows a checkable list of contact details delivered by ContactSyncPresenter and, on the title's
 * save action, sends the checked contacts' user ids to the presenter's deleteFriend, then removes
 * their chat conversations and closes. The details list is shared with BlackListAdapter, which
 * keeps the checked state keyed by person code: item clicks toggle that state, and
 * getSelectedUserIds reads it back. setListener dereferences presenter and adapter, so initData
 * must have run first. onDestroy releases the presenter and nulls it, and the save handler checks
 * for that null.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.BlackListAdapter;
import com.common.widght.TitleView;
import com.hyphenate.chat.EMClient;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.callback2.CodeDetailCallback;
import app.chat.util.ClickThrottle;
import app.presenter.ContactSyncPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendCirclesPrimaryListActivity extends BaseActivity {
    @BindView(R.id.rv_add_friend)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.title_view)
    TitleView titleView;
    private BlackListAdapter adapter;
    /**
     * Gn values of the contacts that were checked at the last getSelectedUserIds call, in list
     * order; rebuilt on every call and read when the presenter's accept listener runs.
     */
    private List<String> conversationIds;
    /**
     * Set when a delete request is sent and cleared only by the accept listener, so further save
     * taps are ignored until the presenter answers.
     */
    private boolean busy = false;
    /**
     * Same list instance the adapter renders; onLoaded appends to it, so it must not be replaced
     * after initData.
     */
    private List<CodeDetailBean.CodeDetail> details;
    private ContactSyncPresenter presenter;

    /**
     * Walks details in order, skips null entries, and keeps those whose person code maps to true
     * in the adapter's checked map, joining their user ids with commas: checked ids a, b, c give
     * "a,b,c", one id gives just that id, and none gives an empty string. As a side effect it
     * replaces conversationIds with the gn values of the same contacts.
     */
    private String getSelectedUserIds(List<CodeDetailBean.CodeDetail> details) {
        conversationIds = new ArrayList<>();
        // Empty fallback, used only when no adapter exists yet, so the loop finds nothing checked.
        Map<String, Boolean> map = new ArrayMap<>(64);
        if (adapter != null) {
            map = adapter.getCheckedMap();
        }

        List<String> userIds = new ArrayList<>();

        for (int i = 0; i < details.size(); i++) {
            if (details.get(i) == null) {
                continue;
            }
            CodeDetailBean.CodeDetail detail = details.get(i);
            String key = detail.getPersonCode();
            if (map != null && map.containsKey(key) && map.get(key)) {
                userIds.add(detail.getUserId());
                conversationIds.add(detail.getGn());
            }
        }
        StringBuilder builder = new StringBuilder();

        if (userIds.size() > 0) {
            for (int i = 0; i < userIds.size(); i++) {
                // The comma goes after every id except the last, so there is no trailing
                // separator.
                if (i < userIds.size() - 1) {
                    builder.append(userIds.get(i)).append(",");
                } else {
                    builder.append(userIds.get(i));
                }
            }
        }

        return builder.toString();
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a click position past the end of details.
        if (details.size() > position) {
            CodeDetailBean.CodeDetail detail = details.get(position);

            // Toggled by person code, the same key getSelectedUserIds looks up; then only that row
            // is redrawn.
            this.adapter.toggleChecked(detail.getPersonCode());
            this.adapter.notifyItemChanged(position);
        }
    }

    public static void start(Activity activity) {
        // Ignored when ClickThrottle reports a rapid repeat click, so a double tap opens only one
        // screen.
        if (!ClickThrottle.isRapidClick())
            activity.startActivity(new Intent(activity, FriendCirclesPrimaryListActivity.class));
    }

    @Override
    protected void initData() {
        details = new ArrayList<>();
        adapter = new BlackListAdapter(R.layout.layout_item_black, details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter = new ContactSyncPresenter(this);
        presenter.setSyncEnabled(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
        titleView.setTitleText(getResources().getString(R.string.add_friend_to_blacklist));
        titleView.showTvSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circles_primary_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulled after release so that the save handler's presenter check skips a presenter that
        // is gone.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // Nothing happens while a delete is pending. With no checked contacts, save just
                // closes the screen.
                if (!busy && presenter != null) {
                    if (getSelectedUserIds(details).length() > 0) {
                        busy = true;
                        // getSelectedUserIds runs a second time here, rebuilding conversationIds
                        // from the same checked state before the request is sent.
                        presenter.deleteFriend(getSelectedUserIds(details));
                        // Conversation cleanup and closing wait for the presenter's accept
                        // callback instead of following the request directly.
                        presenter.setAcceptListener(() -> clearConversationsAndFinish());
                    } else {
                        finish();
                    }
                }
            }

            // Removes the chat conversations of the selected friends, then closes the screen
            private void clearConversationsAndFinish() {
                busy = false;
                if (conversationIds != null) {
                    for (int i = 0, size = conversationIds.size(); i < size; i++) {
                        // Each gn collected during the last getSelectedUserIds call names a
                        // conversation; passing true also deletes its stored messages.
                        EMClient.getInstance().chatManager().deleteConversation(conversationIds.get(i), true);
                    }
                }
                finish();
            }
        });

        presenter.setContactListener(new CodeDetailCallback() {
            @Override
            public void onLoaded(List<CodeDetailBean.CodeDetail> details, List<String> userIds) {
                // Appends instead of replacing, so a repeated load adds the rows again. The
                // qualified field is needed because the parameter has the same name.
                FriendCirclesPrimaryListActivity.this.details.addAll(details);
                adapter.notifyDataSetChanged();
                // An empty result shows the no-content view instead of the list.
                if (FriendCirclesPrimaryListActivity.this.details.size() > 0) {
                    rlNoContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    rlNoContent.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                // A failure always shows the no-content view, even if rows were loaded earlier.
                rlNoContent.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> handleItemClick(adapter1, view, position));
    }
}
