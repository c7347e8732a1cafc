/*
 * Both constructors end in setScaleType(CENTER_CROP), so the scale type is the same whether the
 * view is built in code or from XML, and it replaces any scaleType attribute the layout sets.
 */
package com.example.my.car.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 居中裁剪显示图片的ImageView
 */
public class CenterImage extends ImageView {

    public CenterImage(Context context) {
        this(context, null);
    }

    public CenterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
