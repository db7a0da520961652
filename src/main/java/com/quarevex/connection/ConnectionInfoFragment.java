/*
 * Shows one person's contact details: avatar, name, company and position, a relation badge, a
 * common-friends label, an action button and a list of that person's connections. initData copies
 * fields out of the PersonInfo argument and starts the connections request, and setListeners then
 * fills the header from those fields. The presenter callback appends the connections, fills in
 * each one's industry from a cached dictionary, stores personCodes and the common-friend count,
 * and updates the label. The action button's current text decides what a click does: the
 * send_message text checks the blacklist flag, asks for permissions and opens a chat; the
 * add_friends text calls shareFile. A click on the common-friends label navigates to the common
 * friends screen.
 */
package com.quarevex.connection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.domain.CompanyInfo;
import com.milario.fragment.BasePermissionFragment;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.ConnectionInfoBean;
import com.bribevel.connection.bean.PersonDetailBean;

import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.callback2.ConnectionListCallback;
import app.common.AppConstants;
import app.common.ImageUrlHelper;
import app.common.SettingsStore;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.connection.adapter.ConnectionInfoAdapter;
import app.presenter.ConnectionPresenter;
import app.kit.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 联系人详情
 */
public class ConnectionInfoFragment extends BasePermissionFragment {
    @BindView(R.id.person_header)
    CircleImageView personHeader;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.person_name)
    TextView tvPersonName;
    @BindView(R.id.person_position)
    TextView personPosition;
    @BindView(R.id.person_du)
    ImageView personDu;
    @BindView(R.id.common_friends)
    TextView commonFriends;
    @BindView(R.id.tv_add_friends)
    TextView addFriends;
    @BindView(R.id.add_friend)
    LinearLayout llAdd;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;

    private View rootView = null;
    private Unbinder unbinder = null;
    private boolean initialized = false;

    private Activity activity = null;
    private String personCode = null;
    private String userId = null;
    private String jobDictId = null;
    /**
     * Set only by the load callback, then forwarded to the common friends screen. It stays null if
     * the label is tapped before the response arrives.
     */
    private String personCodes = null;
    private String gender = null;
    private String personName = null;
    private String company = null;
    private String position = null;
    private String relation = null;
    private String headerUrl = null;
    private String phone = null;
    private List<ConnectionInfoBean.Connection> connections = null;
    private ConnectionInfoAdapter adapter = null;
    /**
     * Set from the callback; a value of zero or less hides the label.
     */
    private int commonFriendsCount = 0;

    private PersonDetailBean.PersonInfo personInfo = null;
    /**
     * onViewClicked treats "1" as blacklisted and blocks opening a chat. The default "0" applies
     * only when no PersonInfo argument is given.
     */
    private String isInBlack = "0";

    private ConnectionPresenter presenter = null;

    /**
     * Creates the presenter lazily and registers the callback before sending personCode and
     * jobDictId.
     */
    private void loadConnectionInfo() {

        if (presenter == null) {
            presenter = new ConnectionPresenter(activity);
        }
        presenter.setConnectionInfoCallback(new ConnectionListCallback() {
            @Override
            public void onLoaded(List<ConnectionInfoBean.Connection> connectionList, String personCodesTemp, int friendsCount) {
                // Normally the list from initData, which is the instance the adapter displays, so
                // only appending keeps the rows in view.
                if (Objects.isNull(connections)) {
                    connections = new ArrayList<>();
                }
                connections.addAll(connectionList);
                personCodes = personCodesTemp;
                commonFriendsCount = friendsCount;

                // The company type dictionary is kept as JSON in SettingsStore and parsed again on
                // every callback.
                String compInfo = SettingsStore.getInstance().getCompanyTypeList();
                CompanyInfo info = JsonParser.fromJson(compInfo, CompanyInfo.class);
                List<CompanyInfo.CompanyTypeListBean> cl = info.getCompanyTypeList();
                // Fill in the industry name of each connection from the cached company type dictionary
                for (int i = 0; i < connections.size(); i++) {
                    for (int j = 0; j < cl.size(); j++) {
                        List<CompanyInfo.ChildListBean> childList = cl.get(j).getChildList();
                        for (int k = 0; k < childList.size(); k++) {
                            if (connections.get(i).getEnterpriseId().equals(childList.get(k).getDictId())) {
                                connections.get(i).setIndustry(childList.get(k).getDictName());
                            }
                        }
                    }
                }
                // The label field is null once the view has been unbound.
                if (commonFriends != null) {
                    // This can hide the label even when setListeners made it visible for relation
                    // "2". A positive count such as 4 is written into the how_many_common_friends
                    // format as "4".
                    if (commonFriendsCount <= 0) {
                        commonFriends.setVisibility(View.INVISIBLE);
                    } else {
                        commonFriends.setText(String.format(getResources().getString(R.string.how_many_common_friends), String.valueOf(commonFriendsCount)));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
        presenter.requestConnectionInfo(personCode, jobDictId);
    }


    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (Objects.nonNull(args)) {
            // Without this argument every PersonInfo field stays null, so relation is null and
            // setListeners hides the action and the badge.
            personInfo = (PersonDetailBean.PersonInfo) args.getSerializable("personInfo");
        }
        if (Objects.nonNull(personInfo)) {
            personCode = personInfo.getPersonCode();
            userId = personInfo.getUserId();
            jobDictId = personInfo.getJobDictId();
            gender = personInfo.getGender();
            personName = personInfo.getPersonName();
            company = personInfo.getCompany();
            position = personInfo.getPosition();
            relation = personInfo.getRelation();
            // The avatar URL is the first small URL taken from the additional info.
            headerUrl = ImageUrlHelper.getSmallUrlOfFirst(personInfo.getAdditionalInfo());
            phone = personInfo.getGn();
            isInBlack = personInfo.getIsInBlack();
        }
        connections = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        // The adapter shares connections with the callback, so the list must be created before
        // loadConnectionInfo runs.
        adapter = new ConnectionInfoAdapter(activity, connections);
        rv.setAdapter(adapter);
        loadConnectionInfo();
    }

    @Override
    protected void initActivity() {
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        titleView.setTitleText(getResources().getString(R.string.contacts_details));
        // Runs after initData, because it reads the fields copied from PersonInfo.
        AvatarHelper.setAvatarFromUrl(headerUrl, personHeader, gender, headerName, personName);
        if (Objects.nonNull(personName)) {
            tvPersonName.setText(TextFormatter.getInstance().format(personName));
        } else {
            tvPersonName.setText("");
        }
        // Joins whichever parts exist. For example, company "A" and position "B" give "A | B",
        // while company "A" alone gives "A".
        if (Objects.nonNull(company) && Objects.nonNull(position)) {
            personPosition.setText(TextFormatter.getInstance().format(company + " | " + position));
        } else if (Objects.nonNull(company)) {
            personPosition.setText(TextFormatter.getInstance().format(company));
        } else if (Objects.nonNull(position)) {
            personPosition.setText(TextFormatter.getInstance().format(position));
        } else {
            personPosition.setText("");
        }

        // Sets the button text that onViewClicked later compares against. "0" and "1" get the
        // send_message text and hide the label; "2" gets the add_friends text and shows the label.
        // Either way, a missing userId hides the whole action row. Other values keep the badge
        // visible and leave the layout's own image and text.
        if (Objects.nonNull(relation)) {
            personDu.setVisibility(View.VISIBLE);
            switch (relation) {
                case "0":
                case "1":
                    commonFriends.setVisibility(View.INVISIBLE);
                    personDu.setImageResource(R.drawable.frist_du);
                    if (Objects.nonNull(userId)) {
                        addFriends.setText(getResources().getString(R.string.send_message));
                    } else {
                        llAdd.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    commonFriends.setVisibility(View.VISIBLE);
                    personDu.setImageResource(R.drawable.second_du);
                    if (Objects.nonNull(userId)) {
                        addFriends.setText(getResources().getString(R.string.add_friends));
                    } else {
                        llAdd.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            llAdd.setVisibility(View.GONE);
            commonFriends.setVisibility(View.INVISIBLE);
            personDu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void loadContent() {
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


    /**
     * Requests storage and record-audio permissions with request code 1. Once granted, it opens a
     * chat with the phone value unless the click is too close to the previous one; if denied, it
     * shows an error toast.
     */
    public void requestRecordPermissions() {
        this.requestPermissions(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"},
                "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... permissions) {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        ChatShareHelper.openChat(activity, phone);
                    }

                    @Override
                    public void onDenied(int requestCode, String... permissions) {
                        ToastHelper.getInstance().showError(getResources().getString(R.string.permission_application_err));
                    }
                }, AppConstants.permissionStorageRecord);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_connectioninfo, container, false);
        }
        // Rebinds on every view creation, because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so the callback does not update a destroyed fragment.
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
        // Setup runs once per instance, so a recreated view reuses the cached root without sending
        // another request.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initActivity();
            initData();
            setListeners();
            loadContent();
            initialized = true;
        }
    }

    /**
     * Both views are wired through the generated binder. The action depends on the button's
     * displayed text, not on relation, so the texts set in setListeners must match these string
     * resources.
     */
    @OnClick({R.id.add_friend, R.id.common_friends})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.add_friend) {
            if (id == R.id.common_friends) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // These keys match the ones CommonFriendsFragment.initData reads.
                bundle.putString("personCodes", personCodes);
                bundle.putString("personCode", personCode);
                bundle.putString("userId", userId);
                bundle.putString("personName", personName);
                Navigation.findNavController(view).navigate(R.id.commonFriends, bundle, ShareConfig.slideAnimOptions);
            }
        } else {
            if (addFriends.getText().equals(getResources().getString(R.string.send_message))) {
                // A blacklisted person gets a warning and no permission request.
                if (isInBlack.equals("1")) {
                    ToastHelper.getInstance().showWarning(getResources().getString(R.string.friend_in_blacklist));
                    return;
                }
                requestRecordPermissions();
            } else if (addFriends.getText().equals(getResources().getString(R.string.add_friends))) {
                // The add_friends path passes both phone and personCode, unlike a row tap in the
                // common friends list, which passes no phone.
                ChatShareHelper.shareFile(activity, phone, personCode);
            }
        }
    }
}
