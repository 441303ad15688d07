// Stand-in for the cj.mobile ad SDK (no ads are served here): shows the ad mark in its image view.
package cj.mobile;

import android.view.View;
import android.widget.ImageView;

public class AdLogoHelper {
    public static void showLogo(ImageView logo, int type) {
        if (logo != null) {
            logo.setVisibility(View.VISIBLE);
        }
    }
}
