// Part of the Aliyun player stand-in: a player with no decoder. It keeps what the app sets and
// reads (source, state, position, volume, player config) and reports through the listeners on the main
// thread as the player does: prepared, state changes, the position once a second while started,
// seek completion, and an error when there is no source to prepare. Nothing is decoded or drawn,
// so the media's length is unknown (0) and it has no tracks or thumbnails.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Unlike AliPlayer, which renders to the surface and applies these settings, this player drops the
 * completion listener and ignores the surface, cache, hardware-decoder, mirror, rotation and
 * default-bandwidth settings. So playback never ends by itself, and while started the reported
 * position keeps counting up without limit.
 */
class StandInAliPlayer implements AliPlayer {

    private static final int ERROR_NO_SOURCE = 0x20010001;
    private static final long POSITION_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnRenderingStartListener renderingStartListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStateChangedListener stateChangedListener;

    private UrlSource source;
    private int state = idle;
    private boolean preparing;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean autoPlay;
    private MediaInfo mediaInfo;
    private long position;
    private long startedAt;

    private float volume = 1f;
    private PlayerConfig config = new PlayerConfig();

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (state == started) {
                info(InfoCode.CurrentPosition, currentPosition());
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    private long currentPosition() {
        return state == started ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }

    private void info(int code, long value) {
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(code, value, null));
        }
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    @Override
    public void prepare() {
        if (preparing) {
            return;
        }
        preparing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                preparing = false;
                if (source == null || TextUtils.isEmpty(source.getUri())) {
                    setState(error);
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo(ERROR_NO_SOURCE, "no data source", null));
                    }
                    return;
                }
                mediaInfo = new MediaInfo();
                position = 0;
                rendered = false;
                if (loadingStatusListener != null) {
                    loadingStatusListener.onLoadingBegin();
                    loadingStatusListener.onLoadingEnd();
                }
                setState(prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    info(InfoCode.AutoPlayStart, 0);
                }
                if (autoPlay || startWhenPrepared) {
                    startWhenPrepared = false;
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (preparing) {
            startWhenPrepared = true;
            return;
        }
        if (state != prepared && state != paused) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(started);
        if (!rendered) {
            rendered = true;
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
        handler.removeCallbacks(positionTicker);
        handler.post(positionTicker);
    }

    @Override
    public void pause() {
        if (state == started) {
            position = currentPosition();
            handler.removeCallbacks(positionTicker);
            setState(paused);
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        handler.removeCallbacks(positionTicker);
        if (state != idle) {
            position = 0;
            setState(stopped);
        }
    }

    /** Loads the current source again; the next prepare starts it from the beginning. */
    @Override
    public void reload() {
        handler.removeCallbacks(positionTicker);
        position = 0;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        preparedListener = null;
        infoListener = null;
        errorListener = null;
        loadingStatusListener = null;
        renderingStartListener = null;
        seekCompleteListener = null;
        stateChangedListener = null;
        source = null;
        mediaInfo = null;
        preparing = false;
        state = idle;
    }

    @Override
    public void seekTo(long newPosition, SeekMode mode) {
        position = Math.max(0, newPosition);
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                info(InfoCode.CurrentPosition, currentPosition());
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public void setMirrorMode(MirrorMode mode) {
    }

    @Override
    public void setRotateMode(RotateMode mode) {
    }

    @Override
    public void setDefaultBandWidth(int bandWidth) {
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    @Override
    public TrackInfo currentTrack(int type) {
        return null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingStatusListener = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }
}
