/*
 * Stand-in for youth5201314's banner com.youth.banner.listener.OnBannerListener (not served by any
 * registry): told which image of the banner was tapped (index into the list given to setImages).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
