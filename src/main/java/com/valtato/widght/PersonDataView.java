/*
 * Lists the people of one order in a vertical list. setData builds a fresh layout manager and
 * adapter on every call, so calling it again replaces the whole list rather than updating it.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtato.adapter.PersonDataViewAdapter;
import com.valtato.bean.OrderInfoBean;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class PersonDataView extends LinearLayout {

    @BindView(R.id.rv)
    MyRecyclerView rv;
    /**
     * Kept for building the layout manager in setData.
     */
    private Context context;

    public PersonDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.collect_person_data_view, this);
        ButterKnife.bind(this);
    }


    /**
     * orderInfo must be non-null, because its person list is read without a check.
     */
    public void setData(OrderInfoBean.OrderInfoData orderInfo) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        PersonDataViewAdapter adapter = new PersonDataViewAdapter(R.layout.collect_item_person_data_view, orderInfo.getPersonList()
        );
        // Turning off nested scrolling lets an enclosing scrolling parent move the list along with
        // the rest of the page.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }
}
