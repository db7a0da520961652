/*
 * Shows the contact list with a header menu, letter index bar, search box and swipe refresh, and
 * opens screens for adding friends, groups, relations, friend requests and a contact's details.
 * onActivityCreated sets things up in a fixed order. The views and shared lists come first, then
 * the ContactSyncPresenter and its first local load. Last come the title and search setup and the
 * click listeners, which need the header menu and adapter built earlier. Loaded contacts fill both
 * contactList, which the adapter draws, and allContacts, the full set that search filters.
 * EventBus events can ask for a reload or only a redraw.
 */
package com.milario.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.core.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.milario.view.MyContactNumberView;
import com.common.widght.FriendListHeaderMenuView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.gloriousrecyclerview.GloriousRecyclerView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.ui.LetterTipView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.activity.FriendsRequesActivity;
import com.bribevel.addfriend.activity.SearchFriendsActivity;
import com.bribevel.addfriend.adapter.CodeDetailAdapter;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.bribevel.connection.activity.PersonRelationActivity;
import com.bribevel.grouplist.activity.GroupListActivity;

import app.event.AlbumSelection;
import app.callback2.CodeDetailCallback;
import app.presenter.ContactSyncPresenter;
import app.chat.util.ClickThrottle;
import app.common.BadgeCounts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelativesFragment extends com.milario.fragment.BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(2131298449)
    TitleView titleView;
    @BindView(R.id.grv)
    GloriousRecyclerView gloriousRecyclerView;
    @BindView(R.id.letterTip)
    LetterTipView letterTipView;
    @BindView(R.id.rl_slideBar)
    MyContactNumberView indexBar;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    /**
     * Built in setupHeaderView and used in loadContent and refreshHeaderMenu, so it is null until
     * initViews has run.
     */
    private FriendListHeaderMenuView friendMenuView;
    private CodeDetailAdapter contactAdapter = null;
    /**
     * The adapter holds this same list, so loads and filtering clear and refill it instead of
     * replacing it.
     */
    private List<CodeDetailBean.CodeDetail> contactList = null;
    /**
     * Full result of the last load; search filters from this rather than from the currently shown
     * list.
     */
    private List<CodeDetailBean.CodeDetail> allContacts = null;
    private Unbinder unbinder = null;
    private LinearLayoutManager layoutManager = null;
    private ContactSyncPresenter dataLoader = null;
    private Activity activity = null;

    /**
     * True while no reload is pending; refreshContacts clears it, and both reload callbacks set it
     * back.
     */
    private boolean needsRefresh = true;
    /**
     * Mirrors onHiddenChanged so onResume refreshes the menu only while this fragment is showing.
     */
    private boolean hidden = false;


    private void setupHeaderView() {
        View header = LayoutInflater.from(activity).inflate(R.layout.relative_fragment_header_layout, gloriousRecyclerView, false);
        friendMenuView = header.findViewById(R.id.friendMenu);
        // The header takes adapter position 0, which is why click and scroll positions are offset
        // by one.
        gloriousRecyclerView.addHeaderView(header);
    }

    private void refreshContacts() {
        // While a reload is pending, another pull only stops the spinner instead of starting a
        // second request.
        if (!needsRefresh) {
            SwipeRefreshLayout swipeRefreshLayout = swip;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        dataLoader.setContactListener(new CodeDetailCallback() {
            @Override
            public void onLoaded(List<CodeDetailBean.CodeDetail> contacts, List<String> letters) {
                // Reset on success as well as failure so the next pull can reload.
                needsRefresh = true;
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                contactList.clear();
                contactList.addAll(contacts);
                allContacts.clear();
                allContacts.addAll(contacts);
                if (indexBar != null) {
                    indexBar.setLetters(letters);
                }
                refreshAdapter();
            }

            @Override
            public void onFail() {
                needsRefresh = true;
                if (swip != null) {
                    swip.setRefreshing(false);
                }
            }
        });
        // needsRefresh is cleared only after the listener is in place, and it stays false until
        // one of the callbacks above runs.
        dataLoader.setSyncEnabled(false);
        needsRefresh = false;
    }

    private void setupRecyclerView() {
        allContacts = new ArrayList<>();
        contactList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activity);
        gloriousRecyclerView.setLayoutManager(layoutManager);
        contactAdapter = new CodeDetailAdapter(activity, contactList);
        gloriousRecyclerView.setAdapter(contactAdapter);
        setupHeaderView();
    }

    private void setupRefresh() {
        swip.setColorSchemeResources(R.color.color_back_Blue);
        swip.setOnRefreshListener(this);
    }

    private void onContactClick(int position) {
        // Positions are shifted by one for the list header.
        int index = position - 1;
        // Adapter position 3 maps to contactList index 2; an index past the end returns without
        // action.
        if (contactList == null || index > contactList.size() - 1) {
            return;
        }
        CodeDetailBean.CodeDetail contact = contactList.get(index);
        dataLoader.openPersonDetail(contact);
    }

    /**
     * Same refill as the reload callback: both lists get the new contacts, the index bar gets the
     * letters, then the adapter redraws. The lists are created here if they are still null.
     */
    private void onContactsLoaded(List contacts, List letters) {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        contactList.clear();
        contactList.addAll(contacts);
        if (allContacts == null) {
            allContacts = new ArrayList<>();
        }
        allContacts.clear();
        allContacts.addAll(contacts);
        if (indexBar != null) {
            indexBar.setLetters(letters);
        }
        refreshAdapter();
    }

    private void scrollToLetter(int position, String letter) {
        if (letterTipView == null || contactList == null) {
            return;
        }
        letterTipView.showLetter(letter);
        int count = contactList.size();
        for (int i = 0; i < count; i++) {
            // Matches only a contact whose whole name equals the letter, ignoring case, so "b"
            // matches a name "B". A first match at index 4 scrolls to adapter position 5 to skip
            // the header. With no match the list stays put, though the tip letter is still shown.
            if (letter.compareToIgnoreCase(contactList.get(i).getName()) == 0) {
                layoutManager.scrollToPositionWithOffset(i + 1, 0);
                return;
            }
        }
    }

    private void filterContacts(String keyword) {
        // Only contactList is refilled with the result; allContacts is not reassigned here, so
        // each keyword is applied to the full loaded set.
        List<CodeDetailBean.CodeDetail> filtered = dataLoader.filterContacts(keyword, allContacts, allContacts);
        contactList.clear();
        contactList.addAll(filtered);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Taken from the view rather than the field, and skipped when the view has no adapter.
        RecyclerView.Adapter adapter = gloriousRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        dataLoader = new ContactSyncPresenter(activity);
        // Local contacts arrive through this listener; pulled reloads arrive through the
        // CodeDetailCallback set in refreshContacts.
        dataLoader.setListListener((contacts, letters) -> onContactsLoaded(contacts, letters));
        dataLoader.loadLocalContacts();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // White status bar with dark icons.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorWhite), true);
    }

    @Override
    protected void initViews() {
        setupRefresh();
        setupRecyclerView();
    }

    @Override
    public void onRefresh() {
        refreshContacts();
    }



    @Override
    protected void setListeners() {
        titleView.hideBack();
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.add));
        titleView.setTitleText(getString(R.string.relatives));
        searchView.setHint(getString(com.hyphenate.easeui.R.string.search));
        searchView.setHintTextColor(Color.GRAY);
    }

    @Override
    protected void loadContent() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {
                SearchFriendsActivity.start(activity, null);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        friendMenuView.setListener(new FriendListHeaderMenuView.FriendListHeaderMenuListener() {
            @Override
            public void onGroupListClick() {
                GroupListActivity.launch(activity);
            }

            @Override
            public void onPersonRelationClick() {
                PersonRelationActivity.start(activity);
            }

            @Override
            public void onFriendRequestClick() {
                // Quick repeat taps are ignored; opening the request screen resets the shared
                // check counter to zero.
                if (ClickThrottle.isRapidClick()) return;
                FriendsRequesActivity.start(activity, "msg16");
                BadgeCounts.checkNumber = 0;
            }
        });
        contactAdapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onContactClick(position);
            }
        });
        indexBar.setOnLetterChangeListener((position, letter) -> scrollToLetter(position, letter));
        searchView.setListener(keyword -> filterContacts(keyword));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.getWindow().setSoftInputMode(32);
        // initViews must come before loadContent, which uses friendMenuView and contactAdapter.
        // initData must come before any refresh, which uses dataLoader.
        initViews();
        initData();
        setListeners();
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relatives, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and clears the field, unbinds the views, then stops receiving
        // events after the base class has run.
        if (dataLoader != null) {
            dataLoader.release();
            dataLoader = null;
        }
        unbinder.unbind();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String name = event.getAlbumName();
        // "fresh_contact" starts a reload through the same pending guard as a pull,
        // "fresh_contact_adapter" only redraws, and other names are ignored.
        switch (name) {
            case "fresh_contact":
                refreshContacts();
                break;
            case "fresh_contact_adapter":
                refreshAdapter();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            activity.getWindow().setSoftInputMode(32);
            // Becoming visible again updates the invite count on the header menu.
            refreshHeaderMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshHeaderMenu();
        }
    }

    public void refreshHeaderMenu() {
        if (friendMenuView != null) {
            friendMenuView.refreshInviteNumber();
        }
    }
}
