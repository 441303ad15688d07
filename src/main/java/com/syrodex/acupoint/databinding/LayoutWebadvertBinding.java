/*
 * Binds the layout_webadvert layout, a LinearLayout root with a RelativeLayout title bar, a return
 * ImageView, a title TextView and a WebView, to typed fields. inflate inflates the layout and
 * calls bind. bind looks up the four children by id in order and returns the binding only if all
 * exist; otherwise it throws with the first absent id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutWebadvertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout frmTitle;

    @NonNull
    public final ImageView imageReturn;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final WebView webAdvert;

    private LayoutWebadvertBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout frmTitle, @NonNull ImageView imageReturn,
            @NonNull TextView textTitle, @NonNull WebView webAdvert) {
        this.rootView = rootView;
        this.frmTitle = frmTitle;
        this.imageReturn = imageReturn;
        this.textTitle = textTitle;
        this.webAdvert = webAdvert;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWebadvertBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached root with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWebadvertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps parent as a source of layout params only. Attachment happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_webadvert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWebadvertBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups go title bar, return image, title text, then WebView. For example, if only
        // web_advert is absent, the first three succeed and the exception names web_advert.
        missingId: {
            id = R.id.frm_title;
            RelativeLayout frmTitle = ViewBindings.findChildViewById(rootView, id);
            if (frmTitle == null) {
                break missingId;
            }

            id = R.id.image_return;
            ImageView imageReturn = ViewBindings.findChildViewById(rootView, id);
            if (imageReturn == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.web_advert;
            // The WebView is checked last, so a layout without it fails after the title views are
            // already found.
            WebView webAdvert = ViewBindings.findChildViewById(rootView, id);
            if (webAdvert == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new LayoutWebadvertBinding((LinearLayout) rootView, frmTitle, imageReturn,
                    textTitle, webAdvert);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
