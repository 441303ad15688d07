/*
 * Inflates the layout resource fragment_xuewei_detail and binds three child views under a
 * LinearLayout root: an inner LinearLayout container, a NiceVideoPlayer and a TextView. inflate
 * optionally attaches the tree and then calls bind. bind looks up the ids in order and either
 * returns the full binding or throws naming the first one that is missing.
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
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public final class FragmentXueweiDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutContainerXueweiDetailFragment;

    /**
     * Typed as the NiceVideoPlayer library widget, so the nice_video_player element must be
     * declared with that class or bind fails on the cast.
     */
    @NonNull
    public final NiceVideoPlayer niceVideoPlayer;

    @NonNull
    public final TextView textParamsXueweiDetailFragment;

    /**
     * Two LinearLayout parameters come first. The root and the inner container share a type, so
     * swapping them would compile but point the fields at the wrong views.
     */
    private FragmentXueweiDetailBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull NiceVideoPlayer niceVideoPlayer2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.layoutContainerXueweiDetailFragment = linearLayout2;
        this.niceVideoPlayer = niceVideoPlayer2;
        this.textParamsXueweiDetailFragment = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentXueweiDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentXueweiDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false gives the root layout params matching the
        // parent without attaching it. When z is true, the parent must be non-null for the addView
        // call.
        View inflate = layoutInflater.inflate(R.layout.fragment_xuewei_detail, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentXueweiDetailBinding bind(@NonNull View view) {
        // i tracks the id being looked up. If nice_video_player is missing, i already equals
        // R.id.nice_video_player when the loop of checks falls through to the throw.
        int i = R.id.layout_container_xuewei_detail_fragment;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_container_xuewei_detail_fragment);
        if (linearLayout != null) {
            i = R.id.nice_video_player;
            NiceVideoPlayer niceVideoPlayer2 = (NiceVideoPlayer) ViewBindings.findChildViewById(view, R.id.nice_video_player);
            if (niceVideoPlayer2 != null) {
                i = R.id.text_params_xuewei_detail_fragment;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_params_xuewei_detail_fragment);
                if (textView != null) {
                    // Reached only after all three lookups succeed. The root must be a
                    // LinearLayout for the cast to pass.
                    return new FragmentXueweiDetailBinding((LinearLayout) view, linearLayout, niceVideoPlayer2, textView);
                }
            }
        }
        // Reports the first missing id by resource name instead of returning a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
