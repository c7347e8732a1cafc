/*
 * Single callback that MyObserver calls with each item it receives.
 */
package com.example.my.car.net;

public interface ObserverOnNextListener<T> {
    void onNext(T t);
}
