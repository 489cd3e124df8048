/*
 * Holds a list of banner entries, each pairing a banner string with a url string.
 */
package com.brivolix.zhazhabao.ui.home;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BannerData {

    public List<BannerUrl> bannerUrl;

    @Keep
    public class BannerUrl {
        public String banner;
        public String url;
    }
}
