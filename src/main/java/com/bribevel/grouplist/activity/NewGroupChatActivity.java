/*
 * Lets the user pick contacts from the locally stored relation list and hands the picked ids and
 * names to GroupManagePresenter. initData creates that presenter and calls loadContacts, which
 * reads contacts through ContactSyncPresenter, copies them into filteredContacts and shows them. A
 * tap toggles a row's check in NewGroupChatAdapter's static map, keyed by row position. A search
 * replaces contacts with the presenter's filtered result, and the title's complete text collects
 * checked rows by index from the current contacts list.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.presenter.ContactSyncPresenter;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.contact.adapter.NewGroupChatAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewGroupChatActivity extends BaseActivity {
    /**
     * Rows currently shown; a search replaces this list with the filter result, so checked indices
     * in onSaveTextClick refer to its current contents.
     */
    private List<CodeDetailBean.CodeDetail> contacts = null;
    /**
     * Filled with a copy of every loaded contact and passed to filterMembers alongside contacts.
     */
    private List<CodeDetailBean.CodeDetail> filteredContacts = null;
    private NewGroupChatAdapter adapter = null;
    @BindView(R.id.listview)
    ListView lvNewGroupChat;
    @BindView(R.id.titleView)
    TitleView titleView;

    private List<CodeDetailBean.CodeDetail> selectedContacts = null;
    private String selectedGnIds = null;
    private String selectedNames = null;

    private GroupManagePresenter presenter = null;
    private ContactSyncPresenter listPresenter = null;

    @BindView(R.id.searchView)
    SearchView searchView;


    public static void startNewGroupChat(Activity activity) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, NewGroupChatActivity.class);
            activity.startActivity(intent);
        }
    }

    private void loadContacts() {
        // Created once and reused; onDestroy releases it.
        if (listPresenter == null) {
            listPresenter = new ContactSyncPresenter(this);
        }
        contacts = listPresenter.loadLocalRelations();
        // On a reload the copy list is cleared rather than replaced, so it stays the same object.
        if (filteredContacts == null) {
            filteredContacts = new ArrayList<>();
        } else {
            filteredContacts.clear();
        }

        filteredContacts.addAll(contacts);
        if (adapter == null) {
            adapter = new NewGroupChatAdapter(this, contacts);
        }
        lvNewGroupChat.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new GroupManagePresenter(this);
        }
        loadContacts();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_chat);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached or released before super.onDestroy runs.
        if (presenter != null) {
            presenter.detachActivity();
        }
        if (listPresenter != null) {
            listPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.complete));
        titleView.setTitleText(getResources().getString(R.string.new_group_chat));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                if (selectedContacts == null) {
                    selectedContacts = new ArrayList<>();
                } else {
                    selectedContacts.clear();
                }

                int size = contacts.size();
                for (int i = 0; i < size; i++) {
                    // This list has no header, so the item click handler stores row positions as
                    // keys and they match indices here directly; checks are not reset after
                    // collection.
                    if (NewGroupChatAdapter.getCheckedItems().get(i)) {
                        selectedContacts.add(contacts.get(i));
                    }
                }

                StringBuilder selectedNamesBuilder = new StringBuilder();
                StringBuilder selectedGidsBuilder = new StringBuilder();
                for (int i = 0; i < selectedContacts.size(); i++) {
                    selectedNamesBuilder.append(selectedContacts.get(i).getPersonName());
                    selectedGidsBuilder.append(selectedContacts.get(i).getGn());
                    // Commas go only between entries; names A and B give A,B, and the user's own
                    // name then makes it Me,A,B.
                    if (i != selectedContacts.size() - 1) {
                        selectedNamesBuilder.append(",");
                        selectedGidsBuilder.append(",");
                    }
                }

                String myName = AppPrefs.getInstance().getPersonName();
                // With nothing selected, the names string is the user's own name alone, the id
                // string is empty, and removeMember is still called.
                if (selectedContacts.size() > 0) {
                    selectedNames = myName + "," + selectedNamesBuilder.toString();
                } else {
                    selectedNames = myName;
                }
                selectedGnIds = selectedGidsBuilder.toString();
                presenter.removeMember(selectedGnIds, selectedNames);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        lvNewGroupChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewGroupChatAdapter.NewGroupChatHolder holder = (NewGroupChatAdapter.NewGroupChatHolder) view.getTag();
                if (holder == null) {
                    return;
                }
                holder.checkBox.toggle();
                // The raw position is the key, since no header shifts the rows.
                NewGroupChatAdapter.getCheckedItems().put(position, holder.checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });


        searchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String text) {
                // The result replaces contacts, so the next search and the save step both work on
                // the filtered rows.
                List<CodeDetailBean.CodeDetail> list = presenter.filterMembers(text, contacts, filteredContacts);
                adapter.updateCodeDetails(list);
                contacts = list;
            }
        });

    }
}
