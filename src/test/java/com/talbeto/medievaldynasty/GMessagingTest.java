/*
 * Checks the reminder chain end to end. Starting MainActivity schedules two elapsed-realtime
 * wake-up alarms, two and five days ahead. Firing them posts notifications 500 and 501 on the
 * default channel, each with one of eight title and text pairs, and tapping either opens
 * SplashScreen. stopMessaging then removes them, and rescheduling keeps picking from the same
 * eight pairs.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.talbeto.medievaldynasty.model.droid.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GMessagingTest {

    /**
     * A notification matches only if its title and its text both belong to the same one of these
     * eight resource pairs.
     */
    private static final int[][] COPPIE = {
            {R.string.battaglia_composto_evento_titolo, R.string.battaglia_composto_evento_descrizione},
            {R.string.cavalierevestizione_semplice_evento_titolo, R.string.cavalierevestizione_semplice_evento_descrizione},
            {R.string.cavalieri_semplice_evento_titolo, R.string.cavalieri_semplice_evento_descrizione},
            {R.string.cerimonia_semplice_evento_titolo, R.string.cerimonia_semplice_evento_descrizione},
            {R.string.chiacchiere_semplice_evento_titolo, R.string.chiacchiere_semplice_evento_descrizione},
            {R.string.destriero_semplice_scena_1_titolo_2, R.string.destriero_semplice_scena_1_successo},
            {R.string.fucine_composto_evento_titolo, R.string.fucine_composto_evento_descrizione},
            {R.string.nuovoutensile_semplice_evento_titolo, R.string.nuovoutensile_semplice_evento_descrizione},
    };

    @Test
    public void gliAllarmiMostranoLeNotificheCheStopMessagingToglie()
    {
        // These two readings bracket the scheduling, so the moment each alarm was set can be
        // checked to lie between them.
        long prima = SystemClock.elapsedRealtime();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        long dopo = SystemClock.elapsedRealtime();

        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> allarmi = new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms());
        assertEquals(2, allarmi.size());
        // Robolectric orders ScheduledAlarm by trigger time, so sorting puts the two-day alarm
        // before the five-day one.
        allarmi.sort(null);
        long giorno = 24 * 3600 * 1000L;
        int[] giorni = {2, 5};
        for (int i = 0; i < 2; i++)
        {
            ScheduledAlarm allarme = allarmi.get(i);
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, allarme.getType());
            // Subtracting the expected delay recovers when the alarm was set: an alarm at T plus 2
            // days gives back T, which must lie between prima and dopo.
            long programmatoA = allarme.getTriggerAtMs() - giorni[i] * giorno;
            assertTrue(programmatoA >= prima && programmatoA <= dopo);
            shadowOf(alarmManager).fireAlarm(allarme);
        }
        // Fired alarms deliver their broadcasts through the main looper; idling it runs
        // BroadcastNotifications before the count is checked.
        ShadowLooper.idleMainLooper();

        NotificationManager notificationManager = main.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifiche = shadowOf(notificationManager);
        assertEquals(2, notifiche.size());
        String canale = main.getString(R.string.default_notification_channel_id);
        assertNotNull(notificationManager.getNotificationChannel(canale));
        for (int id : new int[] {500, 501})
        {
            Notification notifica = notifiche.getNotification(id);
            assertEquals(canale, notifica.getChannelId());
            assertTrue(unaDelleCoppie(main, notifica));
            assertEquals(SplashScreen.class.getName(),
                    shadowOf(notifica.contentIntent).getSavedIntent().getComponent().getClassName());
        }

        // A count of zero afterwards shows that stopMessaging also cancels the notifications
        // already posted.
        GMessaging.getInstance().stopMessaging(main);
        assertEquals(0, notifiche.size());

        // Each of the 200 picks that follow may fall on any pair, the first one too.
        for (int i = 0; i < 100; i++)
        {
            // Each call reschedules; the loop checks the Notification carried in every scheduled
            // alarm's PendingIntent without firing it.
            GMessaging.getInstance().manageAndroidAlarmNotifications(main);
            for (ScheduledAlarm allarme : shadowOf(alarmManager).getScheduledAlarms())
            {
                assertTrue(unaDelleCoppie(main, shadowOf(allarme.operation).getSavedIntent()
                        .getParcelableExtra(BroadcastNotifications.NOTIFICATION)));
            }
        }
    }

    @Test
    public void getNumeroScegliTraTutteLeOttoCoppie()
    {
        // The chance that any of the 8 values never appears in 2000 draws is about 8 × (7/8)^2000,
        // far too small to matter, so every pair index must turn up.
        boolean[] viste = new boolean[8];
        for (int i = 0; i < 2000; i++)
        {
            viste[Utility.getNumero(0, 7)] = true;
        }
        for (boolean vista : viste)
        {
            assertTrue(vista);
        }
    }

    private static boolean unaDelleCoppie(Context context, Notification notifica)
    {
        // getCharSequence gives null when the extra is absent, so a notification without a title
        // or text makes toString throw instead of returning false.
        String titolo = notifica.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        String testo = notifica.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        for (int[] coppia : COPPIE)
        {
            if (titolo.equals(context.getString(coppia[0])) && testo.equals(context.getString(coppia[1])))
            {
                return true;
            }
        }
        return false;
    }
}
