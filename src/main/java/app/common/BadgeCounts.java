package app.common;

/**
 * Unread counts shown as badges, shared app-wide. The *Number fields hold the server's unread
 * totals per menu (notify, remind, check, org and wallet are those of the system conversations
 * 10001 to 10005); the *Count / *Unread fields are the per-entry badges.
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

    public static int applyCount = 0;
    public static int clanMessageCount = 0;
    public static int clanNotifyCount = 0;
    public static int clanNotifyUnread = 0;
    public static int familyNotifyCount = 0;
    public static int familyNotifyUnread = 0;
    public static int friendRequestCount = 0;
    public static int genealogyNoticeCount = 0;
    public static int inviteCount = 0;
    public static int memberApproveCount = 0;
    public static int memberAuthCount = 0;
    public static int memberIdentifyUnread = 0;
    public static int newsCount = 0;
    public static int noticeCount = 0;
    public static int relativeMessageCount = 0;
    public static int relativeNoticeCount = 0;
    public static int relativeNotifyCount = 0;
    public static int walletCount = 0;
}
