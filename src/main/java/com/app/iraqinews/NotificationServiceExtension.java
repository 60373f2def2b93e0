/*
 * Hooks into OneSignal's remote-notification callback so that each incoming push is shown through
 * a modified copy. The copy's builder is given the app's primary color before the notification is
 * displayed.
 */
package com.app.iraqinews;

import android.content.Context;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler{

    @Override public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {

        OSMutableNotification mutableNotification = notificationReceivedEvent.getNotification().mutableCopy();

        // Tint incoming notifications with the app's primary color
        mutableNotification.setExtender(builder -> {
            builder.setColor(context.getResources().getColor(R.color.colorPrimary));
            return builder;
        });

        // The event is completed with the mutable copy rather than the original, so the extender
        // set above applies to the notification that is shown.
        notificationReceivedEvent.complete(mutableNotification);

    }
}
