/*
 * Lets the user invite a person by phone number. The number can be typed or picked from the device
 * contacts, and an area code can be chosen on another screen. The send button passes the cleaned
 * number, the area code, personCode and an invite type to a REST endpoint through
 * ClanInvitePresenter. initData reads the launch extras personCode, personName and source; source
 * picks both the screen texts in setData and the type parameter in sendInvite. Picker results come
 * back through onActivityResult and update the fields that sendInvite reads, and the server reply
 * goes to handleInviteResponse, which either closes the screen or offers an SMS draft through a
 * dialog.
 */
package com.milario.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.util.LogUtil;
import com.common.widght.TitleView;
import com.login.activity.SelectAreaCodeActivity;
import com.message.model.InvitationBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.clan.presenter.ClanInvitePresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;
import app.dialog.LayoutDialog;
import app.kit.permission.PermissionCallback;

import java.util.Map;
import java.util.regex.Pattern;

public class InviteMemberActivity extends BaseActivity {
    /**
     * Display name from the launch extras; setData shows it in mTvName only when it is not empty.
     */
    private String personName = null;
    /**
     * Launch extra that selects the screen texts and the invite type; null leaves the layout texts
     * and sends no type.
     */
    private String source = null;
    /**
     * Sent as the personCode parameter with every invite request.
     */
    private String personCode = null;
    /**
     * Number read from the picked contact, or empty after a failed read.
     */
    private String contactPhone;
    /**
     * Kept without the plus sign, which setData and the area-code result add only for display, so
     * the default shows as +86.
     */
    private String areaCode = "86";//地区码
    private String areaName = "中国";//地区名
    private ClanInvitePresenter presenter;//api URL请求与回调
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_invite)
    TextView mTvName;
    @BindView(R.id.et_invite_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.area_code)
    TextView mTvAreaCode;
    @BindView(R.id.area_name)
    TextView mTvAreaName;
    @BindView(R.id.invite_member_tip)
    TextView inviteMemberTip;
    @BindView(R.id.invite_member_tip1)
    TextView inviteMemberTip1;
    //用于去除手机号码中的空白字符
    private final Pattern whitespacePattern =Pattern.compile("\\s+");

    /**
     * ACTION_SENDTO with an smsto URI opens a compose screen addressed to phone, with the text
     * prefilled through the sms_body extra, rather than sending the message directly.
     */
    private void sendSms(String sms_body, String phone) {
        //原生方式，隐式意图
        Uri uri = Uri.parse("smsto:"+phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", sms_body);
        startActivity(intent);
    }

    /**
     * Asks for READ_CONTACTS first, and opens the system contact picker with request code 0 only
     * when it is granted; onActivityResult answers that code by filling the phone field. A denial
     * shows a warning and leaves the field as it is.
     */
    private void pickContact() {
        final int PERMISSION_REQUEST_CONTACT = 1;
        requestPermission(PERMISSION_REQUEST_CONTACT, new String[]{Manifest.permission.READ_CONTACTS},
                getString(R.string.rationale_contact), new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String... permissions) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, String... permissions) {
                        ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
                    }
                }, AppConstants.permissionAddressBook);
    }

    /**
     * Entry point for other screens; the three extras are read back by initData. sendInvite maps
     * clanInvite, familyInvite and relative_invite to a type, while setData changes texts only for
     * relative_invite and clanInvite.
     */
    public static void launch(Context context, String code,String name,String source) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("personCode", code);
        intent.putExtra("personName", name);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        this.personName = intent.getStringExtra("personName");
        this.personCode = intent.getStringExtra("personCode");
        this.source = intent.getStringExtra("source");
        // The presenter lives until onDestroy releases it; sendInvite skips the request once it is
        // null.
        presenter = new ClanInvitePresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result and changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://选择地区码
                    // A null intent or a missing extra keeps the current value, so the defaults
                    // stay in place.
                    if(data==null){
                        return;
                    }
                    if (data.getStringExtra("areaName") != null) {
                        this.areaName = data.getStringExtra("areaName");
                        mTvAreaName.setText(areaName);
                    }
                    if (data.getStringExtra("areaCode") != null) {
                        this.areaCode = data.getStringExtra("areaCode");
                        // Stored as the bare code; sendInvite sends it without the plus.
                        mTvAreaCode.setText("+" + areaCode);
                    }
                    break;
                case 0:
                    // A failure while reading the contact empties the field and asks the user to
                    // enter the number.
                    try {
                        // readContactPhone returns an empty string for a null intent or a contact
                        // without numbers, which also clears the field.
                        contactPhone = readContactPhone(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        contactPhone = "";
                        ToastHelper.getInstance().showError(getString(R.string.please_enter_other_person_phone));
                    }
                    etPhoneNumber.setText(contactPhone);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            // Nulling it makes a later sendInvite skip the request.
            presenter = null;
        }
    }

    /**
     * One handler for three views; the binding class routes each view's click here, and the view
     * id picks the branch.
     */
    @OnClick({R.id.select_area_code, R.id.tv_invite_choice, R.id.bt_invite_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_area_code:
                SelectAreaCodeActivity.launch(this);
                break;
            case R.id.tv_invite_choice://选择手机联系人
                // Returns early when ClickThrottle.isRapidClick reports a repeated tap, so one tap
                // starts at most one picker.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                pickContact();
                break;
            case R.id.bt_invite_send://确定发送
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                String phoneStr = etPhoneNumber.getText().toString().trim();
                //去除号码中的空白字符和-
                phoneStr = whitespacePattern.matcher(phoneStr).replaceAll("").replace("-","");
                // Only an empty result is rejected; no length or digit check is made.
                if (phoneStr.length() > 0) {//发送邀请
                    sendInvite(phoneStr);
                } else {
                    ToastHelper.getInstance().showError(getString(R.string.please_enter_other_person_phone));
                }
                break;
        }
    }

    /**
     * Yes action of the dialog shown when isRegistered is "0".
     */
    private void sendRegisteredInviteSms(InvitationBean.InvitationInfo invitationInfo, LayoutDialog layoutDialog) {
        sendSms(invitationInfo.getInviteMsg(), invitationInfo.getPhone());
    }

    /**
     * Yes action of the dialog shown when the reply has no isRegistered value.
     */
    private void sendUnregisteredInviteSms(InvitationBean.InvitationInfo invitationInfo, LayoutDialog layoutDialog) {
        sendSms(invitationInfo.getInviteMsg(), invitationInfo.getPhone());
    }

    /**
     * Parses the reply as InvitationBean and branches on isRegistered. "1" shows a success toast
     * and closes the screen. "0" or a missing flag shows a dialog, but only when inviteMsg and
     * phone are both present, and its yes button opens an SMS draft of the server's inviteMsg to
     * that phone. Any other flag value, a null parse result or a missing data object does nothing.
     */
    private void handleInviteResponse(String response) {
        InvitationBean data = JsonParser.parse(response, InvitationBean.class);
        if (data != null && data.getData() != null) {
            InvitationBean.InvitationInfo invitationInfo = data.getData();
            if (invitationInfo.getIsRegistered() != null) {//是否注册过
                if ("1".equals(invitationInfo.getIsRegistered())) {//注册过,成功
                    ToastHelper.getInstance().showNormal(getString(R.string.invite_send_success));
                    finish();
                } else if ("0".equals(invitationInfo.getIsRegistered())) {//没有注册
                    if (invitationInfo.getInviteMsg() != null && invitationInfo.getPhone() != null) {
                        DialogManager.getInstance().showRegisterDialog(getString(R.string.invite_send_success_notify), this);
                        // The callback captures invitationInfo, so the SMS goes to the phone from
                        // the reply rather than the one in the field.
                        DialogManager.getInstance().setYesCallback(layoutDialog -> sendRegisteredInviteSms(invitationInfo, layoutDialog));
                    }
                }
            } else {//没有时
                // Without both values there is nothing to draft, so no dialog is shown.
                if (invitationInfo.getPhone() == null || invitationInfo.getInviteMsg() == null) {
                    return;
                }
                DialogManager.getInstance().showRegisterDialog(getString(R.string.invite_send_success_notify), this);
                DialogManager.getInstance().setYesCallback(layoutDialog -> sendUnregisteredInviteSms(invitationInfo, layoutDialog));
            }
        }
    }

    /**
     * Looks up the picked contact, then queries the phone table by that contact's _ID. When the
     * contact has several numbers each one overwrites contactPhone, so the last one read is
     * returned. Both cursors are closed in finally blocks even if reading throws, and any
     * exception goes up to onActivityResult, which clears the field.
     */
    private String readContactPhone(Intent data) {
        Cursor cursor;
        String contactPhone = "";
        if (data != null) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactUri = data.getData();
            // 查询结果返回一个游标
            cursor = contentResolver.query(contactUri, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    // 取得联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    try {
                        // 取得电话号码
                        while (phone.moveToNext()) {
                            contactPhone = phone.getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    } finally {
                        if (phone != null) {
                            phone.close();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return contactPhone;
    }

    /**
     * Builds the request as query parameters on the admin web URL. source maps to type this way:
     * clanInvite gives 1, familyInvite gives 0, relative_invite gives 3, and any other or null
     * source sends no type. areaCode goes out as the bare code, 86 by default.
     */
    private void sendInvite(String phone) {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/register/invite-friends-message";
        Map<String, String> params = new ArrayMap<>();
        params.put("areaCode", areaCode);
        params.put("phone", phone);
        params.put("personCode", personCode);
        if (source != null) {
            switch (source) {
                case "clanInvite":
                    params.put("type", "1");
                    break;
                case "familyInvite"://家人
                    params.put("type", "0");
                    break;
                case "relative_invite"://亲戚
                    params.put("type", "3");
                    break;
                default:
                    break;
            }
        }
        if (presenter != null) {
            url = UrlBuilder.buildUrl(url, params);
            presenter.sendInvite(url);
            // The reply is routed to handleInviteResponse, which may close the screen or show the
            // SMS dialog.
            presenter.setCallback(response -> handleInviteResponse(response));
        }
    }

    @Override
    protected void setData() {
        // Shows the defaults before any area-code result arrives.
        mTvAreaCode.setText("+" + areaCode);
        mTvAreaName.setText(areaName);
        LogUtil.log("source:" + source);
        if (source != null) {
            if (source.equals("relative_invite")) {
                titleView.setTitleText(getResources().getString(R.string.invite_member_add_family));
                inviteMemberTip.setText(getResources().getString(R.string.invite_member_tip));
                inviteMemberTip1.setText(getResources().getString(R.string.add_family));
            } else if (source.equals("clanInvite")) {
                titleView.setTitleText(getResources().getString(R.string.invite_member_add_clan));
                // INVISIBLE hides the tip but keeps its space in the layout.
                inviteMemberTip.setVisibility(View.INVISIBLE);
                inviteMemberTip1.setText(getResources().getString(R.string.add_clan));
            }
        }
        // isEmpty already covers null, so an empty or missing name leaves the layout text.
        if (personName != null && !TextUtils.isEmpty(personName)) {
            mTvName.setText(personName);
        }
    }

    @Override
    protected void setListener() {
        // Only the back action does anything; the two save actions are empty.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
            }
        });
    }
}
