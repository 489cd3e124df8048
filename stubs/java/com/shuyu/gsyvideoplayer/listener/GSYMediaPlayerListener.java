// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: the player view the shared manager pauses and resumes.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();

    void onCompletion();
}
