/*
 * Inflates the layout resource fragment_study and binds eleven of its child views, found by id,
 * into public final fields so callers can reach them without repeated lookups. Both inflate
 * overloads finish in bind. bind either returns an instance with every field filled or throws
 * naming the first id it could not find. getRoot hands back the top LinearLayout, which the caller
 * places on screen when inflate was not asked to attach it.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.ProgressView;

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null once an instance exists.
 */
public final class FragmentStudyBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button back;

    @NonNull
    public final ImageButton listBtn;

    /**
     * bind casts the found view to this custom ProgressView, so the layout element with id
     * progressview must be that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ProgressView progressview;

    @NonNull
    public final ImageButton studyReview;

    @NonNull
    public final ImageButton studyStart;

    @NonNull
    public final LinearLayout studysCount;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvAlreadyStudyNum;

    @NonNull
    public final TextView tvNotStudyNum;

    @NonNull
    public final TextView tvStudySchedule;

    @NonNull
    public final TextView tvTotalNum;

    /**
     * Arguments follow the order in which bind looks the views up. Several share a type, such as
     * the three ImageButtons or the four TextViews, so swapping two of them would still compile
     * but would store the wrong widget in a field.
     */
    private FragmentStudyBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull ImageButton imageButton, @NonNull ProgressView progressView, @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.back = button;
        this.listBtn = imageButton;
        this.progressview = progressView;
        this.studyReview = imageButton2;
        this.studyStart = imageButton3;
        this.studysCount = linearLayout2;
        this.titleBar = relativeLayout;
        this.tvAlreadyStudyNum = textView;
        this.tvNotStudyNum = textView2;
        this.tvStudySchedule = textView3;
        this.tvTotalNum = textView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentStudyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the root gets no layout params from a container and stays detached, so
        // the caller must add getRoot() to a parent itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentStudyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets LayoutInflater build layout params for
        // the root that match the parent's type. The attach step is left to the z flag below.
        View inflate = layoutInflater.inflate(R.layout.fragment_study, viewGroup, false);
        // When z is true, viewGroup must be non-null, because a null parent makes addView throw
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so a failed lookup throws while the inflated tree is
        // already added to viewGroup.
        return bind(inflate);
    }

    @NonNull
    public static FragmentStudyBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress. On the first null result, control drops
        // out of the nested ifs with i still naming that id. For example, if back is found but
        // list_btn is not, i equals R.id.list_btn when the throw runs.
        int i = R.id.back;
        // findChildViewById searches only beneath the given view. The order of these lookups
        // decides which missing id gets reported first, not whether binding succeeds.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.back);
        if (button != null) {
            i = R.id.list_btn;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.list_btn);
            if (imageButton != null) {
                i = R.id.progressview;
                ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(view, R.id.progressview);
                if (progressView != null) {
                    i = R.id.study_review;
                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.study_review);
                    if (imageButton2 != null) {
                        i = R.id.study_start;
                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, R.id.study_start);
                        if (imageButton3 != null) {
                            i = R.id.studys_count;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.studys_count);
                            if (linearLayout != null) {
                                i = R.id.title_bar;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.title_bar);
                                if (relativeLayout != null) {
                                    i = R.id.tv_already_study_num;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_already_study_num);
                                    if (textView != null) {
                                        i = R.id.tv_not_study_num;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_not_study_num);
                                        if (textView2 != null) {
                                            i = R.id.tv_study_schedule;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_study_schedule);
                                            if (textView3 != null) {
                                                i = R.id.tv_total_num;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_total_num);
                                                if (textView4 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The cast of view requires the layout's
                                                    // top element to be a LinearLayout.
                                                    return new FragmentStudyBinding((LinearLayout) view, button, imageButton, progressView, imageButton2, imageButton3, linearLayout, relativeLayout, textView, textView2, textView3, textView4);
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
        // getResourceName turns the numeric id into its readable package:id/name form for the
        // message. A missing view fails the whole bind instead of leaving a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
