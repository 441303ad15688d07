/*
 * Inflates the layout resource get_vip_entry and binds three TextViews found under its
 * ConstraintLayout root. inflate optionally attaches the tree and then calls bind, which either
 * returns the full binding or throws naming the first missing id. The root is stored twice: once
 * as rootView and once as the public layoutVipEntry field.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class GetVipEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes the root for
     * both parameters. Changing this view therefore changes the root.
     */
    @NonNull
    public final ConstraintLayout layoutVipEntry;

    @NonNull
    public final TextView tvOpenVipGet;

    @NonNull
    public final TextView tvSubtitleVipGet;

    @NonNull
    public final TextView tvTitleVipEntry;

    /**
     * The first two parameters receive the same object from bind. The three TextViews follow in
     * lookup order, and since they share a type, a reordering would compile unnoticed.
     */
    private GetVipEntryBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.layoutVipEntry = constraintLayout2;
        this.tvOpenVipGet = textView;
        this.tvSubtitleVipGet = textView2;
        this.tvTitleVipEntry = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GetVipEntryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GetVipEntryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only shapes the root's layout params here. When z is true, it must be
        // non-null because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.get_vip_entry, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static GetVipEntryBinding bind(@NonNull View view) {
        // The root is cast before any lookup. A non-ConstraintLayout root therefore fails with
        // ClassCastException before the missing-view checks run.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i holds the id of the current lookup, so the throw below names whichever of the three
        // TextViews is first found missing.
        int i = R.id.tv_open_vip_get;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_open_vip_get);
        if (textView != null) {
            i = R.id.tv_subtitle_vip_get;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_subtitle_vip_get);
            if (textView2 != null) {
                i = R.id.tv_title_vip_entry;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_vip_entry);
                if (textView3 != null) {
                    // The root appears twice because it serves both as rootView and as
                    // layoutVipEntry.
                    return new GetVipEntryBinding(constraintLayout, constraintLayout, textView, textView2, textView3);
                }
            }
        }
        // A missing TextView stops the bind with its resource name in the message, and no partial
        // binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
