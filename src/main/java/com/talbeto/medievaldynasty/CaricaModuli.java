/*
 * Keeps the player's experience-point counters and the list of unlocked upgrades in app settings
 * through appSettings.getset_* calls, where the code uses a false flag to read a value and a true
 * flag to store the last argument. Upgrades are kept as one string of id;tipologia;xp entries,
 * each ending in '|'. registraPotenziamento appends to that string, and three parsers read it
 * back. Sincronizza_XP_POTENZIAMENTI merges remote counters and upgrades into the local ones. The
 * class also builds the XP store offers, with prices taken from MainActivity's store items, and
 * resolves upgrade texts from resource keys.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;

import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;
import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;
import com.talbeto.medievaldynasty.model.droid.tipologia;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * Classe di utilita'
 */
public class CaricaModuli {

    /**
     * All three counter strings must be decimal integers, or parsing throws before anything is
     * stored. Remote upgrades are added only when their id is absent locally, and each one added
     * is both stored and appended to MainActivity's in-memory list.
     */
    public static void Sincronizza_XP_POTENZIAMENTI(String puntiXP, String puntiXPComprati, String puntiXPUsati,
                                                    String listaPotenziamentiRemota, Context context)
    {
        int xp = Integer.parseInt(puntiXP);
        int xpUsati = Integer.parseInt(puntiXPUsati);
        int xpComprati = Integer.parseInt(puntiXPComprati);

        // Local counters default to 0 when they have never been stored.
        int xpLocali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        int xpUsatiLocali = appSettings.getset_integer(context, "puntiXP_Usati", 0, false, 0);
        int xpCompratiLocali = appSettings.getset_integer(context, "puntiXP_Comprati", 0, false, 0);

        // Si tengono i valori remoti solo se superiori a quelli locali
        if (xp + xpUsati > xpLocali + xpUsatiLocali)
        {
            // Available and used XP are compared as a sum, because spending moves points from one
            // to the other. Example: remote 300 + 200 = 500 beats local 400 + 50 = 450, so both
            // remote values replace the local pair.
            appSettings.getset_integer(context, "puntiXP", 0, true, xp);
            appSettings.getset_integer(context, "puntiXP_Usati", 0, true, xpUsati);
        }
        // Bought XP takes the larger value. A higher remote value also turns on rimuoviPubblicita,
        // so buying on another device carries over here.
        if (xpComprati > xpCompratiLocali)
        {
            appSettings.getset_integer(context, "puntiXP_Comprati", 0, true, xpComprati);
            appSettings.getset_boolean(context, "rimuoviPubblicita", false, true, true);
        }

        // The local list is read once, before the loop. An id that appears twice in the remote
        // list is therefore appended once for each time it appears.
        String listaLocale = appSettings.getset_stringa(context, "Lista_Potenziamenti",
                appSettings.Lista_PotenziamentiDefault, false, "");
        ArrayList<elementoPotenziamento> potenziamenti = verificaPotenziamenti(listaPotenziamentiRemota);
        for (int i = 0; i < potenziamenti.size(); i++)
        {
            // Presence is tested by searching the serialized local list for an entry that starts
            // with this whole id.
            if (!("|" + listaLocale).contains("|" + potenziamenti.get(i).id + ";"))
            {
                // MainActivity.getInstance() must be non-null here, or this throws after the entry
                // has already been stored.
                registraPotenziamento(potenziamenti.get(i), context);
                MainActivity.getInstance().listaPotenziamenti.add(potenziamenti.get(i));
            }
        }
    }

    /**
     * Read, add and write. A negative value lowers the count, and nothing keeps it above zero.
     */
    public static void aggiornaPuntiXP(int punti, Context context)
    {
        appSettings.getset_integer(context, "puntiXP", 0, true,
                appSettings.getset_integer(context, "puntiXP", 0, false, 0) + punti);
    }

    /**
     * Adds only to the spendable puntiXP counter, the same way aggiornaPuntiXP does.
     * puntiXP_Comprati is left unchanged.
     */
    public static void assegnaPuntiXPComprati(int punti, Context context)
    {
        appSettings.getset_integer(context, "puntiXP", 0, true,
                appSettings.getset_integer(context, "puntiXP", 0, false, 0) + punti);
    }

    public static int contaComandiNonAcquistati(String comando, ArrayList<String> listaComandi)
    {
        return 0;
    }

    /**
     * nextInt(9000) gives 0 to 8999, so each block is 1000 to 9999 and always has four digits, for
     * example 4821-1093-7702-3356.
     */
    public static String generaChiaveCasuale()
    {
        Random random = new SecureRandom();
        int blocco1 = random.nextInt(9000) + 1000;
        int blocco2 = random.nextInt(9000) + 1000;
        int blocco3 = random.nextInt(9000) + 1000;
        int blocco4 = random.nextInt(9000) + 1000;
        return blocco1 + "-" + blocco2 + "-" + blocco3 + "-" + blocco4;
    }

    // Se il valore trovato e' a sua volta una chiave, si legge il valore di quella
    public static String getDescrizioneEstesaPotenziamento(String id)
    {
        // For id X the key looked up is Espansione_X_descrizioneEstesa.
        String valore = Utility.getValoreDaChiaveRisorsaFile("Espansione_" + id + "_descrizioneEstesa",
                MainActivity.context);
        return valore.contains("_")
                ? Utility.getValoreDaChiaveRisorsaFile(valore, MainActivity.context)
                : valore;
    }

    /**
     * Same lookup as the extended description, with the _descrizione suffix. Any underscore in the
     * result counts as a key, and only one level of indirection is followed.
     */
    public static String getDescrizionePotenziamento(String id)
    {
        String valore = Utility.getValoreDaChiaveRisorsaFile("Espansione_" + id + "_descrizione",
                MainActivity.context);
        return valore.contains("_")
                ? Utility.getValoreDaChiaveRisorsaFile(valore, MainActivity.context)
                : valore;
    }

    /**
     * Name lookup with the _nome suffix, following the same single-redirect rule.
     */
    public static String getNomePotenziamento(String id)
    {
        String valore = Utility.getValoreDaChiaveRisorsaFile("Espansione_" + id + "_nome",
                MainActivity.context);
        return valore.contains("_")
                ? Utility.getValoreDaChiaveRisorsaFile(valore, MainActivity.context)
                : valore;
    }

    /**
     * Parses "Lista_Potenziamenti" entries of the form id;tipologia;xp, separated by '|'. Split
     * drops the trailing empty piece, so only the empty list gives an empty first element and
     * returns an empty list.
     */
    public static ArrayList<elementoPotenziamento> getPotenziamentiUtente(Context context)
    {
        ArrayList<elementoPotenziamento> lista = new ArrayList<>();
        String[] elementi = appSettings.getset_stringa(context, "Lista_Potenziamenti",
                appSettings.Lista_PotenziamentiDefault, false, "").split("\\|");
        if (!elementi[0].isEmpty())
        {
            for (int i = 0; i < elementi.length; i++)
            {
                // An entry with fewer than three fields throws ArrayIndexOutOfBoundsException, and
                // a non-numeric xp field makes parseInt throw.
                String[] campi = elementi[i].split("\\;");
                String id = campi[0];
                // Any type text other than grafica or comando is read as codice.
                tipologia tipo = tipologia.codice;
                if (campi[1].equals("grafica"))
                {
                    tipo = tipologia.grafica;
                }
                else if (campi[1].equals("comando"))
                {
                    tipo = tipologia.comando;
                }
                int xp = Integer.parseInt(campi[2]);
                lista.add(new elementoPotenziamento(id, tipo, xp));
            }
        }
        return lista;
    }

    /**
     * Matches the SKU without regard to case and returns the price of the first match. It returns
     * an empty string when the store list is null or empty, when nothing matches, or when any
     * exception is raised in the try, such as a null activity.
     */
    public static String getPrezzo(String sku, Context context)
    {
        MainActivity activity = MainActivity.getInstance();
        try
        {
            if (activity.listaOggettiStore != null && activity.listaOggettiStore.size() > 0)
            {
                for (int i = 0; i < activity.listaOggettiStore.size(); i++)
                {
                    if (sku.toLowerCase().equals(activity.listaOggettiStore.get(i).getSku().toLowerCase()))
                    {
                        return activity.listaOggettiStore.get(i).getPrice();
                    }
                }
            }
        }
        catch (Exception e) {}
        return "";
    }

    public static int getPuntiEspansioneAcquistata(String sku)
    {
        // Example: "XP_1000" lowercases to xp_1000 and returns 1000. Any other SKU gives 0.
        if (sku.toLowerCase().equals("xp_500"))
            return 500;
        else if (sku.toLowerCase().equals("xp_1000"))
            return 1000;
        else if (sku.toLowerCase().equals("xp_2000"))
            return 2000;
        else if (sku.toLowerCase().equals("xp_5000"))
            return 5000;
        return 0;
    }

    public static int getXPComando(String comando)
    {
        // nextInt(21) gives 0 to 20, so the result is 10 to 30. The argument is not used.
        return new Random().nextInt(21) + 10;
    }

    public static ArrayList<selezioneEspansione> inizializzaPotenziamenti(Context context)
    {
        ArrayList<selezioneEspansione> lista = new ArrayList<>();
        // The XP_PRICE placeholder is replaced by the XP amount, not by a price. The price appears
        // only in the title, which reads "500 XP - " with nothing after it when getPrezzo finds no
        // store item.
        String descrizione = context.getString(R.string.Espansione_XP_descrizione);
        lista.add(new selezioneEspansione("XP_500", "500 XP - " + getPrezzo("XP_500", context),
                descrizione.replace("XP_PRICE", "500"), "evento_corruzione_semplice_small",
                descrizione.replace("XP_PRICE", "500"), "evento_corruzione_semplice_small", 500, ""));
        lista.add(new selezioneEspansione("XP_1000", "1000 XP - " + getPrezzo("XP_1000", context),
                descrizione.replace("XP_PRICE", "1000"), "evento_caratteristica_oro_small",
                descrizione.replace("XP_PRICE", "1000"), "evento_caratteristica_oro_small", 1000, ""));
        lista.add(new selezioneEspansione("XP_2000", "2000 XP - " + getPrezzo("XP_2000", context),
                descrizione.replace("XP_PRICE", "2000"), "evento_tesoro_composto_small",
                descrizione.replace("XP_PRICE", "2000"), "evento_tesoro_composto_small", 2000, ""));
        lista.add(new selezioneEspansione("XP_5000", "5000 XP - " + getPrezzo("XP_5000", context),
                descrizione.replace("XP_PRICE", "5000"), "evento_benilusso_composto_small",
                descrizione.replace("XP_PRICE", "5000"), "evento_benilusso_composto_small", 5000, ""));
        return lista;
    }

    /**
     * Uses the same parse as getPotenziamentiUtente but keeps only codice entries, including any
     * entry whose type text is not recognised.
     */
    public static ArrayList<elementoPotenziamento> ottiniListaCodiciPromozionaliUsati(Context context)
    {
        ArrayList<elementoPotenziamento> lista = new ArrayList<>();
        String[] elementi = appSettings.getset_stringa(context, "Lista_Potenziamenti",
                appSettings.Lista_PotenziamentiDefault, false, "").split("\\|");
        if (!elementi[0].isEmpty())
        {
            for (int i = 0; i < elementi.length; i++)
            {
                String[] campi = elementi[i].split("\\;");
                String id = campi[0];
                tipologia tipo;
                if (campi[1].equals("grafica"))
                {
                    tipo = tipologia.grafica;
                }
                else if (campi[1].equals("comando"))
                {
                    tipo = tipologia.comando;
                }
                else
                {
                    tipo = tipologia.codice;
                }
                int xp = Integer.parseInt(campi[2]);
                if (tipo == tipologia.codice)
                {
                    lista.add(new elementoPotenziamento(id, tipo, xp));
                }
            }
        }
        return lista;
    }

    // Formato: id;tipologia;xp|
    public static void registraPotenziamento(elementoPotenziamento potenziamento, Context context)
    {
        // Appends without checking for duplicates, so callers such as Sincronizza_XP_POTENZIAMENTI
        // test for the id first.
        String listaAttuale = appSettings.getset_stringa(context, "Lista_Potenziamenti",
                appSettings.Lista_PotenziamentiDefault, false, "");
        // The parsers recognise only the type texts grafica and comando; any other text reads back
        // as codice.
        String nuovoElemento = potenziamento.id + ";" + potenziamento.tipoPotenziamento.toString() + ";"
                + potenziamento.xp + "|";
        String nuovaLista = listaAttuale + nuovoElemento;
        appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, true,
                nuovaLista);
    }

    /**
     * Moves points from available to used, so their sum stays the same, which is the sum
     * Sincronizza_XP_POTENZIAMENTI compares. Example: 400 and 50, spending 100, become 300 and
     * 150, still 450. No check stops the available count going below zero.
     */
    public static void rimuoviPuntiXP(int punti, Context context)
    {
        appSettings.getset_integer(context, "puntiXP", 0, true,
                appSettings.getset_integer(context, "puntiXP", 0, false, 0) - punti);
        appSettings.getset_integer(context, "puntiXP_Usati", 0, true,
                appSettings.getset_integer(context, "puntiXP_Usati", 0, false, 0) + punti);
    }

    /**
     * Parses a list string passed in, such as the remote list, instead of the stored setting.
     */
    public static ArrayList<elementoPotenziamento> verificaPotenziamenti(String listaPotenziamenti)
    {
        ArrayList<elementoPotenziamento> lista = new ArrayList<>();
        // Uses the same format and empty-list rule as getPotenziamentiUtente. A null argument
        // throws.
        String[] elementi = listaPotenziamenti.split("\\|");
        if (!elementi[0].isEmpty())
        {
            for (int i = 0; i < elementi.length; i++)
            {
                String[] campi = elementi[i].split("\\;");
                String id = campi[0];
                // Unrecognised type texts become codice, as in the other parsers.
                tipologia tipo = tipologia.codice;
                if (campi[1].equals("grafica"))
                {
                    tipo = tipologia.grafica;
                }
                else if (campi[1].equals("comando"))
                {
                    tipo = tipologia.comando;
                }
                int xp = Integer.parseInt(campi[2]);
                lista.add(new elementoPotenziamento(id, tipo, xp));
            }
        }
        return lista;
    }

    public static ArrayList<String> verificaPromozioniDispositivo()
    {
        return new ArrayList<>();
    }
}
