/*
 * Binds the dialog_custom_fregency layout: a LinearLayout root holding dimissIconImg, a
 * StringScrollPicker from the app's study.View package, and the sureBtn button. inflate creates
 * the tree and delegates to bind. bind resolves the three children in declared order and either
 * returns a binding holding all of them or throws naming the first one absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.StringScrollPicker;

public final class DialogCustomFregencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dimissIconImg;

  /**
   * Typed as the app's own picker class, so the layout element with this ID must be that class or
   * a subclass. The lookup's generic result is assigned without a checked cast, so a different
   * type fails with ClassCastException.
   */
  @NonNull
  public final StringScrollPicker stringScrollPicker;

  @NonNull
  public final Button sureBtn;

  private DialogCustomFregencyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dimissIconImg, @NonNull StringScrollPicker stringScrollPicker,
      @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.dimissIconImg = dimissIconImg;
    this.stringScrollPicker = stringScrollPicker;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomFregencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomFregencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below decides attachment. The parent, when
    // present, still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_custom_fregency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomFregencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dimiss_icon_img;
      ImageView dimissIconImg = ViewBindings.findChildViewById(rootView, id);
      if (dimissIconImg == null) {
        break missingId;
      }

      // Unlike the other IDs this one is camelCase, so an error for it would read
      // id/stringScrollPicker.
      id = R.id.stringScrollPicker;
      StringScrollPicker stringScrollPicker = ViewBindings.findChildViewById(rootView, id);
      if (stringScrollPicker == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every field of the binding is non-null.
      return new DialogCustomFregencyBinding((LinearLayout) rootView, dimissIconImg,
          stringScrollPicker, sureBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
