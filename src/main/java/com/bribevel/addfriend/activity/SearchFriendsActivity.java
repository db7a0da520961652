/*
 * Screen for finding people to add: the user types a query, and the title bar's text action hides
 * the keyboard and hands the text to a ContactSyncPresenter, whose callback refills the shared
 * result list and refreshes the adapter. A gn passed to start is shown in the search box and
 * searched at once in initData. Tapping a result passes its gn and person code to
 * ChatShareHelper.shareFile. The add-friend menu opens the scanner after a camera permission
 * grant, the own QR code screen, or the phone contacts screen, asking for contacts permission
 * first only when ChatSettings reports contacts as on.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.AddFriendMenuView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.common.zxing.android.CaptureActivity;
import com.login.activity.MyQrCodeActivity;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.adapter.SearchFriendsAdapter;
import com.bribevel.addfriend.bean.QueryPersonBean;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.callback2.QueryPersonCallback;
import app.presenter.ContactSyncPresenter;
import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.kit.permission.PermissionCallback;
import app.avatar.ChatSettings;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.lv_invite_me_persons)
    SwipeMenuListView lv;
    @BindView(R.id.addFriendMenu)
    AddFriendMenuView addFriendMenuView;

    /**
     * Backing list shared with the adapter; it is created once in initData and afterwards only
     * cleared and refilled in place, so the adapter keeps pointing at the same instance.
     */
    private List<QueryPersonBean.DataBean> results = null;
    private SearchFriendsAdapter adapter = null;
    /**
     * Created lazily on the first search and reused after that; released in onDestroy only if one
     * was created.
     */
    private ContactSyncPresenter presenter = null;

    public static void start(Context context, String gn) {
        // Returns without opening anything when ClickThrottle reports a rapid repeat click.
        if (ClickThrottle.isRapidClick()) return;
        Intent intent = new Intent(context, SearchFriendsActivity.class);
        // A non-Activity context such as the application context has no task of its own, so
        // startActivity needs NEW_TASK to succeed from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a non-null gn is put in the extras; initData also skips an empty one, so no search
        // runs at launch without a gn.
        if (gn != null) {
            intent.putExtra("gn", gn);
        }

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_reques);
    }

    /**
     * The parameter named context holds the search text. The result listener is registered again
     * on every call before the text is passed to the presenter's cancelRequest.
     */
    private void searchFriends(String context) {
        DisplayUtil.getInstance().hideKeyboard(this);
        if (presenter == null) {
            presenter = new ContactSyncPresenter(this);
        }
        presenter.setSearchResultListener(new QueryPersonCallback() {
            @Override
            public void onLoaded(List<QueryPersonBean.DataBean> dataBeans) {
                // Refills the existing list instead of assigning a new one, because the adapter
                // was built around this exact list; this relies on initData having created results
                // and adapter first.
                results.clear();
                results.addAll(dataBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });
        presenter.cancelRequest(context);
    }

    public void openScanner() {
        // Request code 1 is also used by the contacts request below; the scanner opens only after
        // a grant, and a denial shows a warning toast.
        requestPermission(1, new String[]{Manifest.permission.CAMERA}, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                CaptureActivity.start(SearchFriendsActivity.this);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionCamera);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown, and only if a search ever
        // created it.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        searchView.setHint(getResources().getString(R.string.search_account_phoneNumber_gn));

        // Must run before any search, since onLoaded writes into this list and notifies this
        // adapter.
        results = new ArrayList<>();
        adapter = new SearchFriendsAdapter(this, results);
        lv.setAdapter(adapter);


        String gn = getIntent().getStringExtra("gn");
        // A missing or empty gn skips the automatic search. The box shows the raw value while the
        // search uses the trimmed one, e.g. " 123 " is shown as is and searched as "123".
        if (!TextUtils.isEmpty(gn)) {
            searchView.setContext(gn);
            searchFriends(gn.trim());
        }
    }

    @Override
    protected void setListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from the same list the adapter displays.
                QueryPersonBean.DataBean dataBeans = results.get(position);
                ChatShareHelper.shareFile(SearchFriendsActivity.this, dataBeans.getGn(), dataBeans.getPersonCode());
            }
        });

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // Empty text shows an error toast and starts no search; non-empty text goes to
                // searchFriends as getContent returns it, without the trim used for the launch gn.
                String context = searchView.getContent();
                if (TextUtils.isEmpty(context)) {
                    ToastHelper.getInstance().showError(getResources().getString(R.string.enter_phoneNumber_or_gn));
                    return;
                }
                searchFriends(context);

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        addFriendMenuView.setListener(new AddFriendMenuView.AddFriendMenuListener() {
            @Override
            public void onScanClick() {
                openScanner();
            }

            @Override
            public void onQrCodeClick() {
                MyQrCodeActivity.start(SearchFriendsActivity.this);
            }

            @Override
            public void onContactAddClick() {

                ChatSettings chatSettings = new ChatSettings(SearchFriendsActivity.this);

                // Contacts permission is requested only while the setting is on; otherwise the
                // contacts screen opens directly with no permission request.
                if (chatSettings.isContactsOn()) {
                    requestPermission(1, new String[]{Manifest.permission.READ_CONTACTS}, "", new PermissionCallback() {
                        @Override
                        public void onGranted(int requestCode, String... perms) {
                            MobilePhonoContactsActivity.start(SearchFriendsActivity.this);
                        }

                        @Override
                        public void onDenied(int requestCode, String... perms) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                        }
                    }, AppConstants.permissionAddressBook);
                } else {
                    MobilePhonoContactsActivity.start(SearchFriendsActivity.this);
                }

            }
        });
    }

    @Override
    protected void setData() {
        // Shows the title bar's text action, which onSaveTextClick in setListener turns into a
        // search.
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.to_find));
        titleView.setTitleText(getResources().getString(R.string.add_friends));
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through SearchFriendsActivity_ViewBinding; initData,
        // setListener and setData all use these fields.
        ButterKnife.bind(this);
    }
}
