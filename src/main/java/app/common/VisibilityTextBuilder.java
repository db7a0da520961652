/*
 * Builds a privacy visibility hint from selected visibility options plus chosen relatives. Names
 * are joined with "、", the sentence ends in "可见" or "不可见", and the result is passed through
 * TextFormatter. buildVisibilityText takes option beans that carry their own names.
 * buildVisibilityTextFromValues takes bare values and looks their names up in
 * InitDataHandler.permissionRangeList. In both, values "4" and "5" are removed and only pick the
 * suffix, and a single option with value "1", "2" or "3" gets the "仅" prefix.
 */
package app.common;

import app.presenter.InitDataHandler;
import app.chat.util.TextFormatter;

import com.login.model.InitDataBean;
import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc   :构建隐私设置中可见提示文字
 */
public class VisibilityTextBuilder {
    /**
     * Lazily created without synchronization. The builder keeps no state between calls.
     */
    private static VisibilityTextBuilder instance;

    public static VisibilityTextBuilder getInstance() {
        if (null == instance) {
            instance = new VisibilityTextBuilder();
        }
        return instance;
    }

    public String buildVisibilityText(List<InitDataBean.FieldBean> visibleBeansList,
                                      List<CodeDetailBean.CodeDetail> relativeList) {
        // Null input gives an empty string rather than a sentence.
        if (visibleBeansList == null || relativeList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        //只选一项时加"仅"前缀
        if (visibleBeansList.size() == 1) {
            // Runs exactly once, since the size is 1. A sole "4" or "5" gets no prefix. Each
            // bean's value must be non-null, because equals is called on it.
            for (int i = 0; i < visibleBeansList.size(); i++) {
                String value = visibleBeansList.get(i).getValue();
                if (value.equals("1") || value.equals("2") || value.equals("3")) {
                    builder.append("仅");
                }
            }
        }
        //所有人可见
        boolean isAllVisible = false;
        //所有人不可见
        boolean allNotVisible = false;
        //标记
        for (int i = 0; i < visibleBeansList.size(); i++) {
            // Removes from the caller's own list, so the argument is changed. The i-- makes the
            // next pass read the element that moved into the removed slot. For example, values
            // [1,4,2] become [1,2] with isAllVisible true.
            InitDataBean.FieldBean bean = visibleBeansList.get(i);
            if (bean.getValue().equals("4")) {
                visibleBeansList.remove(bean);
                i--;
                isAllVisible = true;
            }
            if (bean.getValue().equals("5")) {
                visibleBeansList.remove(bean);
                i--;
                allNotVisible = true;
            }
        }
        // A separator follows every name but the last, and the last also gets one when relatives
        // follow. For example, names A and B with relative C give "A、B、C".
        for (int i = 0; i < visibleBeansList.size(); i++) {
            builder.append(visibleBeansList.get(i).getName());
            if (i != visibleBeansList.size() - 1) {
                builder.append("、");
            } else {
                if (relativeList.size() > 0) {
                    builder.append("、");
                }
            }
        }
        for (int i = 0; i < relativeList.size(); i++) {
            builder.append(relativeList.get(i).getPersonName());
            if (i != relativeList.size() - 1) {
                builder.append("、");
            }
        }
        // When both "4" and "5" were present, "可见" wins. Only "5" without "4" produces "不可见".
        if (isAllVisible) {
            builder.append("可见");
        } else if (allNotVisible) {
            builder.append("不可见");
        } else {
            builder.append("可见");
        }
        return TextFormatter.getInstance().format(builder.toString());
    }

    /**
     * Null input returns "1", unlike the empty string of buildVisibilityText.
     */
    public String buildVisibilityTextFromValues(List<String> visibleBeansList, List<CodeDetailBean.CodeDetail> relatives) {
        if (visibleBeansList == null || relatives == null) {
            return "1";
        }
        // Copies both lists, so the removals below leave the caller's lists untouched.
        List<String> tempVisibleBeansList = new ArrayList<>();
        tempVisibleBeansList.addAll(visibleBeansList);
        List<CodeDetailBean.CodeDetail> tempRelativeList = new ArrayList<>();
        tempRelativeList.addAll(relatives);
        StringBuilder builder = new StringBuilder();
        //只选一项时加"仅"前缀
        if (tempVisibleBeansList.size() == 1) {
            for (int i = 0; i < tempVisibleBeansList.size(); i++) {
                String value = tempVisibleBeansList.get(i);
                if (value.equals("1") || value.equals("2") || value.equals("3")) {
                    builder.append("仅");
                }
            }
        }
        //所有人可见
        boolean isAllVisible = false;
        //所有人不可见
        boolean allNotVisible = false;
        //标记
        for (int i = 0; i < tempVisibleBeansList.size(); i++) {
            String bean = tempVisibleBeansList.get(i);
            if (bean.equals("4")) {
                tempVisibleBeansList.remove(bean);
                i--;
                isAllVisible = true;
            }
            if (bean.equals("5")) {
                tempVisibleBeansList.remove(bean);
                i--;
                allNotVisible = true;
            }
        }
        // Supplies the names for the values. The "仅" prefix has already been added before this
        // null check.
        List<InitDataBean.FieldBean> dataBeansList = InitDataHandler.permissionRangeList;
        if (null == dataBeansList) {
            return "2";
        }
        // For each value, every entry in the table with that value appends its name, and a value
        // with no match appends nothing. The separator decision uses the value's index, so with
        // values ["1","9"] where "9" is unknown, the name for "1" is left with a trailing "、".
        for (int i = 0; i < tempVisibleBeansList.size(); i++) {
            for (int j = 0; j < dataBeansList.size(); j++) {
                if (tempVisibleBeansList.get(i).equals(dataBeansList.get(j).getValue())) {
                    builder.append(dataBeansList.get(j).getName());
                    if (i != tempVisibleBeansList.size() - 1) {
                        builder.append("、");
                    } else {
                        if (tempRelativeList.size() > 0) {
                            builder.append("、");
                        }
                    }
                }
            }

        }
        // Removes a single trailing separator left by the loop above when no relative names will
        // follow.
        if (tempRelativeList.isEmpty() && builder.length() > 0 && builder.charAt(builder.length() - 1) == '、') {
            builder.setLength(builder.length() - 1);
        }
        for (int i = 0; i < tempRelativeList.size(); i++) {
            builder.append(tempRelativeList.get(i).getPersonName());
            if (i != tempRelativeList.size() - 1) {
                builder.append("、");
            }
        }
        if (isAllVisible) {
            builder.append("可见");
        } else if (allNotVisible) {
            builder.append("不可见");
        } else {
            builder.append("可见");
        }
        return TextFormatter.getInstance().format(builder.toString());
    }
}
