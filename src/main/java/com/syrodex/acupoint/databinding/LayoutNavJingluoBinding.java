/*
 * Binds the views of the layout_nav_jingluo layout to typed final fields, so callers need no id
 * lookups of their own. The layout's root is a RadioGroup holding four RadioButtons. Either
 * inflate overload builds the layout and passes its root to bind. bind looks up each button by id
 * in a fixed order and creates the instance only when all four are found; otherwise it throws with
 * the first missing id. The root RadioGroup is stored twice, as rootView and as
 * rgGroupsAcupointDetails, so both fields refer to one object.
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

public final class LayoutNavJingluoBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton rbCircleImageJingluoDetails;

    @NonNull
    public final RadioButton rbCircleJingluoDetails;

    @NonNull
    public final RadioButton rbIndicationJingluoDetails;

    @NonNull
    public final RadioButton rbSkillPointDetails;

    /**
     * Holds the same object as rootView, because bind casts the root itself and does not search
     * for a child with this id.
     */
    @NonNull
    public final RadioGroup rgGroupsAcupointDetails;

    private LayoutNavJingluoBinding(@NonNull RadioGroup rootView,
            @NonNull RadioButton rbCircleImageJingluoDetails,
            @NonNull RadioButton rbCircleJingluoDetails,
            @NonNull RadioButton rbIndicationJingluoDetails,
            @NonNull RadioButton rbSkillPointDetails, @NonNull RadioGroup rgGroupsAcupointDetails) {
        this.rootView = rootView;
        this.rbCircleImageJingluoDetails = rbCircleImageJingluoDetails;
        this.rbCircleJingluoDetails = rbCircleJingluoDetails;
        this.rbIndicationJingluoDetails = rbIndicationJingluoDetails;
        this.rbSkillPointDetails = rbSkillPointDetails;
        this.rgGroupsAcupointDetails = rgGroupsAcupointDetails;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNavJingluoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNavJingluoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent without
        // attaching the view; addView then attaches it only on request. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_nav_jingluo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNavJingluoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this block, skips the return and reaches the throw, with id still holding
        // the lookup that failed. Lookups stop at the first null, so if rb_circle_jingluo_details
        // and rb_skill_point_details are both missing, only rb_circle_jingluo_details is named.
        missingId: {
            id = R.id.rb_circle_image_jingluo_details;
            RadioButton rbCircleImageJingluoDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbCircleImageJingluoDetails == null) {
                break missingId;
            }

            id = R.id.rb_circle_jingluo_details;
            RadioButton rbCircleJingluoDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbCircleJingluoDetails == null) {
                break missingId;
            }

            id = R.id.rb_indication_jingluo_details;
            RadioButton rbIndicationJingluoDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbIndicationJingluoDetails == null) {
                break missingId;
            }

            id = R.id.rb_skill_point_details;
            RadioButton rbSkillPointDetails = ViewBindings.findChildViewById(rootView, id);
            if (rbSkillPointDetails == null) {
                break missingId;
            }

            // If the root is not a RadioGroup, this cast throws ClassCastException rather than the
            // missing-view exception.
            RadioGroup rgGroupsAcupointDetails = (RadioGroup) rootView;

            return new LayoutNavJingluoBinding((RadioGroup) rootView, rbCircleImageJingluoDetails,
                    rbCircleJingluoDetails, rbIndicationJingluoDetails, rbSkillPointDetails,
                    rgGroupsAcupointDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
