/*
 * Wraps the activity_vip_get view tree in an object with one typed, non-null field per required
 * child view, so callers reach each view without their own lookups. Both inflate overloads end in
 * bind. bind searches below the root for every required id in a fixed order and builds the object
 * only when all are found; otherwise it throws and names the first absent id. The root must be a
 * ConstraintLayout, or the cast in bind fails. Fields are final and set once in the private
 * constructor, so an instance never changes which views it points to.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 */
public final class ActivityVipGetBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; callers reach it through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group rather than a drawn view; setting its visibility applies to every
   * view the layout lists as its members.
   */
  @NonNull
  public final Group gpBottomBtnVipGet;

  @NonNull
  public final ImageView ivCardBgVipGet;

  @NonNull
  public final ImageView ivDoctorCoverVipGet;

  @NonNull
  public final ImageView ivFjCoverVipGet;

  @NonNull
  public final ImageView ivFoodCoverVipGet;

  @NonNull
  public final ImageView ivHeadVipGet;

  @NonNull
  public final ImageView ivKfCoverVipGet;

  @NonNull
  public final ImageView ivMallCoverVipGet;

  @NonNull
  public final ImageView ivMedicineCoverVipGet;

  @NonNull
  public final ImageView ivMzCoverVipGet;

  @NonNull
  public final ImageView ivVipYearGet;

  @NonNull
  public final ImageView ivZwCoverVipGet;

  @NonNull
  public final ScrollView svScrollVipGet;

  @NonNull
  public final TextView tvActionVipGet;

  @NonNull
  public final TextView tvAgreementVipGet;

  @NonNull
  public final TextView tvFiniteVipGet;

  @NonNull
  public final TextView tvLabel1VipGet;

  @NonNull
  public final TextView tvLabel2VipGet;

  @NonNull
  public final TextView tvLabel3VipGet;

  @NonNull
  public final TextView tvMobileVipGet;

  @NonNull
  public final TextView tvPriceDaysVipGet;

  @NonNull
  public final TextView tvPriceVipGet;

  @NonNull
  public final TextView tvShowPriceVipGet;

  @NonNull
  public final TextView tvStatusVipGet;

  @NonNull
  public final AppCompatTextView tvTipsVipGet;

  /**
   * Only stores references and does no checks of its own, so it relies on bind having rejected
   * null for every argument.
   */
  private ActivityVipGetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpBottomBtnVipGet, @NonNull ImageView ivCardBgVipGet,
      @NonNull ImageView ivDoctorCoverVipGet, @NonNull ImageView ivFjCoverVipGet,
      @NonNull ImageView ivFoodCoverVipGet, @NonNull ImageView ivHeadVipGet,
      @NonNull ImageView ivKfCoverVipGet, @NonNull ImageView ivMallCoverVipGet,
      @NonNull ImageView ivMedicineCoverVipGet, @NonNull ImageView ivMzCoverVipGet,
      @NonNull ImageView ivVipYearGet, @NonNull ImageView ivZwCoverVipGet,
      @NonNull ScrollView svScrollVipGet, @NonNull TextView tvActionVipGet,
      @NonNull TextView tvAgreementVipGet, @NonNull TextView tvFiniteVipGet,
      @NonNull TextView tvLabel1VipGet, @NonNull TextView tvLabel2VipGet,
      @NonNull TextView tvLabel3VipGet, @NonNull TextView tvMobileVipGet,
      @NonNull TextView tvPriceDaysVipGet, @NonNull TextView tvPriceVipGet,
      @NonNull TextView tvShowPriceVipGet, @NonNull TextView tvStatusVipGet,
      @NonNull AppCompatTextView tvTipsVipGet) {
    this.rootView = rootView;
    this.gpBottomBtnVipGet = gpBottomBtnVipGet;
    this.ivCardBgVipGet = ivCardBgVipGet;
    this.ivDoctorCoverVipGet = ivDoctorCoverVipGet;
    this.ivFjCoverVipGet = ivFjCoverVipGet;
    this.ivFoodCoverVipGet = ivFoodCoverVipGet;
    this.ivHeadVipGet = ivHeadVipGet;
    this.ivKfCoverVipGet = ivKfCoverVipGet;
    this.ivMallCoverVipGet = ivMallCoverVipGet;
    this.ivMedicineCoverVipGet = ivMedicineCoverVipGet;
    this.ivMzCoverVipGet = ivMzCoverVipGet;
    this.ivVipYearGet = ivVipYearGet;
    this.ivZwCoverVipGet = ivZwCoverVipGet;
    this.svScrollVipGet = svScrollVipGet;
    this.tvActionVipGet = tvActionVipGet;
    this.tvAgreementVipGet = tvAgreementVipGet;
    this.tvFiniteVipGet = tvFiniteVipGet;
    this.tvLabel1VipGet = tvLabel1VipGet;
    this.tvLabel2VipGet = tvLabel2VipGet;
    this.tvLabel3VipGet = tvLabel3VipGet;
    this.tvMobileVipGet = tvMobileVipGet;
    this.tvPriceDaysVipGet = tvPriceDaysVipGet;
    this.tvPriceVipGet = tvPriceVipGet;
    this.tvShowPriceVipGet = tvShowPriceVipGet;
    this.tvStatusVipGet = tvStatusVipGet;
    this.tvTipsVipGet = tvTipsVipGet;
  }

  /**
   * Returns the same root view that was passed to bind, already narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching; the returned root
   * belongs to no parent until the caller adds it.
   */
  @NonNull
  public static ActivityVipGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityVipGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so the parent only supplies layout parameters
    // and inflate returns the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_vip_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up all 25 child ids below rootView in the order of the fields and returns a binding only
   * when every lookup succeeds.
   */
  @NonNull
  public static ActivityVipGetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label shares its name with the String declared after the block; labels and variables
    // live in separate namespaces in Java, so the two do not clash.
    missingId: {
      // Worked case: if this Group is present but iv_card_bg_vip_get is not, id holds
      // R.id.iv_card_bg_vip_get when the break runs, and the exception message names that id;
      // later ids are never checked.
      id = R.id.gp_bottom_btn_vip_get;
      Group gpBottomBtnVipGet = ViewBindings.findChildViewById(rootView, id);
      if (gpBottomBtnVipGet == null) {
        break missingId;
      }

      id = R.id.iv_card_bg_vip_get;
      ImageView ivCardBgVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBgVipGet == null) {
        break missingId;
      }

      id = R.id.iv_doctor_cover_vip_get;
      ImageView ivDoctorCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivDoctorCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_fj_cover_vip_get;
      ImageView ivFjCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivFjCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_food_cover_vip_get;
      ImageView ivFoodCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_head_vip_get;
      ImageView ivHeadVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadVipGet == null) {
        break missingId;
      }

      id = R.id.iv_kf_cover_vip_get;
      ImageView ivKfCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivKfCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_mall_cover_vip_get;
      ImageView ivMallCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivMallCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_medicine_cover_vip_get;
      ImageView ivMedicineCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicineCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_mz_cover_vip_get;
      ImageView ivMzCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivMzCoverVipGet == null) {
        break missingId;
      }

      id = R.id.iv_vip_year_get;
      ImageView ivVipYearGet = ViewBindings.findChildViewById(rootView, id);
      if (ivVipYearGet == null) {
        break missingId;
      }

      id = R.id.iv_zw_cover_vip_get;
      ImageView ivZwCoverVipGet = ViewBindings.findChildViewById(rootView, id);
      if (ivZwCoverVipGet == null) {
        break missingId;
      }

      id = R.id.sv_scroll_vip_get;
      ScrollView svScrollVipGet = ViewBindings.findChildViewById(rootView, id);
      if (svScrollVipGet == null) {
        break missingId;
      }

      id = R.id.tv_action_vip_get;
      TextView tvActionVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvActionVipGet == null) {
        break missingId;
      }

      id = R.id.tv_agreement_vip_get;
      TextView tvAgreementVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementVipGet == null) {
        break missingId;
      }

      id = R.id.tv_finite_vip_get;
      TextView tvFiniteVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvFiniteVipGet == null) {
        break missingId;
      }

      id = R.id.tv_label_1_vip_get;
      TextView tvLabel1VipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1VipGet == null) {
        break missingId;
      }

      id = R.id.tv_label_2_vip_get;
      TextView tvLabel2VipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2VipGet == null) {
        break missingId;
      }

      id = R.id.tv_label_3_vip_get;
      TextView tvLabel3VipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3VipGet == null) {
        break missingId;
      }

      id = R.id.tv_mobile_vip_get;
      TextView tvMobileVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileVipGet == null) {
        break missingId;
      }

      id = R.id.tv_price_days_vip_get;
      TextView tvPriceDaysVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDaysVipGet == null) {
        break missingId;
      }

      id = R.id.tv_price_vip_get;
      TextView tvPriceVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceVipGet == null) {
        break missingId;
      }

      id = R.id.tv_show_price_vip_get;
      TextView tvShowPriceVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPriceVipGet == null) {
        break missingId;
      }

      id = R.id.tv_status_vip_get;
      TextView tvStatusVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusVipGet == null) {
        break missingId;
      }

      id = R.id.tv_tips_vip_get;
      // Checked like the TextViews, but the assignment to AppCompatTextView adds a cast, so a view
      // of another class at this id fails with ClassCastException instead of taking the
      // missing-view path.
      AppCompatTextView tvTipsVipGet = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsVipGet == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast to ConstraintLayout here, which throws
      // ClassCastException for any other root type even after all 25 children were found.
      return new ActivityVipGetBinding((ConstraintLayout) rootView, gpBottomBtnVipGet,
          ivCardBgVipGet, ivDoctorCoverVipGet, ivFjCoverVipGet, ivFoodCoverVipGet, ivHeadVipGet,
          ivKfCoverVipGet, ivMallCoverVipGet, ivMedicineCoverVipGet, ivMzCoverVipGet, ivVipYearGet,
          ivZwCoverVipGet, svScrollVipGet, tvActionVipGet, tvAgreementVipGet, tvFiniteVipGet,
          tvLabel1VipGet, tvLabel2VipGet, tvLabel3VipGet, tvMobileVipGet, tvPriceDaysVipGet,
          tvPriceVipGet, tvShowPriceVipGet, tvStatusVipGet, tvTipsVipGet);
    }
    // Reached only through a break, so id holds the first absent view; getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than by returning a partly filled binding,
    // so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
