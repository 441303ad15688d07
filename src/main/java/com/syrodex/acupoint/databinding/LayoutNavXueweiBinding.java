/*
 * Gives typed access to the three RadioButtons of the layout_nav_xuewei layout, whose root is
 * itself the RadioGroup. The inflate overloads inflate the layout and delegate to bind. bind finds
 * each button under the root in field order and builds the binding only if every lookup succeeds.
 * Otherwise it throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutNavXueweiBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton rbCaizuoAcupointDetails;

    @NonNull
    public final RadioButton rbGaishuAcupointDetails;

    @NonNull
    public final RadioButton rbNoteAcupointDetails;

    /**
     * Refers to the root RadioGroup, the same instance getRoot returns; it is not a separate child
     * view.
     */
    @NonNull
    public final RadioGroup rgGroupsAcupointDetails;

    private LayoutNavXueweiBinding(@NonNull RadioGroup rootView,
            @NonNull RadioButton rbCaizuoAcupointDetails,
            @NonNull RadioButton rbGaishuAcupointDetails,
            @NonNull RadioButton rbNoteAcupointDetails, @NonNull RadioGroup rgGroupsAcupointDetails) {
        this.rootView = rootView;
        this.rbCaizuoAcupointDetails = rbCaizuoAcupointDetails;
        this.rbGaishuAcupointDetails = rbGaishuAcupointDetails;
        this.rbNoteAcupointDetails = rbNoteAcupointDetails;
        this.rgGroupsAcupointDetails = rgGroupsAcupointDetails;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNavXueweiBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a standalone view: no parent params, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNavXueweiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so layout params still come from parent. Attachment
        // happens only through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_nav_xuewei, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNavXueweiBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks to the code after this block, so the only way to return
        // normally is for all three buttons to be found.
        missingId: {
            id = R.id.rb_caizuo_acupoint_details;
            RadioButton rbCaizuoAcupointDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbCaizuoAcupointDetails == null) {
                break missingId;
            }

            id = R.id.rb_gaishu_acupoint_details;
            RadioButton rbGaishuAcupointDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbGaishuAcupointDetails == null) {
                break missingId;
            }

            id = R.id.rb_note_acupoint_details;
            RadioButton rbNoteAcupointDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbNoteAcupointDetails == null) {
                break missingId;
            }

            // Casting the root works only when the layout's top element is a RadioGroup; any other
            // type fails here with ClassCastException.
            RadioGroup rgGroupsAcupointDetails = (RadioGroup) rootView;

            return new LayoutNavXueweiBinding((RadioGroup) rootView, rbCaizuoAcupointDetails,
                    rbGaishuAcupointDetails, rbNoteAcupointDetails, rgGroupsAcupointDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
