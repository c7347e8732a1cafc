/*
 * Shows a magazine page in a WebView for the id in extra "getid", with a share button titled from
 * extra "title_book" and linking to that same page. Both extras are kept in fields as Objects, so
 * the share listener reads them when tapped. Page links stay inside the WebView, JavaScript is on,
 * and cached content is preferred over the network.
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

public class ZaziActivity extends AppCompatActivity {
  private Object id;
  private Object title_book;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zazi);
         // Read through getExtras().get, so any extra type is accepted. Its toString form is what
         // ends up in the URLs below.
         id = getIntent().getExtras().get("getid");
         title_book = getIntent().getExtras().get("title_book");
        WebView webView= findViewById(R.id.zazi_webview);
        ImageView bt_fan= findViewById(R.id.image_zazhi);
        ImageView bt_fenxiang= findViewById(R.id.image1_zazhi);

        bt_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



       bt_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   //分享
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                // Adding "" turns the field into text, so a missing title is shared as "null".
                oks.setTitle(title_book+"");
                oks.setText("点击查看详情");
                // This preview image is fixed and does not depend on which magazine is shown.
                oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1522736384336&di=6dbe3909726ff3505bca0f622a9c969e&imgtype=jpg&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D3444853347%2C909523690%26fm%3D214%26gp%3D0.jpg");
                oks.setUrl("http://www.server.example:8080/carHome/public/index.php/app/Magazine/getMagazineList/id/"+id);
                oks.show(ZaziActivity.this);
           }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps navigation inside this WebView rather than opening an
                // external app.
                return false;
            }
        });

         WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
  webSettings.setJavaScriptEnabled(true);
          webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
  webSettings.setAppCacheEnabled(true);//设置启用缓存
        // The cache is used whenever a copy exists, even an expired one, and the network is used
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
  webSettings.setSupportZoom(true); //支持缩放
  webSettings.setUseWideViewPort(true); //大视图模式
  webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        webSettings.setDisplayZoomControls(true);
  webSettings.setDefaultFontSize(12);
        // Uses the same URL as the share link, so shared and displayed pages agree.
        webView.loadUrl("http://www.server.example:8080/carHome/public/index.php/app/Magazine/getMagazineList/id/"+id);

    }

}
