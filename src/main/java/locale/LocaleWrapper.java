/*
 * Returns a context whose resources use the saved language.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import prefs.PrefsStore;

/**
 * Gives screens the language stored in DEFAULT_LANGUAGE ("" = the system's).
 */
public class LocaleWrapper {

    public static Context wrap(Context base) {
        String language = (String) PrefsStore.get(base, "DEFAULT_LANGUAGE", "", PrefsStore.PrefType.STRING);
        // An unset or empty preference returns the base context unchanged, so the system language
        // applies.
        if (language.isEmpty()) {
            return base;
        }
        // The current configuration is copied so that only its locale changes.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return base.createConfigurationContext(configuration);
    }
}
