/*
 * Displays one item's image and type label from the intent extras "image", "type" and "url". The
 * image path gets the server host prefixed and is loaded as a bitmap. Tapping the image opens
 * GZActivity and forwards "url" under the same key, and the back image finishes the screen.
 */
package com.example.my.car.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.my.car.R;

public class ZazhiguangActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zazhiguang);
        ImageView fan_g = findViewById(R.id.fan_g);
        final ImageView image_g= findViewById(R.id.image_g);
        fan_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();


            }
        });
        TextView typeText = findViewById(R.id.text__g);
        Intent intent = getIntent();
        String image = intent.getStringExtra("image");
        // Declared final because the image click listener below captures it. It is only forwarded
        // and never shown here.
        final String url = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");
        // Raises the label and the back button in their parent's drawing order, so the image does
        // not cover them.
        typeText.bringToFront();
        typeText.setText(type);
        fan_g.bringToFront();


        // Loaded through a SimpleTarget and set by hand rather than with into(ImageView).
        // onResourceReady runs only on success, so a failed load leaves image_g as the layout
        // defined it.
        Glide.with(this).load("http://www.server.example:8080"+image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                image_g.setImageBitmap(resource);
            }
        });

        image_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZazhiguangActivity.this,GZActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);

            }
        });

    }
}
