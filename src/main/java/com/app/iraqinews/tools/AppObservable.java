package com.app.iraqinews.tools;

import android.content.Context;
import android.widget.Toast;

import com.app.iraqinews.R;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

/**
 * Hands a response to onSuccess and an error to onFailed, with the id of the message that tells
 * a missing connection (an I/O failure) from any other failure.
 */
public abstract class AppObservable<T> extends DisposableObserver<T> {

    private Context context;

    public AppObservable(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    /**
     * Shows the message; callers that override it call super first.
     */
    public void onFailed(int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFailed(e instanceof IOException ? R.string.no_connection : R.string.request_failed);
    }

    @Override
    public void onComplete() {
    }
}
