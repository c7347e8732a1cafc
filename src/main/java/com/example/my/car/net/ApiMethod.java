/*
 * Fetches the news list for a caller-supplied Observer. Every map entry becomes a form field
 * posted to the newsList endpoint, and the blocking request runs inside fromCallable on the io
 * scheduler. The parsed LieBean, or whatever the callable threw, then reaches the observer on the
 * Android main thread.
 */
package com.example.my.car.net;

import com.example.my.car.bean.LieBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiMethod {
    private static final String NEWS_LIST = "http://www.carnews.example:8080/CarHome/public/index.php/app/home/newsList";

    //在子线程请求资讯列表，在主线程交给observer
    public static void getNewsList(Observer<LieBean> observer, final HashMap<String, String> map) {
        Observable.fromCallable(new Callable<LieBean>() {
            @Override
            public LieBean call() throws Exception {
                // Fields are added in the map's iteration order, which for a HashMap is
                // unspecified; an empty map posts an empty form.
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                Request request = new Request.Builder().url(NEWS_LIST).post(body.build()).build();
                // execute() blocks, which is why the callable is subscribed on Schedulers.io(); a
                // thrown IOException reaches the observer as onError.
                String json = new OkHttpClient().newCall(request).execute().body().string();
                return new Gson().fromJson(json, LieBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
