package app.common.locale;

import app.core.util.LocaleManager;

/**
 * LocaleManager under the name OwnStatusBarBaseActivity uses.
 */
public class LocaleHelper extends LocaleManager {
}
