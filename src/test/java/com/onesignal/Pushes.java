package com.onesignal;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a push to the OneSignal SDK where its own processing takes over, as the device's push
 * service would: a received one to the display decision, an opened one to the opened handling.
 */
public class Pushes {

    /** A push payload as OneSignal sends it: the body, and the app's data under "custom". */
    public static JSONObject payload(String body, JSONObject data) throws JSONException {
        JSONObject custom = new JSONObject().put("i", "push-" + body.hashCode()).put("a", data);
        return new JSONObject().put("alert", body).put("title", "أخبار العراق").put("custom", custom.toString());
    }

    /**
     * Handed to the app's notification service extension, then to the display decision, off the
     * main thread as the SDK's worker does it; a device tells the SDK whether the app has focus.
     */
    public static void receive(boolean appInFocus, JSONObject payload) throws InterruptedException {
        OneSignal.setInForeground(appInFocus);
        Thread worker = new Thread(() -> {
            OSNotificationController controller = new OSNotificationController(OneSignal.appContext,
                    new OSNotification(payload), payload, false, true, System.currentTimeMillis() / 1000);
            OneSignal.remoteNotificationReceivedHandler.remoteNotificationReceived(OneSignal.appContext,
                    controller.getNotificationReceivedEvent());
        });
        worker.start();
        worker.join();
    }

    public static void open(Activity activity, JSONObject payload) {
        OneSignal.handleNotificationOpen(activity, new JSONArray().put(payload), "1");
    }
}
