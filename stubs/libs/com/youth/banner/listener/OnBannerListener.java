// Stand-in for the banner library's click listener, written for this project, with only the members the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the 0-based position of the picture that was tapped. */
    void OnBannerClick(int position);
}
