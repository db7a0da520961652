/*
 * Formats the device model, manufacturer and Android release version from android.os.Build into
 * one labelled string.
 */
package app.chat.util;

public class DeviceInfo {

    private static String getBrand() {
        return android.os.Build.BRAND;
    }

    private static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    private static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceInfo() {
        return "手机型号:" + getModel() + ";  手机厂商:" + getBrand() + ";  系统版本号:" + getOsVersion();
    }
}
