// Stand-in for GSYVideoPlayer's IPlayerManager (a player core; decoding is not stood in for).
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void release();
}
