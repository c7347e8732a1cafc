/*
 * Loads one magazine issue's article list. onCreateView reads the issue id stored under "news" in
 * the newsD preferences and posts it as issue_id to the magazine detail endpoint. The view is
 * returned at once and stays empty until the reply arrives. The reply is then parsed with Gson
 * into PhotoBean, and its data is handed to a Bookadapter on the UI thread.
 */
package com.example.my.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.my.car.R;
import com.example.my.car.adapter.Bookadapter;
import com.example.my.car.bean.PhotoBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 内容简介：本期杂志的文章目录
 */
public class Fragment_mine extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        recyclerView = view.findViewById(R.id.recycler_mine);
        // With nothing stored, the default 0 is sent as issue_id=0, so the id has to be written
        // before this fragment's view is created.
        int issueId = getActivity().getSharedPreferences("newsD", Context.MODE_PRIVATE).getInt("news", 0);
        FormBody body = new FormBody.Builder()
                .add("issue_id", "" + issueId)
                .build();
        Request request = new Request.Builder()
                .url("http://www.server.example:8080/CarHome/public/index.php/app/magazine/detail")
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                // The fragment may be detached by the time the reply arrives. getActivity() is
                // then null and the reply is dropped rather than posted.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhotoBean photoBean = new Gson().fromJson(json, PhotoBean.class);
                        // The layout manager is set together with the adapter, so the list has
                        // neither until a reply has been applied.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(new Bookadapter(getActivity(), photoBean.getData()));
                    }
                });
            }
        });
        return view;
    }
}
