// Stand-in for the pull-to-refresh library's default footer, written for this project, with only the members the app calls.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The line SpringView shows below its content while it is pulled up. */
public class DefaultFooter extends TextView {
    public DefaultFooter(Context context) {
        super(context);
        setText("上拉加载");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
