/*
 * Builds a simple text table at runtime: fillTable adds one TextView per title to the title row,
 * then adds one horizontal row per body entry to the body container. Column widths come from
 * layout weights and alignment comes from gravity, with a special layout when there are exactly
 * five columns. The title list sets the column count for every row. Views are only added, never
 * removed, so each call appends another set of titles and rows under the ones already there.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

import java.util.List;

public class DataTableView extends LinearLayout {
    @BindView(R.id.ll_table_title)
    LinearLayout llTableTitle;
    @BindView(R.id.ll_table_body)
    LinearLayout llTableBody;
    private Context context;

    public DataTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.collect_data_table_view, this);
        ButterKnife.bind(this);
    }

    public void fillTable(List<String> titleList, List<List<String>> bodyData) {
        // Either list being null leaves the table unchanged; empty lists add nothing.
        if (titleList == null || bodyData == null)
            return;
        //NOTE 设置title
        for (int i = 0; i < titleList.size(); i++) {
            TextView textView = new TextView(context);
            // With five columns the first gets weight 2 and the rest weight 1, so the total is 6.
            // The first column then takes 2/6, a third of the width, and each other column takes
            // 1/6. Any other count gives equal widths, since width 0 lets the weights share the
            // space.
            if (titleList.size() == 5) {
                if (i == 0) {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                } else {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
            }else{
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            textView.setText(TextFormatter.getInstance().format(titleList.get(i)));
            textView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            // The size is in scaled pixels (13 for titles, 12 for body cells). The padding just
            // below is 10 raw pixels, top and bottom.
            textView.setTextSize(13);
            textView.setPadding(0, 10, 0, 10);
            // The last column is right-aligned (END). With five columns the fourth is centered.
            // Every other column is left-aligned (START).
            if (titleList.size() == 5) {
                if (i == titleList.size() - 1) {
                    textView.setGravity(Gravity.END);
                } else if (i == titleList.size() - 2) {
                    textView.setGravity(Gravity.CENTER);
                } else {
                    textView.setGravity(Gravity.START);
                }
            }else{
                if (i == titleList.size() - 1) {
                    textView.setGravity(Gravity.END);
                } else {
                    textView.setGravity(Gravity.START);
                }
            }
            llTableTitle.addView(textView);
        }
        //NOTE 添加内容
        for (int i = 0; i < bodyData.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Cells are read by title index, so each body row must hold at least titleList.size()
            // entries or get(j) throws. Extra entries in a row are ignored.
            for (int j = 0; j < titleList.size(); j++) {
                TextView textView = new TextView(context);
                if (titleList.size() == 5) {
                    if (j == 0) {
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                    } else {
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    }
                }else{
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                // Unlike the titles, body cells get no explicit text color and keep the TextView
                // default.
                textView.setText(TextFormatter.getInstance().format(bodyData.get(i).get(j)));
                textView.setTextSize(12);
                textView.setPadding(0, 10, 0, 10);
                if (titleList.size() == 5) {
                    if (j == titleList.size() - 1) {
                        textView.setGravity(Gravity.END);
                    } else if (j == titleList.size() - 2) {
                        textView.setGravity(Gravity.CENTER);
                    } else {
                        textView.setGravity(Gravity.START);
                    }
                }else{
                    if (j == titleList.size() - 1) {
                        textView.setGravity(Gravity.END);
                    } else {
                        textView.setGravity(Gravity.START);
                    }
                }
                linearLayout.addView(textView);
            }
            // Each row is added full width so the weighted cells spread across the whole table.
            llTableBody.addView(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }


}
