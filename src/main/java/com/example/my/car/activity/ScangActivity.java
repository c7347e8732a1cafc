/*
 * Lists the logged-in user's collected news in a RecyclerView. getdata runs on every onResume, so
 * the list is fetched again each time the screen becomes visible, for example after returning from
 * an article where an item was uncollected. Results are parsed on OkHttp's background thread, and
 * the list is rebuilt on the UI thread with a fresh adapter.
 */
package com.example.my.car.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.my.car.R;
import com.example.my.car.adapter.Canadapter;
import com.example.my.car.bean.ScangBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ScangActivity extends AppCompatActivity {
    private ImageView imageView;
    private RecyclerView recyclerView;
    /**
     * Written on the network thread before the UI-thread runnable is posted, then read by that
     * runnable.
     */
    private List<ScangBean.DataBean.ListArrayBean> list_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scang);
        recyclerView = findViewById(R.id.recycler_cang);
        imageView = findViewById(R.id.image_cang);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }

    private void getdata() {
        SharedPreferences sharedPreferences = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
        final String token = sharedPreferences.getString("token", null);
        // With no stored token nothing is requested, and the list keeps whatever it showed before.
        if (token != null) {
            String path = "http://www.server.example:8080/CarHome/public/index.php/app/collect/newsList";
            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("token", token)
                    .add("page", "" + 1)
                    .add("number", "" + 10)
                    .build();
            Request request = new Request.Builder().url(path).post(body).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        ScangBean scangBean = gson.fromJson(json, ScangBean.class);
                        // The response JSON must contain a data object, because getData() is
                        // dereferenced here on the background thread.
                        list_array = scangBean.getData().getList_array();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new layout manager and adapter are set on each refresh,
                                // replacing the previous ones rather than updating them.
                                recyclerView.setLayoutManager(new LinearLayoutManager(ScangActivity.this, LinearLayoutManager.VERTICAL, false));
                                Canadapter adapter = new Canadapter(ScangActivity.this, list_array);
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);
                            }
                        });
                    }
                }
            });
        }
    }
}
