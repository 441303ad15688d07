/*
 * Binds popup_study_tcm_details_intro_view, whose root is a NestedScrollView, to five required
 * descendants. These are the ImageView ivPopupIntroCancel, the TextViews tvPopupIntroAuthor,
 * tvPopupIntroContent and tvPopupIntroTitle, and a NestedScrollWebView from the app's view
 * package. Either inflate overload inflates the layout and delegates to bind. bind looks each view
 * up by ID in a fixed order and throws NullPointerException naming the first one missing. On
 * success, a new instance holds the root and all five views.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.NestedScrollWebView;

public final class PopupStudyTcmDetailsIntroViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPopupIntroCancel;

  @NonNull
  public final TextView tvPopupIntroAuthor;

  @NonNull
  public final TextView tvPopupIntroContent;

  @NonNull
  public final TextView tvPopupIntroTitle;

  /**
   * Declared with the app's own NestedScrollWebView type. If the layout puts a different view
   * class under this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollWebView webPopupIntroContent;

  private PopupStudyTcmDetailsIntroViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivPopupIntroCancel, @NonNull TextView tvPopupIntroAuthor,
      @NonNull TextView tvPopupIntroContent, @NonNull TextView tvPopupIntroTitle,
      @NonNull NestedScrollWebView webPopupIntroContent) {
    this.rootView = rootView;
    this.ivPopupIntroCancel = ivPopupIntroCancel;
    this.tvPopupIntroAuthor = tvPopupIntroAuthor;
    this.tvPopupIntroContent = tvPopupIntroContent;
    this.tvPopupIntroTitle = tvPopupIntroTitle;
    this.webPopupIntroContent = webPopupIntroContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStudyTcmDetailsIntroViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStudyTcmDetailsIntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. It is added to parent afterwards only when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_study_tcm_details_intro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStudyTcmDetailsIntroViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_popup_intro_cancel;
      ImageView ivPopupIntroCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupIntroCancel == null) {
        break missingId;
      }

      id = R.id.tv_popup_intro_author;
      TextView tvPopupIntroAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupIntroAuthor == null) {
        break missingId;
      }

      id = R.id.tv_popup_intro_content;
      TextView tvPopupIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupIntroContent == null) {
        break missingId;
      }

      id = R.id.tv_popup_intro_title;
      TextView tvPopupIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupIntroTitle == null) {
        break missingId;
      }

      id = R.id.web_popup_intro_content;
      NestedScrollWebView webPopupIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (webPopupIntroContent == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root cast requires the layout's
      // top element to be a NestedScrollView.
      return new PopupStudyTcmDetailsIntroViewBinding((NestedScrollView) rootView,
          ivPopupIntroCancel, tvPopupIntroAuthor, tvPopupIntroContent, tvPopupIntroTitle,
          webPopupIntroContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
