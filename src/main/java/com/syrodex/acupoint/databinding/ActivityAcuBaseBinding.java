package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * A view binding for the `R.layout.activity_acu_base` Android layout resource.
 */
public final class ActivityAcuBaseBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view binding for the `back` subview.
   */
  @NonNull
  public final ImageButton back;

  /**
   * The view binding for the `content_base` subview.
   */
  @NonNull
  public final LinearLayout contentBase;

  /**
   * The view binding for the `right_button` subview.
   */
  @NonNull
  public final Button rightButton;

  /**
   * The view binding for the `title` subview.
   */
  @NonNull
  public final TextView title;

  /**
   * The view binding for the `title_bar` subview.
   */
  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Holds five required child views and the LinearLayout root; none can be null once bind returns.
   */
  private ActivityAcuBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull LinearLayout contentBase, @NonNull Button rightButton, @NonNull TextView title,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.contentBase = contentBase;
    this.rightButton = rightButton;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcuBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which bind needs, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_acu_base, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcuBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. The lookup
    // order decides which view is reported.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_base;
      LinearLayout contentBase = ViewBindings.findChildViewById(rootView, id);
      if (contentBase == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAcuBaseBinding((LinearLayout) rootView, back, contentBase, rightButton,
          title, titleBar);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
