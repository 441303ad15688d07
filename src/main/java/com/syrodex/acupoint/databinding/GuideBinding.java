/*
 * Inflates the layout resource guide and binds two children of its RelativeLayout root: a
 * LinearLayout with id ll and an androidx ViewPager. inflate optionally attaches the tree and then
 * calls bind, which returns the binding or throws naming the first id it cannot find.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;

public final class GuideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout ll;

    /**
     * Typed as the androidx ViewPager, so the viewpager element must be that class or a subclass
     * to pass the cast in bind.
     */
    @NonNull
    public final ViewPager viewpager;

    private GuideBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ViewPager viewPager) {
        this.rootView = relativeLayout;
        this.ll = linearLayout;
        this.viewpager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that the parent supplies only layout params. A non-null
        // viewGroup is required when z is true.
        View inflate = layoutInflater.inflate(R.layout.guide, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static GuideBinding bind(@NonNull View view) {
        // i tracks the current lookup. If ll is present but viewpager is absent, i equals
        // R.id.viewpager at the throw.
        int i = R.id.ll;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll);
        if (linearLayout != null) {
            i = R.id.viewpager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewpager);
            if (viewPager != null) {
                // Reached only when both children were found. The root must be a RelativeLayout
                // for this cast.
                return new GuideBinding((RelativeLayout) view, linearLayout, viewPager);
            }
        }
        // The message uses the resource name of the missing id. A failed lookup never yields a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
