/*
 * Inflates the activity_newstudy layout and gathers 18 views found beneath its RelativeLayout root
 * into final fields, so callers reach them without repeated lookups. Control runs from either
 * inflate overload into bind. bind searches the tree once per id, in a fixed order, and passes
 * every found view to the private constructor, so no instance exists unless all 18 are present. A
 * caller holding a tree inflated some other way can call bind directly. Every field is final and
 * set once, so the binding stays tied to the single view tree it was built from.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.AnswerChooseView;
import com.syrodex.acupoint.study.View.ShadowLayout;

public final class ActivityNewstudyBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout because bind casts the root
   * to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMaster;

  @NonNull
  public final ShadowLayout btnMasterLayout;

  @NonNull
  public final Button btnRemind;

  @NonNull
  public final ShadowLayout btnRemindLayout;

  /**
   * Held as a plain View, so any view class the layout places under divide_line satisfies this
   * lookup without a cast failure.
   */
  @NonNull
  public final View divideLine;

  @NonNull
  public final ImageView ivNewStudy;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView lineVertical;

  @NonNull
  public final TextView reportWrongNoteTv;

  @NonNull
  public final ImageView startStudyBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvAcupointHint;

  @NonNull
  public final TextView tvAcupointName;

  @NonNull
  public final TextView tvLongLine;

  @NonNull
  public final TextView tvReviewNum;

  @NonNull
  public final TextView tvStudyNum;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final AnswerChooseView viewChooseAnswer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityNewstudyBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMaster,
      @NonNull ShadowLayout btnMasterLayout, @NonNull Button btnRemind,
      @NonNull ShadowLayout btnRemindLayout, @NonNull View divideLine,
      @NonNull ImageView ivNewStudy, @NonNull LinearLayout layoutAction,
      @NonNull TextView lineVertical, @NonNull TextView reportWrongNoteTv,
      @NonNull ImageView startStudyBack, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvAcupointHint, @NonNull TextView tvAcupointName,
      @NonNull TextView tvLongLine, @NonNull TextView tvReviewNum, @NonNull TextView tvStudyNum,
      @NonNull TextView tvSummary, @NonNull AnswerChooseView viewChooseAnswer) {
    this.rootView = rootView;
    this.btnMaster = btnMaster;
    this.btnMasterLayout = btnMasterLayout;
    this.btnRemind = btnRemind;
    this.btnRemindLayout = btnRemindLayout;
    this.divideLine = divideLine;
    this.ivNewStudy = ivNewStudy;
    this.layoutAction = layoutAction;
    this.lineVertical = lineVertical;
    this.reportWrongNoteTv = reportWrongNoteTv;
    this.startStudyBack = startStudyBack;
    this.titleBar = titleBar;
    this.tvAcupointHint = tvAcupointHint;
    this.tvAcupointName = tvAcupointName;
    this.tvLongLine = tvLongLine;
    this.tvReviewNum = tvReviewNum;
    this.tvStudyNum = tvStudyNum;
    this.tvSummary = tvSummary;
    this.viewChooseAnswer = viewChooseAnswer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewstudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewstudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // LayoutInflater still returns the inflated root; with true it would return parent, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.activity_newstudy, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewstudyBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup fails and breaks out of the block it still
    // holds the id that was missing.
    int id;
    // A break leaves this block, skips the return and falls through to the error path; the label
    // and the later String local may share a name because labels and variables are separate
    // namespaces in Java.
    missingId: {
      id = R.id.btn_master;
      // findChildViewById calls findViewById on each child of rootView, so it finds nested views
      // but not rootView itself, and returns null when rootView is not a ViewGroup or nothing
      // matches.
      Button btnMaster = ViewBindings.findChildViewById(rootView, id);
      if (btnMaster == null) {
        break missingId;
      }

      id = R.id.btn_master_layout;
      ShadowLayout btnMasterLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnMasterLayout == null) {
        break missingId;
      }

      // Checks stop at the first missing id, so when an earlier view is absent the ones from here
      // on are never looked up.
      id = R.id.btn_remind;
      Button btnRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.btn_remind_layout;
      ShadowLayout btnRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindLayout == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.iv_new_study;
      ImageView ivNewStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivNewStudy == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      TextView lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.report_wrong_note_tv;
      TextView reportWrongNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (reportWrongNoteTv == null) {
        break missingId;
      }

      id = R.id.start_study_back;
      ImageView startStudyBack = ViewBindings.findChildViewById(rootView, id);
      if (startStudyBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_acupoint_hint;
      TextView tvAcupointHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAcupointHint == null) {
        break missingId;
      }

      id = R.id.tv_acupoint_name;
      TextView tvAcupointName = ViewBindings.findChildViewById(rootView, id);
      if (tvAcupointName == null) {
        break missingId;
      }

      id = R.id.tv_long_line;
      TextView tvLongLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLongLine == null) {
        break missingId;
      }

      id = R.id.tv_review_num;
      TextView tvReviewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNum == null) {
        break missingId;
      }

      id = R.id.tv_study_num;
      TextView tvStudyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyNum == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.view_choose_answer;
      AnswerChooseView viewChooseAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseAnswer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root class
      // throws ClassCastException here even when every child was found.
      return new ActivityNewstudyBinding((RelativeLayout) rootView, btnMaster, btnMasterLayout,
          btnRemind, btnRemindLayout, divideLine, ivNewStudy, layoutAction, lineVertical,
          reportWrongNoteTv, startStudyBack, titleBar, tvAcupointHint, tvAcupointName, tvLongLine,
          tvReviewNum, tvStudyNum, tvSummary, viewChooseAnswer);
    }
    // Reached only through a break; getResourceName returns the full name in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing id in lookup order: with btn_master found and btn_master_layout
    // absent, id was last set at the second check, so btn_master_layout is reported even if later
    // views are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
