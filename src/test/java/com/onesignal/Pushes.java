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
     * Processed off the main thread, as the SDK's worker does, while the app has the focus that a
     * device reports to the SDK.
     */
    public static void receive(Activity activity, JSONObject payload) throws InterruptedException {
        OneSignal.setInForeground(true);
        Thread worker = new Thread(() -> NotificationBundleProcessor.processJobForDisplay(new OSNotificationController(
                activity, new OSNotification(payload), payload, false, false, System.currentTimeMillis() / 1000), true));
        worker.start();
        worker.join();
    }

    public static void open(Activity activity, JSONObject payload) {
        OneSignal.handleNotificationOpen(activity, new JSONArray().put(payload), "1");
    }
}
