/*
 * Form for adding a lost node under an ancestor. Callers open it through launch(), which wraps a
 * Bundle in the "bundle" extra; the title shows the ancestor's "personName". Save shows a loading
 * popup and passes the typed clue text and the bundle to LaunchPresenter. A failure toasts and
 * dismisses. A success parses the JSON reply: codes "679" or "680" show the reply's msg in a tip
 * dialog. Any other code waits 500 ms, closes the screen and posts a TreeGetDataStatusInfo for the
 * bundle's "personCode" on the default EventBus.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.util.ToastUtil;
import app.clan.presenter.LaunchPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ContactDialogHelper;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLostNodeActivity extends BaseActivity {

    @BindView(R.id.title_add_lost_node)
    TitleView titleAddLostNode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_add_lost_node_clues)
    EditText etAddLostNodeClues;
    /**
     * Created in setData and used on every save press.
     */
    private LaunchPresenter addLostNodePresenter;
    private Bundle bundle;
    private LoadingPopWindow loadingPopWindow;

    private void dismissLoading() {
        if (loadingPopWindow != null){
            if (loadingPopWindow.isShowing()){
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }

    }

    /**
     * The bundle is passed through whole; this screen reads "personName" from it for the title and
     * "personCode" when posting the success event.
     */
    public static final void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AddLostNodeActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    protected void initData() {
        // getBundleExtra returns null when the extra is absent, and the name line below reads from
        // it, so the screen relies on being opened through launch().
        bundle = getIntent().getBundleExtra("bundle");

        titleAddLostNode.showTvSave();
        titleAddLostNode.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleAddLostNode.setTitleText(getString(R.string.add_wait_connect_node));

        // The label is the ancestors string followed by personName; a missing key yields null,
        // which string concatenation renders as "null".
        tvName.setText(getString(R.string.ancestors) + bundle.getString("personName"));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lost_node);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading popup still showing when the screen is destroyed.
        dismissLoading();
    }

    @Override
    protected void setData() {
        addLostNodePresenter = new LaunchPresenter(this);
    }

    @Override
    protected void setListener() {
        titleAddLostNode.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // The clue text is sent as typed, including an empty string.
                String message = etAddLostNodeClues.getText().toString();
                showLoading();
                addLostNodePresenter.launch(message, bundle);
                addLostNodePresenter.setCallback(new LaunchPresenter.LaunchCallback() {
                    @Override
                    public void onFailure() {
                        // Failure toasts first and then hides the loading popup, leaving the form
                        // open for another try.
                        ToastUtil.show(AddLostNodeActivity.this, "添加失败。");
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        // The success toast is shown before the reply's code is examined, so it
                        // also appears for codes 679 and 680.
                        ToastUtil.show(AddLostNodeActivity.this, "添加成功。");
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            // For these two codes the screen stays open and the server message is
                            // shown in a dialog along with the code.
                            if ("679".equals(code)||"680".equals(code)) {
                                ContactDialogHelper.showTipDialog(AddLostNodeActivity.this,object.optString("msg"),code);
                            }else {
                                // After a 500 ms delay the activity finishes and then posts the
                                // event, so listeners elsewhere can refresh for this person.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        // The event carries type 15, the bundle's personCode and
                                        // three empty strings.
                                        TreeGetDataStatusInfo treeGetDataStatusInfo = new TreeGetDataStatusInfo(15, bundle.getString("personCode"), "", "", "");
                                        EventBus.getDefault().post(treeGetDataStatusInfo);
                                    }
                                }, 500);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
