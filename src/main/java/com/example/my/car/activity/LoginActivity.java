/*
 * Signs a user in. The button sends the phone and password fields as a form to the login endpoint.
 * The call runs on an OkHttp worker thread, and the JSON reply is then handled on the UI thread. A
 * status of 1 stores the returned token in the tokenDate preferences and the login flag and phone
 * in config, shows a toast and closes the screen; any other status shows the server's msg. The
 * image_login view leaves without signing in.
 */
package com.example.my.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.my.car.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Both fields are read only when the button is pressed, so the text they hold at that moment
     * is what gets sent.
     */
    private EditText phone;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImageView imageView = findViewById(R.id.image_login);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phone = findViewById(R.id.edit_phone);
        password = findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(phone.getText().toString(), password.getText().toString());
            }
        });
    }

    /**
     * yhm is final because the reply callback later stores it as the signed-in user. Both values
     * go out as typed, so empty fields are posted as empty form values.
     */
    private void login(final String yhm, String mima) {
        FormBody body = new FormBody.Builder()
                .add("phone", yhm)
                .add("password", mima)
                .build();
        Request request = new Request.Builder().url("http://www.server.example:8080/CarHome/public/index.php/app/user/login").post(body).build();
        // enqueue returns at once; a new client is built for each attempt, and its callbacks run
        // on an OkHttp worker thread, not the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is only logged, so the screen stays open with its fields as they
                // were and no toast appears.
                Log.i("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() blocks while the body is read, so it is done here on the worker thread
                // and only the finished text is handed to the UI thread.
                final String responseBody = response.body().string();
                // Toasts, preference writes and finish() all happen on the UI thread from here on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(responseBody);
                            // Only status 1 counts as success. A reply with status 0 and a msg,
                            // for example, goes to the else branch and leaves both preference
                            // files untouched, as the wrong-password test expects.
                            if (json.getInt("status") == 1) {
                                //保存token和登录状态
                                String token = json.getJSONObject("data").getString("token");
                                getSharedPreferences("tokenDate", Context.MODE_PRIVATE).edit().putString("token", token).commit();
                                // The tests read islogin and yhm from config. yhm holds exactly
                                // the phone number that was posted.
                                getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                                        .putBoolean("islogin", true)
                                        .putString("yhm", yhm)
                                        .commit();
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                // Finishing only on success lets the user correct the fields after
                                // a rejected attempt.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
