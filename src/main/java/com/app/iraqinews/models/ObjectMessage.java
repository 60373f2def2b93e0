package com.app.iraqinews.models;

import com.app.iraqinews.interfaces.IReceivable;

/**
 * Pairs a receiver with the object that BaseActivity.send_data hands to it.
 */
public class ObjectMessage {

    private IReceivable receiver;
    private Object object;

    public ObjectMessage(IReceivable receiver, Object object) {
        this.receiver = receiver;
        this.object = object;
    }

    public Object get_object() {
        return object;
    }

    public IReceivable get_receiver() {
        return receiver;
    }
}
