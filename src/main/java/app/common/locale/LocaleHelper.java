package app.common.locale;

import app.core.util.LocaleManager;

/**
 * LocaleManager under the name BaseActivity1 uses.
 */
public class LocaleHelper extends LocaleManager {
}
