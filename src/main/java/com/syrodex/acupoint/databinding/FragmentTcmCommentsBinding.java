/*
 * Inflates the layout resource fragment_tcm_comments and binds its single child, a
 * WrapRecyclerView with id recyclerView_comments, beneath a LinearLayout root. inflate optionally
 * attaches the tree and then calls bind, which returns the binding or throws if the list view is
 * absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.common.views.WrapRecyclerView;

public final class FragmentTcmCommentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WrapRecyclerView recyclerViewComments;

    /**
     * Reached only from bind, after the list view has been found, so recyclerViewComments is never
     * null.
     */
    private FragmentTcmCommentsBinding(@NonNull LinearLayout linearLayout, @NonNull WrapRecyclerView wrapRecyclerView) {
        this.rootView = linearLayout;
        this.recyclerViewComments = wrapRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTcmCommentsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentTcmCommentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that the parent only shapes the root's layout params. A
        // non-null viewGroup is required when z is true, because addView is then called on it.
        View inflate = layoutInflater.inflate(R.layout.fragment_tcm_comments, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentTcmCommentsBinding bind(@NonNull View view) {
        // The cast requires the recyclerView_comments element to be a WrapRecyclerView.
        WrapRecyclerView wrapRecyclerView = (WrapRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView_comments);
        if (wrapRecyclerView != null) {
            return new FragmentTcmCommentsBinding((LinearLayout) view, wrapRecyclerView);
        }
        // With only one lookup there is no id tracker. The message names recyclerView_comments
        // directly, in its package:id/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView_comments)));
    }
}
