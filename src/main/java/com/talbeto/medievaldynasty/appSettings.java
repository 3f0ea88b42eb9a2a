/*
 * Reads and writes typed values in one private SharedPreferences file named "impostazioni"; each
 * getset method reads when scrivi is false, giving predefinito if the key is absent, and when
 * scrivi is true stores valore and returns it without reading it back.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Impostazioni dell'app, tutte in un solo file di SharedPreferences. Ogni metodo legge il valore
 * salvato (o il default) oppure, con scrivi a true, salva valore e lo restituisce.
 */
public class appSettings {

    private static final String FILE = "impostazioni";

    public static final String Lista_PotenziamentiDefault = "";

    private static SharedPreferences preferenze(Context context)
    {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getset_integer(Context context, String chiave, int predefinito, boolean scrivi, int valore)
    {
        if (scrivi)
        {
            // apply() writes to disk in the background but updates the in-memory values at once,
            // so a read right after a write already sees the new value.
            preferenze(context).edit().putInt(chiave, valore).apply();
            return valore;
        }
        // A key stored with another type makes SharedPreferences throw ClassCastException here.
        return preferenze(context).getInt(chiave, predefinito);
    }

    public static boolean getset_boolean(Context context, String chiave, boolean predefinito, boolean scrivi,
                                         boolean valore)
    {
        if (scrivi)
        {
            preferenze(context).edit().putBoolean(chiave, valore).apply();
            return valore;
        }
        return preferenze(context).getBoolean(chiave, predefinito);
    }

    public static String getset_stringa(Context context, String chiave, String predefinito, boolean scrivi,
                                        String valore)
    {
        if (scrivi)
        {
            preferenze(context).edit().putString(chiave, valore).apply();
            return valore;
        }
        return preferenze(context).getString(chiave, predefinito);
    }
}
