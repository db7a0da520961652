/*
 * Shows a user's footprint records by registering five row delegates with the click-helper adapter
 * base, each built with the same context. It also offers a static helper that opens the nationwide
 * look screen for a given person, branch and index.
 */
package com.milario.adapter;

import android.content.Context;
import android.content.Intent;

import com.milario.activity.FindRootNationWideLookActivity;
import com.milario.bean.MyRootPrintBean;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;

import app.adapter.delegate.RootPrintDelegateOne;
import app.adapter.delegate.RootPrintDelegateTwo;
import app.adapter.delegate.RootPrintDelegateThree;
import app.adapter.delegate.RootPrintDelegateFour;
import app.adapter.delegate.RootPrintDelegateFive;

import java.util.List;

/**
 * 足迹
 *
 */

public class RootPrintAdapter extends AdapterItemClickHelper<MyRootPrintBean.RootPrint> {

    public RootPrintAdapter(Context context, List<MyRootPrintBean.RootPrint> list) {
        super(context, list);

        // Registers the delegates in this order; the base adapter uses them to draw the footprint
        // rows.
        addDelegate(new RootPrintDelegateOne(context));
        addDelegate(new RootPrintDelegateTwo(context));
        addDelegate(new RootPrintDelegateThree(context));
        addDelegate(new RootPrintDelegateFour(context));
        addDelegate(new RootPrintDelegateFive(context));

    }

    /**
     * Passes the person code, branch id and index as extras, plus a fixed source extra of
     * "rootsFootPrint". No intent flags are added, so the context must be able to start an
     * activity directly, such as an Activity.
     */
    public static void openNationWideLook(Context context, String personCode, String clanBranchId, int index) {
        Intent intent = new Intent(context, FindRootNationWideLookActivity.class);
        intent.putExtra("personCode", personCode);
        intent.putExtra("clanBranchId", clanBranchId);
        intent.putExtra("index", index);
        intent.putExtra("source", "rootsFootPrint");
        context.startActivity(intent);
    }

}
