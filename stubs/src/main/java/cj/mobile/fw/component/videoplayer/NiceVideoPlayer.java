// Stand-in for the cj.mobile ad SDK (no ads are served here): the ad video player's frame; no video
// is delivered, so it only holds its place in the layout.
package cj.mobile.fw.component.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NiceVideoPlayer extends FrameLayout {
    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
