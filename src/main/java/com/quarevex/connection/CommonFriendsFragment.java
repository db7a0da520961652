/*
 * Shows the list of friends this user shares with another person. onViewCreated runs setup once
 * per instance, in a fixed order: initActivity stores the activity, initData reads the arguments
 * and wires the list to its adapter, then loadContent attaches the click handlers. The presenter
 * callback appends the results to the same list the adapter holds, updates the count text and
 * refreshes the rows. Tapping a row passes that friend's person code to ChatShareHelper.shareFile.
 * The back button pops the navigation stack. The inflated root view is cached and reused when the
 * view is recreated.
 */
package com.quarevex.connection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.CommonFriendsBean;

import app.chat.ChatShareHelper;
import app.callback2.CommonFriendsCallback;
import app.connection.adapter.CommonFriendsAdapter;
import app.presenter.ConnectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 共同好友
 */
public class CommonFriendsFragment extends BasePermissionFragment {
    /**
     * Filled by the generated binding in onCreateView and set to null by unbind in onDestroyView,
     * so it can be null when a late callback arrives.
     */
    @BindView(R.id.common_text)
    TextView commonText;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.title_view)
    TitleView titleView;

    private Activity activity = null;
    private String personCodes = null;
    private String personCode = null;
    private String userId = null;
    /**
     * Static, so each initData call overwrites it and the value from the most recently opened
     * instance wins.
     */
    public static String personName;
    /**
     * Created in initData and shared with the adapter, so anything appended here shows up after
     * notifyDataSetChanged.
     */
    private List<CommonFriendsBean.CommonFriends> commonFriends = null;
    private CommonFriendsAdapter adapter = null;

    private View rootView = null;
    private Unbinder unbinder = null;

    /**
     * Makes onViewCreated run setup once, so returning to a cached view does not add a second
     * adapter or send a second request.
     */
    private boolean initialized = false;

    private ConnectionPresenter presenter = null;

    /**
     * Creates the presenter lazily and registers a new callback before each request. The request
     * sends the three argument values, which are null if the fragment had no arguments.
     */
    private void loadCommonFriends() {
        if (presenter == null) {
            presenter = new ConnectionPresenter(activity);
        }
        presenter.setCommonFriendsCallback(new CommonFriendsCallback() {
            @Override
            public void onLoaded(List<CommonFriendsBean.CommonFriends> friendsList) {
                // Appends rather than replaces. For example, 3 friends arriving into an empty list
                // make the count text read the how_many_people format with "3".
                commonFriends.addAll(friendsList);
                // The view may already be unbound by onDestroyView when the response comes back.
                if (commonText != null) {
                    commonText.setText(String.format(getResources().getString(R.string.how_many_people), String.valueOf(commonFriends.size())));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });
        // The initial capacity of 16 only sizes the map; just three keys are put.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("personCodes", personCodes);
        params.put("personCode",personCode);
        params.put("userId",userId);
        presenter.requestCommonFriends(params);
    }


    @Override
    protected void initData() {
        // Reads the keys that ConnectionInfoFragment puts in its navigation bundle.
        Bundle args = getArguments();
        if (Objects.nonNull(args)) {
            personCodes = args.getString("personCodes");
            personCode = args.getString("personCode");
            userId = args.getString("userId");
            personName=args.getString("personName");
        }
       LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        // The list must exist before the adapter is built and before loadCommonFriends runs,
        // because the adapter and the callback share this one instance.
        commonFriends = new ArrayList<>();
        adapter = new CommonFriendsAdapter(activity,commonFriends);
        rv.setAdapter(adapter);
        loadCommonFriends();
    }

    @Override
    protected void initActivity() {
        // Must run before initData, which passes this activity to the layout manager, the adapter
        // and the presenter.
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        titleView.setTitleText(getResources().getString(R.string.common_friends));
    }

    @Override
    protected void loadContent() {
        // The position indexes commonFriends directly, because that list is the adapter's data.
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                String personCode = commonFriends.get(position).getPersonCode();
                ChatShareHelper.shareFile(activity, null, personCode);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                Navigation.findNavController(titleView).popBackStack();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time. Later calls reuse the same view hierarchy, which keeps the
        // rows already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_commonfriends, container, false);
        }
        // Binds again on every call because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so the callback does not run against a destroyed fragment.
        if (Objects.nonNull(presenter)) {
            presenter.cancelRequests();
        }
        rv = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Objects.nonNull(unbinder)) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initActivity();
            initData();
            setListeners();
            loadContent();
            initialized = true;
        }
    }
}
