/*
 * Builds the view for one step of the binioter guideview overlay: a vertical LinearLayout holding
 * a single ImageView that shows the tongue_mask_image drawable. It also returns the fixed anchor,
 * fit position and x and y offsets that the library reads when it places that view.
 */
package com.syrodex.acupoint.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.syrodex.acupoint.R;

public class TongueMaskComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(R.drawable.tongue_mask_image);
        // The params object was already attached to the container, so these pixel margins apply to
        // both the container and the image. Changing it changes both.
        layoutParams.setMargins(20, 0, 20, 0);
        linearLayout.addView(image,layoutParams);
        return linearLayout;
    }

    @Override
    public int getAnchor() {
        // Both values are raw ints and must match the Component constants the library defines.
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 45;
    }
}
