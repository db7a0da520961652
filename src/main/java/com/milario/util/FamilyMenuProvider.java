/*
 * Builds the grouped menu for the family screen in the same way as the clan menu: one TreeMenuBean
 * per family_menu_title entry, filled from parallel name, flag, unread and icon arrays chosen by
 * group index 0 to 2. Badge numbers are copied from BadgeCounts at build time, and only user type
 * "4" has rows removed, the delete-member and blacklist rows. Groups beyond the third stay empty.
 */
package com.milario.util;

import com.milario.application.MyApplication;
import com.milario.bean.TreeMenuBean;
import com.alronor.app.alronor.R;

import app.common.BadgeCounts;

import java.util.ArrayList;
import java.util.List;

public class FamilyMenuProvider implements TreeMenuLoader {

    @Override
    public List<TreeMenuBean> loadTreeMenu(String userType, boolean addPersonFeeStatus, boolean openClanFeeStatus) {
        List<TreeMenuBean> treeMenuBeanList = new ArrayList<>();
        // 菜单大标题
        String[] menuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.family_menu_title);
        // Each title produces exactly one group in the result, in resource order, even when its
        // row list ends up empty.
        for (int i = 0; i < menuTitle.length; i++) {

            TreeMenuBean treeMenuBean = new TreeMenuBean();
            // 菜单大标题名称
            String titleName = menuTitle[i];
            treeMenuBean.setTypeName(titleName);
            // 大菜单下的小菜单数据列表
            List<TreeMenuBean.TreeMenuInfo> clanMenuArrayList = new ArrayList<>();

            String[] clanMenuTitle = null;
            int[] clanIcon = null;
            int[] unReadCount = null;
            String[] clanMenuFlag = null;
            // 家族设置
            if (i == 0) {
                clanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.family_setting_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.family_setting_menu_flag);
                // The single settings row never shows a badge, since the zero-filled array is left
                // untouched.
                unReadCount = new int[1];
                clanIcon = new int[]{
                        R.drawable.clan_icon_family_show_setting
                };
            }
            // 家族管理
            if (i == 1) {
                clanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.family_manage_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.family_manage_menu_flag);
                // Six management rows; only indexes 0 and 2 get counts, matching the notify and
                // member_identify icons, so with familyNumber 2 and identifyNumber 5 the rows show
                // 2, 0, 5, 0, 0, 0.
                unReadCount = new int[6];
                //公告未读数
                unReadCount[0] = BadgeCounts.familyNumber;
                //成员认证未读数
                unReadCount[2] = BadgeCounts.identifyNumber;

                clanIcon = new int[]{
                        R.drawable.clan_icon_notify,
                        R.drawable.clan_icon_admin,
                        R.drawable.clan_icon_member_identify,
                        R.drawable.clan_icon_blacklist,
                        R.drawable.clan_icon_deletemember,
                        R.drawable.clan_icon_log
                };
            }
            // 家族互动
            if (i == 2) {
                clanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.family_interaction_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.family_interaction_menu_flag);
                unReadCount = new int[2];
                clanIcon = new int[]{
                        R.drawable.clan_icon_album,
                        R.drawable.clan_icon_family_remind
                };
            }

            // The flag, unread and icon arrays are read at the same index j as the titles, so each
            // must be at least as long as the title array.
            if (clanMenuTitle != null) {
                for (int j = 0; j < clanMenuTitle.length; j++) {
                    TreeMenuBean.TreeMenuInfo clanMenuBean = new TreeMenuBean.TreeMenuInfo();
                    // 菜单小标题名称
                    String clanTitleName = clanMenuTitle[j];
                    clanMenuBean.setMenuName(clanTitleName);

                    String clanFlag = clanMenuFlag[j];
                    clanMenuBean.setFlag(clanFlag);

                    // 菜单未读数
                    clanMenuBean.setUnreadCount(unReadCount[j]);

                    // 菜单图标
                    clanMenuBean.setMenuIcon(clanIcon[j]);

                    clanMenuArrayList.add(clanMenuBean);
                }
                // 根据FLAG和用户类型做权限判断
                for (int k = 0; k < clanMenuArrayList.size(); k++) {
                    TreeMenuBean.TreeMenuInfo menuInfo = clanMenuArrayList.get(k);
                    String flag = menuInfo.getFlag();

                    // userType must be non-null here; other user types keep every row.
                    if (userType.equals("4")) {
                        if (flag.equals("familyDeleteUser")) {
                            clanMenuArrayList.remove(menuInfo);
                            k--;
                        }

                        if (flag.equals("familyBlackList")) {
                            clanMenuArrayList.remove(menuInfo);
                            k--;
                        }
                    }
                }
            }
            treeMenuBean.setMenuInfo(clanMenuArrayList);
            treeMenuBeanList.add(treeMenuBean);
        }
        return treeMenuBeanList;
    }
}
