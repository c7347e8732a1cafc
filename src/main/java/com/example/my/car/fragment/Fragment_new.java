/*
 * Fragment that loads the comment list for one magazine issue and shows it in a RecyclerView
 * through Zsadapter. Each time it resumes it reads the saved issue id and token from preferences,
 * posts them to the server with OkHttp, parses the reply with Gson into FenBean on the main thread
 * and installs a fresh adapter. No request is made while no token is saved.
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
import com.example.my.car.adapter.Zsadapter;
import com.example.my.car.bean.FenBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Fragment_new extends Fragment {
    /**
     * Issue id taken from the "newsD" preferences; sent as issue_id.
     */
    private int newsId;
    private String token;
    private Zsadapter zsadapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragmnet_news,container,false);
        recyclerView=view.findViewById(R.id.recycler_news);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning to this screen reloads the comments with
        // whatever issue id is saved now.
        getdata();
    }
    public void getdata() {
        // Defaults to 0 when no id is stored, so issue_id "0" is sent.
        newsId= getActivity().getSharedPreferences("newsD", Context.MODE_PRIVATE).getInt("news",0);
        Log.i("yyyyy",""+newsId);
        token = getActivity().getSharedPreferences("tokenDate", Context.MODE_PRIVATE).getString("token", null);
        // Without a saved token the method returns without a request and the list keeps its
        // previous content.
        if (token != null) {
            FormBody body1 = new FormBody.Builder()
                    .add("token", token)
                    .add("issue_id","" + newsId)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();
          Request  request = new Request.Builder()
                    .url("http://api.carapp.example:8080/CarHome/public/index.php/app/magazine/introduce")
                    .post(body1)
                    .build();
          Call call  = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("onFailure", e.getMessage());
                }
                // Holds the body between the callback thread and the UI runnable that parses it.
                private String json;

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    json = response.body().string();
                    Activity activity = getActivity();
                    // A detached fragment has no activity to post the update to, so the response
                    // is dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            FenBean fenBean = gson.fromJson(json, FenBean.class);
                            // Empty or missing data leaves the existing list unchanged instead of
                            // building an adapter around null.
                            if (fenBean == null || fenBean.getData() == null) {
                                return;
                            }
                            List<FenBean.DataBean.CommentArrayBean> commentArray = fenBean.getData().getComment_array();
                            // A new adapter is built per response, so each reload replaces the
                            // whole list.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            zsadapter = new Zsadapter(getActivity(), commentArray);
                            recyclerView.setAdapter(zsadapter);
                        }
                    });

                }
            });
        }
    }
}
