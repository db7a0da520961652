/*
 * Maps integer menu types to fixed six-slot arrays of action keys for a tree node's popup menu,
 * and turns such key arrays into display labels from string resources. A caller gets keys with
 * getMenuItems and passes them to translateMenuLabels. The two methods share only the key strings,
 * so a key added to an array also needs a case in the translation switch to get its own label. The
 * literal "null" is a key meaning an empty slot, not a Java null.
 */
package app.pedigree;

import android.content.Context;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

/**
 * The arrays are public, mutable instance fields that getMenuItems hands out directly, so each
 * instance holds its own set.
 */
public class TreeMenuConfig {
    /**
     * Every array below holds exactly six keys. A key's position is its slot in the menu. Several
     * arrays share the same contents (1, 5, 7; 12, 14; 43, 45, 47; 28, 30) but are separate
     * objects.
     */
    public String[] menuItemsCase1 = {"Parent", "Brother", "EditInfo", "More", "Child", "Mate"};
    /**
     * Type 10 repeats the same three keys twice to fill all six slots.
     */
    public String[] menuItemsCase10 = {"FindRootLocation", "AddFriend", "FindRootOtherPlace", "FindRootLocation", "AddFriend", "FindRootOtherPlace"};
    public String[] menuItemsCase11 = {"Delete", "Parent", "LostList", "Child", "EditInfo", "IsLost"};
    public String[] menuItemsCase12 = {"Brother", "Parent", "EditInfo", "More", "Mate", "Child"};
    public String[] menuItemsCase13 = {"null", "Delete", "Invite", "Return", "SheFamily", "null"};
    public String[] menuItemsCase14 = {"Brother", "Parent", "EditInfo", "More", "Mate", "Child"};
    public String[] menuItemsCase15 = {"null", "Delete", "Invite", "Return", "null", "null"};
    public String[] menuItemsCase16 = {"CallPhone", "SendMessage", "EditInfo", "Delete", "SheFamily", "null"};
    public String[] menuItemsCase17 = {"CallPhone", "SendMessage", "EditInfo", "null", "null", "null"};
    public String[] menuItemsCase18 = {"Delete", "null", "EditInfo", "null", "null", "null"};
    public String[] menuItemsCase19 = {"Delete", "Brother", "EditInfoRelative", "Invite", "Child", "Mate"};
    public String[] menuItemsCase2 = {"FindRootLocation", "IsLost", "Setting", "Return", "withSetting", "null"};
    public String[] menuItemsCase20 = {"Delete", "Parent", "EditInfoRelative", "Invite", "Child", "Mate"};
    public String[] menuItemsCase21 = {"CallPhone", "SendMessage", "EditInfoRelative", "More", "Brother", "Child"};
    public String[] menuItemsCase22 = {"Delete", "SheFamily", "null", "Return", "Mate", "null"};
    public String[] menuItemsCase23 = {"CallPhone", "EditInfoRelative", "null", "More", "SendMessage", "AddMember"};
    public String[] menuItemsCase24 = {"Delete", "SheFamily", "Parent", "Return", "Child", "Mate"};
    public String[] menuItemsCase25 = {"Brother", "Child", "EditInfoRelative", "null", "null", "Mate"};
    public String[] menuItemsCase26 = {"Parent", "Child", "EditInfoRelative", "null", "null", "Mate"};
    public String[] menuItemsCase27 = {"Delete", "Brother", "EditInfoRelative", "More", "Child", "Mate"};
    public String[] menuItemsCase28 = {"Invite", "SheFamily", "null", "Return", "null", "null"};
    public String[] menuItemsCase29 = {"Delete", "Parent", "EditInfoRelative", "More", "Child", "Mate"};
    public String[] menuItemsCase3 = {"CallPhone", "EditInfo", "null", "More", "SendMessage", "AddMember"};
    public String[] menuItemsCase30 = {"Invite", "SheFamily", "null", "Return", "null", "null"};
    public String[] menuItemsCase31 = {"null", "null", "EditInfo", "null", "null", "null"};
    public String[] menuItemsCase32 = {"CallPhone", "SendMessage", "EditInfo", "More", "Child", "Delete"};
    public String[] menuItemsCase35 = {"infoCheckOut", "Brother", "EditInfo", "null", "Child", "Mate"};
    public String[] menuItemsCase37 = {"infoCheckOut", "Parent", "EditInfo", "More", "Brother", "Child"};
    public String[] menuItemsCase38 = {"Delete", "IsLost", "Mate", "Return", "AddMember", "null"};
    public String[] menuItemsCase39 = {"infoCheckOut", "Parent", "Brother", "Return", "Child", "Mate"};
    public String[] menuItemsCase4 = {"Delete", "Parent", "Brother", "Return", "Child", "Mate"};
    public String[] menuItemsCase41 = {"infoCheckOut", "Parent", "EditInfo", "Brother", "Child", "Mate"};
    public String[] menuItemsCase42 = {"AddMember", "Parent", "EditInfo", "Mate", "Child", "Brother"};
    public String[] menuItemsCase43 = {"AddMember", "Parent", "EditInfo", "More", "Child", "Brother"};
    public String[] menuItemsCase44 = {"FindRootLocation", "Mate", "Setting", "Return", "withSetting", "null"};
    public String[] menuItemsCase45 = {"AddMember", "Parent", "EditInfo", "More", "Child", "Brother"};
    public String[] menuItemsCase46 = {"Delete", "IsLost", "Invite", "Return", "withSetting", "Mate"};
    public String[] menuItemsCase47 = {"AddMember", "Parent", "EditInfo", "More", "Child", "Brother"};
    public String[] menuItemsCase48 = {"FindRootLocation", "IsLost", "Setting", "Return", "withSetting", "null"};
    public String[] menuItemsCase49 = {"Delete", "infoCheckOut", "EditInfo", "More", "Child", "Mate"};
    public String[] menuItemsCase5 = {"Parent", "Brother", "EditInfo", "More", "Child", "Mate"};
    public String[] menuItemsCase6 = {"Delete", "AddFriend", "Brother", "Return", "FindRootLocation", "null"};
    public String[] menuItemsCase7 = {"Parent", "Brother", "EditInfo", "More", "Child", "Mate"};
    public String[] menuItemsCase8 = {"Delete", "IsLost", "Invite", "Return", "withSetting", "null"};
    public String[] menuItemsCase9 = {"Delete", "AddMember", "EditInfo", "More", "Child", "Mate"};

    /**
     * Returns the field array itself, not a copy. Writing into the result changes what later calls
     * return for that type on this instance.
     */
    public String[] getMenuItems(int type) {
        // Fallback for unlisted types: a fresh array of six Java nulls on each call.
        String[] items = new String[6];
        switch (type) {
            case 1:
                return this.menuItemsCase1;
            case 2:
                return this.menuItemsCase2;
            case 3:
                return this.menuItemsCase3;
            case 4:
                return this.menuItemsCase4;
            case 5:
                return this.menuItemsCase5;
            case 6:
                return this.menuItemsCase6;
            case 7:
                return this.menuItemsCase7;
            case 8:
                return this.menuItemsCase8;
            case 9:
                return this.menuItemsCase9;
            case 10:
                return this.menuItemsCase10;
            case 11:
                return this.menuItemsCase11;
            case 12:
                return this.menuItemsCase12;
            case 13:
                return this.menuItemsCase13;
            case 14:
                return this.menuItemsCase14;
            case 15:
                return this.menuItemsCase15;
            case 16:
                return this.menuItemsCase16;
            case 17:
                return this.menuItemsCase17;
            case 18:
                return this.menuItemsCase18;
            case 19:
                return this.menuItemsCase19;
            case 20:
                return this.menuItemsCase20;
            case 21:
                return this.menuItemsCase21;
            case 22:
                return this.menuItemsCase22;
            case 23:
                return this.menuItemsCase23;
            case 24:
                return this.menuItemsCase24;
            case 25:
                return this.menuItemsCase25;
            case 26:
                return this.menuItemsCase26;
            case 27:
                return this.menuItemsCase27;
            case 28:
                return this.menuItemsCase28;
            case 29:
                return this.menuItemsCase29;
            case 30:
                return this.menuItemsCase30;
            case 31:
                return this.menuItemsCase31;
            case 32:
                return this.menuItemsCase32;
            // Types not matched above, including everything from 33 upward, are passed to this
            // second switch.
            default:
                switch (type) {
                    case 35:
                        return this.menuItemsCase35;
                    // 33, 34, 36 and 40 have no array. They, and any value outside 1 to 49 such as
                    // 0 or a negative, get the all-null fallback.
                    case 36:
                    case 40:
                    default:
                        return items;
                    case 37:
                        return this.menuItemsCase37;
                    case 38:
                        return this.menuItemsCase38;
                    case 39:
                        return this.menuItemsCase39;
                    case 41:
                        return this.menuItemsCase41;
                    case 42:
                        return this.menuItemsCase42;
                    case 43:
                        return this.menuItemsCase43;
                    case 44:
                        return this.menuItemsCase44;
                    case 45:
                        return this.menuItemsCase45;
                    case 46:
                        return this.menuItemsCase46;
                    case 47:
                        return this.menuItemsCase47;
                    case 48:
                        return this.menuItemsCase48;
                    case 49:
                        return this.menuItemsCase49;
                }
        }
    }

    /**
     * Returns six labels, one per key position. A null keys array gives six nulls. Keys must hold
     * at most six entries, the size of labels. Java null entries leave their slot null and do not
     * change the running label.
     */
    public String[] translateMenuLabels(String[] keys) {
        // Labels are resolved through the application context, so they follow the app's current
        // resources.
        Context context = MyApplication.getInstance();
        String[] labels = new String[6];
        if (keys != null) {
            // An unknown key keeps the previous label
            String label = "";
            for (int i = 0; i < keys.length; i++) {
                // A Java null entry is skipped here, unlike the string "null", which has its own
                // case below.
                if (keys[i] != null) {
                    switch (keys[i]) {
                        case "AddFriend":
                            label = context.getString(R.string.menu_add_friend);
                            break;
                        case "AddMember":
                            label = context.getString(R.string.menu_add_member);
                            break;
                        case "Brother":
                            label = context.getString(R.string.menu_brother);
                            break;
                        case "CallPhone":
                            label = context.getString(R.string.menu_call_phone);
                            break;
                        case "Child":
                            label = context.getString(R.string.menu_child);
                            break;
                        case "Delete":
                            label = context.getString(R.string.menu_delete);
                            break;
                        case "EditInfo":
                            label = context.getString(R.string.menu_edit_info);
                            break;
                        // EditInfoRelative uses the personal_information resource, a different
                        // label from EditInfo's menu_edit_info.
                        case "EditInfoRelative":
                            label = context.getString(R.string.personal_information);
                            break;
                        case "FindRootLocation":
                            label = context.getString(R.string.menu_find_root_location);
                            break;
                        case "FindRootOtherPlace":
                            label = context.getString(R.string.menu_find_root_other_place);
                            break;
                        case "Invite":
                            label = context.getString(R.string.menu_invite);
                            break;
                        case "IsLost":
                            label = context.getString(R.string.menu_is_lost);
                            break;
                        case "LostList":
                            label = context.getString(R.string.menu_lost_list);
                            break;
                        case "Mate":
                            label = context.getString(R.string.menu_mate);
                            break;
                        case "More":
                            label = context.getString(R.string.menu_more);
                            break;
                        case "Parent":
                            label = context.getString(R.string.menu_parent);
                            break;
                        case "Return":
                            label = context.getString(R.string.menu_return);
                            break;
                        case "SendMessage":
                            label = context.getString(R.string.menu_send_message);
                            break;
                        case "Setting":
                            label = context.getString(R.string.menu_setting);
                            break;
                        case "SheFamily":
                            label = context.getString(R.string.menu_she_family);
                            break;
                        // The "null" key gets a real label from menu_null, so empty slots still
                        // receive a label string.
                        case "null":
                            label = context.getString(R.string.menu_null);
                            break;
                        // withSetting reads show_setting, which is separate from Setting's
                        // menu_setting.
                        case "withSetting":
                            label = context.getString(R.string.show_setting);
                            break;
                        case "infoCheckOut":
                            label = context.getString(R.string.menu_info_collect);
                            break;
                        // Example: {"Delete", "Unknown"} gives the delete label in both slots.
                        default:
                            break;
                    }
                    labels[i] = label;
                }
            }
        }
        // Slots beyond keys.length stay null, as do slots whose key was a Java null.
        return labels;
    }
}
