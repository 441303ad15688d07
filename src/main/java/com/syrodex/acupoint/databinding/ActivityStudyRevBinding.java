/*
 * Binds the views of R.layout.activity_study_rev to typed fields so callers can reach them without
 * repeating id lookups. Callers either use one of the inflate overloads, which inflate the layout
 * and pass its root to bind, or call bind on a root they already hold. bind resolves every
 * required child by id and calls the private constructor only after all of them are found. Every
 * field is therefore non-null and fixed once an instance exists, and getRoot returns the
 * LinearLayout that the child views sit under.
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
import com.syrodex.acupoint.study.View.AutoResizeTextView;

/**
 * Holds two tips text views and five numbered rows; each row pairs a TextView tvItemN with an
 * AutoResizeTextView tvItemNCount.
 */
public final class ActivityStudyRevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView studyRevTipsContentTv;

  @NonNull
  public final TextView studyRevTipsTitleTv;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final AutoResizeTextView tvItem1Count;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final AutoResizeTextView tvItem2Count;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final AutoResizeTextView tvItem3Count;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final AutoResizeTextView tvItem4Count;

  @NonNull
  public final TextView tvItem5;

  @NonNull
  public final AutoResizeTextView tvItem5Count;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind has
   * already checked every argument against null.
   */
  private ActivityStudyRevBinding(@NonNull LinearLayout rootView,
      @NonNull TextView studyRevTipsContentTv, @NonNull TextView studyRevTipsTitleTv,
      @NonNull TextView tvItem1, @NonNull AutoResizeTextView tvItem1Count,
      @NonNull TextView tvItem2, @NonNull AutoResizeTextView tvItem2Count,
      @NonNull TextView tvItem3, @NonNull AutoResizeTextView tvItem3Count,
      @NonNull TextView tvItem4, @NonNull AutoResizeTextView tvItem4Count,
      @NonNull TextView tvItem5, @NonNull AutoResizeTextView tvItem5Count) {
    this.rootView = rootView;
    this.studyRevTipsContentTv = studyRevTipsContentTv;
    this.studyRevTipsTitleTv = studyRevTipsTitleTv;
    this.tvItem1 = tvItem1;
    this.tvItem1Count = tvItem1Count;
    this.tvItem2 = tvItem2;
    this.tvItem2Count = tvItem2Count;
    this.tvItem3 = tvItem3;
    this.tvItem3Count = tvItem3Count;
    this.tvItem4 = tvItem4;
    this.tvItem4Count = tvItem4Count;
    this.tvItem5 = tvItem5;
    this.tvItem5Count = tvItem5Count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyRevBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyRevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The parent is used only to
    // build the root's layout params, and the attach is done by hand below, so root is always the
    // inflated layout and never the parent.
    View root = inflater.inflate(R.layout.activity_study_rev, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyRevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding exactly the
    // id of the missing view for the error message. Lookups run in a fixed order, so when several
    // views are absent only the first in this order is reported.
    missingId: {
      id = R.id.study_rev_tips_content_tv;
      // findChildViewById takes its return type from the assignment, so a view found under this id
      // but of another class fails here with ClassCastException rather than producing null.
      TextView studyRevTipsContentTv = ViewBindings.findChildViewById(rootView, id);
      if (studyRevTipsContentTv == null) {
        break missingId;
      }

      id = R.id.study_rev_tips_title_tv;
      TextView studyRevTipsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (studyRevTipsTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_1_count;
      // The count fields need an AutoResizeTextView in the layout; a plain TextView under this id
      // would fail the cast described above.
      AutoResizeTextView tvItem1Count = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Count == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item_2_count;
      AutoResizeTextView tvItem2Count = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Count == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item_3_count;
      AutoResizeTextView tvItem3Count = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3Count == null) {
        break missingId;
      }

      id = R.id.tv_item_4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_item_4_count;
      AutoResizeTextView tvItem4Count = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4Count == null) {
        break missingId;
      }

      id = R.id.tv_item_5;
      TextView tvItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5 == null) {
        break missingId;
      }

      id = R.id.tv_item_5_count;
      AutoResizeTextView tvItem5Count = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5Count == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's top element
      // is a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityStudyRevBinding((LinearLayout) rootView, studyRevTipsContentTv,
          studyRevTipsTitleTv, tvItem1, tvItem1Count, tvItem2, tvItem2Count, tvItem3, tvItem3Count,
          tvItem4, tvItem4Count, tvItem5, tvItem5Count);
    }
    // The label missingId and this local String live in separate Java namespaces, so reusing the
    // name compiles. getResourceName turns the numeric id into its package:type/name form, so a
    // missing tv_item_3 is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
