/*
 * Posts game reminder notifications. The constructor stores itself as the static instance, creates
 * the notification channel on Android O and later, and can schedule two reminders. Each reminder
 * takes a random title and description pair from eight string resources and is built at scheduling
 * time. It is then handed through AlarmManager to the BroadcastNotifications receiver after 48 or
 * 120 hours of elapsed time, and tapping it opens SplashScreen. Ids 500 and 501 serve as both
 * notification ids and pending-intent request codes, which is how cancel and reschedule find
 * earlier entries.
 */
package com.talbeto.medievaldynasty;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talbeto.medievaldynasty.model.droid.Utility;

import java.util.ArrayList;

/**
 * Classe per la gestione delle notifiche Android
 */
public class GMessaging {

    private static final String TAG = "com.talbeto.medaod.not";
    /**
     * Holds the most recently constructed object and is null until the first construction.
     */
    private static GMessaging instance = null;
    private int NOTIFICATIONID_0 = 500;
    private int NOTIFICATIONID_1 = 501;

    private final int smallIcon = R.drawable.baseline_stars_24;

    // Le notifiche sono mandate due volte, dopo due e cinque giorni
    private final int largeIcon = R.mipmap.ic_launcher;
    /**
     * The delays are in seconds: 48 * 3600 = 172800 and 120 * 3600 = 432000. A value of 0 skips
     * that reminder.
     */
    private int delayInSeconds_0 = 48*3600;
    private int delayInSeconds_1 = 120*3600;

    /**
     * Passing true also cancels posted reminders and schedules new ones straight away.
     */
    public GMessaging(Context context, boolean crea_notifiche_allarmate)
    {
        instance = this;

        // Creo lo speciale canale di notifiche
        createNotificationChannel(context);

        if (crea_notifiche_allarmate)
        {
            manageAndroidAlarmNotifications(context);
        }

    }

    private void createNotificationChannel(Context context)
    {
        // Notification channels exist only from Android O, so older versions skip this step.
        // Creating a channel whose id already exists does not make a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            Log.d(TAG, "FCM creazione canale per notifiche ALLARMATE");
            String channelId = context.getString(R.string.default_notification_channel_id);
            CharSequence name = "RoboBot channel";
            String Description = "Channel specific actions for the game";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(Description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }


    }
    public static GMessaging  getInstance()
    {
        return instance;
    }

    /**
     * FLAG_ONE_SHOT lets the tap intent fire once. From Android S a mutability flag must be given,
     * so FLAG_MUTABLE is added there.
     */
    private void sendNotificationImmediately(Context context, int notificationID, String title, String messageBody)
    {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA immediata"+notificationID);

        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_ONE_SHOT
                    | PendingIntent.FLAG_MUTABLE);
        }
        else
        {
            pendingIntent = PendingIntent.getActivity(context, notificationID, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                largeIcon))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces any notification already shown under it.
        notificationManager.notify(notificationID, notificationBuilder.build());
    }

    public void deleteNotification(Context context, int notificationID)
    {
        Log.d(TAG, "FCM cancellazione notifica ALLARMATA "+notificationID);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationID);

    }
    /**
     * Clears reminders already shown before scheduling new ones.
     */
    public void manageAndroidAlarmNotifications(Context context)
    {
        deleteNotification(context,NOTIFICATIONID_0);
        deleteNotification(context,NOTIFICATIONID_1);

        // The two lists are parallel, so index i in both gives one matching title and description
        // pair.
        ArrayList<String> descrizioni = new ArrayList<>();
        ArrayList<String> titoli = new ArrayList<>();

        titoli.add(context.getString(R.string.battaglia_composto_evento_titolo));
        descrizioni.add(context.getString(R.string.battaglia_composto_evento_descrizione));
        titoli.add(context.getString(R.string.cavalierevestizione_semplice_evento_titolo));
        descrizioni.add(context.getString(R.string.cavalierevestizione_semplice_evento_descrizione));
        titoli.add(context.getString(R.string.cavalieri_semplice_evento_titolo));
        descrizioni.add(context.getString(R.string.cavalieri_semplice_evento_descrizione));
        titoli.add(context.getString(R.string.cerimonia_semplice_evento_titolo));
        descrizioni.add(context.getString(R.string.cerimonia_semplice_evento_descrizione));
        titoli.add(context.getString(R.string.chiacchiere_semplice_evento_titolo));
        descrizioni.add(context.getString(R.string.chiacchiere_semplice_evento_descrizione));
        titoli.add(context.getString(R.string.destriero_semplice_scena_1_titolo_2));
        descrizioni.add(context.getString(R.string.destriero_semplice_scena_1_successo));
        titoli.add(context.getString(R.string.fucine_composto_evento_titolo));
        descrizioni.add(context.getString(R.string.fucine_composto_evento_descrizione));
        titoli.add(context.getString(R.string.nuovoutensile_semplice_evento_titolo));
        descrizioni.add(context.getString(R.string.nuovoutensile_semplice_evento_descrizione));

        // Each value indexes the eight pairs, so it must fall within 0 to 7. The two draws are
        // independent and may pick the same pair.
        int val0 = Utility.getNumero(0, 7);
        int val1 = Utility.getNumero(0, 7);

        if (delayInSeconds_0 != 0)
        {
            String titolo = titoli.get(val0);
            String descrizione = descrizioni.get(val0);

            scheduleNotification(context, delayInSeconds_0, NOTIFICATIONID_0, titolo, descrizione);
        }
        if (delayInSeconds_1 != 0)
        {
            String titolo = titoli.get(val1);
            String descrizione = descrizioni.get(val1);

            scheduleNotification(context, delayInSeconds_1, NOTIFICATIONID_1, titolo, descrizione);
        }
    }
    /**
     * The notification is built now, so its text and icons are fixed when it is scheduled, not
     * when it is shown.
     */
    public void scheduleNotification(Context context, long delay, int notificationID, String title, String messageBody)
    {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA "+notificationID+" dopo "+delay+" secondi");

        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            // FLAG_CANCEL_CURRENT with the same request code cancels the tap intent of an earlier
            // reminder with this id.
            pendingIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        else
        {
            pendingIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        largeIcon))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        // The extras carry the id and the built notification to BroadcastNotifications under its
        // key constants.
        Intent broadcastIntent = new Intent(context, BroadcastNotifications.class);
        broadcastIntent.putExtra(BroadcastNotifications.NOTIFICATION_ID, notificationID);
        broadcastIntent.putExtra(BroadcastNotifications.NOTIFICATION, notification);

        PendingIntent broadcastPendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            // Reusing the notification id as the request code makes a new schedule cancel the
            // broadcast intent of the earlier alarm for that id, so it no longer delivers.
            broadcastPendingIntent = PendingIntent.getBroadcast(context, notificationID, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        else
        {
            broadcastPendingIntent = PendingIntent.getBroadcast(context, notificationID, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // delay is a long, so the millisecond product cannot overflow int. Example: 172800 * 1000
        // = 172800000 ms. Elapsed realtime also counts time asleep, and the WAKEUP type wakes the
        // device.
        long futureInMillis = SystemClock.elapsedRealtime() + delay*1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, broadcastPendingIntent);
    }

    /**
     * Removes only notifications already posted. Alarms set by scheduleNotification are not
     * cancelled here.
     */
    public void stopMessaging(Context context) {

        // Cancello le notifiche gia' mostrate
        deleteNotification(context,NOTIFICATIONID_0);
        deleteNotification(context,NOTIFICATIONID_1);

    }


}
