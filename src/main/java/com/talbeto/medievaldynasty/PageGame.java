/*
 * Game page activity; onCreate only stores itself as the static instance and shows its layout,
 * whose btback button closes the page when clicked.
 */
package com.talbeto.medievaldynasty;

import android.os.Bundle;

/**
 * Pagina del gioco. Le schermate del gioco non fanno parte di questo codice: qui c'e' solo il
 * pulsante btback.
 */
public class PageGame extends CulturaAppCompatActivity {

    private static PageGame instance = null;

    public static PageGame getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_page_game);
    }
}
