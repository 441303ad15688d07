/*
 * Binds the dialog_recuperate layout: a ConstraintLayout root with a close image, a LinearLayout
 * content container and two text views. inflate creates the tree from the layout and delegates to
 * bind. bind resolves the four children in field order and returns a binding only when each is
 * found; otherwise it throws with the missing ID's resource name. The root and children are final
 * fields, so a binding stays tied to the one view tree it was built from.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogRecuperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecuperateCloseDialog;

  /**
   * Typed as LinearLayout, so the element with this ID must be a LinearLayout or subclass. The
   * binding keeps no references to anything inside it.
   */
  @NonNull
  public final LinearLayout layoutRecuperateContentDialog;

  @NonNull
  public final TextView tvRecuperateNameDialog;

  @NonNull
  public final TextView tvRecuperateWarningDialog;

  private DialogRecuperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecuperateCloseDialog,
      @NonNull LinearLayout layoutRecuperateContentDialog,
      @NonNull TextView tvRecuperateNameDialog, @NonNull TextView tvRecuperateWarningDialog) {
    this.rootView = rootView;
    this.ivRecuperateCloseDialog = ivRecuperateCloseDialog;
    this.layoutRecuperateContentDialog = layoutRecuperateContentDialog;
    this.tvRecuperateNameDialog = tvRecuperateNameDialog;
    this.tvRecuperateWarningDialog = tvRecuperateWarningDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecuperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecuperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true the root is added through
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_recuperate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecuperateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its ID in id, and a null result breaks out with id still naming
      // that view. For example, a missing tv_recuperate_name_dialog skips the warning lookup and
      // is what the message reports.
      id = R.id.iv_recuperate_close_dialog;
      ImageView ivRecuperateCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivRecuperateCloseDialog == null) {
        break missingId;
      }

      id = R.id.layout_recuperate_content_dialog;
      LinearLayout layoutRecuperateContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecuperateContentDialog == null) {
        break missingId;
      }

      id = R.id.tv_recuperate_name_dialog;
      TextView tvRecuperateNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRecuperateNameDialog == null) {
        break missingId;
      }

      id = R.id.tv_recuperate_warning_dialog;
      TextView tvRecuperateWarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRecuperateWarningDialog == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Passing a tree with
      // a different root throws ClassCastException.
      return new DialogRecuperateBinding((ConstraintLayout) rootView, ivRecuperateCloseDialog,
          layoutRecuperateContentDialog, tvRecuperateNameDialog, tvRecuperateWarningDialog);
    }
    // Converts the numeric ID to its package:id/entry name, so the message ends in, for example,
    // id/tv_recuperate_warning_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
