/*
 * Binds the tongue-report screen, a RelativeLayout root, to typed fields for twelve child views.
 * These are a RadioGroup, two RadioButtons, three layout containers, a ScrollView, an ImageView,
 * three TextViews and a plain View. The inflate methods build R.layout.activity_tongue_report and
 * give its root to bind, which looks up each child by id in declaration order and builds the
 * binding only when all twelve exist. A single missing view makes bind throw with that view's
 * resource name, so no half-filled binding is returned.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityTongueReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup groupTongueReport;

  @NonNull
  public final ImageView ivHeadReport;

  @NonNull
  public final LinearLayout layoutBottomNext;

  @NonNull
  public final FrameLayout layoutContainerReport;

  @NonNull
  public final ConstraintLayout layoutTopReport;

  /**
   * The two RadioButtons are bound separately from groupTongueReport; the binding does not record
   * which group, if any, holds them.
   */
  @NonNull
  public final RadioButton rbDiagnoseResult;

  @NonNull
  public final RadioButton rbTakeCare;

  @NonNull
  public final ScrollView scrollViewTongueReport;

  @NonNull
  public final TextView tvCreateReport;

  @NonNull
  public final TextView tvNextReport;

  @NonNull
  public final TextView tvNicknameReport;

  @NonNull
  public final View viewPlaceHold;

  /**
   * Only bind calls this, with twelve non-null views found under the same root.
   */
  private ActivityTongueReportBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup groupTongueReport, @NonNull ImageView ivHeadReport,
      @NonNull LinearLayout layoutBottomNext, @NonNull FrameLayout layoutContainerReport,
      @NonNull ConstraintLayout layoutTopReport, @NonNull RadioButton rbDiagnoseResult,
      @NonNull RadioButton rbTakeCare, @NonNull ScrollView scrollViewTongueReport,
      @NonNull TextView tvCreateReport, @NonNull TextView tvNextReport,
      @NonNull TextView tvNicknameReport, @NonNull View viewPlaceHold) {
    this.rootView = rootView;
    this.groupTongueReport = groupTongueReport;
    this.ivHeadReport = ivHeadReport;
    this.layoutBottomNext = layoutBottomNext;
    this.layoutContainerReport = layoutContainerReport;
    this.layoutTopReport = layoutTopReport;
    this.rbDiagnoseResult = rbDiagnoseResult;
    this.rbTakeCare = rbTakeCare;
    this.scrollViewTongueReport = scrollViewTongueReport;
    this.tvCreateReport = tvCreateReport;
    this.tvNextReport = tvNextReport;
    this.tvNicknameReport = tvNicknameReport;
    this.viewPlaceHold = viewPlaceHold;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTongueReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is built without container layout params and is left
    // detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTongueReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root instead of parent. When
    // attachToParent is true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_tongue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTongueReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failed view's id. For
    // example, a missing rb_take_care stops the checks before scroll_view_tongue_report, and the
    // later views are not looked up.
    missingId: {
      id = R.id.group_tongue_report;
      RadioGroup groupTongueReport = ViewBindings.findChildViewById(rootView, id);
      if (groupTongueReport == null) {
        break missingId;
      }

      id = R.id.iv_head_report;
      ImageView ivHeadReport = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadReport == null) {
        break missingId;
      }

      id = R.id.layout_bottom_next;
      LinearLayout layoutBottomNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNext == null) {
        break missingId;
      }

      id = R.id.layout_container_report;
      FrameLayout layoutContainerReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerReport == null) {
        break missingId;
      }

      id = R.id.layout_top_report;
      ConstraintLayout layoutTopReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopReport == null) {
        break missingId;
      }

      id = R.id.rb_diagnose_result;
      RadioButton rbDiagnoseResult = ViewBindings.findChildViewById(rootView, id);
      if (rbDiagnoseResult == null) {
        break missingId;
      }

      id = R.id.rb_take_care;
      RadioButton rbTakeCare = ViewBindings.findChildViewById(rootView, id);
      if (rbTakeCare == null) {
        break missingId;
      }

      id = R.id.scroll_view_tongue_report;
      ScrollView scrollViewTongueReport = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTongueReport == null) {
        break missingId;
      }

      id = R.id.tv_create_report;
      TextView tvCreateReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateReport == null) {
        break missingId;
      }

      id = R.id.tv_next_report;
      TextView tvNextReport = ViewBindings.findChildViewById(rootView, id);
      if (tvNextReport == null) {
        break missingId;
      }

      id = R.id.tv_nickname_report;
      TextView tvNicknameReport = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameReport == null) {
        break missingId;
      }

      id = R.id.view_place_hold;
      // This lookup accepts any View subclass, since the field is typed as plain View and only
      // View methods are available on it without a cast.
      View viewPlaceHold = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHold == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // rather than returning a binding.
      return new ActivityTongueReportBinding((RelativeLayout) rootView, groupTongueReport,
          ivHeadReport, layoutBottomNext, layoutContainerReport, layoutTopReport, rbDiagnoseResult,
          rbTakeCare, scrollViewTongueReport, tvCreateReport, tvNextReport, tvNicknameReport,
          viewPlaceHold);
    }
    // getResourceName yields the package:type/entry form, such as
    // com.syrodex.acupoint:id/tv_next_report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
