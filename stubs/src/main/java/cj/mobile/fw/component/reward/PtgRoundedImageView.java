// Stand-in for the cj.mobile ad SDK (no ads are served here): the ad icon view, a plain ImageView.
package cj.mobile.fw.component.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PtgRoundedImageView extends ImageView {
    public PtgRoundedImageView(Context context) {
        super(context);
    }

    public PtgRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
