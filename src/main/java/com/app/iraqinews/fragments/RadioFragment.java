/*
 * Radio screen with one play/stop button and two ways to play: starting AudioService, or streaming
 * in a MediaPlayer owned by this fragment. A tap while stopped asks, in a dialog, which one to
 * use; the positive button starts the service and the negative one streams radio_url from the
 * RADIO preferences on a worker thread. isPlaying and the button icon change together, and on init
 * and on every resume both are set from whether AudioService is running. A tap while playing
 * releases the local player and stops the service, whichever of the two was used.
 */
package com.app.iraqinews.fragments;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.iraqinews.R;
import com.app.iraqinews.base.BaseFragment;

import java.io.IOException;

public class RadioFragment extends BaseFragment {

    private ImageView imageRadioStatus;
    private ImageView btn_play;
    /**
     * Local player. It is null after stop, a failure or onStop, and a later tap makes a new one.
     */
    MediaPlayer mp;
    /**
     * Chooses what the next tap does: true stops, false opens the dialog.
     */
    boolean isPlaying = false;
    private static final String TAG = "StreamService";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio, container, false);
    }

    @Override
    public void init_events() {

    }

    @Override
    public void init_views() {
        super.init_views();
        imageRadioStatus = base.findViewById(R.id.imageRadioStatus);
        btn_play = base.findViewById(R.id.btn_play);
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        // When AudioService is already running from an earlier visit, the button starts as stop.
        boolean isServiceRunning = isServiceRunning(base, AudioService.class);

        if (isServiceRunning) {
            Log.d("isServiceRunning", "" + isServiceRunning);
            btn_play.setImageResource(R.drawable.ic_stop);
            isPlaying = true;
        } else {
            btn_play.setImageResource(R.drawable.ic_play);
            isPlaying = false;
        }
        mp = new MediaPlayer();
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces a player that was released and set to null by an earlier stop, by
                // playFailed or by onStop.
                if (mp == null)
                    mp = new MediaPlayer();
                if (isPlaying) {

                    isPlaying = false;
                    mp.stop();
                    mp.release();
                    mp = null;
                    // The service is stopped on every stop tap, so both kinds of playback end with
                    // one tap.
                    base.stopService(new Intent(base, AudioService.class));
                    btn_play.setImageResource(R.drawable.ic_play);
                } else {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(base);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle("التشغيل في الخلفية");
                    alertDialogBuilder.setMessage("هل تريد استمرار تشغيل الراديو في الخلفية");
                    alertDialogBuilder.setInverseBackgroundForced(true);
                    alertDialogBuilder.setPositiveButton("نعم",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(base, "جاري تشغيل الراديو", Toast.LENGTH_SHORT).show();
                                    btn_play.setImageResource(R.drawable.ic_stop);
                                    // Background path: the service does the playing, and the
                                    // fragment's mp is never given a source.
                                    getActivity().startService(new Intent(getContext(), AudioService.class));
                                    isPlaying = true;
                                }
                            });

                    alertDialogBuilder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marked as playing before the stream is prepared. A setup error, or
                            // a stream that fails to open, turns it back to play with a message.
                            isPlaying = true;
                            Toast.makeText(base, "جاري تشغيل الراديو", Toast.LENGTH_SHORT).show();
                            btn_play.setImageResource(R.drawable.ic_stop);
                            SharedPreferences sp = base.getSharedPreferences("RADIO", Context.MODE_PRIVATE);
                            // The URL is read from the RADIO preferences file, with an empty
                            // default.
                            String url = sp.getString("radio_url", "");
                            Log.d("radio_url", url);
                            // setDataSource runs on a new thread. prepareAsync returns at once,
                            // and playback starts in onPrepared once the stream is ready.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mp.setDataSource(url);
                                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                            @Override
                                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                                playFailed();
                                                // Returning true marks the error as handled, so
                                                // MediaPlayer does not go on to call an
                                                // OnCompletionListener.
                                                return true;
                                            }
                                        });
                                        mp.prepareAsync();
                                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    } catch (IllegalArgumentException e) {
                                        Log.e(TAG,
                                                "Got IllegalArgumentException = " + e.getMessage());
                                        playFailed();
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG,
                                                "Got IllegalStateException = " + e.getMessage());
                                        playFailed();
                                    } catch (IOException e) {
                                        Log.e(TAG, "Got IOException = " + e.getMessage());
                                        playFailed();
                                    }
                                }
                            }).start();

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // The dialog's buttons can only be got after show(), which is why their text
                    // colour is set after it.
                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.GRAY);
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.GRAY);


                }
            }
        });
    }

    /**
     * Local playback could not start: the button goes back to play, with the failure message, and
     * the next tap starts on a new player.
     */
    private void playFailed() {
        // Called from the worker thread and from player callbacks, so the icon, the toast and the
        // player release all run on the UI thread.
        base.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPlaying = false;
                btn_play.setImageResource(R.drawable.ic_play);
                Toast.makeText(base, R.string.request_failed, Toast.LENGTH_SHORT).show();
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // The local stream ends when the fragment stops, while AudioService keeps running.
        // isPlaying may still be true here, and onResume sets it again from the service state.
        super.onStop();
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

    }

    /**
     * Returns true if any running service has the same class name as serviceClass, comparing the
     * names as strings.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            Log.d("audio", String.format("Service:%s", service.service.getClassName()));
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the button in line with the service after returning from other screens, or after
        // onStop has released a local stream.
        boolean isServiceRunning = isServiceRunning(base, AudioService.class);

        if (isServiceRunning) {
            Log.d("isServiceRunning", "" + isServiceRunning);
            btn_play.setImageResource(R.drawable.ic_stop);
            isPlaying = true;
        } else {
            btn_play.setImageResource(R.drawable.ic_play);
            isPlaying = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
