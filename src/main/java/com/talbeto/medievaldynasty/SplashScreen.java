/*
 * Starts MainActivity and finishes at once, so going back from MainActivity does not return to
 * this screen.
 */
package com.talbeto.medievaldynasty;

import android.content.Intent;
import android.os.Bundle;

/**
 * Schermata di avvio: apre MainActivity e si chiude.
 */
public class SplashScreen extends CulturaAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
