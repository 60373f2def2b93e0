/*
 * Listener that is told whether notifications are now enabled.
 */
package com.app.iraqinews.interfaces;

public interface OnNotificationsStatusChange {
    void changeNotificationsStatus(boolean isEnabled);
}
