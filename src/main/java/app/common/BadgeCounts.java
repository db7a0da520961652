package app.common;

/**
 * Unread counts shown as badges, shared app-wide. The *Number fields hold the server's unread
 * totals per menu (notify, remind, check, org and wallet are those of the system conversations
 * 10001 to 10005; family, clan and identify those of the tree menus' family notices, clan notices
 * and member approvals). Each badge of the app reads one of them.
 */
public class BadgeCounts {

    public static int notifyNumber = 0;
    public static int remindNumber = 0;
    public static int checkNumber = 0;
    public static int orgNumber = 0;
    public static int combineNumber = 0;
    public static int familyNumber = 0;
    public static int clanNumber = 0;
    public static int identifyNumber = 0;
    public static int walletNumber = 0;
}
