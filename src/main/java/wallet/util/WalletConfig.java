/*
 * Holds wallet settings as public static fields shared across the process. The int codes start at
 * -1, and WalletPaymentPresenter.openSetPayPassword writes four of them before it launches the
 * set-password screen.
 */
package wallet.util;

public class WalletConfig {

    public static int typeCode = -1;
    public static int statusCode = -1;
    public static int modeCode = -1;
    public static int levelCode = -1;
    public static int bindCode = -1;
    public static int stepCode = -1;
    public static int roleCode = -1;
    public static boolean enabled;
    public static String userType = "PERSON";
    public static String accountId = "";
    public static String accountName = "";

    public static void setTypeCode(int type){
        typeCode = type;
    }
    public static void setStepCode(int type){stepCode = type;}
    public static void setBindCode(int type){
        bindCode = type;
    }
    public static void setRoleCode(int code){roleCode = code;}
    public static void setLevelCode(int code){
        levelCode = code;
    }
    public static void setStatusCode(int code){statusCode = code;}
}
