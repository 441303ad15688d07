/*
 * Holds typed references to the views of the activity_acupoint_share layout, so callers can reach
 * them without repeated lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up each required child by ID in a fixed order, stops at the first one that is
 * missing, and throws with that ID's resource name. On success the private constructor stores all
 * nine children and the root in final fields, so a binding instance exists only when every view
 * was found. getRoot returns the top LinearLayout.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityAcupointShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind fills it by casting the root itself rather than by looking
   * up an ID, so it is public access to the root.
   */
  @NonNull
  public final LinearLayout activityAcupointShare;

  @NonNull
  public final Button btSharedCancel;

  @NonNull
  public final GridView gvShareActivity;

  @NonNull
  public final ImageView imageIconShareActivity;

  @NonNull
  public final ImageView ivSharedAppIcon;

  @NonNull
  public final LinearLayout llSharedAcupointLayout;

  @NonNull
  public final LinearLayout llSharedTitleBrow;

  @NonNull
  public final ScrollView scrollViewShareActivity;

  @NonNull
  public final TextView textTitleShareActivity;

  @NonNull
  public final View viewLine;

  private ActivityAcupointShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAcupointShare, @NonNull Button btSharedCancel,
      @NonNull GridView gvShareActivity, @NonNull ImageView imageIconShareActivity,
      @NonNull ImageView ivSharedAppIcon, @NonNull LinearLayout llSharedAcupointLayout,
      @NonNull LinearLayout llSharedTitleBrow, @NonNull ScrollView scrollViewShareActivity,
      @NonNull TextView textTitleShareActivity, @NonNull View viewLine) {
    this.rootView = rootView;
    this.activityAcupointShare = activityAcupointShare;
    this.btSharedCancel = btSharedCancel;
    this.gvShareActivity = gvShareActivity;
    this.imageIconShareActivity = imageIconShareActivity;
    this.ivSharedAppIcon = ivSharedAppIcon;
    this.llSharedAcupointLayout = llSharedAcupointLayout;
    this.llSharedTitleBrow = llSharedTitleBrow;
    this.scrollViewShareActivity = scrollViewShareActivity;
    this.textTitleShareActivity = textTitleShareActivity;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcupointShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcupointShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent so it can build layout params from it, but is told not to
    // attach. With attachToParent true the inflater would return parent instead of the layout
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_acupoint_share, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcupointShareBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view message.
    LinearLayout activityAcupointShare = (LinearLayout) rootView;

    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Each step sets id first and then looks the view up among rootView's descendants; a null
    // result breaks out of the block and skips the constructor. Because of this order, if both
    // bt_shared_cancel and view_line are absent, only bt_shared_cancel is reported.
    missingId: {
      id = R.id.bt_shared_cancel;
      Button btSharedCancel = ViewBindings.findChildViewById(rootView, id);
      if (btSharedCancel == null) {
        break missingId;
      }

      id = R.id.gv_share_activity;
      GridView gvShareActivity = ViewBindings.findChildViewById(rootView, id);
      if (gvShareActivity == null) {
        break missingId;
      }

      id = R.id.image_icon_share_activity;
      ImageView imageIconShareActivity = ViewBindings.findChildViewById(rootView, id);
      if (imageIconShareActivity == null) {
        break missingId;
      }

      id = R.id.iv_shared_app_icon;
      ImageView ivSharedAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedAppIcon == null) {
        break missingId;
      }

      id = R.id.ll_shared_acupoint_layout;
      LinearLayout llSharedAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSharedAcupointLayout == null) {
        break missingId;
      }

      id = R.id.ll_shared_title_brow;
      LinearLayout llSharedTitleBrow = ViewBindings.findChildViewById(rootView, id);
      if (llSharedTitleBrow == null) {
        break missingId;
      }

      id = R.id.scroll_view_share_activity;
      ScrollView scrollViewShareActivity = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewShareActivity == null) {
        break missingId;
      }

      id = R.id.text_title_share_activity;
      TextView textTitleShareActivity = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShareActivity == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeeded. rootView is cast again for the
      // private field, so it is the same object as activityAcupointShare.
      return new ActivityAcupointShareBinding((LinearLayout) rootView, activityAcupointShare,
          btSharedCancel, gvShareActivity, imageIconShareActivity, ivSharedAppIcon,
          llSharedAcupointLayout, llSharedTitleBrow, scrollViewShareActivity,
          textTitleShareActivity, viewLine);
    }
    // The message carries the full resource name, for example "com.syrodex.acupoint:id/view_line".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
