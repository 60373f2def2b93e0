/*
 * Pairs a receiver with a Bundle of extras. A sender fills get_extra() and passes the message on.
 * The Bundle is created empty together with the message and returned directly, so writes to it
 * change this message.
 */
package com.app.iraqinews.models;

import android.os.Bundle;

import com.app.iraqinews.interfaces.IReceivable;

public class DataMessage {

    private IReceivable receiver;
    private Bundle bundle = new Bundle();

    public DataMessage(IReceivable receiver) {
        this.receiver = receiver;
    }

    public Bundle get_extra() {
        return bundle;
    }

    public IReceivable get_receiver() {
        return receiver;
    }
}
