package com.belnolix.bolpunjabiradio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belnolix.bolpunjabiradio.utils.Constant;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Plays the station's stream or a recorded file. The player is static so that the screens can
 * tell whether one exists; it is null while there is none.
 */
public class ExoService extends Service {

    public static ExoPlayer exoPlayer;
    private static ExoService instance;

    /**
     * Prepares a player for the address or file path, replacing the one there was.
     */
    public static void initialize(Context context, String url) {
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
    }

    public static ExoService getInstance() {
        return instance;
    }

    public void pause() {
        exoPlayer.pause();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constant.ACTION_PLAY_STICKING.equals(intent.getAction()) && exoPlayer != null) {
            exoPlayer.play();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
