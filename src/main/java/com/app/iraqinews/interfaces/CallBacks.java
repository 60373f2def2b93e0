/*
 * Callback contracts: a general object observer, plus a nested player listener for item clicks by
 * ID and for the end of playback.
 */
package com.app.iraqinews.interfaces;

public interface CallBacks {
    void callbackObserver(Object object);

    interface playerCallBack {
        void onItemClickOnItem(Integer ID);

        void onPlayingEnd();
    }
}
