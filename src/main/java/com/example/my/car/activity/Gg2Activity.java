/*
 * Displays one fixed advert page in a WebView. A back button closes the screen, and a share button
 * opens the OnekeyShare dialog pointing at the same page address the WebView loads. All WebView
 * settings are applied in onCreate before loadUrl, so the first page load already runs with
 * JavaScript, zoom and the larger text size.
 */
package com.example.my.car.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.my.car.R;

public class Gg2Activity extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg2);
        ImageView fanhui = findViewById(R.id.fanhui_guang1);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView imageView = findViewById(R.id.fenxiang2);
        // The share content is fixed: the title, text, image and link do not depend on what the
        // page shows, so changing the advert address means editing both setUrl here and loadUrl
        // below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setTitle("众车上演诸神之战 2018进口SUV了解一下");
                oks.setText("点击查看详情");
                oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1522736384336&di=6dbe3909726ff3505bca0f622a9c969e&imgtype=jpg&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D3444853347%2C909523690%26fm%3D214%26gp%3D0.jpg");//网络图片rul
                oks.setUrl("http://www.server.example:8080/carHome/public/index.php/app/AdvertDetail/getAdevertDetail/id/5");
                // 启动分享GUI
                oks.show(Gg2Activity.this);
            }
        });
        webView = findViewById(R.id.main2_webview);
        // Returning false lets the WebView itself load every clicked link instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setSaveEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(),"HTMLOUT");

        // The argument is a percentage, so the page opens at 175% of its normal scale.
        webView.setInitialScale(175);


        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);//webview开启
        webSettings.setTextSize(WebSettings.TextSize.LARGER);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://www.server.example:8080/carHome/public/index.php/app/AdvertDetail/getAdevertDetail/id/5");
    }

    class JavaScriptInterface {
        public void getContentWidth(String value) {
            if(value != null) {
                Integer.parseInt(value);
            }
        }
    }

}
