/*
 * Plain mutable holder for one user upgrade; tests show these saved as "id;tipo;xp|" entries in
 * the Lista_Potenziamenti setting.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Un potenziamento dell'utente: id, tipo e punti XP.
 */
public class elementoPotenziamento {

    public String id;
    public tipologia tipoPotenziamento;
    public int xp;

    public elementoPotenziamento(String id, tipologia tipoPotenziamento, int xp)
    {
        this.id = id;
        this.tipoPotenziamento = tipoPotenziamento;
        this.xp = xp;
    }
}
