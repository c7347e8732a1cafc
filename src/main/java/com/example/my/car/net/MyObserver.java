/*
 * Lets callers supply just an onNext callback. onNext forwards each item to the listener; onError
 * needs the context only to show the message as a short toast. The Disposable from onSubscribe is
 * not kept, and onComplete does nothing.
 */
package com.example.my.car.net;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把每个结果交给监听，出错时弹出提示
 */
public class MyObserver<T> implements Observer<T> {
    private Context context;
    private ObserverOnNextListener<T> listener;

    public MyObserver(Context context, ObserverOnNextListener<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Prefixing "" makes a null message show as the text "null" instead of throwing.
        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
