// Stand-in for the cj.mobile ad SDK (no ads are served here): holds the manager of the SDK's web
// screen and reads the page address from its intent.
package cj.mobile;

import android.content.Intent;

public class WebLoader {
    public WebManager manager;

    public static String getUrl(Intent intent) {
        return intent.getStringExtra("url");
    }
}
