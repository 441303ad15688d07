/*
 * Binds the layout_xuewei_data2 layout, a LinearLayout root holding a container LinearLayout and
 * an index TextView. inflate inflates it and passes the root to bind. bind returns a binding only
 * when both children are found by id, and otherwise throws with the missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutXueweiData2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child LinearLayout distinct from the root, found by id under it.
     */
    @NonNull
    public final LinearLayout layoutContainerXueweiData2;

    @NonNull
    public final TextView textIndexXueweiData2;

    private LayoutXueweiData2Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutContainerXueweiData2,
            @NonNull TextView textIndexXueweiData2) {
        this.rootView = rootView;
        this.layoutContainerXueweiData2 = layoutContainerXueweiData2;
        this.textIndexXueweiData2 = textIndexXueweiData2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutXueweiData2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is returned unattached and without container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutXueweiData2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; addView attaches when requested and needs a non-null
        // parent in that case.
        View root = inflater.inflate(R.layout.layout_xuewei_data2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutXueweiData2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The container is checked first, so if both children are missing, the error names
        // layout_container_xuewei_data2.
        missingId: {
            id = R.id.layout_container_xuewei_data2;
            LinearLayout layoutContainerXueweiData2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainerXueweiData2 == null) {
                break missingId;
            }

            id = R.id.text_index_xuewei_data2;
            TextView textIndexXueweiData2 = ViewBindings.findChildViewById(rootView, id);
            if (textIndexXueweiData2 == null) {
                break missingId;
            }

            // Cast of the root requires a LinearLayout top element; any other type throws
            // ClassCastException here.
            return new LayoutXueweiData2Binding((LinearLayout) rootView,
                    layoutContainerXueweiData2, textIndexXueweiData2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
