/*
 * Exposes the five subtype RadioButtons and their RadioGroup from the layout_peixue_subtype
 * layout, whose root is a FrameLayout. inflate inflates the layout and hands the root to bind.
 * bind searches under the root for all six views in a fixed order and constructs the binding only
 * when none is missing. On the first absent view it throws, naming that id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutPeixueSubtypeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioButton rbSubtype1;

    @NonNull
    public final RadioButton rbSubtype2;

    @NonNull
    public final RadioButton rbSubtype3;

    @NonNull
    public final RadioButton rbSubtype4;

    @NonNull
    public final RadioButton rbSubtype5;

    /**
     * Unlike the buttons it groups, this RadioGroup is not the root: bind finds it by id as a
     * descendant of the FrameLayout root.
     */
    @NonNull
    public final RadioGroup rgGroupsPeixueSubtype;

    private LayoutPeixueSubtypeBinding(@NonNull FrameLayout rootView,
            @NonNull RadioButton rbSubtype1, @NonNull RadioButton rbSubtype2,
            @NonNull RadioButton rbSubtype3, @NonNull RadioButton rbSubtype4,
            @NonNull RadioButton rbSubtype5, @NonNull RadioGroup rgGroupsPeixueSubtype) {
        this.rootView = rootView;
        this.rbSubtype1 = rbSubtype1;
        this.rbSubtype2 = rbSubtype2;
        this.rbSubtype3 = rbSubtype3;
        this.rbSubtype4 = rbSubtype4;
        this.rbSubtype5 = rbSubtype5;
        this.rgGroupsPeixueSubtype = rgGroupsPeixueSubtype;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPeixueSubtypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the returned root has no parent and no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPeixueSubtypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the inflater from attaching; parent is used only for layout params.
        // When attachToParent is true, parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.layout_peixue_subtype, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPeixueSubtypeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The six lookups run as buttons 1 to 5, then the group. For example, if rb_subtype2 and
        // rg_groups_peixue_subtype are both absent, id is still rb_subtype2 when the block is
        // left, and only that id is reported.
        missingId: {
            id = R.id.rb_subtype1;
            RadioButton rbSubtype1 = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtype1 == null) {
                break missingId;
            }

            id = R.id.rb_subtype2;
            RadioButton rbSubtype2 = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtype2 == null) {
                break missingId;
            }

            id = R.id.rb_subtype3;
            RadioButton rbSubtype3 = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtype3 == null) {
                break missingId;
            }

            id = R.id.rb_subtype4;
            RadioButton rbSubtype4 = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtype4 == null) {
                break missingId;
            }

            id = R.id.rb_subtype5;
            RadioButton rbSubtype5 = ViewBindings.findChildViewById(rootView, id);
            if (rbSubtype5 == null) {
                break missingId;
            }

            // The group is checked after the buttons, so a layout missing only the group still
            // fails, with id set to rg_groups_peixue_subtype.
            id = R.id.rg_groups_peixue_subtype;
            RadioGroup rgGroupsPeixueSubtype = ViewBindings.findChildViewById(rootView, id);
            if (rgGroupsPeixueSubtype == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other root type throws ClassCastException
            // even after all six lookups succeed.
            return new LayoutPeixueSubtypeBinding((FrameLayout) rootView, rbSubtype1, rbSubtype2,
                    rbSubtype3, rbSubtype4, rbSubtype5, rgGroupsPeixueSubtype);
        }
        // getResourceName returns the full package:type/entry form, e.g.
        // "com.syrodex.acupoint:id/rb_subtype3" when the third button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is the exception type thrown for a missing view, so callers that
        // want to recover from a layout mismatch must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
