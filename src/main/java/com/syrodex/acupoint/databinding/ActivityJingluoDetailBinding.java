/*
 * Holds typed references to the views of the activity_jingluo_detail layout so callers need no
 * per-view lookups. Either inflate overload produces the view tree and hands it to bind. bind
 * looks up each required id under the root in a fixed order, wraps the two navigation includes in
 * their own LayoutNavJingluoBinding objects, and builds the instance through the private
 * constructor. If any id is absent, bind stops at the first missing one and throws a
 * NullPointerException naming it, so a returned object has every field set.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.JingLuoDataLayout;
import com.welnenix.yangsheng.view.ObservableScrollView;

public final class ActivityJingluoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to RelativeLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnWriteNoteAcupointDetail;

  @NonNull
  public final ImageView imageTopAcupointDetails;

  @NonNull
  public final JingLuoDataLayout layoutJingluodataDetail;

  /**
   * Not a View but a nested binding over the included navigation layout; the included layout's own
   * views are reached through this object's fields.
   */
  @NonNull
  public final LayoutNavJingluoBinding layoutNavFloatJingluo;

  /**
   * Same binding type as the floating navigation but a separate instance, wrapping a different
   * view found under its own id.
   */
  @NonNull
  public final LayoutNavJingluoBinding layoutNavNormalJingluo;

  @NonNull
  public final LinearLayout layoutNoDataAcupointDetail;

  @NonNull
  public final LinearLayout layoutOuterNoteJingluoDetail;

  @NonNull
  public final LinearLayout layoutTopJingluoDetail;

  @NonNull
  public final ObservableScrollView scrollViewJingluoDetails;

  @NonNull
  public final TextView textCollectNumberJingluoDetails;

  @NonNull
  public final TextView textHandpickNoteAcupointDetail;

  @NonNull
  public final TextView textNoteNumberJingluoDetails;

  @NonNull
  public final TextView textPointCodeJingluoDetails;

  @NonNull
  public final TextView textPointNameJingluoDetails;

  @NonNull
  public final TextView textPointRootJingluoDetails;

  @NonNull
  public final TextView textShareNumberJingluoDetails;

  @NonNull
  public final TextView textViewmoreAcupointDetail;

  /**
   * Private, so bind is the one way to get an instance; the arguments arrive already checked
   * non-null and are stored once in final fields.
   */
  private ActivityJingluoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnWriteNoteAcupointDetail, @NonNull ImageView imageTopAcupointDetails,
      @NonNull JingLuoDataLayout layoutJingluodataDetail,
      @NonNull LayoutNavJingluoBinding layoutNavFloatJingluo,
      @NonNull LayoutNavJingluoBinding layoutNavNormalJingluo,
      @NonNull LinearLayout layoutNoDataAcupointDetail,
      @NonNull LinearLayout layoutOuterNoteJingluoDetail,
      @NonNull LinearLayout layoutTopJingluoDetail,
      @NonNull ObservableScrollView scrollViewJingluoDetails,
      @NonNull TextView textCollectNumberJingluoDetails,
      @NonNull TextView textHandpickNoteAcupointDetail,
      @NonNull TextView textNoteNumberJingluoDetails, @NonNull TextView textPointCodeJingluoDetails,
      @NonNull TextView textPointNameJingluoDetails, @NonNull TextView textPointRootJingluoDetails,
      @NonNull TextView textShareNumberJingluoDetails,
      @NonNull TextView textViewmoreAcupointDetail) {
    this.rootView = rootView;
    this.btnWriteNoteAcupointDetail = btnWriteNoteAcupointDetail;
    this.imageTopAcupointDetails = imageTopAcupointDetails;
    this.layoutJingluodataDetail = layoutJingluodataDetail;
    this.layoutNavFloatJingluo = layoutNavFloatJingluo;
    this.layoutNavNormalJingluo = layoutNavNormalJingluo;
    this.layoutNoDataAcupointDetail = layoutNoDataAcupointDetail;
    this.layoutOuterNoteJingluoDetail = layoutOuterNoteJingluoDetail;
    this.layoutTopJingluoDetail = layoutTopJingluoDetail;
    this.scrollViewJingluoDetails = scrollViewJingluoDetails;
    this.textCollectNumberJingluoDetails = textCollectNumberJingluoDetails;
    this.textHandpickNoteAcupointDetail = textHandpickNoteAcupointDetail;
    this.textNoteNumberJingluoDetails = textNoteNumberJingluoDetails;
    this.textPointCodeJingluoDetails = textPointCodeJingluoDetails;
    this.textPointNameJingluoDetails = textPointNameJingluoDetails;
    this.textPointRootJingluoDetails = textPointRootJingluoDetails;
    this.textShareNumberJingluoDetails = textShareNumberJingluoDetails;
    this.textViewmoreAcupointDetail = textViewmoreAcupointDetail;
  }

  /**
   * Returns the same root view that was passed to bind, typed as the layout's RelativeLayout root,
   * for use with setContentView or for adding to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no parent-derived layout params; this
   * suits an activity that passes getRoot to setContentView.
   */
  @NonNull
  public static ActivityJingluoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to build the root's layout params; attaching
   * is done here with addView, so attachToParent set to true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityJingluoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jingluo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJingluoDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Each step stores the id before the lookup; with several views absent, only the first in
      // this order is reported, so reordering these steps changes which id the message names.
      id = R.id.btn_write_note_acupoint_detail;
      Button btnWriteNoteAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteNoteAcupointDetail == null) {
        break missingId;
      }

      id = R.id.image_top_acupoint_details;
      ImageView imageTopAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageTopAcupointDetails == null) {
        break missingId;
      }

      id = R.id.layout_jingluodata_detail;
      // The found view is assigned as JingLuoDataLayout, so a view of another class under this id
      // fails here with a ClassCastException.
      JingLuoDataLayout layoutJingluodataDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutJingluodataDetail == null) {
        break missingId;
      }

      id = R.id.layout_nav_float_jingluo;
      // Looked up as a plain View because the field holds a binding; the view is wrapped by
      // LayoutNavJingluoBinding.bind before the next lookup, so anything that bind throws leaves
      // this method before later ids are checked.
      View layoutNavFloatJingluo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavFloatJingluo == null) {
        break missingId;
      }
      LayoutNavJingluoBinding binding_layoutNavFloatJingluo = LayoutNavJingluoBinding.bind(layoutNavFloatJingluo);

      id = R.id.layout_nav_normal_jingluo;
      View layoutNavNormalJingluo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavNormalJingluo == null) {
        break missingId;
      }
      // Wrapped the same way as the floating navigation, giving a second, independent binding
      // object.
      LayoutNavJingluoBinding binding_layoutNavNormalJingluo = LayoutNavJingluoBinding.bind(layoutNavNormalJingluo);

      id = R.id.layout_no_data_acupoint_detail;
      LinearLayout layoutNoDataAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataAcupointDetail == null) {
        break missingId;
      }

      id = R.id.layout_outer_note_jingluo_detail;
      LinearLayout layoutOuterNoteJingluoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutOuterNoteJingluoDetail == null) {
        break missingId;
      }

      id = R.id.layout_top_jingluo_detail;
      LinearLayout layoutTopJingluoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopJingluoDetail == null) {
        break missingId;
      }

      id = R.id.scrollView_jingluo_details;
      ObservableScrollView scrollViewJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_collect_number_jingluo_details;
      TextView textCollectNumberJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textCollectNumberJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_handpick_note_acupoint_detail;
      TextView textHandpickNoteAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textHandpickNoteAcupointDetail == null) {
        break missingId;
      }

      id = R.id.text_note_number_jingluo_details;
      TextView textNoteNumberJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textNoteNumberJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_point_code_jingluo_details;
      TextView textPointCodeJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointCodeJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_point_name_jingluo_details;
      TextView textPointNameJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointNameJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_point_root_jingluo_details;
      TextView textPointRootJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointRootJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_share_number_jingluo_details;
      TextView textShareNumberJingluoDetails = ViewBindings.findChildViewById(rootView, id);
      if (textShareNumberJingluoDetails == null) {
        break missingId;
      }

      id = R.id.text_viewmore_acupoint_detail;
      TextView textViewmoreAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewmoreAcupointDetail == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root element is a
      // RelativeLayout.
      return new ActivityJingluoDetailBinding((RelativeLayout) rootView, btnWriteNoteAcupointDetail,
          imageTopAcupointDetails, layoutJingluodataDetail, binding_layoutNavFloatJingluo,
          binding_layoutNavNormalJingluo, layoutNoDataAcupointDetail, layoutOuterNoteJingluoDetail,
          layoutTopJingluoDetail, scrollViewJingluoDetails, textCollectNumberJingluoDetails,
          textHandpickNoteAcupointDetail, textNoteNumberJingluoDetails, textPointCodeJingluoDetails,
          textPointNameJingluoDetails, textPointRootJingluoDetails, textShareNumberJingluoDetails,
          textViewmoreAcupointDetail);
    }
    // getResourceName yields the full package:type/entry form, so a missing text_viewmore view
    // gives a name ending in id/text_viewmore_acupoint_detail; an id unknown to these resources
    // makes this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers cannot receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
