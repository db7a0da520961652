/*
 * Shows an organisation's WeChat or Alipay binding status and starts the matching binding. The
 * "type" extra picks the branch: "F003" is WeChat and "F004" is Alipay. It decides the logo,
 * title, button action and which flags updateBindView reads, and any other value leaves these
 * untouched. initData creates a WalletController and registers with EventBus, and onDestroy undoes
 * both. Binding info comes back through callbacks into updateBindView. A "wechatAuthFinish" event
 * carrying the auth code makes the screen submit that code with the org and user ids, then reload
 * the status.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.BindingBean;

import app.callback2.BindingCallback;
import app.callback2.BindingResultCallback;
import app.event.AlbumSelection;
import app.presenter.WalletController;
import wallet.util.WalletConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgBindingActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.org_name)
    TextView orgName;

    @BindView(R.id.bind_account)
    TextView bindAccount;

    @BindView(R.id.actionBtnView)
    ActionButtonView actionBtnView;

    /**
     * Read from the intent in initData; only "F003" and "F004" have any effect in this class.
     */
    private String bindType;

    private String orgId;

    private String userId;

    /**
     * Created in initData and released in onDestroy; every method that calls it assumes initData
     * has already run.
     */
    private WalletController presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_org_binding);
        getWindow().setBackgroundDrawable(null);
    }

    public static void startBinding(Context context, String bindType, String orgId, String userId) {
        Intent intent = new Intent(context, OrgBindingActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", bindType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("userId", userId);

        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        presenter = new WalletController(this);
        // This registration is what lets onEventMainThread receive events, and it must stay paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        Intent it = getIntent();
        bindType = it.getStringExtra("type");
        orgId = it.getStringExtra("orgId");
        userId = it.getStringExtra("userId");

        // A null or unrecognised type keeps the logo and title from the layout.
        if (bindType != null) {
            if (bindType.equals("F003")) {
                ivLogo.setImageResource(R.drawable.org_wx_auth_logo);
                titleView.setTitleText(getString(R.string.org_wechat_auth));
            } else if (bindType.equals("F004")) {
                ivLogo.setImageResource(R.drawable.org_alipay_auth_logo);
                titleView.setTitleText(getString(R.string.org_alipay_auth));
            }
        }
        // 加载绑定信息
        loadBindingInfo();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        actionBtnView.setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                if (bindType != null) {
                    if (bindType.equals("F003")) {
                        startWechatBinding();
                    } else if (bindType.equals("F004")) {
                        startAlipayBinding();
                    }
                }
            }
        });
    }

    @Override
    protected void setData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载已绑定的帐户信息
     */
    private void loadBindingInfo() {
        // Without an org id nothing is requested, so the org name and binding line stay as the
        // layout defines them.
        if (orgId == null) {
            return;
        }

        presenter.requestDeduct(orgId);

        // The callback fills in the organisation name and then lets updateBindView set the binding
        // text and button.
        presenter.queryBindingInfo(new BindingResultCallback() {

            @Override
            public void onLoaded(BindingBean.BindInfo bindInfo) {
                orgName.setText(bindInfo.getOrgName());
                updateBindView(bindInfo);
            }
        });

    }

    /**
     * 微信授权完成后提交绑定并刷新绑定信息
     *
     * @param album 事件
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection album) {
        // Only the "wechatAuthFinish" name is acted on; every other event name reaches the default
        // branch and is ignored.
        String name = album.getAlbumName();
        switch (name) {
            case "wechatAuthFinish":
                // The request body carries type "01", the org id, the auth code from the event and
                // the user id. A JSONException is only printed, so the request is still sent with
                // whatever fields were already set.
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "01");
                    object.put("orgId", orgId);
                    object.put("code", album.getCode());
                    object.put("userId", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.requestWechatPayResult(object);
                // The binding status is reloaded after the result is submitted, so the view can
                // change to the bound state.
                presenter.loadBindingStatus(new BindingCallback() {
                    @Override
                    public void onLoaded(BindingBean.BindInfo bindInfo) {
                        updateBindView(bindInfo);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * For each type there are three outcomes. If already bound, the nickname is shown through the
     * bind_nick format, or a plain bound text when the nickname is empty, and the button is
     * hidden. An organisation member who is not bound sees the unbound text and a visible bind
     * button. A non-member sees the cannot-bind text and no button. So the button is only
     * clickable for unbound members.
     */
    public void updateBindView(BindingBean.BindInfo bindInfo) {
        if (bindType != null) {
            if (bindType.equals("F003")) {
                if (bindInfo.isBindingWechat()) {
                    String nick = bindInfo.getWechatNickName();
                    if (!TextUtils.isEmpty(nick)) {
                        bindAccount.setText(String.format(getString(R.string.bind_nick), nick));
                    } else {
                        bindAccount.setText(getString(R.string.is_binding));
                    }
                    actionBtnView.setVisibility(View.GONE);
                } else {
                    if (bindInfo.isOrgMember()) {
                        bindAccount.setText(getString(R.string.unbounded));
                        actionBtnView.setVisibility(View.VISIBLE);
                        actionBtnView.setButtonText(getString(R.string.bind_wechat));
                    } else {
                        bindAccount.setText(getString(R.string.not_in_the_organization_cannot_bind));
                        actionBtnView.setVisibility(View.GONE);
                    }
                }
            } else if (bindType.equals("F004")) {
                if (bindInfo.isBindingAli()) {
                    String nick = bindInfo.getAliNickName();
                    if (!TextUtils.isEmpty(nick)) {
                        bindAccount.setText(String.format(getString(R.string.bind_nick), nick));
                    } else {
                        bindAccount.setText(getString(R.string.is_binding));
                    }

                    actionBtnView.setVisibility(View.GONE);
                } else {
                    if (bindInfo.isOrgMember()) {
                        bindAccount.setText(getString(R.string.unbounded));
                        actionBtnView.setVisibility(View.VISIBLE);
                        actionBtnView.setButtonText(getString(R.string.bind_alipay));
                    } else {
                        bindAccount.setText(getString(R.string.not_in_the_organization_cannot_bind));

                        actionBtnView.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * These writes set process-wide static WalletConfig fields: user type "ORG", account id from
     * orgId and account name from userId. The status is then reloaded into the view before
     * requestCancel is called.
     */
    public void startAlipayBinding() {
        WalletConfig.userType = "ORG";
        WalletConfig.accountId = orgId;
        WalletConfig.accountName = userId;

        presenter.loadBindingStatus(new BindingCallback() {
            @Override
            public void onLoaded(BindingBean.BindInfo bindInfo) {
                updateBindView(bindInfo);
            }
        });

        presenter.requestCancel();
    }

    /**
     * Only the user type is set here. The result of the authorisation is handled when the
     * "wechatAuthFinish" event reaches onEventMainThread.
     */
    public void startWechatBinding() {
        WalletConfig.userType = "ORG";
        presenter.requestWechatAuth();
    }
}
