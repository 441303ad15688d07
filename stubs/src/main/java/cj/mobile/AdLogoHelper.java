// Stand-in for the cj.mobile ad SDK (no ads are served here): shows the ad mark in its image view,
// a plain grey square in place of the SDK's logo art.
package cj.mobile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class AdLogoHelper {
    public static void showLogo(ImageView logo, int type) {
        if (logo != null) {
            logo.setImageDrawable(new ColorDrawable(Color.GRAY));
            logo.setVisibility(View.VISIBLE);
        }
    }
}
