/*
 * Reads the language code saved under "lingua" through appSettings and turns it into a locale for
 * a context, so resources load in that language; the empty default leaves the device language
 * untouched.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applica la lingua salvata nelle impostazioni (chiave "lingua", un codice come "en").
 */
public class CulturaManager {

    /**
     * With no language stored, the context comes back as it is. Otherwise the locale becomes the
     * default and the returned context's configuration carries it.
     */
    public static Context retrieveStoredLanguage(Context context)
    {
        String lingua = appSettings.getset_stringa(context, "lingua", "", false, "");
        if (lingua.isEmpty())
        {
            return context;
        }
        Locale locale = new Locale(lingua);
        // Setting the JVM default as well makes locale-dependent formatting outside this context,
        // such as String.format, follow the saved language.
        Locale.setDefault(locale);
        Configuration configurazione = new Configuration(context.getResources().getConfiguration());
        configurazione.setLocale(locale);
        return context.createConfigurationContext(configurazione);
    }
}
