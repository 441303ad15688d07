/*
 * Inflates the layout resource fragment_study_new and looks up thirteen child views by id, storing
 * each in a public final field typed to the widget class the layout must contain. The flow matches
 * the other bindings: inflate inflates and optionally attaches, then calls bind. bind checks each
 * id in turn and either builds the instance or throws for the first id that is absent. Three
 * fields use custom or library classes: MagicProgressCircle, CircleImageView and
 * AutoResizeTextView. Those casts tie the layout to those exact types.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.AutoResizeTextView;
import com.syrodex.acupoint.study.View.MagicProgressCircle;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The private constructor means only bind creates instances, so a caller holding one can use every
 * field without null checks.
 */
public final class FragmentStudyNewBinding implements ViewBinding {
    /**
     * The root passed to bind, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button back;

    @NonNull
    public final TextView learntAcupointTipsTv;

    /**
     * bind casts to MagicProgressCircle, so the progress_circle element must be that class or a
     * subclass, or binding fails with ClassCastException.
     */
    @NonNull
    public final MagicProgressCircle progressCircle;

    @NonNull
    public final RelativeLayout progressCircleLayout;

    @NonNull
    public final TextView studyPrcent;

    @NonNull
    public final Button studyReview;

    @NonNull
    public final Button studyStart;

    @NonNull
    public final RelativeLayout studyTipsLayout;

    /**
     * Typed as the CircleImageView library widget. The study_user_avator element must be declared
     * with that class.
     */
    @NonNull
    public final CircleImageView studyUserAvator;

    @NonNull
    public final TextView studyUserName;

    @NonNull
    public final TextView studyUserSignature;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * Declared as AutoResizeTextView, not as a plain TextView, so the tv_study_schedule element
     * must use that custom class.
     */
    @NonNull
    public final AutoResizeTextView tvStudySchedule;

    /**
     * Parameter order mirrors the lookup order in bind. There are three RelativeLayouts, three
     * Buttons and four TextViews, so a reordering among same-typed arguments would compile
     * silently and swap which widget each field refers to.
     */
    private FragmentStudyNewBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull TextView textView, @NonNull MagicProgressCircle magicProgressCircle, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView2, @NonNull Button button2, @NonNull Button button3, @NonNull RelativeLayout relativeLayout2, @NonNull CircleImageView circleImageView, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull RelativeLayout relativeLayout3, @NonNull AutoResizeTextView autoResizeTextView) {
        this.rootView = linearLayout;
        this.back = button;
        this.learntAcupointTipsTv = textView;
        this.progressCircle = magicProgressCircle;
        this.progressCircleLayout = relativeLayout;
        this.studyPrcent = textView2;
        this.studyReview = button2;
        this.studyStart = button3;
        this.studyTipsLayout = relativeLayout2;
        this.studyUserAvator = circleImageView;
        this.studyUserName = textView3;
        this.studyUserSignature = textView4;
        this.titleBar = relativeLayout3;
        this.tvStudySchedule = autoResizeTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentStudyNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shorthand for inflating without a parent and without attaching. The root then has no
        // parent-derived layout params until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentStudyNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is supplied only so LayoutInflater can create suitable layout params.
        // attachToRoot stays false, and the z flag below decides whether to attach.
        View inflate = layoutInflater.inflate(R.layout.fragment_study_new, viewGroup, false);
        // Requires a non-null viewGroup when z is true; otherwise addView throws
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Any lookup failure in bind happens after the attach above, so the parent may already
        // contain the inflated tree when the exception propagates.
        return bind(inflate);
    }

    @NonNull
    public static FragmentStudyNewBinding bind(@NonNull View view) {
        // i is reassigned just before each lookup, so when a lookup returns null the throw at the
        // end reports exactly that id. For example, if the first twelve are found and
        // tv_study_schedule is missing, the message names tv_study_schedule.
        int i = R.id.back;
        // Each lookup searches below view. A view with a matching id but the wrong class passes
        // the null check and then fails on the cast.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.back);
        if (button != null) {
            i = R.id.learnt_acupoint_tips_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.learnt_acupoint_tips_tv);
            if (textView != null) {
                i = R.id.progress_circle;
                MagicProgressCircle magicProgressCircle = (MagicProgressCircle) ViewBindings.findChildViewById(view, R.id.progress_circle);
                if (magicProgressCircle != null) {
                    i = R.id.progress_circle_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.progress_circle_layout);
                    if (relativeLayout != null) {
                        i = R.id.study_prcent;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.study_prcent);
                        if (textView2 != null) {
                            i = R.id.study_review;
                            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.study_review);
                            if (button2 != null) {
                                i = R.id.study_start;
                                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.study_start);
                                if (button3 != null) {
                                    i = R.id.study_tips_layout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.study_tips_layout);
                                    if (relativeLayout2 != null) {
                                        i = R.id.study_user_avator;
                                        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, R.id.study_user_avator);
                                        if (circleImageView != null) {
                                            i = R.id.study_user_name;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.study_user_name);
                                            if (textView3 != null) {
                                                i = R.id.study_user_signature;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.study_user_signature);
                                                if (textView4 != null) {
                                                    i = R.id.title_bar;
                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.title_bar);
                                                    if (relativeLayout3 != null) {
                                                        i = R.id.tv_study_schedule;
                                                        AutoResizeTextView autoResizeTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view, R.id.tv_study_schedule);
                                                        if (autoResizeTextView != null) {
                                                            // Only reached after all thirteen lookups succeed.
                                                            // The root must be a LinearLayout for this cast to
                                                            // pass.
                                                            return new FragmentStudyNewBinding((LinearLayout) view, button, textView, magicProgressCircle, relativeLayout, textView2, button2, button3, relativeLayout2, circleImageView, textView3, textView4, relativeLayout3, autoResizeTextView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last attempted id to its resource name for the message, and throws
        // NullPointerException rather than returning a binding with gaps.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
