/*
 * Binds the toast_view_alertdialog layout: eight children found by id plus the LinearLayout root,
 * which is also exposed as lLayoutBg. It carries the same button, line, message and title ids as
 * the view_alertdialog binding, adding an EditText, a group layout and a bottom image. Both
 * inflate overloads feed bind, which resolves every view before the private constructor runs, so a
 * returned binding has no null field.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Only bind creates instances, and the constructor sets each field once.
 */
public final class ToastViewAlertdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNeg;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final LinearLayout dialogGroup;

  @NonNull
  public final ImageView dialogMarBottom;

  @NonNull
  public final EditText edittxtResult;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTitle;

  private ToastViewAlertdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNeg,
      @NonNull Button btnPos, @NonNull LinearLayout dialogGroup,
      @NonNull ImageView dialogMarBottom, @NonNull EditText edittxtResult,
      @NonNull ImageView imgLine, @NonNull LinearLayout lLayoutBg, @NonNull TextView txtMsg,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.dialogGroup = dialogGroup;
    this.dialogMarBottom = dialogMarBottom;
    this.edittxtResult = edittxtResult;
    this.imgLine = imgLine;
    this.lLayoutBg = lLayoutBg;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so the layout root is returned rather than parent. A parent, if
    // given, supplies layout params.
    View root = inflater.inflate(R.layout.toast_view_alertdialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so when several ids are absent only the earliest in that order is
   * reported.
   */
  @NonNull
  public static ToastViewAlertdialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_neg;
      Button btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      Button btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.dialog_Group;
      LinearLayout dialogGroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogGroup == null) {
        break missingId;
      }

      id = R.id.dialog_marBottom;
      ImageView dialogMarBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogMarBottom == null) {
        break missingId;
      }

      id = R.id.edittxt_result;
      // The assignment casts the found view, so a non-EditText view under edittxt_result throws
      // ClassCastException.
      EditText edittxtResult = ViewBindings.findChildViewById(rootView, id);
      if (edittxtResult == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      // lLayoutBg is the root itself, cast rather than looked up because the child search never
      // returns the root. A ViewGroup root of another type throws here, before txt_msg and
      // txt_title are checked.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ToastViewAlertdialogBinding((LinearLayout) rootView, btnNeg, btnPos, dialogGroup,
          dialogMarBottom, edittxtResult, imgLine, lLayoutBg, txtMsg, txtTitle);
    }
    // Example: if only dialog_marBottom is missing, the lookups for btn_neg, btn_pos and
    // dialog_Group pass and id holds R.id.dialog_marBottom, so the message ends with
    // package:id/dialog_marBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
