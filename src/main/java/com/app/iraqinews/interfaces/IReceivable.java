/*
 * Contract for receiving data either as any object or as a Bundle.
 */
package com.app.iraqinews.interfaces;

import android.os.Bundle;

public interface IReceivable {
    void onReceive(Object data);

    void onReceive(Bundle bundle);
}
