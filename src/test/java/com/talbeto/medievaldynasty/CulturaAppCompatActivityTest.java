/*
 * Checks behaviour every activity gets from CulturaAppCompatActivity: the saved language applied
 * at start, the navigation bar kept hidden, and btback closing PageGame, while its absence
 * elsewhere is only logged.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CulturaAppCompatActivityTest {

    private static String lingua(MainActivity main)
    {
        return main.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void laLinguaSalvataValeAllAvvio()
    {
        // With nothing saved, Robolectric's default English locale applies. Each activity is built
        // fresh, so it reads the setting during its own start-up.
        assertEquals("en", lingua(Robolectric.buildActivity(MainActivity.class).setup().get()));
        appSettings.getset_stringa(RuntimeEnvironment.getApplication(), "lingua", "", true, "it");
        assertEquals("it", lingua(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void laBarraDiNavigazioneRestaNascosta()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // Clearing the flags by hand and then giving the window focus checks that the bar is
        // hidden again on focus, not only once at creation.
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void btbackChiudePageGameEMancaAltroveConUnLog()
    {
        PageGame gioco = Robolectric.buildActivity(PageGame.class).setup().windowFocusChanged(true).get();
        assertFalse(gioco.isFinishing());
        gioco.findViewById(R.id.btback).performClick();
        assertTrue(gioco.isFinishing());

        // MainActivity has no btback, so focusing its window must log the fixed message under that
        // tag instead of failing.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        boolean loggato = false;
        for (ShadowLog.LogItem riga : ShadowLog.getLogsForTag("com.talbeto.med.TUTTI"))
        {
            loggato |= riga.msg.equals("Btback not found xiaomi");
        }
        assertTrue(loggato);
    }
}
