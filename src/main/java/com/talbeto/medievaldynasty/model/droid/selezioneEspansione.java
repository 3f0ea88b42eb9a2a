/*
 * Plain holder for one pack on sale. The tests expect titolo values such as "500 XP - 0,99 EUR", a
 * titolo ending in " XP - " when the store gives no price, and descrizione with the pack's points
 * written in.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Un pacchetto in vendita, come lo elenca CaricaModuli.inizializzaPotenziamenti.
 */
public class selezioneEspansione {

    public String sku;
    public String titolo;
    public String descrizione;
    public String immagine;
    public String descrizioneEstesa;
    public String immagineEstesa;
    public int puntiXP;
    public String codice;

    public selezioneEspansione(String sku, String titolo, String descrizione, String immagine,
                               String descrizioneEstesa, String immagineEstesa, int puntiXP, String codice)
    {
        this.sku = sku;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.immagine = immagine;
        this.descrizioneEstesa = descrizioneEstesa;
        this.immagineEstesa = immagineEstesa;
        this.puntiXP = puntiXP;
        this.codice = codice;
    }
}
