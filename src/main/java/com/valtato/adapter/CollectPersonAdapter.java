/*
 * Each row stands for one group of CollectPersonBean objects. The first bean's task person type
 * picks the catalog heading, and the names of beans whose isSelect is "1" are joined into one
 * line. Tapping the row's changeService view passes the type, the whole group and the row's
 * current adapter position to the listener, if one is set.
 */
package com.valtato.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.CollectPersonBean;
import com.valtato.widght.CatalogView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class CollectPersonAdapter extends BaseQuickAdapter<List<CollectPersonBean>, BaseViewHolder> {
    /**
     * Null until setListener is called; taps are ignored while no listener is set.
     */
    public OnChangeServiceListener listener = null;

    public CollectPersonAdapter(int layoutResId, List<List<CollectPersonBean>> data) {
        super(layoutResId, data);
    }

    private void notifyChangeService(String personType, List<CollectPersonBean> item, BaseViewHolder helper, View view) {
        if(listener != null){
            listener.onChangeService(personType, item, helper.getAdapterPosition());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, List<CollectPersonBean> item) {
        // The group must hold at least one bean; an empty list throws on get(0).
        String personType = item.get(0).getTaskPersonType();
        String personTypeName = getPersonTypeName(personType);
        final CatalogView catalog = (CatalogView) helper.getView(R.id.catalog);
        catalog.setCatalog(TextFormatter.getInstance().format(personTypeName));
        StringBuilder stringBuilder = new StringBuilder();
        // Example: beans A ("1"), B ("0") and C ("1") give "A、C", because the separator is added
        // only once some text exists. isSelect must not be null.
        for (CollectPersonBean bean : item) {
            String isSelect = bean.getIsSelect();
            if (isSelect.equals("1")) {
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(bean.getPersonName());
            }
        }
        helper.setText(R.id.personName, TextFormatter.getInstance().format(stringBuilder.toString()));
        final TextView changeService = (TextView) helper.getView(R.id.changeService);
        // The position is read at tap time, not when the row was bound, so it stays correct after
        // rows shift.
        changeService.setOnClickListener(view -> {
            notifyChangeService(personType, item, helper, view);
        });
    }

    /**
     * Maps the codes "1" to "3" to fixed labels; any other code returns null, and a null code
     * throws in the switch.
     */
    public String getPersonTypeName(String taskPersonType) {
        String personTypeName = null;
        switch (taskPersonType) {
            case "1":
                personTypeName = "宗亲会";
                break;
            case "2":
                personTypeName = "代理商";
                break;
            case "3":
                personTypeName = "示例机构";
                break;
            default:
                break;
        }
        return personTypeName;
    }

    public void setListener(OnChangeServiceListener listener){
        this.listener = listener;
    }

    public interface OnChangeServiceListener{
        void onChangeService(String personType, List<CollectPersonBean> beanList, int position);
    }
}
