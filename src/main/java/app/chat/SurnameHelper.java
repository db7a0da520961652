/*
 * Extracts a surname for display by matching a name's first two characters against
 * ReferenceData.surnames.
 */
package app.chat;

import android.text.TextUtils;

import com.draneto.mycenter.utils.ReferenceData;

/**
 * 姓氏处理工具类
 */
public class SurnameHelper {

    /**
     * 获取姓氏：名字前两字中包含的已知姓氏，否则取首字
     * @param name 名字
     * @return 姓氏
     */
    public static String getSurnamePrefix(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        
        if (name.length() > 2) {
            name = name.substring(0, 2);
        }

        String surname = null;
        // The first table entry found in the prefix wins, even one at its second character;
        // otherwise the first character is used.
        for (String s : ReferenceData.surnames) {
            if (name.contains(s)) {
                surname = s;
                break;
            }
        }
        
        if (TextUtils.isEmpty(surname)) {
            surname = name.substring(0, 1);
        }
        return surname;
    }
}
