/*
 * Helpers for a random whole number in a range and for a string resource looked up by name.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.Random;

/**
 * Funzioni di utilita'.
 */
public class Utility {

    private static final Random random = new Random();

    /**
     * A random whole number from min to max, both included.
     */
    public static int getNumero(int min, int max)
    {
        // Example: min 0 and max 7 give nextInt(8) plus 0, so 0 to 7. The max must not be below
        // the min, or nextInt gets a bound of zero or less and throws.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * The string resource named chiave, or chiave itself when there is none.
     */
    public static String getValoreDaChiaveRisorsaFile(String chiave, Context context)
    {
        int id = context.getResources().getIdentifier(chiave, "string", context.getPackageName());
        return id == 0 ? chiave : context.getString(id);
    }
}
