/*
 * Shows a splash screen with a countdown on the skip button, then opens MainActivity, while an
 * advertisement image loads in the background. onCreate starts the POST in getdata and schedules
 * the first handler message one second later. Each message updates the button text and schedules
 * the next one until count drops below zero. Tapping skip or reaching the end of the countdown
 * starts MainActivity and finishes this screen. onDestroy clears any pending messages so no
 * navigation fires once the screen is gone.
 */
package com.example.my.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.my.car.R;
import com.example.my.car.bean.WelcomeBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WelcomeActivity extends AppCompatActivity {
       private Button skipButton;
       /**
        * Seconds shown on the button, counting 5 down to 0. Messages at 1s through 6s show 5
        * through 0, and the one at 7s sees -1 and opens MainActivity.
        */
       int count=5;
       private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        skipButton = findViewById(R.id.text_welcome);
         getdata();
        imageView = findViewById(R.id.image_welcome);
       skipButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
               finish();
               // Drops the queued countdown message so the handler cannot start MainActivity a
               // second time after a manual skip.
               handler.removeCallbacksAndMessages(null);

           }
       });
        handler.sendEmptyMessageDelayed(0,1000);
    }

    // 倒计时，结束后进入主页
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           // Navigation happens only on the tick after "0 跳过" has been shown, because count is
           // decremented after each display.
           if(count<0){
               startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
               WelcomeActivity.this.finish();
           }else{
               skipButton.setText(count+" 跳过");
               count--;
               handler.sendEmptyMessageDelayed(0,1000);
           }

        }
    };



    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts position and phone_sel to the advertisement endpoint. The reply is parsed on the UI
     * thread, and the img_url of the first cycle_array entry is a path that gets the server host
     * prefixed before Glide loads it into imageView.
     */
    private void getdata() {
        FormBody body = new FormBody.Builder()
                .add("position", "0")
                .add("phone_sel", "0")
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("http://www.server.example:8080/CarHome/public/index.php/app/home/advertisement").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            String responseBody;
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, so imageView keeps whatever the layout gives
                // it.
                Log.i("onFailure",e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, before the status check; a
                // non-success reply is then dropped.
                responseBody = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson= new Gson();
                        WelcomeBean welcomeBean = gson.fromJson(responseBody, WelcomeBean.class);
                        // isDestroyed guards the case where the reply arrives after the countdown
                        // or skip has finished the activity, so Glide is not given a destroyed
                        // activity. Null checks skip replies without data.
                        if (isDestroyed() || welcomeBean == null || welcomeBean.getData() == null) {
                            return;
                        }
                        List<WelcomeBean.DataBean.CycleArrayBean> cycle_array = welcomeBean.getData().getCycle_array();
                        // An empty or missing list leaves the image unchanged; only index 0 is
                        // ever used.
                        if (cycle_array == null || cycle_array.isEmpty()) {
                            return;
                        }
                        String img_url = cycle_array.get(0).getImg_url();
                        Glide.with(WelcomeActivity.this).load("http://www.server.example:8080"+img_url).thumbnail(1.0f).into(imageView);


                    }
                });

            }
        });

    }
}
