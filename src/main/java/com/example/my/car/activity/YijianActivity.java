/*
 * Collects feedback text. The back image closes the screen. The submit button shows "提交成功" and
 * closes the screen only when the field is non-empty, and otherwise shows "内容不能为空" and stays open.
 * The code shown only checks the text locally and sends no request.
 */
package com.example.my.car.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.my.car.R;

public class YijianActivity extends AppCompatActivity {
    private EditText editText;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        ImageView  imageView= findViewById(R.id.image_yijian);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText = findViewById(R.id.help_feedback);
        button = findViewById(R.id.tijiao);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                // No trimming is done, so input made only of spaces counts as non-empty and is
                // accepted.
                if(!s.isEmpty()){
                    Toast.makeText(YijianActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(YijianActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
