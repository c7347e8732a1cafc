/*
 * Settings screen with a back button, a city picker and a cache cleaner. Tapping the city text
 * starts CityPickerActivity for a result tagged REQUEST_CODE_PICK_CITY, and onActivityResult
 * writes the picked city into that text. The cache size from CacheDataManager is shown at start.
 * Clearing runs in clearCache on a new thread, which posts message 0 to handler so that the toast
 * and the refreshed size appear on the UI thread.
 */
package com.example.my.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.my.car.R;
import com.example.my.car.util.CacheDataManager;
import com.zaaach.citypicker.CityPickerActivity;

public class ShezhiActivity extends AppCompatActivity {

    /**
     * Must match the check in onActivityResult; results with any other request code are ignored
     * there.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private TextView cityText;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        clearCacheLayout = findViewById(R.id.recycler_shezi2);
        ImageView imageView = findViewById(R.id.image_shez);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cacheSizeText = findViewById(R.id.text2_shezi);

        cityText = findViewById(R.id.text_shezi);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ShezhiActivity.this, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
            }
        });

        try {
            cacheSizeText.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置清理的线程
                new Thread(new clearCache()).start();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            // The city is shown only when the picker returns RESULT_OK with data; a cancelled pick
            // leaves the text unchanged.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String city = data.getStringExtra("picked_city");

                    cityText.setText(city);

                }
            }
        }
    }

    class clearCache implements Runnable {
        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(ShezhiActivity.this);
                // Waits one second after clearing before measuring again, then treats a size text
                // beginning with "0" as success. Otherwise, or on any exception, no message is
                // sent and no toast appears.
                Thread.sleep(1000);
                Boolean isSuccess = CacheDataManager.getTotalCacheSize(ShezhiActivity.this).startsWith("0");
                if (isSuccess) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created during construction on the UI thread, so with the no-argument constructor its
     * messages are handled there and it may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ShezhiActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    try {
                        cacheSizeText.setText(CacheDataManager.getTotalCacheSize(ShezhiActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
