/*
 * Inflates the layout resource fragment_test_only and wraps its LinearLayout root, with no child
 * views bound. inflate optionally attaches the tree and passes it to bind, so getRoot is the only
 * access the binding offers.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

import java.util.Objects;

public final class FragmentTestOnlyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root is the sole state, so the binding is useful only as a typed handle on that
     * LinearLayout.
     */
    private FragmentTestOnlyBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTestOnlyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentTestOnlyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params here. When z is true it must be non-null, because
        // addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.fragment_test_only, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentTestOnlyBinding bind(@NonNull View view) {
        // With no children to look up, bind checks only that view is non-null, throwing
        // NullPointerException with the message rootView. It then casts, which throws
        // ClassCastException if the root is not a LinearLayout.
        Objects.requireNonNull(view, "rootView");
        return new FragmentTestOnlyBinding((LinearLayout) view);
    }
}
