/*
 * Shows a fixed advert page in a WebView and lets the user share that same address through the
 * OnekeyShare dialog, with a fixed title and text. The fanhui_guang1 view only finishes the
 * activity.
 */
package com.example.my.car.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.my.car.R;

/**
 * 轮播图第一张广告的详情页
 */
public class Gg1Activity extends AppCompatActivity {
    /**
     * One constant feeds both the WebView and the shared link, so changing it changes what is
     * shown and what is shared together.
     */
    private static final String URL = "http://www.server.example:8080/carHome/public/index.php/app/AdvertDetail/getAdevertDetail/id/4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up in activity_gg2, so fanhui_guang1, fenxiang2 and main2_webview
        // must all be declared in that layout.
        setContentView(R.layout.activity_gg2);
        findViewById(R.id.fanhui_guang1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.fenxiang2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setTitle("冷笑对刀锋 测试2017款雷克萨斯NX300h");
                oks.setText("点击查看详情");
                oks.setUrl(URL);
                // The dialog needs the activity as its context, hence Gg1Activity.this rather than
                // the anonymous listener.
                oks.show(Gg1Activity.this);
            }
        });
        WebView webView = findViewById(R.id.main2_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(URL);
    }
}
