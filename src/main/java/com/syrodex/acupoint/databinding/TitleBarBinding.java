/*
 * Binds the title_bar layout: four children found by id plus the RelativeLayout root, which is
 * also exposed as layoutTitleBarPreview. Both inflate overloads pass the tree to bind, and bind
 * checks every child before constructing, so each field of a returned binding is non-null. The
 * search field is a LabelBgEditView from another package, so the view under input_search_titlebar
 * must be of that class or the assignment throws ClassCastException.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.LabelBgEditView;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LabelBgEditView inputSearchTitlebar;

  @NonNull
  public final RelativeLayout layoutTitleBarPreview;

  @NonNull
  public final TextView title;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull Button btnBack, @NonNull LabelBgEditView inputSearchTitlebar,
      @NonNull RelativeLayout layoutTitleBarPreview, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.btnBack = btnBack;
    this.inputSearchTitlebar = inputSearchTitlebar;
    this.layoutTitleBarPreview = layoutTitleBarPreview;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. Attaching, when requested, is
    // done by the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first one absent.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.input_search_titlebar;
      LabelBgEditView inputSearchTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchTitlebar == null) {
        break missingId;
      }

      // The root is used directly because the child lookup never matches the root view. A
      // ViewGroup root of another type throws ClassCastException here, before title is checked.
      RelativeLayout layoutTitleBarPreview = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, actionLayout, btnBack,
          inputSearchTitlebar, layoutTitleBarPreview, title);
    }
    // Example: if action_layout, btn_back and input_search_titlebar are present but title is
    // absent, id holds R.id.title and the message names package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
