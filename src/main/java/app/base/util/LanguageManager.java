package app.base.util;

import app.core.util.LocaleManager;

/**
 * LocaleManager under the name the font setting screen uses.
 */
public class LanguageManager extends LocaleManager {
}
