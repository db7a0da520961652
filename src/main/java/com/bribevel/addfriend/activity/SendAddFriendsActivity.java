/*
 * Screen for sending a friend request: initData pre-fills an editable note from a localized
 * template with the current user's formatted name and reads userId and source from the intent. The
 * title bar's text action sends the trimmed note with that userId through a ContactSyncPresenter,
 * whose clear listener then finishes the screen. Callers from the mobileContacts source get a
 * hasSend result; others see a success toast. The presenter is created on the first send and
 * released in onDestroy.
 */
package com.bribevel.addfriend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.ContactSyncPresenter;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;

public class SendAddFriendsActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.send_name)
    ContainsEmojiEditText sendName;

    private String userId = null;
    private String source = null;
    private ContactSyncPresenter presenter = null;

    /**
     * userId is always put in the extras, source only when it is non-empty.
     */
    public static void start(Activity activity, String userId, String source) {
        Intent myIntent = new Intent(activity, SendAddFriendsActivity.class);
        myIntent.putExtra("userId", userId);
        if (source == null || TextUtils.isEmpty(source)) {
        } else {
            myIntent.putExtra("source", source);
        }
        // With a non-empty source the caller gets a result back under request code 1; otherwise
        // the screen is started without expecting one.
        if (source != null && !TextUtils.isEmpty(source)) {
            activity.startActivityForResult(myIntent, 1);
        } else {
            activity.startActivity(myIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sendaddfriends);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void finishWithResult() {
        // Only the mobileContacts source gets RESULT_OK (-1) with hasSend set to the string
        // "true"; every other source gets a toast and no result data.
        if ("mobileContacts".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("hasSend", "true");
            setResult(-1, intent);
            finish();
        } else {
            ToastHelper.getInstance().showNormal(getResources().getString(R.string.request_send_suc));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    private void sendRequest(String context) {
        if (presenter == null) {
            presenter = new ContactSyncPresenter(this);
        }
        // Finishing happens only through this callback, which is registered again on every send.
        presenter.setClearListener(() -> {
            finishWithResult();
        });
        presenter.sendFriendRequest(userId, context);
    }

    @Override
    protected void initData() {
        String myname = AppPrefs.getInstance().getPersonName();
        // The localized template takes the formatted own name as its one argument.
        String message = String.format(getResources().getString(R.string.friends_validation_default_note), TextFormatter.getInstance().format(myname));
        sendName.setText(message);
        // userId and source are read here, and sendRequest and finishWithResult depend on them.
        userId = getIntent().getStringExtra("userId");
        source = getIntent().getStringExtra("source");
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
                // The note is trimmed and may be empty; it is sent without any empty check.
                String context = sendName.getText().toString().trim();
                sendRequest(context);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTitleText(getResources().getString(R.string.friends_validation));
        titleView.setTvSaveText(getResources().getString(R.string.complete));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
}
