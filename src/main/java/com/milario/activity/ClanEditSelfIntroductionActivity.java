/*
 * Lets the user edit a self-introduction and save it for the current organization through
 * SelfIntroPresenter. The text the presenter loads is kept in introduction and shown in the
 * EditText. Saving sends a JSON body with description and orgId. On success the activity reports
 * RESULT_OK and closes after 500 ms. Both the hardware back key and the title back button go
 * through confirmExit, which asks before leaving if the trimmed field differs from the loaded
 * text; the presenter is released in onDestroy.
 */
package com.milario.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.clan.presenter.SelfIntroPresenter;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.AppPrefs;
import app.common.ToastHelper;
import app.dialog.LayoutDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ClanEditSelfIntroductionActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_self_introduction)
    EditText et;

    /**
     * Created in initView and set to null in onDestroy, which is why every use first checks it for
     * null.
     */
    private SelfIntroPresenter presenter;
    /**
     * Starts as an empty string, so an empty, untouched field counts as unchanged in confirmExit
     * even if no introduction has arrived yet.
     */
    private  String introduction ="";


    @Override
    protected void initView() {

        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.self_introduction));

        presenter = new SelfIntroPresenter(this);

        titleView.showTvSave();
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void setData() {

        if (presenter != null) {
            presenter.loadIntroduction();
            // The listener only stores and shows the loaded text through showIntroduction; it does
            // not touch the presenter again.
            presenter.setListener(introduction -> showIntroduction(introduction));
        }

    }

    private void showIntroduction(String introduction) {

        // Kept as the baseline that confirmExit compares against; it is replaced only by loaded
        // text, never by what the user types.
        this.introduction = introduction;
        et.setText(introduction);
        // Puts the cursor after the last character, for example at 3 for "abc", so typing
        // continues at the end.
        et.setSelection(introduction.length());
    }

    private void closeAfterDismiss(LayoutDialog dialog) {
        // The dialog is dismissed before finish so it does not stay attached to a window that is
        // closing.
        dialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Every back path ends here, so unsaved edits are checked before the screen closes.
        confirmExit();
    }

    @Override
    protected void setListener() {

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

                // Trimming makes input of only spaces count as empty, so the user is asked to type
                // something and no request is sent.
                String self_introduction = et.getText().toString().trim();
                if (self_introduction.length() == 0) {
                    ToastHelper.getInstance().showDialog(
                            ClanEditSelfIntroductionActivity.this, getString(R.string.please_input_self_introduction));
                } else {
                    if (presenter != null) {
                        JSONObject jsonObject = new JSONObject();

                        // If put throws, the partly filled object is still sent below, because the
                        // catch only logs the error.
                        try {
                            jsonObject.put("description",self_introduction);
                            jsonObject.put("orgId", AppPrefs.getOrgId(ClanEditSelfIntroductionActivity.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        presenter.saveIntroduction(jsonObject.toString());

                        // A new result callback is set on each save; success shows a toast, marks
                        // RESULT_OK for the caller and closes after a 500 ms delay on the main
                        // thread.
                        presenter.setCallback(new SelfIntroPresenter.SelfIntroResultListener() {
                            @Override
                            public void onSuccess() {
                                ToastHelper.getInstance().showDialog(ClanEditSelfIntroductionActivity.this, getString(R.string.save_success));
                                setResult(RESULT_OK);
                                new Handler().postDelayed(ClanEditSelfIntroductionActivity.this::finish, 500);
                            }


                            @Override
                            public void onError() {
                                // A failed save leaves the activity open with the text intact, so
                                // the user can press save again.
                                ToastHelper.getInstance().showDialog(ClanEditSelfIntroductionActivity.this, getString(R.string.save_failed));
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_edit_self_introduction);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Setting the field to null after release makes any later presenter check in this class
        // skip its work.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    public void confirmExit() {
        // Stays null only if the EditText was never bound.
        String text = null;
        if (et != null) {
            text = et.getText().toString().trim();
        }

        // Ask before leaving when the text differs from the loaded introduction
        if (introduction != null && !text.equals(introduction.trim())) {

            // Yes dismisses the dialog and then finishes; cancel only dismisses, so the user stays
            // on the edit screen.
            DialogManager.getInstance().showExitDialog(getString(R.string.tips), getString(R.string.your_self_introduction_is_change), this);
            DialogManager.getInstance().setYesCallback(this::closeAfterDismiss);
            DialogManager.getInstance().setCancelCallback(Dialog::dismiss);

        }else {
            // Reached when the trimmed texts match, for example loaded "hi" and typed "hi  ", so
            // the screen closes with no prompt.
            finish();
        }
    }

}
