/*
 * Base activity that wraps its context in the stored language through CulturaManager, both when
 * the context is attached and on configuration changes. On creation, and each time the window
 * gains focus, it hides the navigation bar in sticky immersive mode. On Android P and later it
 * lets content reach into the display cutout. It also wires an optional btback image either to
 * PageGame's back handling or to closing the activity.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CulturaAppCompatActivity extends AppCompatActivity {

    /**
     * Mode 0 clears the flags, 1 hides navigation and 2 goes full screen. Any other value leaves
     * the flags unchanged, but the cutout and back-button steps still run.
     */
    private void setDecorator(int modalita)
    {
        View decorView = getWindow().getDecorView();

        if (modalita == 0)
        {
            decorView
                    .setSystemUiVisibility(0);
            Log.i("com.talbeto.med.TUTTI", "Got focus default decorview");
        }
        else if (modalita == 1)
        {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            Log.i("com.talbeto.med.TUTTI", "Got focus nobottom decorview");
        }
        else if (modalita == 2)
        {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            Log.i("com.talbeto.med.TUTTI", "Got focus fullscreen decorview");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // If a subclass sets its layout only after super.onCreate, this lookup returns null there,
        // and the button is wired later by the call from onWindowFocusChanged.
        ImageView btnBack = findViewById(R.id.btback);
        if (btnBack != null)
        {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whenever a PageGame instance exists, back is delegated to it, even when this
                    // activity is a different screen.
                    if (PageGame.getInstance() != null)
                    {
                        PageGame.getInstance().onBackPressed();
                    }
                    else
                    {
                        finish();
                    }
                }
            });
        }
        else
        {
            Log.i("com.talbeto.med.TUTTI", "Btback not found xiaomi");
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CulturaManager.retrieveStoredLanguage(newBase));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The returned context is not used here.
        CulturaManager.retrieveStoredLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDecorator(1);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        Log.i("com.talbeto.med.TUTTI", "Got focus changed xiaomi");
        if (hasFocus)
        {
            Log.i("com.talbeto.med.TUTTI", "Got focus xiaomi");
            // Immersive flags are applied again on every gain of focus, so they are restored, for
            // example, after a dialog closes.
            setDecorator(1);
        }
    }


}
