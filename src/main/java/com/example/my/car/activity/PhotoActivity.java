/*
 * Shows the pages of one magazine issue in a FlipView, with the issue number read from preferences
 * and the start page taken from the "id" extra. onCreate builds the adapter and the FlipView, then
 * requests the issue detail from the server with OkHttp. On the UI thread it hands the parsed page
 * list to the adapter and flips to the chosen page.
 */
package com.example.my.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.my.car.R;
import com.example.my.car.adapter.ImageFlipAdapter;
import com.example.my.car.bean.PhotoBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import se.emilsjolander.flipview.FlipView;

public class PhotoActivity extends AppCompatActivity {
    private PhotoBean photoBean;
    private List<PhotoBean.DataBean> list;
    private String content_img;
    private ImageFlipAdapter imageFlipAdapter;
    protected FlipView flipViewController;
    private Context activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        Intent intent = getIntent();
        selectId = intent.getIntExtra("id", -1);

         imageFlipAdapter = new ImageFlipAdapter(this);
         flipViewController= new FlipView(activity);

        flipViewController.setAdapter(imageFlipAdapter);
        // This second setContentView replaces the activity_photo layout with the FlipView built in
        // code, so only the flip view is on screen.
        setContentView(flipViewController);
        SharedPreferences sharedPreferences = getSharedPreferences("newsD", Context.MODE_PRIVATE);
         // issueId defaults to 0 when nothing is stored under "news" in the "newsD" preferences,
         // and it is posted as the issue_id form field.
         issueId = sharedPreferences.getInt("news", 0);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("issue_id", issueId + "")
                .build();
        Request request = new Request.Builder()
                .url("http://www.server.example:8080/CarHome/public/index.php/app/magazine/detail")
                .post(body)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            photoBean = gson.fromJson(string, PhotoBean.class);
                            list = photoBean.getData();
                            // After the loop, content_img holds the image of the last page in the
                            // list.
                            for (int i = 0; i < photoBean.getData().size(); i++) {
                                content_img = photoBean.getData().get(i).getArticle1().getContent_img();
                            }

                            imageFlipAdapter.setData(list);
                            //如果点击了列表进入该页面，需要加载顶头
                            if (selectId != -1) {
                                // selectId is used as a page index into the list just set; for
                                // example, 2 opens the third page.
                                flipViewController.flipTo(selectId);
                                imageFlipAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

        });


    }

    private int issueId;
    /**
     * -1 marks that the screen was opened without a chosen page, in which case no flip happens.
     */
    private int selectId;
}
