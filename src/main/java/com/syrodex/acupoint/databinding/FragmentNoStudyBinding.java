/*
 * Builds a typed holder over the fragment_no_study layout: a LinearLayout root with text views, a
 * button, a list, three progress bars and a nested LinearLayout. Either inflate overload creates
 * the view tree and hands it to bind, which checks nine required ids in a fixed order. bind
 * returns a fully populated holder or throws on the first id it cannot find, so callers never see
 * a partly bound object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentNoStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alreadyStudy;

  @NonNull
  public final Button btnStudyList;

  @NonNull
  public final TextView countsStudy;

  @NonNull
  public final ListView listviewStudy;

  @NonNull
  public final ProgressBar progressBlue;

  @NonNull
  public final ProgressBar progressGreen;

  @NonNull
  public final ProgressBar progressOrange;

  @NonNull
  public final TextView study;

  @NonNull
  public final LinearLayout studysCount;

  private FragmentNoStudyBinding(@NonNull LinearLayout rootView, @NonNull TextView alreadyStudy,
      @NonNull Button btnStudyList, @NonNull TextView countsStudy, @NonNull ListView listviewStudy,
      @NonNull ProgressBar progressBlue, @NonNull ProgressBar progressGreen,
      @NonNull ProgressBar progressOrange, @NonNull TextView study,
      @NonNull LinearLayout studysCount) {
    this.rootView = rootView;
    this.alreadyStudy = alreadyStudy;
    this.btnStudyList = btnStudyList;
    this.countsStudy = countsStudy;
    this.listviewStudy = listviewStudy;
    this.progressBlue = progressBlue;
    this.progressGreen = progressGreen;
    this.progressOrange = progressOrange;
    this.study = study;
    this.studysCount = studysCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root's layout_ attributes
    // unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is supplied only for layout parameters. Attaching is deferred to the explicit
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_no_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoStudyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id pointing at the view that was not
    // found. The order runs from already_study to studys_count, so if progress_green and study are
    // both missing, progress_green is reported.
    missingId: {
      id = R.id.already_study;
      TextView alreadyStudy = ViewBindings.findChildViewById(rootView, id);
      if (alreadyStudy == null) {
        break missingId;
      }

      id = R.id.btn_study_list;
      Button btnStudyList = ViewBindings.findChildViewById(rootView, id);
      if (btnStudyList == null) {
        break missingId;
      }

      id = R.id.counts_study;
      TextView countsStudy = ViewBindings.findChildViewById(rootView, id);
      if (countsStudy == null) {
        break missingId;
      }

      id = R.id.listview_study;
      ListView listviewStudy = ViewBindings.findChildViewById(rootView, id);
      if (listviewStudy == null) {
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

      id = R.id.studys_count;
      LinearLayout studysCount = ViewBindings.findChildViewById(rootView, id);
      if (studysCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown instead of the missing-view exception.
      return new FragmentNoStudyBinding((LinearLayout) rootView, alreadyStudy, btnStudyList,
          countsStudy, listviewStudy, progressBlue, progressGreen, progressOrange, study,
          studysCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // with the entry, for example counts_study, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
