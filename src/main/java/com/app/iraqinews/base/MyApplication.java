/*
 * Sets up the process on start. It keeps the application context in a static field, sends the
 * OneSignal tags chosen in saved preferences and installs handlers for notifications that arrive
 * in the foreground and for taps on notifications. It also replaces the monospace default typeface
 * with a bundled Arabic font. A foreground notification becomes a local "pushNotification"
 * broadcast plus a ringtone. A tapped one starts MainActivity or NewsDetailsActivity, depending on
 * the payload's Kind value.
 */
package com.app.iraqinews.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.iraqinews.MainActivity;
import com.app.iraqinews.activities.NewsDetailsActivity;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;

import org.json.JSONException;

public class MyApplication extends Application {


    private SharedPreferences sharedPreferences;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns this static copy, and the handlers below use it. It is null until
        // this line runs.
        context = getApplicationContext();
        sharedPreferences = getSharedPreferences("APP_PREF", MODE_PRIVATE);

        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);



        // A tag is sent only when its preference is true. A false or missing preference sends
        // nothing and removes no tag.
        if (sharedPreferences.getBoolean("notifications", false))
            OneSignal.sendTag("News", "News");
        if (sharedPreferences.getBoolean("radio_notifications", false))
            OneSignal.sendTag("Radio", "Radio");
        if (sharedPreferences.getBoolean("youtube_notifications", false))
            OneSignal.sendTag("Video", "Video");


        OneSignal.setNotificationWillShowInForegroundHandler(notificationReceivedEvent -> {
            Log.e("app in foreground", "true");
            final OSNotification notification = notificationReceivedEvent.getNotification();
            // Posting to the main looper makes the broadcast and the sound run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FCMNews fcmNews = new FCMNews(notification.getAdditionalData().getString("ID"),notification.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent("pushNotification");
                    // With no Kind in the payload, the intent carries kind 2 and message id "0".
                    // Kind 1 adds the Url under "url". Kind 2 replaces the id with the payload's
                    // ID. Any other Kind keeps id "0".
                    String ID = "0";
                    int Kind = 2;
                    String Url = null;

                    Log.e("push_title", notification.getTitle());
                    try {
                        if (notification.getAdditionalData().opt("Kind") != null) {
                            Kind = notification.getAdditionalData().getInt("Kind");
                            if ( Kind == 1) {
                                Url = notification.getAdditionalData().getString("Url");
                                intent.putExtra("url", Url);
                            } else if (notification.getAdditionalData().getInt("Kind") == 2) {
                                ID = notification.getAdditionalData().getString("ID");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    intent.putExtra("kind", Kind);
                    intent.putExtra("message_id", ID);
                    // Both extras carry the notification body, not its title.
                    intent.putExtra("message_title", notification.getBody());
                    intent.putExtra("title",notification.getBody());


                    LocalBroadcastManager.getInstance(MyApplication.context).sendBroadcast(intent);

                    ringtone();


                }
            });
            // Completing with null tells OneSignal not to display the notification itself, so the
            // broadcast and ringtone are what the user gets.
            notificationReceivedEvent.complete(null);
        });

        OneSignal.setNotificationOpenedHandler(result -> {
            try {
                Intent intent1;
                // NewsDetailsActivity stays the target when Kind is missing or is anything other
                // than 0 or 1. In that case it receives the payload's ID under two keys.
                intent1 = new Intent(context, NewsDetailsActivity.class);
                Log.d("push_data", result.getNotification().getAdditionalData().toString());
                if (result.getNotification().getAdditionalData().opt("Kind") != null) {
                    int kind = result.getNotification().getAdditionalData().getInt("Kind");

                    if (kind == 0) {
                        intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtra("kind", kind);
                    } else if (kind == 1) {
                        intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtra("kind", kind);
                        intent1.putExtra("url", result.getNotification().getAdditionalData().getString("Url"));
                    } else {
                        intent1.putExtra("fcm_article_id", result.getNotification().getAdditionalData().getString("ID"));
                        intent1.putExtra("article_id", result.getNotification().getAdditionalData().getString("ID"));
                    }
                } else {
                    intent1.putExtra("fcm_article_id", result.getNotification().getAdditionalData().getString("ID"));
                    intent1.putExtra("article_id", result.getNotification().getAdditionalData().getString("ID"));
                }
                // Needed because the activity is started from the application context, which has
                // no task of its own.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        try {
            // After this, any view asking for the monospace typeface draws with the bundled Arabic
            // font. If loading the font fails, the exception is printed and the default typeface
            // stays.
            replaceFont("MONOSPACE", Typeface.createFromAsset(getAssets(), "fonts/DroidSansArabic2.ttf"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Overwrites a static default Typeface field through reflection.
    protected static void replaceFont(String staticTypefaceFieldName,
                                      final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if called before the application's onCreate.
     */
    public static Context getAppContext() {
        return context;
    }


    static class FCMNews {
        private String id;
        private String title;

        public FCMNews(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
    /**
     * Plays the device's default notification sound once. Any failure is printed and ignored.
     */
    public void ringtone() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
