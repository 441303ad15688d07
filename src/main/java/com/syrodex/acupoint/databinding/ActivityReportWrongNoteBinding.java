/*
 * Binds the activity_report_wrong_note layout: a LinearLayout root with three CheckBoxes, an
 * EditText and a TextView, each held in a final field. inflate creates the root and calls bind.
 * bind searches the root's descendants in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. The reportWrongNoteLayout field is not searched for; it is the root
 * itself, so it and getRoot refer to the same object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityReportWrongNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox answerWrongCheckbox;

  @NonNull
  public final TextView inputReportTextNumberTips;

  @NonNull
  public final EditText inputReportWrongNoteEdittext;

  @NonNull
  public final CheckBox noteWrongCheckbox;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id search.
   */
  @NonNull
  public final LinearLayout reportWrongNoteLayout;

  @NonNull
  public final CheckBox tipsWrongCheckbox;

  private ActivityReportWrongNoteBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox answerWrongCheckbox, @NonNull TextView inputReportTextNumberTips,
      @NonNull EditText inputReportWrongNoteEdittext, @NonNull CheckBox noteWrongCheckbox,
      @NonNull LinearLayout reportWrongNoteLayout, @NonNull CheckBox tipsWrongCheckbox) {
    this.rootView = rootView;
    this.answerWrongCheckbox = answerWrongCheckbox;
    this.inputReportTextNumberTips = inputReportTextNumberTips;
    this.inputReportWrongNoteEdittext = inputReportWrongNoteEdittext;
    this.noteWrongCheckbox = noteWrongCheckbox;
    this.reportWrongNoteLayout = reportWrongNoteLayout;
    this.tipsWrongCheckbox = tipsWrongCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportWrongNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always asked not to attach, so it returns the inflated LinearLayout. When
   * attachToParent is true, addView attaches it, and parent must then be non-null.
   */
  @NonNull
  public static ActivityReportWrongNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_wrong_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportWrongNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_wrong_checkbox;
      CheckBox answerWrongCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (answerWrongCheckbox == null) {
        break missingId;
      }

      id = R.id.input_report_text_number_tips;
      TextView inputReportTextNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (inputReportTextNumberTips == null) {
        break missingId;
      }

      id = R.id.input_report_wrong_note_edittext;
      EditText inputReportWrongNoteEdittext = ViewBindings.findChildViewById(rootView, id);
      if (inputReportWrongNoteEdittext == null) {
        break missingId;
      }

      id = R.id.note_wrong_checkbox;
      CheckBox noteWrongCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noteWrongCheckbox == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root view is taken by cast here.
      // This step sets no id and cannot break out, leaving id at note_wrong_checkbox until the
      // next lookup.
      LinearLayout reportWrongNoteLayout = (LinearLayout) rootView;

      id = R.id.tips_wrong_checkbox;
      CheckBox tipsWrongCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tipsWrongCheckbox == null) {
        break missingId;
      }

      // The same rootView goes in twice, once as the private root and once as
      // reportWrongNoteLayout.
      return new ActivityReportWrongNoteBinding((LinearLayout) rootView, answerWrongCheckbox,
          inputReportTextNumberTips, inputReportWrongNoteEdittext, noteWrongCheckbox,
          reportWrongNoteLayout, tipsWrongCheckbox);
    }
    // If, say, the first three views are found but note_wrong_checkbox is not, id holds
    // R.id.note_wrong_checkbox, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
