/*
 * A sign-up form for one clan activity, which takes its id and sign-up flag from the Intent
 * extras. At start it requests the people already signed up and inflates one name-and-contact row
 * for each into personContainer. The add button appends an empty row. personCount counts the rows
 * and must match the container's children, because confirm reads rows by index. Confirm sends the
 * rows that have both fields as {"persons":[{"personName","phone"}]} with a PUT, and a response
 * code of "200" shows a toast and closes the screen after 500 ms.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanAddPersonInfo;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClanExerciseApplyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_view_exercise_apply)
    TitleView titleView;

    /**
     * Holds only the inflated person rows, in order; the row at index i is read at index i on
     * confirm.
     */
    private LinearLayout personContainer;
    private TextView addPersonButton;
    private ClanAddPersonInfo addPersonInfo;
    private ClanAddPersonInfo.DataBean person;
    private List<ClanAddPersonInfo.DataBean> persons;
    private List<ClanAddPersonInfo.DataBean> fetchedPersons;
    private ClanAddPersonInfo.DataBean personAtIndex;
    /**
     * Rebuilt from scratch on each confirm press.
     */
    private List<ClanAddPersonInfo.DataBean> signUpList;
    /**
     * The number of rows added so far, both from the server and by hand; it is the insert index
     * for new rows and the loop bound on confirm.
     */
    private int personCount;
    private String clanActivityId;
    /**
     * Compared with "0" in submitSignUp.
     */
    private String isSignUp;
    private String baseUrl;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        personContainer = findViewById(R.id.ll_add_person);
        addPersonButton = findViewById(R.id.tv_add_person);
        titleView.setTitleText(getString(R.string.fill_apply_form));
        titleView.setTvSaveText(getString(R.string.sure));
    }

    @Override
    protected void initData() {
        persons = new ArrayList<>();
        loadPersons();
    }

    private void loadPersons() {
        Intent intent = getIntent();
        clanActivityId = intent.getStringExtra("clanActivityId");
        isSignUp = intent.getStringExtra("isSignUp");

        baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        // For example, id 42 gives the site URL followed by
        // /rest/v1.0/join-clan-activity/person/42.
        String url = baseUrl + "/rest/v1.0/join-clan-activity/person/" + clanActivityId;

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String res) {

                addPersonInfo = JsonParser.fromJson(res, ClanAddPersonInfo.class);
                if (addPersonInfo != null) {
                    fetchedPersons = addPersonInfo.getData();
                    // Rows are appended, not replaced, so personCount grows by the size of the
                    // list and each person is inflated at its own index.
                    persons.addAll(fetchedPersons);

                    personCount += persons.size();
                    for (int i = 0; i < persons.size(); i++) {

                        personAtIndex = persons.get(i);
                        addPersonView(i, personAtIndex);
                    }
                }
            }

            @Override
            public void onErrorCode(String errCode, String err) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, this, "宗亲活动");
    }

    @Override
    protected void setData() {

    }

    private void submitSignUp(List<ClanAddPersonInfo.DataBean> signUpList) {

        baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();

            // Each kept person becomes an object with personName and phone; an empty list still
            // sends {"persons":[]}.
            for (int i = 0; i < signUpList.size(); i++) {

                person = signUpList.get(i);
                JSONObject personJson = new JSONObject();
                personJson.put("personName", person.getPersonName());
                personJson.put("phone", person.getPhone());

                jsonArray.put(personJson);
            }
            jsonObject.put("persons", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With "0" or any other value, the request is a PUT of the same body to
        // join-clan-activity/{id}, and its success goes to handleSignUpResponse.
        if ("0".equals(isSignUp)) {

            String url = baseUrl + "/rest/v1.0/join-clan-activity/" + clanActivityId;
            ApiHelper.setErrorToastEnabled(url, true);
            ApiHelper.putRequest(url, jsonObject.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String res) {

                    handleSignUpResponse(res);
                }

                @Override
                public void onErrorCode(String errCode, String err) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            }, this, "宗亲活动");

        } else {

            String url = baseUrl + "/rest/v1.0/join-clan-activity/" + clanActivityId;
            ApiHelper.setErrorToastEnabled(url, true);
            ApiHelper.putRequest(url, jsonObject.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String res) {

                    handleSignUpResponse(res);
                }

                @Override
                public void onErrorCode(String errCode, String err) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            }, this, "宗亲活动");
        }
    }

    private void handleSignUpResponse(String res) {

        try {
            JSONObject jsonObject = new JSONObject(res);
            // Android's getString turns a number into a string, so a code of 200 sent as a number
            // still matches; a missing code lands in the catch, and any other code does nothing.
            if ("200".equals(jsonObject.getString("code"))) {

                ToastHelper.getInstance().show("报名成功！");
                // The cast picks the Runnable overload of postDelayed; the screen closes 500 ms
                // after the toast.
                new Handler().postDelayed((Runnable) ClanExerciseApplyActivity.this::finish, 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_exercise_baoming);
    }

    @Override
    protected void setListener() {

        addPersonButton.setOnClickListener(this);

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

                // Only rows with both a name and a contact are submitted
                signUpList = new ArrayList<>();
                // For example, 2 fetched people plus 1 added row gives personCount 3, so children
                // 0 to 2 are read.
                for (int i = 0; i < personCount; i++) {
                    String name = ((EditText) personContainer.getChildAt(i).findViewById(R.id.et_baomingname)).getText().toString();
                    String contactWay = ((EditText) personContainer.getChildAt(i).findViewById(R.id.et_baomingcontaceway)).getText().toString();

                    // Lengths are not trimmed, so a field holding only a space counts as filled; a
                    // row with a name but no contact is dropped.
                    if (name.length() > 0 && contactWay.length() > 0) {
                        person = new ClanAddPersonInfo.DataBean(name, contactWay);
                        signUpList.add(person);
                    }
                }
                submitSignUp(signUpList);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_add_person:

                person = new ClanAddPersonInfo.DataBean("", "");
                // Post-increment adds the row at the old count, for example at index 3 when 3 rows
                // exist, and then makes personCount 4.
                addPersonView(personCount++, person);

                break;
            default:
                break;
        }
    }

    public void addPersonView(int index, ClanAddPersonInfo.DataBean personBean) {
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated without a parent, so the row gets the container's default layout params when
        // addView puts it at the given index.
        View view = inflater.inflate(R.layout.item_clanaddperon, null);
        personContainer.addView(view, index);
        // Making the row focusable and asking for focus moves focus onto the newest row.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        EditText etName = view.findViewById(R.id.et_baomingname);
        EditText etContactWay = view.findViewById(R.id.et_baomingcontaceway);
        String name = personBean.getPersonName();
        String contactWay = personBean.getPhone();

        etName.setText(name);
        etContactWay.setText(contactWay);

        etName.setTag(index);
        etContactWay.setTag(index);
    }

}
