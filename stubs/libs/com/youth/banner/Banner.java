// Stand-in for the banner library's Banner view, written for this project, with only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Shows the images one at a time, each with its title over the bottom edge, and moves to the
 * next one every delayTime ms once start() was called. A tap reports the current position.
 */
public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final TextView titleView;
    private ImageLoader imageLoader;
    private List<?> images;
    private List<String> titles;
    private int indicatorGravity;
    private int bannerStyle;
    private int delayTime = 2000;
    private OnBannerListener listener;
    private int current;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            showCurrent();
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub shows every image in a single ImageView, so swiping does nothing here, unlike
        // the library's Banner, which pages through its images in a ViewPager that the user can
        // swipe between.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && images != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    /** Stored only; this banner draws no indicator. */
    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    /** Stored only; the title is always shown when there is one. */
    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /** Shows the first image and (re)starts the cycle. */
    public void start() {
        handler.removeCallbacks(next);
        current = 0;
        started = true;
        showCurrent();
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (started && images != null && images.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    private void showCurrent() {
        if (images == null || images.isEmpty()) {
            imageView.setImageDrawable(null);
            titleView.setVisibility(GONE);
            return;
        }
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(current), imageView);
        }
        if (titles != null && current < titles.size()) {
            titleView.setText(titles.get(current));
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
