/*
 * Shows the user's phone contacts as app users, each with an add-friend action, a share action on
 * row click and an empty-state text. initData first shows contacts cached as JSON under the
 * "mobileData" setting, and only when that cache is empty does it go to loadWithNetworkCheck.
 * Reading the device contacts needs ChatSettings.isContactsOn and the READ_CONTACTS permission;
 * after that, ContactSyncPresenter syncs them and its callbacks refill contactList.
 * permissionPending makes every second trigger issue the permission request, counting
 * loadWithNetworkCheck with contacts on and each window focus gain. selectedPosition remembers the
 * row whose add-friend screen was opened, so a returned result can mark it.
 */
package com.bribevel.addfriend.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.shapeloading.LoadingView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.adapter.PhoneContactAdapter;
import com.bribevel.addfriend.bean.PhoneContactBean;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.avatar.ChatSettings;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.callback2.PhoneContactCallback;
import app.db.WhoamiDao;
import app.event.AlbumSelection;
import app.kit.permission.PermissionCallback;
import app.presenter.ContactSyncPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：手机通讯录
 */

public class MobilePhonoContactsActivity extends BaseActivity implements PhoneContactAdapter.OnAddFriendClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.lv)
    ListView listView;

    @BindView(R.id.noContent)
    TextView noContent;

    @BindView(R.id.loadView)
    LoadingView loadingView;

    @BindView(R.id.rel_loading)
    RelativeLayout relLoading;

    private List<PhoneContactBean.UserInfo> contactList = null;
    private PhoneContactAdapter contactAdapter = null;

    /**
     * A value of -1 means no row has been chosen, and onActivityResult then changes nothing.
     */
    private int selectedPosition = -1;
    private WhoamiDao cacheStore = null;
    private ChatSettings networkChecker = null;

    //每调用两次才申请一次权限
    private boolean permissionPending = false;

    private ContactSyncPresenter contactHelper = null;

    public static void start(Context context) {
        // Starts are dropped while ClickThrottle reports a rapid click.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, MobilePhonoContactsActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private void loadContacts() {
        if (contactHelper == null) {
            contactHelper = new ContactSyncPresenter(this);
        }
        contactHelper.setSyncListener(new PhoneContactCallback() {

            @Override
            public void onLoaded(List<PhoneContactBean.UserInfo> result) {
                listView.setVisibility(View.VISIBLE);
                noContent.setVisibility(View.GONE);
                // Replacing the contents in place keeps the adapter, which holds this same list,
                // in step.
                contactList.clear();
                loadingView.stopLoading();
                relLoading.setVisibility(View.GONE);
                contactList.addAll(result);
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                loadingView.stopLoading();
                relLoading.setVisibility(View.GONE);
            }

            @Override
            public void onResult(boolean result) {
                // A true result with an empty list shows the empty text, and true with rows
                // already shown leaves the view as is. A false result always shows the empty text.
                if (result) {
                    if (contactList.size() <= 0) {
                        loadingView.stopLoading();
                        relLoading.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                        contactAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadingView.stopLoading();
                    relLoading.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                    contactAdapter.notifyDataSetChanged();
                }
            }
        });
        contactHelper.startContactSync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_phone_contacts);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        contactList = new ArrayList<>();
        contactAdapter = new PhoneContactAdapter(contactList, this);
        contactAdapter.setListener(this);
        listView.setAdapter(contactAdapter);

        if(cacheStore == null){
            cacheStore = new WhoamiDao();
        }
        String data = cacheStore.getSetting("mobileData");
        Logger.log("缓存中获取的data是"+data);
        // TextUtils.isEmpty also covers a missing (null) setting.
        if (!TextUtils.isEmpty(data)) {
            parseCachedContacts(data);
        } else {
            loadWithNetworkCheck();
        }
    }

    private void parseCachedContacts(String data) {
        PhoneContactBean bean = JsonParser.parse(data, PhoneContactBean.class);
        // If the JSON or its data part is null, nothing is shown and no load starts.
        if (null != bean) {
            PhoneContactBean.PhoneContactInfo info = bean.getData();
            if (null != info) {
                List<PhoneContactBean.UserInfo> list = info.getUserList();
                // An empty cached list falls back to loadWithNetworkCheck, as if nothing were
                // cached.
                if (list.size() > 0) {
                    contactList.addAll(list);
                    contactAdapter.notifyDataSetChanged();
                    // Cached rows are shown first, and loadOnStart may then refresh them from the
                    // device.
                    loadOnStart();
                } else {
                    loadWithNetworkCheck();
                }
            }
        }
    }

    public void loadOnStart(){
        networkChecker = new ChatSettings(this);
        // Unlike loadWithNetworkCheck, this asks for the permission at once, without the
        // permissionPending toggle.
        if (networkChecker.isContactsOn()) {
            loadingView.stopLoading();
            relLoading.setVisibility(View.GONE);
            requestContactsPermission();
        } else {
            loadingView.stopLoading();
            relLoading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    public void loadWithNetworkCheck() {
        networkChecker = new ChatSettings(this);
        if (networkChecker.isContactsOn()) {
            loadingView.startLoading(0L);
            // Example: with an empty cache, initData calls this with permissionPending false, so
            // it only sets it true. The next focus gain in onWindowFocusChanged then requests the
            // permission and resets it to false.
            if (permissionPending) {
                requestContactsPermission();
                permissionPending = false;
            } else {
                permissionPending = true;
            }
        } else {
            // With contacts off, the empty text is shown and no permission is asked.
            loadingView.stopLoading();
            relLoading.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }
    }

    public void requestContactsPermission() {
        requestPermission(1, new String[]{Manifest.permission.READ_CONTACTS}, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                // Contacts are loaded only after the permission is granted; a denial only shows a
                // warning.
                loadContacts();
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionAddressBook);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.contacts_list));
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

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneContactBean.UserInfo userInfo = contactList.get(position);
                // Shares using the contact's gn and person code.
                ChatShareHelper.shareFile(MobilePhonoContactsActivity.this,
                        userInfo.getGn(),
                        userInfo.getPersonCode());
            }
        });
    }

    @Override
    public void onAddFriendClick(int position) {
        // Kept so onActivityResult can mark this row once the add-friend screen returns.
        selectedPosition = position;
        SendAddFriendsActivity.start(MobilePhonoContactsActivity.this,
                contactList.get(position).getUserId(),
                "mobileContacts");
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        String albumType = albumSelection.getAlbumName();
        switch (albumType) {
            // Reloads straight through the sync presenter, with no permission or contacts-on
            // check.
            case "refresh_phone_contact": {
                loadContacts();//刷新数据
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus losses are ignored. With cached contacts, loadOnStart leaves permissionPending
        // false, so the first focus gain sets it true and the second requests the permission.
        // After that, every second focus gain requests it again.
        if (hasFocus) {
            if (permissionPending) {
                requestContactsPermission();
                permissionPending = false;
            } else {
                permissionPending = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String value = data.getStringExtra("hasSend");
                    // Only request code 1, RESULT_OK and a "hasSend" extra of "true" mark the row.
                    if (value != null && "true".equals(value)) {
                        // The bounds check guards against the list having been reloaded shorter
                        // since the row was chosen.
                        if (selectedPosition != -1 && selectedPosition < contactList.size()) {
                            // isFriend "2" is the status this screen gives a contact after an
                            // add-friend request was sent.
                            contactList.get(selectedPosition).setIsFriend("2");
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the sync presenter only if one was created, then removes the EventBus
        // registration from initData.
        if (contactHelper != null) {
            contactHelper.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
