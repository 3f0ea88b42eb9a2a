/*
 * Checks CaricaModuli's XP, upgrade-list and pack helpers against the settings they write, always
 * on a MainActivity started through SplashScreen. The intero helper reads an int setting with 0 as
 * its default. The elenco helper flattens a list into the saved "id;tipo;xp|" text, so the
 * expected values compare as strings.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;
import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;
import com.talbeto.medievaldynasty.model.droid.tipologia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import billing.Store;

@RunWith(RobolectricTestRunner.class)
public class CaricaModuliTest {

    private static MainActivity avvia()
    {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
    }

    private static int intero(MainActivity main, String chiave)
    {
        return appSettings.getset_integer(main, chiave, 0, false, 0);
    }

    private static String elenco(ArrayList<elementoPotenziamento> lista)
    {
        StringBuilder testo = new StringBuilder();
        for (elementoPotenziamento elemento : lista)
        {
            testo.append(elemento.id).append(';').append(elemento.tipoPotenziamento).append(';')
                    .append(elemento.xp).append('|');
        }
        return testo.toString();
    }

    @After
    public void svuotaNegozio()
    {
        Store.clear();
    }

    @Test
    public void puntiXPGuadagnatiCompratiESpesi()
    {
        MainActivity main = avvia();
        CaricaModuli.aggiornaPuntiXP(100, main);
        CaricaModuli.assegnaPuntiXPComprati(50, main);
        CaricaModuli.rimuoviPuntiXP(30, main);
        // Points earned and points bought both add to puntiXP, while spending moves points into
        // puntiXP_Usati: 100 + 50 - 30 = 120, with 30 spent.
        assertEquals(120, intero(main, "puntiXP"));
        assertEquals(30, intero(main, "puntiXP_Usati"));
    }

    @Test
    public void potenziamentiRegistratiSiRileggono()
    {
        MainActivity main = avvia();
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("c1", tipologia.codice, 5), main);
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("g1", tipologia.grafica, 10), main);
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("k1", tipologia.comando, 15), main);
        assertEquals("c1;codice;5|g1;grafica;10|k1;comando;15|",
                elenco(CaricaModuli.getPotenziamentiUtente(main)));
        // Of the three, only the entry of type codice counts as a used promo code.
        assertEquals("c1;codice;5|", elenco(CaricaModuli.ottiniListaCodiciPromozionaliUsati(main)));
        // Parsing drops an entry whose type is not a tipologia name, so r2 with "sconosciuto" is
        // left out.
        assertEquals("r1;grafica;7|r2;codice;8|",
                elenco(CaricaModuli.verificaPotenziamenti("r1;grafica;7|r2;sconosciuto;8|")));
    }

    @Test
    public void unSoloPotenziamentoSiLeggeLaListaVuotaNo()
    {
        MainActivity main = avvia();
        assertEquals("", elenco(CaricaModuli.getPotenziamentiUtente(main)));
        assertEquals("", elenco(CaricaModuli.ottiniListaCodiciPromozionaliUsati(main)));
        assertEquals("", elenco(CaricaModuli.verificaPotenziamenti("")));

        // A one-entry list written straight into the setting must still parse, which also pins the
        // key name and the trailing | format.
        appSettings.getset_stringa(main, "Lista_Potenziamenti", "", true, "a;codice;10|");
        assertEquals("a;codice;10|", elenco(CaricaModuli.getPotenziamentiUtente(main)));
        assertEquals("a;codice;10|", elenco(CaricaModuli.ottiniListaCodiciPromozionaliUsati(main)));
        assertEquals("a;grafica;10|", elenco(CaricaModuli.verificaPotenziamenti("a;grafica;10|")));
    }

    @Test
    public void sincronizzaUnisceIDatiRemotiPiuAlti()
    {
        MainActivity main = avvia();
        CaricaModuli.registraPotenziamento(new elementoPotenziamento("noto", tipologia.grafica, 10), main);
        // Refreshing the activity's list first lets the test see the sync replace it.
        main.listaPotenziamenti = CaricaModuli.getPotenziamentiUtente(main);

        // The assertions below show the argument order: points, bought points, used points, then
        // the remote list. With all local counters at 0, the remote numbers are taken as they are.
        // New remote entries follow the known one, and "not", a prefix of "noto", is still added.
        // rimuoviPubblicita is expected true here but false in the next test, where bought points
        // are 0.
        CaricaModuli.Sincronizza_XP_POTENZIAMENTI("300", "200", "100", "noto;grafica;10|nuovo;comando;20|not;codice;5|", main);
        assertEquals(300, intero(main, "puntiXP"));
        assertEquals(100, intero(main, "puntiXP_Usati"));
        assertEquals(200, intero(main, "puntiXP_Comprati"));
        assertTrue(appSettings.getset_boolean(main, "rimuoviPubblicita", false, false, false));
        assertEquals("noto;grafica;10|nuovo;comando;20|not;codice;5|",
                elenco(CaricaModuli.getPotenziamentiUtente(main)));
        assertEquals("noto;grafica;10|nuovo;comando;20|not;codice;5|",
                elenco(MainActivity.getInstance().listaPotenziamenti));
    }

    @Test
    public void sincronizzaNonScendeENonAccettaNumeriSbagliati()
    {
        MainActivity main = avvia();
        CaricaModuli.aggiornaPuntiXP(500, main);
        CaricaModuli.rimuoviPuntiXP(400, main);

        // Although remote 300 is above the 100 points left locally, puntiXP must stay 100, and the
        // remote 0 must not lower the 400 used.
        CaricaModuli.Sincronizza_XP_POTENZIAMENTI("300", "0", "0", "", main);
        assertEquals(100, intero(main, "puntiXP"));
        assertEquals(400, intero(main, "puntiXP_Usati"));
        assertFalse(appSettings.getset_boolean(main, "rimuoviPubblicita", false, false, false));

        try
        {
            // An unparsable number must throw before anything is written, so none of the other
            // values or the list entry may be stored.
            CaricaModuli.Sincronizza_XP_POTENZIAMENTI("mille", "900", "900", "x;codice;1|", main);
            fail();
        }
        catch (NumberFormatException attesa)
        {
            assertEquals(100, intero(main, "puntiXP"));
            assertEquals(0, intero(main, "puntiXP_Comprati"));
            assertEquals("", elenco(CaricaModuli.getPotenziamentiUtente(main)));
        }
    }

    @Test
    public void pacchettiXPConIPrezziDelNegozio()
    {
        // Offers go in before the activity starts, because MainActivity queries the store only in
        // onCreate.
        Store.offer("XP_500", "0,99 EUR");
        Store.offer("XP_1000", "1,99 EUR");
        Store.offer("XP_2000", "3,49 EUR");
        Store.offer("XP_5000", "7,99 EUR");
        MainActivity main = avvia();

        ArrayList<selezioneEspansione> pacchetti = CaricaModuli.inizializzaPotenziamenti(main);
        assertEquals(4, pacchetti.size());
        assertEquals("500 XP - 0,99 EUR", pacchetti.get(0).titolo);
        assertEquals("5000 XP - 7,99 EUR", pacchetti.get(3).titolo);
        assertEquals("Aggiungi 2000 punti esperienza alla tua dinastia.", pacchetti.get(2).descrizione);
        // The SKU matches regardless of case, and an SKU outside the four packs gives 0 points.
        assertEquals("1,99 EUR", CaricaModuli.getPrezzo("xp_1000", main));
        assertEquals(2000, CaricaModuli.getPuntiEspansioneAcquistata("XP_2000"));
        assertEquals(0, CaricaModuli.getPuntiEspansioneAcquistata("XP_3000"));
    }

    @Test
    public void pacchettiXPSenzaNegozio()
    {
        MainActivity main = avvia();
        for (selezioneEspansione pacchetto : CaricaModuli.inizializzaPotenziamenti(main))
        {
            assertTrue(pacchetto.titolo.endsWith(" XP - "));
        }
    }

    @Test
    public void testiDeiPotenziamentiDalleRisorse()
    {
        // avvia() runs first although its result is unused, since these getters take no context.
        avvia();
        String descrizione = "Aggiungi XP_PRICE punti esperienza alla tua dinastia.";
        assertEquals("Punti esperienza", CaricaModuli.getNomePotenziamento("XP"));
        // The resource text keeps the XP_PRICE placeholder, which the pack descriptions above show
        // replaced by the pack's points.
        assertEquals(descrizione, CaricaModuli.getDescrizionePotenziamento("XP"));
        assertEquals(descrizione, CaricaModuli.getDescrizioneEstesaPotenziamento("XP"));
        // A key with no matching resource gives back the resource name built for it, following the
        // pattern Espansione_<key>_nome.
        assertEquals("Espansione_ZZ_nome", CaricaModuli.getNomePotenziamento("ZZ"));
    }

    @Test
    public void chiaveCasualeEXPDelComando()
    {
        // 500 rounds make a wrong range or format likely to show: keys must be four groups of four
        // digits, and a comando's XP must be 10 to 30.
        for (int i = 0; i < 500; i++)
        {
            assertTrue(CaricaModuli.generaChiaveCasuale().matches("\\d{4}-\\d{4}-\\d{4}-\\d{4}"));
            int xp = CaricaModuli.getXPComando("comando");
            assertTrue(xp >= 10 && xp <= 30);
        }
    }
}
