// Stand-in for Banner 1.4's ImageLoader, written from the app's calls: the app's loaders say how
// to show one banner image (path may be any object they understand) in the view made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
