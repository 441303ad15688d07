/*
 * Binds the thirteen child views of the layout_share_note layout, a ScrollView root containing
 * images, text views, two container layouts and two line views, to public final fields. inflate
 * inflates the layout and passes the root to bind. bind resolves each view by id in field order,
 * casting the root for the ScrollView field partway through. It returns a binding only if every
 * lookup succeeds; otherwise it throws with the first missing id. The root ScrollView is held both
 * as rootView and as scrollViewShareNote.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Instances exist only through bind, because the constructor is private, so every field holds a
 * view that was actually found.
 */
public final class LayoutShareNoteBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imageCoverShareNote;

    @NonNull
    public final ImageView imageHeadiconShareNote;

    @NonNull
    public final ImageView imageQrShareNote;

    @NonNull
    public final RelativeLayout layoutBottomShareNote;

    @NonNull
    public final LinearLayout layoutMainShareNote;

    /**
     * The same ScrollView as rootView, because bind casts the root instead of looking up a child
     * id.
     */
    @NonNull
    public final ScrollView scrollViewShareNote;

    @NonNull
    public final TextView textContentShareNote;

    @NonNull
    public final TextView textCreatetimeShareNote;

    @NonNull
    public final TextView textTitleShareNote;

    @NonNull
    public final TextView textXwcontentShareNote;

    @NonNull
    public final TextView textXwnameShareNote;

    /**
     * Declared as plain View, so the lookup accepts any view type with this id and no cast is
     * involved.
     */
    @NonNull
    public final View viewLineGrayShareNote;

    @NonNull
    public final View viewLineGreenShareNote;

    private LayoutShareNoteBinding(@NonNull ScrollView rootView,
            @NonNull ImageView imageCoverShareNote, @NonNull ImageView imageHeadiconShareNote,
            @NonNull ImageView imageQrShareNote,
            @NonNull RelativeLayout layoutBottomShareNote,
            @NonNull LinearLayout layoutMainShareNote, @NonNull ScrollView scrollViewShareNote,
            @NonNull TextView textContentShareNote, @NonNull TextView textCreatetimeShareNote,
            @NonNull TextView textTitleShareNote, @NonNull TextView textXwcontentShareNote,
            @NonNull TextView textXwnameShareNote, @NonNull View viewLineGrayShareNote,
            @NonNull View viewLineGreenShareNote) {
        this.rootView = rootView;
        this.imageCoverShareNote = imageCoverShareNote;
        this.imageHeadiconShareNote = imageHeadiconShareNote;
        this.imageQrShareNote = imageQrShareNote;
        this.layoutBottomShareNote = layoutBottomShareNote;
        this.layoutMainShareNote = layoutMainShareNote;
        this.scrollViewShareNote = scrollViewShareNote;
        this.textContentShareNote = textContentShareNote;
        this.textCreatetimeShareNote = textCreatetimeShareNote;
        this.textTitleShareNote = textTitleShareNote;
        this.textXwcontentShareNote = textXwcontentShareNote;
        this.textXwnameShareNote = textXwnameShareNote;
        this.viewLineGrayShareNote = viewLineGrayShareNote;
        this.viewLineGreenShareNote = viewLineGreenShareNote;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and is told not to attach. addView
        // attaches on request, which fails if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.layout_share_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShareNoteBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block turns each null lookup into a jump to the throw below, with id naming
        // the view that failed. Lookups after the first failure never run, so only one missing id
        // is reported at a time.
        missingId: {
            id = R.id.image_cover_share_note;
            ImageView imageCoverShareNote = ViewBindings.findChildViewById(rootView, id);
            if (imageCoverShareNote == null) {
                break missingId;
            }

            id = R.id.image_headicon_share_note;
            ImageView imageHeadiconShareNote = ViewBindings.findChildViewById(rootView, id);
            if (imageHeadiconShareNote == null) {
                break missingId;
            }

            id = R.id.image_qr_share_note;
            ImageView imageQrShareNote = ViewBindings.findChildViewById(rootView, id);
            if (imageQrShareNote == null) {
                break missingId;
            }

            id = R.id.layout_bottom_share_note;
            RelativeLayout layoutBottomShareNote = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomShareNote == null) {
                break missingId;
            }

            id = R.id.layout_main_share_note;
            LinearLayout layoutMainShareNote = ViewBindings.findChildViewById(rootView, id);
            if (layoutMainShareNote == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a ScrollView throws
            // ClassCastException before the text and line views are checked. A missing
            // text_content_share_note would then go unreported.
            ScrollView scrollViewShareNote = (ScrollView) rootView;

            id = R.id.text_content_share_note;
            TextView textContentShareNote = ViewBindings.findChildViewById(rootView, id);
            if (textContentShareNote == null) {
                break missingId;
            }

            id = R.id.text_createtime_share_note;
            TextView textCreatetimeShareNote = ViewBindings.findChildViewById(rootView, id);
            if (textCreatetimeShareNote == null) {
                break missingId;
            }

            id = R.id.text_title_share_note;
            TextView textTitleShareNote = ViewBindings.findChildViewById(rootView, id);
            if (textTitleShareNote == null) {
                break missingId;
            }

            id = R.id.text_xwcontent_share_note;
            TextView textXwcontentShareNote = ViewBindings.findChildViewById(rootView, id);
            if (textXwcontentShareNote == null) {
                break missingId;
            }

            id = R.id.text_xwname_share_note;
            TextView textXwnameShareNote = ViewBindings.findChildViewById(rootView, id);
            if (textXwnameShareNote == null) {
                break missingId;
            }

            // Both line views are looked up as View, so any widget type with these ids satisfies
            // bind.
            id = R.id.view_line_gray_share_note;
            View viewLineGrayShareNote = ViewBindings.findChildViewById(rootView, id);
            if (viewLineGrayShareNote == null) {
                break missingId;
            }

            id = R.id.view_line_green_share_note;
            View viewLineGreenShareNote = ViewBindings.findChildViewById(rootView, id);
            if (viewLineGreenShareNote == null) {
                break missingId;
            }

            // The root is cast again for rootView, and the same object is also passed as
            // scrollViewShareNote, so the two fields refer to one view.
            return new LayoutShareNoteBinding((ScrollView) rootView, imageCoverShareNote,
                    imageHeadiconShareNote, imageQrShareNote, layoutBottomShareNote,
                    layoutMainShareNote, scrollViewShareNote, textContentShareNote,
                    textCreatetimeShareNote, textTitleShareNote, textXwcontentShareNote,
                    textXwnameShareNote, viewLineGrayShareNote, viewLineGreenShareNote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus the resource name of the id left in id when the
        // block was exited.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
