/*
 * Binds the take-photo-rule layout, a ConstraintLayout root holding one WebView, to typed fields.
 * The inflate methods build R.layout.activity_take_photo_rule and pass its root to bind. bind
 * finds the WebView by id and constructs the binding, or throws if the WebView is absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityTakePhotoRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewTongueRule;

  private ActivityTakePhotoRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webviewTongueRule) {
    this.rootView = rootView;
    this.webviewTongueRule = webviewTongueRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the inflated layout itself because attach is false here; adding it to
    // the parent happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_take_photo_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoRuleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.webview_tongue_rule;
      WebView webviewTongueRule = ViewBindings.findChildViewById(rootView, id);
      if (webviewTongueRule == null) {
        break missingId;
      }

      return new ActivityTakePhotoRuleBinding((ConstraintLayout) rootView, webviewTongueRule);
    }
    // Reached only when the WebView lookup failed; the id is turned into its resource name, such
    // as com.syrodex.acupoint:id/webview_tongue_rule, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
