// Stand-in for the cj.mobile ad SDK (no ads are served here): the rewarded-video manager. No video
// is ever delivered, so it binds the screen's views, plays nothing, hides the loading spinner and
// lets the close control close the screen at once.
package cj.mobile.adsdk.lib.helper.imp;

import android.app.Activity;
import android.view.View;

import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoCallback;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoInterface;

public class RewardVideoManager implements RewardVideoInterface {
    private RewardVideoCallback callback;

    @Override
    public void it(Activity activity, final RewardVideoCallback callback) {
        this.callback = callback;
        callback.iV();
        if (callback.gRpl() != null) {
            callback.gRpl().setVisibility(View.GONE);
        }
        View close = callback.gTcl();
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.bPsd();
                }
            });
        }
    }

    @Override
    public void oP() {
    }

    @Override
    public void oR(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean cB() {
        return true;
    }

    @Override
    public void oD() {
        callback = null;
    }
}
