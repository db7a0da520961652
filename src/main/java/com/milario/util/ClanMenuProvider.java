/*
 * Builds the grouped menu for the clan screen: one TreeMenuBean per entry of the clan_menu_title
 * string array, each holding TreeMenuInfo rows whose name, flag, icon and unread badge come from
 * parallel arrays picked by the group index. Rows are then pruned by flag according to userType,
 * the two boolean switches and, for user type "1", the stored manager type. The result keeps the
 * title order of the resource array, and groups past the third get no rows.
 */
package com.milario.util;

import com.milario.application.MyApplication;
import com.milario.bean.TreeMenuBean;
import com.alronor.app.alronor.R;

import app.common.BadgeCounts;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so each call rebuilds the whole list from resources.
 */
public class ClanMenuProvider implements TreeMenuLoader {

    @Override
    public List<TreeMenuBean> loadTreeMenu(String userType, boolean open1, boolean open2) {
        List<TreeMenuBean> treeMenuBeanList = new ArrayList<>();
        // 菜单大标题
        String[] menuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.clan_menu_title);
        // Indexes 0, 1 and 2 pick the three known row sets below; any further title still yields a
        // group, just with an empty row list.
        for (int i = 0; i < menuTitle.length; i++) {

            TreeMenuBean treeMenuBean = new TreeMenuBean();
            // 菜单大标题名称
            String titleName = menuTitle[i];
            treeMenuBean.setTypeName(titleName);
            // 大菜单下的小菜单数据列表
            List<TreeMenuBean.TreeMenuInfo> clanMenuArrayList = new ArrayList<>();

            String[] ClanMenuTitle = null;

            int[] unReadCount = null, clanIcon = null;

            String[] clanMenuFlag = null;
            // 宗族设置
            if (i == 0) {
                ClanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.clan_setting_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.clan_setting_menu_flag);
                // Java zero-fills new int arrays, so all three setting rows start with no badge.
                unReadCount = new int[3];

                clanIcon = new int[]{
                        R.drawable.clan_icon_pedigree_show,
                        R.drawable.clan_icon_branch_directory,
                        R.drawable.clan_icon_clan_show_setting
                };
            }
            // 宗族管理
            if (i == 1) {
                ClanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.clan_manage_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.clan_manage_menu_flag);
                unReadCount = new int[10];
                // Only the fifth management row (index 4, drawn with clan_icon_notify) carries a
                // badge; with clanNumber at 3 it shows 3 and every other row shows 0.
                unReadCount[4] = BadgeCounts.clanNumber;
                clanIcon = new int[]{
                        R.drawable.clan_icon_book_hall,
                        R.drawable.clan_icon_admin,
                        R.drawable.clan_icon_log,
                        R.drawable.clan_icon_blacklist,
                        R.drawable.clan_icon_notify,
                        R.drawable.clan_icon_clan_data,
                        R.drawable.clan_icon_person_data_change,
                        R.drawable.mp_add_person,
                        R.drawable.icon_clan_open,
                        R.drawable.icon_add_person_cai
                };
            }
            // 社团组织
            if (i == 2) {
                ClanMenuTitle = MyApplication.getAppContext().getResources().getStringArray(R.array.org_menu);
                clanMenuFlag = MyApplication.getAppContext().getResources().getStringArray(R.array.org_menu_flag);
                unReadCount = new int[8];
                clanIcon = new int[]{
                        R.drawable.clan_icon_org,
                        R.drawable.clan_icon_contribution_list,
                        R.drawable.clan_icon_student_list,
                        R.drawable.clan_icon_longevity_list,
                        R.drawable.clan_icon_org_news,
                        R.drawable.clan_icon_org_company,
                        R.drawable.clan_icon_org_volunteer,
                        R.drawable.clan_icon_org_member
                };
            }

            // Row data comes from four parallel arrays indexed by j, so the flag, icon and unread
            // arrays must each be at least as long as the title array or an
            // ArrayIndexOutOfBoundsException is thrown.
            if (ClanMenuTitle != null) {
                for (int j = 0; j < ClanMenuTitle.length; j++) {
                    TreeMenuBean.TreeMenuInfo clanMenuBean = new TreeMenuBean.TreeMenuInfo();
                    // 菜单小标题名称
                    String clanTitleName = ClanMenuTitle[j];
                    clanMenuBean.setMenuName(clanTitleName);

                    String clanFlag = clanMenuFlag[j];
                    clanMenuBean.setFlag(clanFlag);

                    // 菜单图标
                    clanMenuBean.setMenuIcon(clanIcon[j]);

                    // 菜单未读数
                    clanMenuBean.setUnreadCount(unReadCount[j]);

                    clanMenuArrayList.add(clanMenuBean);
                }

            }

            // After a removal the list shifts left, so k is stepped back to revisit the slot that
            // now holds the next row; removing row 7 of 10 makes the old row 8 the new row 7.
            for (int k = 0; k < clanMenuArrayList.size(); k++) {
                // 根据FLAG和用户类型做权限判断
                TreeMenuBean.TreeMenuInfo menuInfo = clanMenuArrayList.get(k);
                String flag = menuInfo.getFlag();
                if (!open1 && flag.equals("clanAddPersonFee")) {
                    clanMenuArrayList.remove(menuInfo);
                    k--;
                }
                if (!open2 && flag.equals("openClanFee")) {
                    clanMenuArrayList.remove(menuInfo);
                    k--;
                }
                // userType is the receiver of equals, so it must not be null; user type "2" loses
                // the clanDataChange and mpAddPersonCheck rows.
                if (userType.equals("2")) {
                    if (flag.equals("clanDataChange") || flag.equals("mpAddPersonCheck")) {
                        clanMenuArrayList.remove(menuInfo);
                        k--;
                    }
                }
                // User type "5" keeps only rows outside this list, so the fee rows disappear here
                // whatever open1 and open2 say.
                if (userType.equals("5")) {
                    if (flag.equals("clanDataChange")
                            || flag.equals("clanLog")
                            || flag.equals("clanBlackList")
                            || flag.equals("clanNotify")
                            || flag.equals("openClanFee")
                            || flag.equals("clanAddPersonFee")
                            || flag.equals("mpAddPersonCheck")) {
                        clanMenuArrayList.remove(menuInfo);
                        k--;
                    }
                }
                // For user type "1" the manager type stored in AppPrefs is read too and must be
                // non-null; manager type "1" hides mpAddPersonCheck.
                if (userType.equals("1") && AppPrefs.getInstance().getManagerType().equals("1")) {
                    if (flag.equals("mpAddPersonCheck")) {
                        clanMenuArrayList.remove(menuInfo);
                        k--;
                    }
                }
            }
            // Groups are added even when filtering emptied them, so the result has one entry per
            // title.
            treeMenuBean.setMenuInfo(clanMenuArrayList);
            treeMenuBeanList.add(treeMenuBean);
        }
        return treeMenuBeanList;
    }
}
