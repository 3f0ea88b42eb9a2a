/*
 * Saved entries use these names, so renaming a constant drops old entries when they are read.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Tipo di un potenziamento; toString() e' la parola salvata nella lista dei potenziamenti.
 */
public enum tipologia {
    codice,
    grafica,
    comando
}
