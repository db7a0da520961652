package app.core.qrcode;

import app.base.qrcode.QrCodeGenerator;

/**
 * QrCodeGenerator under the name the group and binding screens use.
 */
public class QrCodeEncoder extends QrCodeGenerator {
}
