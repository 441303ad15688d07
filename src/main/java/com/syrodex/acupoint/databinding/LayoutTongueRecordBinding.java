/*
 * Wraps the layout_tongue_record layout, a CardView root with three TextViews. inflate inflates it
 * and delegates to bind. bind finds the three text views by id in order and returns a binding only
 * when all are present; otherwise it throws, naming the first missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * The root is a CardView, so getRoot returns that type and the layout's top element must be a
 * CardView for bind to succeed.
 */
public final class LayoutTongueRecordBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvContentTongueRecordItem;

    @NonNull
    public final TextView tvNameTongueRecordItem;

    @NonNull
    public final TextView tvTimeTongueRecordItem;

    private LayoutTongueRecordBinding(@NonNull CardView rootView,
            @NonNull TextView tvContentTongueRecordItem, @NonNull TextView tvNameTongueRecordItem,
            @NonNull TextView tvTimeTongueRecordItem) {
        this.rootView = rootView;
        this.tvContentTongueRecordItem = tvContentTongueRecordItem;
        this.tvNameTongueRecordItem = tvNameTongueRecordItem;
        this.tvTimeTongueRecordItem = tvTimeTongueRecordItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTongueRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // For use without a parent: the view is neither attached nor given parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTongueRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here, since the inflater is told not to attach. A
        // true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_tongue_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTongueRecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any null lookup exits this block, and the throw below reports the id assigned just
        // before the failed lookup.
        missingId: {
            id = R.id.tv_content_tongue_record_item;
            TextView tvContentTongueRecordItem = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTongueRecordItem == null) {
                break missingId;
            }

            id = R.id.tv_name_tongue_record_item;
            TextView tvNameTongueRecordItem = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTongueRecordItem == null) {
                break missingId;
            }

            id = R.id.tv_time_tongue_record_item;
            TextView tvTimeTongueRecordItem = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTongueRecordItem == null) {
                break missingId;
            }

            // Reached only after all three TextViews were found; a root that is not a CardView
            // still fails here with ClassCastException.
            return new LayoutTongueRecordBinding((CardView) rootView, tvContentTongueRecordItem,
                    tvNameTongueRecordItem, tvTimeTongueRecordItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
