/*
 * Main screen: on creation it records itself in static fields for other code to reach, loads the
 * user's saved upgrades and the store products for four XP packs, starts the reminder messaging
 * and opens PageGame on the btgioca button. The store list keeps only the SKUs the store offers,
 * in the order asked.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.Store;
import billing.StoreProduct;

/**
 * Schermata principale: carica i potenziamenti dell'utente e i prezzi del negozio, programma i
 * promemoria e apre la pagina del gioco.
 */
public class MainActivity extends CulturaAppCompatActivity {

    /**
     * Set in onCreate and never cleared, so it points at the last MainActivity created, or is null
     * before the first.
     */
    private static MainActivity instance = null;
    public static Context context;

    public ArrayList<elementoPotenziamento> listaPotenziamenti;
    public List<StoreProduct> listaOggettiStore;

    public static MainActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        setContentView(R.layout.activity_main);

        listaPotenziamenti = CaricaModuli.getPotenziamentiUtente(this);
        listaOggettiStore = Store.queryProducts(Arrays.asList("XP_500", "XP_1000", "XP_2000", "XP_5000"));
        new GMessaging(this, true);

        findViewById(R.id.btgioca).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PageGame.class));
            }
        });
    }
}
