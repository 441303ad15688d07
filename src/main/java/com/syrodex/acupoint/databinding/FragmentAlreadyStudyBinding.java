/*
 * Holds final references to the twelve descendant views of the fragment_already_study layout (a
 * ListView, three ProgressBars and eight TextViews) plus its LinearLayout root. Each inflate
 * overload inflates the layout and passes the root to bind, which looks up the ids one at a time
 * in a fixed order. The private constructor runs only when all twelve are found. A missing id ends
 * the search and is reported by resource name in a NullPointerException, so every field of a
 * returned binding is non-null.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentAlreadyStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alreadyStudy;

  @NonNull
  public final ListView listAcupoint;

  @NonNull
  public final ProgressBar progressBlue;

  @NonNull
  public final ProgressBar progressGreen;

  @NonNull
  public final ProgressBar progressOrange;

  @NonNull
  public final TextView study;

  @NonNull
  public final TextView tvDataHeader;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvLeftTimes;

  @NonNull
  public final TextView tvStudyProgress;

  @NonNull
  public final TextView tvStudyTime;

  @NonNull
  public final TextView tvStudyTimes;

  /**
   * Private, so bind is the only source of instances; it assigns each view as given without
   * checks.
   */
  private FragmentAlreadyStudyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alreadyStudy, @NonNull ListView listAcupoint,
      @NonNull ProgressBar progressBlue, @NonNull ProgressBar progressGreen,
      @NonNull ProgressBar progressOrange, @NonNull TextView study, @NonNull TextView tvDataHeader,
      @NonNull TextView tvLeftTime, @NonNull TextView tvLeftTimes,
      @NonNull TextView tvStudyProgress, @NonNull TextView tvStudyTime,
      @NonNull TextView tvStudyTimes) {
    this.rootView = rootView;
    this.alreadyStudy = alreadyStudy;
    this.listAcupoint = listAcupoint;
    this.progressBlue = progressBlue;
    this.progressGreen = progressGreen;
    this.progressOrange = progressOrange;
    this.study = study;
    this.tvDataHeader = tvDataHeader;
    this.tvLeftTime = tvLeftTime;
    this.tvLeftTimes = tvLeftTimes;
    this.tvStudyProgress = tvStudyProgress;
    this.tvStudyTime = tvStudyTime;
    this.tvStudyTimes = tvStudyTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlreadyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlreadyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches with addView only when asked; parent must
    // be non-null in that case, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_already_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlreadyStudyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out here with id left at that view's id; later ids are not
    // searched, so the error reports only the first missing view in this order.
    missingId: {
      id = R.id.already_study;
      TextView alreadyStudy = ViewBindings.findChildViewById(rootView, id);
      if (alreadyStudy == null) {
        break missingId;
      }

      id = R.id.list_acupoint;
      // The assignment fixes the type findChildViewById returns, so a view with this id that is
      // not a ListView throws a ClassCastException here.
      ListView listAcupoint = ViewBindings.findChildViewById(rootView, id);
      if (listAcupoint == null) {
        break missingId;
      }

      id = R.id.progress_blue;
      ProgressBar progressBlue = ViewBindings.findChildViewById(rootView, id);
      if (progressBlue == null) {
        break missingId;
      }

      id = R.id.progress_green;
      ProgressBar progressGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressGreen == null) {
        break missingId;
      }

      id = R.id.progress_orange;
      ProgressBar progressOrange = ViewBindings.findChildViewById(rootView, id);
      if (progressOrange == null) {
        break missingId;
      }

      id = R.id.study;
      TextView study = ViewBindings.findChildViewById(rootView, id);
      if (study == null) {
        break missingId;
      }

      id = R.id.tv_data_header;
      TextView tvDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDataHeader == null) {
        break missingId;
      }

      // tv_left_time and tv_left_times are separate ids with separate fields; each must exist on
      // its own for bind to succeed.
      id = R.id.tv_left_time;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_left_times;
      TextView tvLeftTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTimes == null) {
        break missingId;
      }

      id = R.id.tv_study_progress;
      TextView tvStudyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyProgress == null) {
        break missingId;
      }

      id = R.id.tv_study_time;
      TextView tvStudyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTime == null) {
        break missingId;
      }

      id = R.id.tv_study_times;
      TextView tvStudyTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTimes == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentAlreadyStudyBinding((LinearLayout) rootView, alreadyStudy, listAcupoint,
          progressBlue, progressGreen, progressOrange, study, tvDataHeader, tvLeftTime, tvLeftTimes,
          tvStudyProgress, tvStudyTime, tvStudyTimes);
    }
    // Turns the failed numeric id into its package, type and entry name so the exception message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
