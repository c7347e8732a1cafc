// Stand-in for the one-key share library, written for this project, with only the members the app calls.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Collects what to share and hands it to the system share chooser as plain text.
 */
public class OnekeyShare {
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public OnekeyShare() {
    }

    /** Nothing to disable here: the system chooser does no sign-in. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Kept only; a plain-text share carries no image. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Opens the Android share chooser; the library's OnekeyShare shows its own panel of platforms
     * instead.
     */
    public void show(Context context) {
        String body;
        if (text == null) {
            body = url;
        } else if (url == null) {
            body = text;
        } else {
            body = text + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
