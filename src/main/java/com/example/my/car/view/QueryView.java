/*
 * Callback pair the search presenter calls on the main thread, with either the parsed result or
 * the error message.
 */
package com.example.my.car.view;

import com.example.my.car.bean.SouBean;

public interface QueryView {
    void success(SouBean bean);

    void failure(String mes);
}
