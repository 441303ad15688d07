/*
 * Gives typed access to the study detail layout, whose root is a LinearLayout. inflate creates
 * R.layout.activity_study_detail and passes its root to bind. bind finds a button, two image views
 * and a WebView by ID in a fixed order. It builds the object only when all four are present, and
 * otherwise throws a NullPointerException that names the first missing ID.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityStudyDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts it to LinearLayout, so another root
   * type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four public view fields are final and non-null after construction, because bind does not
   * construct the object while any lookup returns null.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView studyDetailCollectPager;

  @NonNull
  public final ImageView studyDetailSharePager;

  @NonNull
  public final WebView webViewDetail;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ActivityStudyDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull ImageView studyDetailCollectPager, @NonNull ImageView studyDetailSharePager,
      @NonNull WebView webViewDetail) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.studyDetailCollectPager = studyDetailCollectPager;
    this.studyDetailSharePager = studyDetailSharePager;
    this.webViewDetail = webViewDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach set to false. Attaching happens below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_study_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so the failure path reports the right one. Example: if
      // btn_continue is found and study_detail_collect_pager is not, id equals
      // R.id.study_detail_collect_pager at the break and the last two views are skipped.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.study_detail_collect_pager;
      ImageView studyDetailCollectPager = ViewBindings.findChildViewById(rootView, id);
      if (studyDetailCollectPager == null) {
        break missingId;
      }

      id = R.id.study_detail_share_pager;
      ImageView studyDetailSharePager = ViewBindings.findChildViewById(rootView, id);
      if (studyDetailSharePager == null) {
        break missingId;
      }

      id = R.id.webView_detail;
      WebView webViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (webViewDetail == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new ActivityStudyDetailBinding((LinearLayout) rootView, btnContinue,
          studyDetailCollectPager, studyDetailSharePager, webViewDetail);
    }
    // getResourceName converts the failing numeric ID into its package:id/entry name, such as
    // package:id/webView_detail, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
