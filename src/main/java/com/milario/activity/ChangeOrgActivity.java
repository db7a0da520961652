/*
 * Lets the user choose between two tabs, having an organization or not, and fill query fields in
 * ChangeOrgInputView, then returns them to the calling activity. Each tab handler swaps the label
 * colors and indicator visibility and tells the input view to show or hide its organization name
 * fields. A region picked elsewhere arrives through onActivityResult and is pushed into the input
 * view. The query card sends the input view's map data back with RESULT_OK and closes the screen.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.ChangeOrgInputView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;

/**
 * 变更机构界面
 */
public class ChangeOrgActivity extends BaseActivity {

    /**
     * Region id from the latest result that carried a selectDistrict bundle; it is also passed to
     * inputView.setPlace.
     */
    private String regionId;    //地区id
    /**
     * Despite the names, hasOrgColor is the blue highlight for whichever tab is selected and
     * noOrgColor is the plain black for the other tab; both stay 0 until initData loads them.
     */
    private int hasOrgColor;
    private int noOrgColor;

    @BindView(R.id.title_view_change_org)
    TitleView titleView;
    @BindView(R.id.tv_change_org_has_org)
    TextView tvChangeOrgHasOrg;
    @BindView(R.id.tv_change_org_has_no_org)
    TextView tvChangeOrgHasNoOrg;
    @BindView(R.id.cv_change_org_query)
    CardView cvChangeOrgQuery;
    @BindView(R.id.input_view)
    ChangeOrgInputView inputView;
    @BindView(R.id.view_change_org_has_org)
    View viewChangeOrgHasOrg;
    @BindView(R.id.view_change_org_has_no_org)
    View viewChangeOrgHasNoOrg;

    /**
     * The view parameter is unused; it only lets the method be an OnClickListener method
     * reference. Selecting this tab gives it the highlight color and the other tab the plain
     * color, and shows only this tab's indicator.
     */
    private void showHasOrg(View view) {
        tvChangeOrgHasOrg.setTextColor(hasOrgColor);
        tvChangeOrgHasNoOrg.setTextColor(noOrgColor);
        viewChangeOrgHasOrg.setVisibility(View.VISIBLE);
        viewChangeOrgHasNoOrg.setVisibility(View.GONE);
        inputView.showOrgNameFields();
    }

    /**
     * Mirror of showHasOrg: colors and indicator visibility swap the other way, and the
     * organization name fields are hidden.
     */
    private void showNoOrg(View view) {
        tvChangeOrgHasOrg.setTextColor(noOrgColor);
        tvChangeOrgHasNoOrg.setTextColor(hasOrgColor);
        viewChangeOrgHasOrg.setVisibility(View.GONE);
        viewChangeOrgHasNoOrg.setVisibility(View.VISIBLE);
        inputView.hideOrgNameFields();
    }

    /**
     * Input is returned only when the input view reports it is not empty; otherwise the screen
     * stays open and a warning toast asks for a query condition.
     */
    private void onQueryClicked(View view) {
        if (inputView != null && !inputView.isInputEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("bundle", inputView.getMapData());
            setResult(RESULT_OK, intent);
            finish();
            // The return keeps the warning toast from showing after a successful finish.
            return;
        }
        ToastHelper.getInstance().showWarning(getString(R.string.place_input_query_condition));
    }

    /**
     * Opens this screen with request code 5, so the caller's onActivityResult sees that code
     * together with RESULT_OK and the map data under the "bundle" extra.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChangeOrgActivity.class);
        activity.startActivityForResult(intent, 5);
    }

    @Override
    protected void initData() {
        // titleView must already be bound by ButterKnife here, so initView has to run before this
        // method.
        titleView.setTitleText(getString(R.string.change_org));
        hasOrgColor = ContextCompat.getColor(this, R.color.color_back_Blue);
        noOrgColor = ContextCompat.getColor(this, R.color.color_back_Black);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled, whatever its request or result code; the region
        // name and id from the selectDistrict bundle go to the input view.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selectDistrict");
            regionId = bundle.getString("regionId");
            if (inputView != null) {
                inputView.setPlace(bundle.getString("regionName"), regionId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_org);
    }

    @Override
    protected void setData() {
        // inputView must already be bound, and it receives this activity as its host before any
        // listener fires.
        inputView.setActivity(this);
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
        // The tab labels and the query card use method references, which is why those handlers
        // take a View they never read.
        tvChangeOrgHasOrg.setOnClickListener(this::showHasOrg);
        tvChangeOrgHasNoOrg.setOnClickListener(this::showNoOrg);
        cvChangeOrgQuery.setOnClickListener(this::onQueryClicked);
    }
}
