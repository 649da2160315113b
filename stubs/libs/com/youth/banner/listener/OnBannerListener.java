// Stand-in for the banner 1.x library (not served by any registry here): only the members this
// app calls.
package com.youth.banner.listener;

/**
 * Told the position (index into the images given to the banner) of the page that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
