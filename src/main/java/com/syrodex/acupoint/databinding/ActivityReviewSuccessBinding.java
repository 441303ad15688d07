/*
 * Gives typed access to the views of the review success layout. inflate creates
 * R.layout.activity_review_success and hands its root to bind. bind looks up six children in a
 * fixed order and either builds the object or throws a NullPointerException that names the first
 * ID it could not find. The public final fields then expose those views, and getRoot exposes the
 * root for display.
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

public final class ActivityReviewSuccessBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the root to LinearLayout, so the layout
   * must use that root type or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null once construction finishes, because bind stops
   * at the first lookup that returns null.
   */
  @NonNull
  public final TextView alreadyStudy;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView countsStudy;

  @NonNull
  public final ImageButton revBtn;

  @NonNull
  public final LinearLayout studysCount;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so callers must go through bind or inflate, which check all six views first.
   */
  private ActivityReviewSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alreadyStudy, @NonNull Button back, @NonNull TextView countsStudy,
      @NonNull ImageButton revBtn, @NonNull LinearLayout studysCount,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.alreadyStudy = alreadyStudy;
    this.back = back;
    this.countsStudy = countsStudy;
    this.revBtn = revBtn;
    this.studysCount = studysCount;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A true attachToParent adds the root below, and
    // that step requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_review_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup so the failure path knows which one failed. Example: if
      // already_study is found but back is not, the break leaves id equal to R.id.back and the
      // last four lookups are skipped.
      id = R.id.already_study;
      TextView alreadyStudy = ViewBindings.findChildViewById(rootView, id);
      if (alreadyStudy == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.counts_study;
      TextView countsStudy = ViewBindings.findChildViewById(rootView, id);
      if (countsStudy == null) {
        break missingId;
      }

      id = R.id.rev_btn;
      ImageButton revBtn = ViewBindings.findChildViewById(rootView, id);
      if (revBtn == null) {
        break missingId;
      }

      id = R.id.studys_count;
      LinearLayout studysCount = ViewBindings.findChildViewById(rootView, id);
      if (studysCount == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityReviewSuccessBinding((LinearLayout) rootView, alreadyStudy, back,
          countsStudy, revBtn, studysCount, titleBar);
    }
    // getResourceName maps the numeric ID to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
