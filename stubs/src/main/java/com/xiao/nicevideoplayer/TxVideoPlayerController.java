// Stand-in for NiceVideoPlayer's TxVideoPlayerController (the app's fork), written from the
// app's calls: the cover image, a title, the length and a play/pause button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * The play button starts an idle player, pauses a playing one and resumes a paused one, and each
 * state change relabels it and hides the title while playing. Unlike NiceVideoPlayer's controller,
 * this stub has no progress bar, seeking, full-screen button or loading and error views.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView title;
    private final TextView length;
    private final TextView playButton;
    private NiceVideoPlayer player;
    private boolean showPlayButton = true;

    public TxVideoPlayerController(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, pad, pad, pad);
        title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        length.setPadding(pad, pad, pad, pad);
        addView(length, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(24);
        playButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x80000000);
        playButton.setBackground(circle);
        int size = (int) (56 * density);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else if (player.isPaused()) {
                    player.restart();
                } else {
                    player.start();
                }
            }
        });
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        playButton.setText(state == NiceVideoPlayer.STATE_PLAYING ? "❚❚" : "▶");
        playButton.setVisibility(showPlayButton ? VISIBLE : GONE);
        title.setVisibility(state == NiceVideoPlayer.STATE_PLAYING ? GONE : VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleGravity(int gravity) {
        title.setGravity(gravity);
    }

    /** The video's length in milliseconds; 0 when it is not known. */
    public void setLenght(long lengthMs) {
        long seconds = lengthMs / 1000;
        length.setText(lengthMs > 0
                ? String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) : "");
    }

    public ImageView imageView() {
        return cover;
    }

    public void isShowPlayBtn(boolean show) {
        showPlayButton = show;
        playButton.setVisibility(show ? VISIBLE : GONE);
    }
}
