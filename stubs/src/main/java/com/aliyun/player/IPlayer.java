// Stand-in for the Aliyun player's IPlayer, written from the app's calls: the player's methods,
// states, modes and listener types.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Only some of AliPlayer's state codes are defined here: the player also reports an initialized
 * state (1), a completion state (6) and an unknown state (-1), and StandInAliPlayer never sets any
 * of these.
 */
public interface IPlayer {

    int idle = 0;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int error = 7;

    enum SeekMode { Accurate, Inaccurate }

    enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }

    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void pause();

    void stop();

    void reload();

    void release();

    void seekTo(long position, SeekMode mode);

    long getDuration();

    float getVolume();

    void setVolume(float volume);

    void setSurface(Surface surface);

    void surfaceChanged();

    void setAutoPlay(boolean autoPlay);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setCacheConfig(CacheConfig config);

    void enableHardwareDecoder(boolean enable);

    void setMirrorMode(MirrorMode mode);

    void setRotateMode(RotateMode mode);

    void setDefaultBandWidth(int bandWidth);

    MediaInfo getMediaInfo();

    TrackInfo currentTrack(TrackInfo.Type type);

    TrackInfo currentTrack(int type);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
