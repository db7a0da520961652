/*
 * Builds a preview of personal settings, one row per group. Each row shows a heading and three
 * grids: basic fields, education entries and work entries. Callers set gridTwoLists and
 * gridThreeLists through their setters before setData triggers a redraw, because getView indexes
 * all four lists by the same position. setData merges the fields of the group whose state is "0"
 * into every group whose state is "1", "2" or "3". It then sorts each merged list by the global
 * field order in InitDataHandler.fieldList.
 */
package com.milario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milario.view.MyGridView;
import com.login.model.InitDataBean;
import com.alronor.app.alronor.R;

import app.presenter.InitDataHandler;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人设置的预览适配器 核心信息 教育经历 工作信息
 *
 */
public class PreviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Parallel lists indexed by row position. The row count comes from gridOneLists alone, so the
     * other lists need at least as many entries.
     */
    private List<String> sortNames;
    private List<List<String>> gridOneLists;
    private List<List<String>> gridTwoLists;
    private List<List<String>> gridThreeLists;
    /**
     * Fields of the group whose state is "0". setData adds them to each merged group before that
     * group's own fields.
     */
    private List<String> baseList = null;
    private List<String> selectedList = null;
    private List<String> pendingList = null;

    /**
     * Replaced for every row bound in getView, so these fields only ever hold the adapters of the
     * last row built.
     */
    private PrivateGridOneAdapter gridOneAdapter = null;
    private PrivateGridTwoAdapter gridTwoAdapter = null;
    private PrivateGridTwoAdapter gridThreeAdapter = null;


    @Override
    public int getCount() {
        return this.gridOneLists.size();
    }

    @Override
    public Object getItem(int position) {
        return this.gridOneLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PreviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts as an empty list, so getCount returns 0 until setData supplies data.
        this.gridOneLists = new ArrayList<>();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, which avoids repeating the
        // findViewById calls.
        PreviewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clan_private_preview, parent, false);
            holder = new PreviewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PreviewHolder) convertView.getTag();
        }
        holder.sortNameView.setText(TextFormatter.getInstance().format(sortNames.get(position)));

        // New child adapters are made on each bind, because a recycled row may have shown another
        // position's lists.
        gridOneAdapter = new PrivateGridOneAdapter(context, gridOneLists.get(position));
        holder.gridOne.setAdapter(gridOneAdapter);
        gridTwoAdapter = new PrivateGridTwoAdapter(context, gridTwoLists.get(position));
        holder.gridTwo.setAdapter(gridTwoAdapter);
        gridThreeAdapter = new PrivateGridTwoAdapter(context, gridThreeLists.get(position));
        holder.gridThree.setAdapter(gridThreeAdapter);

        // An empty education or work list hides both that section's heading and its grid.
        if (gridTwoLists.get(position).size() == 0) {
            holder.eduView.setVisibility(View.GONE);
            holder.gridTwo.setVisibility(View.GONE);
        } else {
            holder.eduView.setVisibility(View.VISIBLE);
            holder.gridTwo.setVisibility(View.VISIBLE);
        }
        if (gridThreeLists.get(position).size() == 0) {
            holder.jobView.setVisibility(View.GONE);
            holder.gridThree.setVisibility(View.GONE);
        } else {
            holder.jobView.setVisibility(View.VISIBLE);
            holder.gridThree.setVisibility(View.VISIBLE);
        }
        if (gridOneLists.get(position).size() == 0) {
            holder.gridOne.setVisibility(View.GONE);
        } else {
            holder.gridOne.setVisibility(View.VISIBLE);
        }
        // The bottom line is hidden only when all three lists for this row are empty. Example:
        // sizes 0, 0 and 2 keep it visible.
        if (gridTwoLists.get(position).size() == 0 && gridThreeLists.get(position).size() == 0 && gridOneLists.get(position).size() == 0) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * states, sortNameList and gridOneList are parallel by index. gridOneList is changed in place
     * and also kept, so the caller's list ends up holding the merged groups.
     */
    public void setData(List<String> states, List<String> sortNameList, List<List<String>> gridOneList) {
        sortNames = sortNameList;
        gridOneLists = gridOneList;

        List<InitDataBean.FieldBean> fieldBeans = InitDataHandler.fieldList;


        //基础信息组别
        for (int j = 0; j < states.size(); j++) {
            // If several states are "0", the last one wins. If none is "0", baseList keeps its
            // earlier value.
            if (states.get(j).equals("0")) {
                baseList = gridOneList.get(j);
            }
        }
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).equals("1") || states.get(i).equals("2") || states.get(i).equals("3")) {
                // Holds the shared base fields followed by this group's own fields, before they
                // are sorted into field order.
                List<String> tempAllList = new ArrayList<>();
                List<String> tempFieldNames = new ArrayList<>();
                tempAllList.addAll(baseList);
                tempAllList.addAll(gridOneList.get(i));

                //通过遍历初始化的字段顺序，进而保证每个组别列表的字段顺序是一致的。
                for (int j = 0; j < fieldBeans.size(); j++) {
                    for (int k = 0; k < tempAllList.size(); k++) {
                        if (fieldBeans.get(j).getName().equals(tempAllList.get(k))) {
                            tempFieldNames.add(tempAllList.get(k));
                        }
                    }
                }
                // Replaces the group's entry with the merged, sorted list. Groups with any other
                // state keep their lists unchanged.
                gridOneList.set(i, tempFieldNames);
            }
        }
        notifyDataSetChanged();
    }

    public void setGridTwoLists(List<List<String>> gridTwoLists) {
        this.gridTwoLists = gridTwoLists;
    }

    public void setGridThreeLists(List<List<String>> gridThreeLists) {
        this.gridThreeLists = gridThreeLists;
    }

    /**
     * Caches one row's views. It is created once per inflated row and stored as that row's tag.
     */
    public static class PreviewHolder {
        TextView sortNameView;
        MyGridView gridOne;
        MyGridView gridTwo;
        MyGridView gridThree;
        TextView eduView;
        TextView jobView;
        TextView bottomLine;

        public PreviewHolder(View view) {
            sortNameView = (TextView) view.findViewById(R.id.tv_sort_name);
            gridOne = (MyGridView) view.findViewById(R.id.gv1);
            gridTwo = (MyGridView) view.findViewById(R.id.gv2);
            gridThree = (MyGridView) view.findViewById(R.id.gv3);
            eduView = (TextView) view.findViewById(R.id.tv_edu);
            jobView = (TextView) view.findViewById(R.id.tv_job);
            bottomLine = (TextView) view.findViewById(R.id.bottom_line_one);
        }

    }
}
