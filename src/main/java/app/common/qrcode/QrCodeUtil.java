package app.common.qrcode;

import app.base.qrcode.QrCodeGenerator;

/**
 * QrCodeGenerator under the name the app share screen uses.
 */
public class QrCodeUtil extends QrCodeGenerator {
}
