/*
 * Binds the layout_hot_keyword layout, a LinearLayout holding ten TextViews with ids textview_01
 * through textview_10, to fields textview01 through textview10. Both inflate methods lead to bind,
 * which looks up the ten ids in numeric order. The binding is constructed only when all ten exist.
 * The fields are separate rather than an array, so code that fills them by index has to map each
 * index to its field itself.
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

public final class LayoutHotKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field numbers match id numbers one to one: textview01 holds the view with id textview_01, and
   * so on up to textview10.
   */
  @NonNull
  public final TextView textview01;

  @NonNull
  public final TextView textview02;

  @NonNull
  public final TextView textview03;

  @NonNull
  public final TextView textview04;

  @NonNull
  public final TextView textview05;

  @NonNull
  public final TextView textview06;

  @NonNull
  public final TextView textview07;

  @NonNull
  public final TextView textview08;

  @NonNull
  public final TextView textview09;

  @NonNull
  public final TextView textview10;

  /**
   * Argument order follows the numbering, so textview01 is the parameter right after the root;
   * swapping two arguments here would silently swap the fields.
   */
  private LayoutHotKeywordBinding(@NonNull LinearLayout rootView, @NonNull TextView textview01,
      @NonNull TextView textview02, @NonNull TextView textview03, @NonNull TextView textview04,
      @NonNull TextView textview05, @NonNull TextView textview06, @NonNull TextView textview07,
      @NonNull TextView textview08, @NonNull TextView textview09, @NonNull TextView textview10) {
    this.rootView = rootView;
    this.textview01 = textview01;
    this.textview02 = textview02;
    this.textview03 = textview03;
    this.textview04 = textview04;
    this.textview05 = textview05;
    this.textview06 = textview06;
    this.textview07 = textview07;
    this.textview08 = textview08;
    this.textview09 = textview09;
    this.textview10 = textview10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the LinearLayout root, not the parent. The
    // parent, when given, only provides layout params, and attachToParent true needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_hot_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotKeywordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Lookups stop at the first miss, so when several keyword views are absent only the
    // lowest-numbered one appears in the error.
    missingId: {
      id = R.id.textview_01;
      TextView textview01 = ViewBindings.findChildViewById(rootView, id);
      if (textview01 == null) {
        break missingId;
      }

      id = R.id.textview_02;
      TextView textview02 = ViewBindings.findChildViewById(rootView, id);
      if (textview02 == null) {
        break missingId;
      }

      id = R.id.textview_03;
      TextView textview03 = ViewBindings.findChildViewById(rootView, id);
      if (textview03 == null) {
        break missingId;
      }

      id = R.id.textview_04;
      TextView textview04 = ViewBindings.findChildViewById(rootView, id);
      if (textview04 == null) {
        break missingId;
      }

      id = R.id.textview_05;
      TextView textview05 = ViewBindings.findChildViewById(rootView, id);
      if (textview05 == null) {
        break missingId;
      }

      id = R.id.textview_06;
      TextView textview06 = ViewBindings.findChildViewById(rootView, id);
      if (textview06 == null) {
        break missingId;
      }

      id = R.id.textview_07;
      TextView textview07 = ViewBindings.findChildViewById(rootView, id);
      if (textview07 == null) {
        break missingId;
      }

      id = R.id.textview_08;
      TextView textview08 = ViewBindings.findChildViewById(rootView, id);
      if (textview08 == null) {
        break missingId;
      }

      id = R.id.textview_09;
      TextView textview09 = ViewBindings.findChildViewById(rootView, id);
      if (textview09 == null) {
        break missingId;
      }

      id = R.id.textview_10;
      TextView textview10 = ViewBindings.findChildViewById(rootView, id);
      if (textview10 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another class throws ClassCastException here.
      return new LayoutHotKeywordBinding((LinearLayout) rootView, textview01, textview02,
          textview03, textview04, textview05, textview06, textview07, textview08, textview09,
          textview10);
    }
    // For example, if textview_01 to textview_03 exist and textview_04 does not, the break leaves
    // id equal to R.id.textview_04 and the message ends with id/textview_04.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
