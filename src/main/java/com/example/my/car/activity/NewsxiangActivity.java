/*
 * Shows one news article, chosen by the id extra, in a WebView and lets a logged-in user collect
 * or share it. When a token is stored, onCreate first asks the server whether this article is
 * already collected and sets the heart icon and isCollected to match. Each click on that icon then
 * toggles the collected state through the collect or cancelCollect endpoint. After the page
 * finishes loading, injected JavaScript sends the first paragraph back through the HTMLOUT bridge
 * into shareText, which the share dialog uses as its text.
 */
package com.example.my.car.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.my.car.R;
import com.example.my.car.bean.SCBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NewsxiangActivity extends AppCompatActivity {
    private ImageView fanhui, soucang, fenxiang;
    private SharedPreferences sp;
    /**
     * Static, so the value is shared by every instance of this screen; it is written only by
     * JavaScriptInterface.getContentWidth.
     */
    private static int webviewContentWidth = 0;// 记录原始页面的宽度
    private static final String LOG_TAG = "WebViewContentWidth";
    private String shareText;
    /**
     * Mirrors the heart icon: false shows aixinbai and true shows sy3. It is set from the server
     * check at start and flipped on each click.
     */
    boolean isCollected = false;
    private final Activity activity = this;
    private WebView webView_xiang;
    /**
     * id, title and url hold the raw extras. id is turned into text with String.valueOf or
     * concatenation, so a missing id is sent as the text "null".
     */
    private Object id;
    private String token;
    private Object title;
    private Object url;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsxiang);
        // The starting Intent must carry extras, since getExtras() is dereferenced directly.
        id = getIntent().getExtras().get("id");
        title = getIntent().getExtras().get("title");
        url = getIntent().getExtras().get("url");
        SharedPreferences sharedPreferences = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
         // The token marks a login. Without it no collect check is made, the icon keeps its layout
         // default and isCollected stays false.
         token = sharedPreferences.getString("token", null);

        if(token!=null){
            //收藏判断
            String path = "http://www.server.example:8080/CarHome/public/index.php/app/user/isCollect";
            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("token",token)
                    .add("type","0")
                    .add("news_id",String.valueOf(id))
                    .build();
            Request request = new Request.Builder().url(path).post(body).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once here on OkHttp's background thread; parsing and view
                    // updates are posted to the UI thread because views may only be touched there.
                    final String json = response.body().string();
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runnable runs only after onCreate returns, because onCreate
                                // itself occupies the UI thread, so soucang has already been
                                // assigned below by the time it is used here.
                                Gson gson = new Gson();
                                SCBean scBean = gson.fromJson(json, SCBean.class);
                                int data = scBean.getData();
                                // A data value of 0 means not collected; any other value counts as
                                // collected.
                                if(data==0){
                                    soucang.setImageResource(R.drawable.aixinbai);
                                    isCollected = false;
                                }else {
                                    soucang.setImageResource(R.drawable.sy3);
                                    isCollected = true;
                                }


                            }
                        });
                    }
                }

            });
        }
        webView_xiang = findViewById(R.id.webView_xiang);

        fanhui=findViewById(R.id.fanhui_xiang);
        soucang=findViewById(R.id.soucang);
        fenxiang=findViewById(R.id.fenxiang);

        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setTitle(title+"");
                // shareText is null until processHTML has run, so sharing before the page finishes
                // loading sends no text.
                oks.setText(shareText);
                oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1522736384336&di=6dbe3909726ff3505bca0f622a9c969e&imgtype=jpg&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D3444853347%2C909523690%26fm%3D214%26gp%3D0.jpg");//网络图片rul
                // The shared link is built from the article id; for example, id 42 gives a link
                // ending in getNewsShareList/id/42.
                oks.setUrl("http://www.server.example:8080/CarHome/public/index.php/app/News/getNewsShareList/id/"+id);
                // 启动分享GUI
                oks.show(NewsxiangActivity.this);
            }
        });

        //        收藏
        soucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCollected) {
                    // The token is re-read from preferences on each click, so a login made after
                    // the screen opened is picked up.
                    SharedPreferences sharedPreferences = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
                    token = sharedPreferences.getString("token", null);
                    if (token != null) {
                        // The icon, the toast and isCollected change right after the request is
                        // enqueued and do not wait for the server's answer.
                        soucang.setImageResource(R.drawable.sy3);
                        String path = "http://www.server.example:8080/CarHome/public/index.php/app/user/collect";
                        OkHttpClient httpClient = new OkHttpClient();
                        FormBody body = new FormBody.Builder()
                                .add("token", token)
                                .add("type", "0")
                                .add("news_id", id + "")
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

                                }

                            }

                        });

                        Toast.makeText(NewsxiangActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        isCollected = true;

                    } else {
                        Toast.makeText(NewsxiangActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    SharedPreferences sharedPreferences = getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
                    token = sharedPreferences.getString("token", null);
                    if (token != null) {
                        // As with collecting, the icon and isCollected switch back at once,
                        // whatever the request's outcome.
                        soucang.setImageResource(R.drawable.aixinbai);
                        //取消收藏
                        String path = "http://www.server.example:8080/CarHome/public/index.php/app/user/cancelCollect";
                        OkHttpClient httpClient = new OkHttpClient();
                        FormBody body = new FormBody.Builder()
                                .add("token",token)
                                .add("type","0")
                                .add("news_id",id+"")
                                .build();
                        Request request = new Request.Builder().url(path).post(body).build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {

                                }

                            }

                        });
                        Toast.makeText(NewsxiangActivity.this,"收藏取消",Toast.LENGTH_SHORT).show();
                        isCollected = false;
                    } else {
                        Toast.makeText(NewsxiangActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        webView_xiang.getSettings().setJavaScriptEnabled(true);
        webView_xiang.setSaveEnabled(true);
        webView_xiang.addJavascriptInterface(new JavaScriptInterface(),"HTMLOUT");


        webView_xiang.setInitialScale(175);
        WebSettings webSettings = webView_xiang.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        webView_xiang.getSettings().setJavaScriptEnabled(true);

        // The page script calls processHTML, which only MyJavaScriptInterface defines, so the
        // onPageFinished script depends on this object registered under the HTMLOUT name.
        webView_xiang.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        webView_xiang.setWebViewClient(new WebViewClient() {
        @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, the script wraps the first <p> element's inner HTML in
                // <p>...</p> and passes it to processHTML. If the page has no <p>, indexing [0]
                // yields undefined, the script throws and shareText keeps its old value.
                webView_xiang.loadUrl("javascript:window.HTMLOUT.processHTML('<p>'+" +
                        "document.getElementsByTagName" + "('p')            [0].innerHTML+'</p>');");
            }
        });

        // Loading starts only after the client and the bridges are in place, so the first
        // onPageFinished already triggers the paragraph extraction.
        webView_xiang.loadUrl("http://www.server.example:8080/carHome/public/index.php/app/News/getNewsList/id/" + id);
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void processHTML(String html) {
            // keep the first paragraph as the share text
            Log.i("htmllll", "processHTML: ===" + html);
            // Takes the text between the first "<p>" and the first "</p>". For "<p>New SUV</p>",
            // indexOf("<p>") is 0, so the start is 3 and the end is 10, giving "New SUV".
            shareText = html.substring(html.indexOf("<p>") + 3,html.indexOf("</p>"));
            Log.i("ssssssss", " ===" + shareText);
        }

    }

    class JavaScriptInterface {
        public void getContentWidth(String value) {
            if(value != null) {
                // A null value is ignored; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                webviewContentWidth = Integer.parseInt(value);
          }
        }
    }
}
