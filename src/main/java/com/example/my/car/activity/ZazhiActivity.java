/*
 * Screen for a locked magazine issue: it shows the activity_zazhi layout and nothing more, and
 * tapping image_suo finishes it, returning to whatever opened it.
 */
package com.example.my.car.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.my.car.R;

/**
 * 锁定的杂志：只提示不能阅读
 */
public class ZazhiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zazhi);
        findViewById(R.id.image_suo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
