// Stand-in for GSYVideoPlayer's SystemPlayerManager (the platform player core).
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager implements IPlayerManager {
    @Override
    public void release() {
    }
}
