/*
 * Shows a magazine page in a WebView for the id passed in extra "getid2", and offers a share panel
 * titled with extra "title_book2" that links to the same page URL. Both extras are read as plain
 * Objects and joined into strings by concatenation. Links tapped inside the page open in this
 * WebView, and the page may be served from cache before the network is tried.
 */
package com.example.my.car.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.my.car.R;

public class Zazi1Activity extends AppCompatActivity {
    private Object title_book2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zazi1);
        // Final because the share click listener captures it. Its string form becomes the last
        // path segment of both the loaded and the shared URL.
        final Object id = getIntent().getExtras().get("getid2");
        title_book2 = getIntent().getExtras().get("title_book2");
        WebView webView= findViewById(R.id.zazi1_webview);
        ImageView bt_fan= findViewById(R.id.image2_zazhi);
        ImageView image3_zazhi = findViewById(R.id.image3_zazhi);
        bt_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image3_zazhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                // Adding "" turns the Object into text, so a missing extra becomes the title
                // "null".
                oks.setTitle(title_book2+"");
                oks.setText("点击查看详情");
                // The same fixed preview image is used for every share, whatever the magazine.
                oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1522736384336&di=6dbe3909726ff3505bca0f622a9c969e&imgtype=jpg&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D3444853347%2C909523690%26fm%3D214%26gp%3D0.jpg");
                oks.setUrl("http://www.server.example:8080/carHome/public/index.php/app/Magazine/getMagazineList/id/"+id);
                oks.show(Zazi1Activity.this);

            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the tapped link itself instead of passing
                // it to another app.
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setAppCacheEnabled(true);//设置启用缓存
        // Any cached copy is used even if it is stale, and the network is used only when nothing
        // is cached, so a changed page can keep showing old content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true); //大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);
        // Built the same way as the shared URL, so the share link matches the page on screen.
        webView.loadUrl("http://www.server.example:8080/carHome/public/index.php/app/Magazine/getMagazineList/id/"+id);
    }

}
