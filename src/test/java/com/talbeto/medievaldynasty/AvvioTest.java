/*
 * Walks the launch path from SplashScreen to PageGame, checking the intent sent at each hop and,
 * on MainActivity, the state onCreate builds from two saved upgrades and one store offer. The
 * @After hook empties Store, since its offers are static and would carry into later tests.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;
import com.talbeto.medievaldynasty.model.droid.tipologia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.Store;

@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    @After
    public void svuotaNegozio()
    {
        Store.clear();
    }

    @Test
    public void dallaSplashScreenAllaPaginaDiGioco()
    {
        Context app = RuntimeEnvironment.getApplication();
        // These are saved through the application context before any activity exists, so
        // MainActivity must read them back from settings, giving the expected size 2.
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("a", tipologia.grafica, 10), app);
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("b", tipologia.codice, 20), app);
        // Only XP_1000 of the four SKUs that MainActivity asks for is offered, so the product list
        // must hold exactly one entry.
        Store.offer("XP_1000", "1,99 EUR");

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent versoMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), versoMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, versoMain).setup().get();
        assertSame(main, MainActivity.getInstance());
        assertSame(main, MainActivity.context);
        assertEquals(2, main.listaPotenziamenti.size());
        assertEquals(1, main.listaOggettiStore.size());
        assertEquals("XP_1000", main.listaOggettiStore.get(0).getSku());
        AlarmManager allarmi = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Two alarms are expected right after start, from the GMessaging created in onCreate.
        assertEquals(2, shadowOf(allarmi).getScheduledAlarms().size());

        main.findViewById(R.id.btgioca).performClick();
        Intent versoGioco = shadowOf(main).getNextStartedActivity();
        assertEquals(PageGame.class.getName(), versoGioco.getComponent().getClassName());
        PageGame gioco = Robolectric.buildActivity(PageGame.class, versoGioco).setup().get();
        assertNotNull(gioco.findViewById(R.id.btback));
    }
}
