/*
 * Fragment that fetches the magazine issue list with an OkHttp POST carrying the saved token and
 * shows it in a RecyclerView through Bookfragmentadapter. The request is sent from onCreateView
 * and the view is returned at once; the list appears only after the asynchronous response is
 * parsed with Gson into BookBean and posted back to the UI thread. Network failures and parse
 * errors leave the list empty.
 */
package com.example.my.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.my.car.R;
import com.example.my.car.adapter.Bookfragmentadapter;
import com.example.my.car.bean.BookBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BookFragment extends Fragment {
   private RecyclerView recyclerView_books;
    private View view;
    private JSONObject entity;
    private TextView textView,textView1,textView2,textView3;
    private ImageView zan;
    private String token;
    /**
     * Declared for the issue list; the response handler passes the year groups to the adapter
     * instead.
     */
    private List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> issue_array;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_book,container,false);
        recyclerView_books=view.findViewById(R.id.recycler_books);
        // Token saved in the "tokenDate" preferences; it is null when nothing was stored.
        token = getActivity().getSharedPreferences("tokenDate", Context.MODE_PRIVATE).getString("token", null);
        OkHttpClient httpClient=new OkHttpClient();
        //还要带上token
        FormBody body= new FormBody.Builder()
                .add("token", "" + token)
                .build();
        Request request=new Request.Builder().
                url("http://api.carapp.example:8080/CarHome/public/index.php/app/magazine/magazineList")
                .post(body).build();
        Call call=httpClient.newCall(request);
        // enqueue runs the call on OkHttp's own threads, so onCreateView returns before any data
        // arrives.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before switching threads, because it
                // can only be consumed once and reading it may block.
                final String json=response.body().string();
                Activity activity = getActivity();
                // If the fragment is no longer attached there is no activity to post to, so the
                // result is dropped.
                if (activity == null) {
                    return;
                }
                // Views may only be touched on the main thread, so parsing and adapter setup are
                // posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> issue_arrays=new ArrayList<>();
                                //将回来的Json串转成实体对象;
                                Gson gson = new Gson();
                                BookBean bookBean = gson.fromJson(json, BookBean.class);
                                BookBean.DataBean data = bookBean.getData();
                                //这行代码可以测试是否有值
                            Log.i("jjaja", "" + data.getMagazine_array().get(0).getIssue_array().get(0).getIs_lock());
                                List<BookBean.DataBean.MagazineArrayBean> magazine_array = data.getMagazine_array();
                                    // A new layout manager and adapter are set on every response,
                                    // replacing anything shown before.
                                    recyclerView_books.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    Bookfragmentadapter fragment_book= new Bookfragmentadapter(getActivity(), magazine_array);
                                recyclerView_books.setAdapter(fragment_book);
                        }catch (Exception e){
                           e.printStackTrace();
                        }
                    }
                });
            }
        });
       return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config1", Context.MODE_PRIVATE);
        Boolean login1 = sharedPreferences.getBoolean("islogin1", false);
        String images = sharedPreferences.getString("yhma", null);

    }
}
