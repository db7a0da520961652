/*
 * Shows contact details from one ContactUsPresenter response: a header with organisation name,
 * phone, email and address above a list of items. initView builds the header and an adapter over
 * the shared items list. setData starts the load, and setListener routes the response to
 * showContactInfo. The title depends on the flagType extra.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.ClanContactUsAdapter;
import com.milario.domain.ClanContactUsInfo;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.ContactUsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们页面
 */

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.title_view_contact_us)
    TitleView titleView;
    @BindView(R.id.rv_contact_us)
    RecyclerView rvContactUs;

    private ClanContactUsAdapter adapter;
    private ContactUsPresenter contactPresenter;

    private List<ClanContactUsInfo.MapDean> items;
    private TextView orgNameView;
    private TextView telView;
    private TextView mailView;
    private TextView addressView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Clears the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        contactPresenter = new ContactUsPresenter(this);
        contactPresenter.loadContactUs();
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

        // The presenter created in setData must exist here, since the view callback is attached to
        // it.
        contactPresenter.setView((dataBean, list) -> showContactInfo(dataBean, list));

    }

    private void showContactInfo(ClanContactUsInfo.DataBean dataBean, List list) {
        // Header text is set, and the list appended to items (the adapter's backing list), only
        // when dataBean is present.
        if (dataBean != null) {
            orgNameView.setText(dataBean.getOrgName());
            telView.setText(dataBean.getTel());
            mailView.setText(dataBean.getEmail());
            addressView.setText(dataBean.getAddress());
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // An empty list hides the header's emptyView.
        if (list.size() <= 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        String flag = getIntent().getStringExtra("flagType");
        // flagType "clan" selects the clan title; any other or missing value selects the general
        // one.
        if ("clan".equals(flag)) {
            titleView.setTitleText(getString(R.string.contact_clan));
        } else {
            titleView.setTitleText(getString(R.string.contact_us));
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Inflated without a parent and added as the adapter's header, so it scrolls with the
        // items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_contactus, null);
        orgNameView = headerView.findViewById(R.id.tv_contact_us_clan);
        telView = headerView.findViewById(R.id.tv_contact_us_telephone);
        mailView = headerView.findViewById(R.id.tv_contact_us_mail);
        addressView = headerView.findViewById(R.id.tv_contact_us_address);
        emptyView = headerView.findViewById(R.id.tv_contact);
        items = new ArrayList<>();
        adapter = new ClanContactUsAdapter(R.layout.item_contactus, items);
        adapter.addHeaderView(headerView);

        rvContactUs.setLayoutManager(new LinearLayoutManager(this));
        rvContactUs.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference.
        if (contactPresenter != null) {
            contactPresenter.release();
            contactPresenter = null;
        }
    }
}
