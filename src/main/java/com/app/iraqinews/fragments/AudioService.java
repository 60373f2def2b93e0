/*
 * A started, unbound service (onBind returns null) that streams one address with MediaPlayer. The
 * first start reads the address and prepares the player asynchronously, and playback begins once
 * it is prepared. Later starts while a player exists do nothing. START_STICKY asks the system to
 * recreate the service if it is killed, and onDestroy releases the player.
 */
package com.app.iraqinews.fragments;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the radio address kept under "RADIO"/"radio_url" in the background until stopped.
 */
public class AudioService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An existing player is kept, so repeated starts do not restart the stream.
        if (player == null) {
            String url = getSharedPreferences("RADIO", MODE_PRIVATE).getString("radio_url", "");
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins only when asynchronous preparation completes, which keeps
                    // the main thread free while the stream buffers.
                    mp.start();
                }
            });
            try {
                player.setDataSource(url);
                player.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                // A bad address is only logged; the start itself still returns normally.
                Log.e("AudioService", "cannot play " + url, e);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Clearing the field means a later start builds a fresh player.
            player = null;
        }
    }
}
