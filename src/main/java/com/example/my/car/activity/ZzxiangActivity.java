/*
 * Detail screen for a magazine issue. It shows a cover image and issue label, two tabs
 * (Fragment_mine for the introduction, Fragment_new for comments), a read button, and a comment
 * bar shown only on the comments tab. onCreate posts the stored token and id_news to the introduce
 * endpoint and keeps the returned lock flag in is_lock. onResume wires the read button: it uses
 * that flag to choose PhotoActivity or ZazhiActivity, or opens LoginActivity when not logged in.
 * Posting a comment sends it to the server and then asks each attached Fragment_new to reload.
 * Until the introduce reply arrives, is_lock is 0, so reading goes to PhotoActivity.
 */
package com.example.my.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.my.car.R;
import com.example.my.car.bean.FenBean;
import com.example.my.car.bean.PlBean;
import com.example.my.car.bean.ZsBean;
import com.example.my.car.bean.ZzBean;
import com.example.my.car.fragment.Fragment_mine;
import com.example.my.car.fragment.Fragment_new;
import com.example.my.car.util.CenterImage;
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

public class ZzxiangActivity extends AppCompatActivity {
    private ImageView fan;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button readButton;
    private Button commentButton;
    private EditText editText;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private int issue_id;
    private String token;
    private int id_news;
    private ZzBean plBean;
    private ZsBean.DataBean data;
    private int status;
    private int newsId;
    private String commentToken;
    private CenterImage centerImage;
    private int is_lock1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzxiang);
         TextView titleText = findViewById(R.id.text_zz);
         TextView timeText = findViewById(R.id.text_zzz);
          centerImage = findViewById(R.id.image_zz);
          Intent intent = getIntent();
          String time = intent.getStringExtra("time");
          String image = intent.getStringExtra("image");
        // Defaults to 0 when the extra is absent. This id is sent as issue_id to the introduce
        // endpoint and passed as "book" to the reader screens.
        id_news = intent.getIntExtra("id_news", 0);
        Log.i("id_news", "" + id_news);
        issue_id = intent.getIntExtra("issue_id", 0);
        titleText.setText("汽车画报"); 
        if(time!=null){
            // indexOf("") is always 0, so issue is the text before the first '-'. For example,
            // "2018-04" gives issue "2018" and the label "2018-04第2018期".
            String issue = time.substring(time.indexOf(""), time.indexOf("-"));
            timeText.setText(time+"第"+issue+"期");
        }
        viewPager = findViewById(R.id.pager);
        fan = findViewById(R.id.fan);
        fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commentButton = findViewById(R.id.pinglun);
        editText = findViewById(R.id.edit_news);
        relativeLayout = findViewById(R.id.tanchu);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment is sent before the next line clears the field, because postComment
                // reads the text synchronously. Clearing first would post an empty comment.
                postComment();
                editText.getText().clear();

            }
        });
        linearLayout = findViewById(R.id.ping);
        readButton = findViewById(R.id.btn_z);
        tabLayout = findViewById(R.id.tab_layout1);
        final  List<String> list = new ArrayList<>();
        list.add("内容简介");
        list.add("评论");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With the limit equal to the two tabs, both fragments stay attached, so postComment can
        // find the Fragment_new to refresh even while the intro tab is shown.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The comment bar is hidden on the intro tab (0) and shown on the comments tab.
                // onPageSelected is not called for the starting page, so the bar's initial state
                // comes from the layout.
                if(position==0){
                    linearLayout.setVisibility(View.GONE);
                }else{
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Position 0 is the introduction and every other position is comments.
                // FragmentPagerAdapter calls this only when it has no stored fragment for that
                // position.
                if (position == 0) {
                    fragment = new Fragment_mine();
                } else {
                    fragment = new Fragment_new();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        Glide.with(this).load("http://www.server.example:8080"+image).thumbnail(1.0f).into(centerImage);
        // The tab labels come from getPageTitle, so the order of list decides which label sits
        // over which fragment.
        tabLayout.setupWithViewPager(viewPager);


        //查询该期杂志的锁定状态
       SharedPreferences tokenDate = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
        // Null when no token has been stored. Joining it with "" then sends the text "null" as the
        // token.
        this.token = tokenDate.getString("token",null);
        FormBody body = new FormBody.Builder()
                .add("token", ""+this.token)
                .add("issue_id", ""+id_news)
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("http://www.server.example:8080/CarHome/public/index.php/app/magazine/introduce").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            String responseBody;
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("onFailure",e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                responseBody = response.body().string();
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Gson gson= new Gson();
                       FenBean fenBean = gson.fromJson(responseBody, FenBean.class);
                       // Parsed and assigned on the UI thread, the same thread that reads is_lock
                       // in the read button's listener.
                       is_lock = fenBean.getData().getIs_lock();
                       Log.i("is_locj",""+is_lock);

                   }
               });

            }
        });

        Glide.with(this).load("http://www.server.example:8080" + image).thumbnail(1.0f).into(centerImage);

    }

    public void getdate() {

    }
    private int is_lock;
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume. The login state is read at tap time, so
        // coming back from LoginActivity takes effect on the next tap.
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
                boolean islogin = config.getBoolean("islogin", false);
                //是否登录
            if(islogin){
                // A value of 1 opens ZazhiActivity; any other value, including the default 0,
                // opens PhotoActivity.
                if(is_lock!=1){
                    Intent intent = new Intent(ZzxiangActivity.this, PhotoActivity.class);
                    intent.putExtra("book",id_news);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ZzxiangActivity.this, ZazhiActivity.class);
                    intent.putExtra("book",id_news);
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(ZzxiangActivity.this, LoginActivity.class);
                SharedPreferences feng = getSharedPreferences("feng", Context.MODE_PRIVATE);
                // commit writes the isfen flag synchronously, before LoginActivity starts.
                feng.edit().putBoolean("isfen",true).commit();
                startActivity(intent);
            }

            }
        });

    }

    /**
     * Sends the text in editText as a comment. The stored token goes with the issue id from the
     * "newsD" preferences, not id_news. On a reply, every attached Fragment_new reloads its data
     * on the UI thread.
     */
    private void postComment() {
       SharedPreferences tokenDate = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
        commentToken = tokenDate.getString("token", null);
        SharedPreferences newsD = getSharedPreferences("newsD", Context.MODE_PRIVATE);
        // Falls back to 0 when key "news" has never been written.
        newsId = newsD.getInt("news", 0);
        Log.i("yxhplid",newsId+"");
        // With no stored token, no request is made and only the "请登录" toast appears.
        if(commentToken!=null){
            FormBody body = new FormBody.Builder()
                    .add("token", commentToken)
                    .add("issue_id", ""+newsId)
                    .add("comment_content", editText.getText().toString())
                    .build();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://www.server.example:8080/CarHome/public/index.php/app/magazine/comment").post(body).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                String responseBody;
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("onFailure",e.getMessage());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseBody = response.body().string();

                    // The reply is parsed and logged on OkHttp's background thread; only the
                    // fragment refresh is moved to the UI thread.
                    Gson gson= new Gson();
                    PlBean plBean = gson.fromJson(responseBody, PlBean.class);
                   Log.i("dsdsasd",plBean.getData().toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新评论列表
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof Fragment_new) {
                                    ((Fragment_new) fragment).getdata();
                                }
                            }
                        }
                    });

                }
            });

        }else{
            Toast.makeText(ZzxiangActivity.this, "请登录", Toast.LENGTH_SHORT).show();
        }
    }

}
