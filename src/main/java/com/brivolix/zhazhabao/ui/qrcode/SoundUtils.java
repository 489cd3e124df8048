package com.brivolix.zhazhabao.ui.qrcode;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds kept loaded in a SoundPool, played by the index they were put under.
 */
public class SoundUtils {

    public Context context;
    public SoundPool soundPool;
    public SparseIntArray soundIds = new SparseIntArray();

    public SoundUtils(Context context, int maxStreams) {
        this.context = context;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void putSound(int index, int rawRes) {
        soundIds.put(index, soundPool.load(context, rawRes, 1));
    }

    /**
     * loop: 0 plays once, -1 repeats.
     */
    public void playSound(int index, int loop) {
        soundPool.play(soundIds.get(index), 1, 1, 1, loop, 1);
    }

    public void release() {
        soundPool.release();
    }
}
