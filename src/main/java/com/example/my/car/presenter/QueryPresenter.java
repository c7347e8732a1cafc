/*
 * Searches news by keyword for the view passed to attachView, which must be called before songpost
 * because both callbacks use the stored view. The reply is parsed into SouBean on the OkHttp
 * thread. Either the bean or the failure message is then posted to the main looper through one
 * shared Handler.
 */
package com.example.my.car.presenter;

import android.os.Handler;
import android.os.Looper;

import com.example.my.car.bean.SouBean;
import com.example.my.car.view.QueryView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QueryPresenter {
    private QueryView queryView;
    /**
     * Bound to the main looper, so the view callbacks run on the UI thread whichever thread
     * created the presenter.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void attachView(QueryView queryView) {
        this.queryView = queryView;
    }

    //按关键字搜索资讯，结果在主线程交给view
    public void songpost(String keyword) {
        FormBody body = new FormBody.Builder()
                .add("keyword", keyword)
                .build();
        Request request = new Request.Builder()
                .url("http://api.carapp.example:8080/CarHome/public/index.php/app/home/search")
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryView.failure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing stays on the worker thread, so only the finished bean crosses to the
                // main thread.
                final SouBean souBean = new Gson().fromJson(response.body().string(), SouBean.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryView.success(souBean);
                    }
                });
            }
        });
    }
}
