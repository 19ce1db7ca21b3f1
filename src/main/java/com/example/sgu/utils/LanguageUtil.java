package com.example.sgu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a stored language ("en" is English, anything else Chinese, as LanguageActivity reads
 * it) to a context's resources.
 */
public class LanguageUtil {

    /** Changes the locale of this context's resources in place. */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale(language));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A context over the same one whose resources use the language, for attachBaseContext. */
    public static Context attachBaseContext(Context context, String language) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale(language));
        return context.createConfigurationContext(config);
    }

    private static Locale locale(String language) {
        return LanguageType.ENGLISH.getLanguage().equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
