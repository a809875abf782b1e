/*
 * On each start carrying ACTION_PLAY_STICKING, builds the notification from Constant's current
 * song name, artist and playpause_mess flag, and posts it at once. If an artwork address is set,
 * it then loads the bitmap with Glide and posts the same builder again with it as the large icon.
 * Any other intent, or a null one, changes nothing. The shared state must be set before the start,
 * since it is read only at that moment.
 */
package com.belnolix.bolpunjabiradio.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.utils.Constant;

/**
 * Posts the playback notification, id 1: song, artist, artwork and a play/pause action whose
 * broadcast MainActivity turns into play(). Each ACTION_PLAY_STICKING refreshes it.
 */
public class Notification_Serviceplay extends Service {

    /**
     * Channel used from Android O on; IMPORTANCE_LOW lets the notification show without a sound.
     */
    private static final String CHANNEL_ID = "playback";
    // Set once stopped, so that artwork arriving late does not post the notification again.
    private boolean stopped;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constant.ACTION_PLAY_STICKING.equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating one whose id already exists does not add a
            // second, so repeating this on every start is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            // setPackage limits the broadcast to receivers inside this app.
            Intent playPause = new Intent(Constant.RECIEVER_NOTI_PLAYPAUSE1).setPackage(getPackageName());
            // The action follows playpause_mess: true, meaning playing, gives a Pause button and
            // false gives Play. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // across refreshes instead of piling up new ones.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(Constant.Song_name)
                    .setContentText(Constant.Artist_Name)
                    .addAction(Constant.playpause_mess ? R.drawable.ic_pause_button : R.drawable.ic_play_button,
                            Constant.playpause_mess ? "Pause" : "Play",
                            PendingIntent.getBroadcast(this, 0, playPause, PendingIntent.FLAG_UPDATE_CURRENT));
            // Posted first without artwork so the notification does not wait for the network;
            // reposting with the same id 1 replaces it.
            manager.notify(1, builder.build());
            // An empty address skips the load and leaves the notification without a large icon.
            if (!Constant.IMAGE.isEmpty()) {
                // The application context keeps the load from being tied to any activity. The
                // callback reuses the same manager and builder, so the repost keeps the text and
                // action built above.
                Glide.with(getApplicationContext()).asBitmap().load(Constant.IMAGE).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // A bitmap arriving after onDestroy would otherwise post id 1 again once
                        // the notification has been removed.
                        if (!stopped) {
                            manager.notify(1, builder.setLargeIcon(resource).build());
                        }
                    }

                    // Nothing is held here to release.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }
        // If the system kills the service, it is not restarted; a fresh start intent is needed to
        // post again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Set before super so that a Glide callback delivered afterwards sees it and skips the
        // repost.
        stopped = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by start intents.
        return null;
    }
}
