/*
 * Follows the real launch path rather than building MainActivity directly, so MainActivity
 * receives the intent SplashScreen actually sent. It then dumps the content area's view tree
 * depth-first, with two more spaces of indent per level.
 */
package com.talbeto.medievaldynasty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric, its host here: launches SplashScreen, follows it to
 * MainActivity, gives the window focus as the host would and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=Avvio
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

    @Test
    public void avvia()
    {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // getNextStartedActivity pops the intent recorded by startActivity, so it is null if
        // SplashScreen started nothing.
        Intent prossima = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, prossima).setup()
                .windowFocusChanged(true).get();
        System.out.println("Schermo di " + main.getClass().getSimpleName() + ":");
        stampa(main.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void stampa(View view, String rientro)
    {
        // Views without an id print no #name; getResourceEntryName throws for an id that is not a
        // resource, such as one made with View.generateViewId.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String testo = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(rientro + view.getClass().getSimpleName() + id + testo);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                stampa(((ViewGroup) view).getChildAt(i), rientro + "  ");
            }
        }
    }
}
