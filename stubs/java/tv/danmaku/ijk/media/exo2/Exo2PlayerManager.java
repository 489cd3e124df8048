// Stand-in for GSYVideoPlayer's ExoPlayer 2 core (Exo2PlayerManager); keeps the seek setting.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    public SeekParameters getSeekParameters() {
        return seekParameters;
    }

    /**
     * Does nothing here; GSYVideoPlayer's manager releases its player.
     */
    @Override
    public void release() {
    }
}
