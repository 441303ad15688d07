// Stand-in for GuideView's GuideBuilder, written from the app's calls: collects the target view,
// the mask's look and the components, and makes the Guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    View targetView;
    int alpha = 150;
    int cornerDp;
    int paddingDp;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** How dark the mask is, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The corner radius of the highlight, in dp. */
    public GuideBuilder setHighTargetCorner(int cornerDp) {
        this.cornerDp = cornerDp;
        return this;
    }

    /** How far the highlight reaches beyond the target, in dp. */
    public GuideBuilder setHighTargetPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
