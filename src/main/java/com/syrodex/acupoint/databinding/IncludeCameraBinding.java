/*
 * Inflates the layout resource include_camera and binds three children of its ConstraintLayout
 * root: an ImageView, a TextView and a custom ViewfinderView. inflate optionally attaches the tree
 * to a parent and then calls bind. bind checks the ids in order and either returns the complete
 * binding or throws with the first missing id's name.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.ViewfinderView;

public final class IncludeCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCloseCamera;

    @NonNull
    public final TextView tvTongueHint;

    /**
     * bind casts to the custom ViewfinderView, so the viewfinder_content element must be declared
     * with that class or a subclass.
     */
    @NonNull
    public final ViewfinderView viewfinderContent;

    /**
     * Parameters come in the order bind finds them, and each has a distinct type, so a misplaced
     * argument would fail to compile.
     */
    private IncludeCameraBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ViewfinderView viewfinderView) {
        this.rootView = constraintLayout;
        this.ivCloseCamera = imageView;
        this.tvTongueHint = textView;
        this.viewfinderContent = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncludeCameraBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static IncludeCameraBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent lends layout params only, because attachToRoot is false. When z is true, it
        // must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.include_camera, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static IncludeCameraBinding bind(@NonNull View view) {
        // i follows the lookup in progress. If iv_close_camera is found but tv_tongue_hint is not,
        // i equals R.id.tv_tongue_hint when the throw runs.
        int i = R.id.iv_close_camera;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close_camera);
        if (imageView != null) {
            i = R.id.tv_tongue_hint;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tongue_hint);
            if (textView != null) {
                i = R.id.viewfinder_content;
                ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(view, R.id.viewfinder_content);
                if (viewfinderView != null) {
                    // Reached only after all three lookups succeed. The root must be a
                    // ConstraintLayout for this cast.
                    return new IncludeCameraBinding((ConstraintLayout) view, imageView, textView, viewfinderView);
                }
            }
        }
        // Turns the pending id into its resource name for the message, and throws instead of
        // returning a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
