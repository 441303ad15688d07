// Stand-in for the cj.mobile ad SDK (no ads are served here): the close control's frame, a plain
// LinearLayout.
package cj.mobile.fw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PtgRoundLinearLayout extends LinearLayout {
    public PtgRoundLinearLayout(Context context) {
        super(context);
    }

    public PtgRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
