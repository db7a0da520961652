package app.adapter.delegate;

import android.content.Context;
import android.view.View;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.milario.adapter.RootPrintAdapter;
import com.milario.bean.MyRootPrintBean;
import com.alronor.app.alronor.R;

import java.util.List;

import app.chat.util.TextFormatter;

/**
 * 寻根足迹的一行. The five delegates take turns down the list (position % 5) and differ only in
 * the colour of the footprint mark; a tap opens the clan tree of that footprint.
 */
abstract class RootPrintDelegate implements ItemViewDelegate<MyRootPrintBean.RootPrint> {

    private final Context context;
    private final int order;
    private final int markRes;

    RootPrintDelegate(Context context, int order, int markRes) {
        this.context = context;
        this.order = order;
        this.markRes = markRes;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_root_print;
    }

    @Override
    public boolean isForViewType(List<MyRootPrintBean.RootPrint> list, int position) {
        return position % 5 == order;
    }

    @Override
    public void convert(CommonViewHolder holder, List<MyRootPrintBean.RootPrint> list, int position, int viewType) {
        MyRootPrintBean.RootPrint print = list.get(position);
        holder.setBackgroundRes(R.id.v_root_print_mark, markRes);
        holder.setText(R.id.tv_root_print_name, TextFormatter.getInstance().format(print.getPersonName()));
        holder.setText(R.id.tv_root_print_clan, TextFormatter.getInstance().format(print.getClanBranchName()));
        holder.setText(R.id.tv_root_print_address, TextFormatter.getInstance().format(print.getAddress()));
        // The last row has no line below its mark.
        holder.setVisible(R.id.v_root_print_line, position < list.size() - 1);
        holder.getConvertView().setOnClickListener((View v) ->
                RootPrintAdapter.openNationWideLook(context, print.getClanPersonCode(), print.getClanBranchesId(), position));
    }
}
