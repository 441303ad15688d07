/*
 * Holds typed references to the views of the activity_acupoint_detail layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which finds each child by ID in a fixed
 * order and then either builds the binding or throws an error naming the first missing ID. Two
 * children, layout_nav_float and layout_nav_normal, are not stored as plain views. Each is passed
 * to LayoutNavXueweiBinding.bind, and the nested binding it returns is kept instead, so callers
 * reach their contents through two separate objects of the same binding type. Several fields use
 * custom view classes, and the layout must declare matching types for those IDs.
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
import com.syrodex.acupoint.view.XueWeiDataLayout;
import com.syrodex.acupoint.view.XueWeiDataLayout2;
import com.welnenix.yangsheng.view.ObservableScrollView;

public final class ActivityAcupointDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind needs it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnWriteNoteAcupointDetail;

  @NonNull
  public final ImageView imageCollectAcupointDetail;

  @NonNull
  public final ImageView imageShareAcupointDetail;

  @NonNull
  public final ImageView imageStudyAcupointDetail;

  @NonNull
  public final ImageView imageTopAcupointDetails;

  /**
   * Typed as the custom XueWeiDataLayout; the view with this ID must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final XueWeiDataLayout layoutContainerDetail;

  /**
   * A nested binding rather than a view: it is built from the view with ID layout_nav_float by
   * LayoutNavXueweiBinding.bind.
   */
  @NonNull
  public final LayoutNavXueweiBinding layoutNavFloat;

  /**
   * A second nested binding of the same type, built from the view with ID layout_nav_normal. It
   * wraps a separate view tree from layoutNavFloat, so a change made through one does not show in
   * the other.
   */
  @NonNull
  public final LayoutNavXueweiBinding layoutNavNormal;

  @NonNull
  public final LinearLayout layoutNoDataAcupointDetail;

  @NonNull
  public final LinearLayout layoutNoteAcupointDetail;

  /**
   * Typed as XueWeiDataLayout2, a different class from layoutContainerDetail; the same
   * ClassCastException rule applies to its ID.
   */
  @NonNull
  public final XueWeiDataLayout2 layoutOtherData;

  @NonNull
  public final LinearLayout layoutTopAcupointDetail;

  /**
   * Typed as the custom ObservableScrollView, so the view with ID scrollView_acupoint_detail must
   * be that class or a subclass.
   */
  @NonNull
  public final ObservableScrollView scrollViewAcupointDetail;

  @NonNull
  public final TextView textCollectNumberAcupointDetails;

  @NonNull
  public final TextView textHandpickNoteAcupointDetail;

  @NonNull
  public final TextView textNoteNumberAcupointDetails;

  @NonNull
  public final TextView textPointCodeAcupointDetails;

  @NonNull
  public final TextView textPointNameAcupointDetails;

  @NonNull
  public final TextView textPointPinyinAcupointDetails;

  @NonNull
  public final TextView textPointRootAcupointDetails;

  @NonNull
  public final TextView textShareNumberAcupointDetails;

  @NonNull
  public final TextView textStudyNumberAcupointDetails;

  @NonNull
  public final TextView textViewmoreAcupointDetail;

  /**
   * Private; only bind calls it, after every lookup and both nested binds have succeeded, so no
   * argument is null.
   */
  private ActivityAcupointDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnWriteNoteAcupointDetail, @NonNull ImageView imageCollectAcupointDetail,
      @NonNull ImageView imageShareAcupointDetail, @NonNull ImageView imageStudyAcupointDetail,
      @NonNull ImageView imageTopAcupointDetails,
      @NonNull XueWeiDataLayout layoutContainerDetail, @NonNull LayoutNavXueweiBinding layoutNavFloat,
      @NonNull LayoutNavXueweiBinding layoutNavNormal, @NonNull LinearLayout layoutNoDataAcupointDetail,
      @NonNull LinearLayout layoutNoteAcupointDetail, @NonNull XueWeiDataLayout2 layoutOtherData,
      @NonNull LinearLayout layoutTopAcupointDetail, @NonNull ObservableScrollView scrollViewAcupointDetail,
      @NonNull TextView textCollectNumberAcupointDetails,
      @NonNull TextView textHandpickNoteAcupointDetail,
      @NonNull TextView textNoteNumberAcupointDetails,
      @NonNull TextView textPointCodeAcupointDetails,
      @NonNull TextView textPointNameAcupointDetails,
      @NonNull TextView textPointPinyinAcupointDetails,
      @NonNull TextView textPointRootAcupointDetails,
      @NonNull TextView textShareNumberAcupointDetails,
      @NonNull TextView textStudyNumberAcupointDetails, @NonNull TextView textViewmoreAcupointDetail) {
    this.rootView = rootView;
    this.btnWriteNoteAcupointDetail = btnWriteNoteAcupointDetail;
    this.imageCollectAcupointDetail = imageCollectAcupointDetail;
    this.imageShareAcupointDetail = imageShareAcupointDetail;
    this.imageStudyAcupointDetail = imageStudyAcupointDetail;
    this.imageTopAcupointDetails = imageTopAcupointDetails;
    this.layoutContainerDetail = layoutContainerDetail;
    this.layoutNavFloat = layoutNavFloat;
    this.layoutNavNormal = layoutNavNormal;
    this.layoutNoDataAcupointDetail = layoutNoDataAcupointDetail;
    this.layoutNoteAcupointDetail = layoutNoteAcupointDetail;
    this.layoutOtherData = layoutOtherData;
    this.layoutTopAcupointDetail = layoutTopAcupointDetail;
    this.scrollViewAcupointDetail = scrollViewAcupointDetail;
    this.textCollectNumberAcupointDetails = textCollectNumberAcupointDetails;
    this.textHandpickNoteAcupointDetail = textHandpickNoteAcupointDetail;
    this.textNoteNumberAcupointDetails = textNoteNumberAcupointDetails;
    this.textPointCodeAcupointDetails = textPointCodeAcupointDetails;
    this.textPointNameAcupointDetails = textPointNameAcupointDetails;
    this.textPointPinyinAcupointDetails = textPointPinyinAcupointDetails;
    this.textPointRootAcupointDetails = textPointRootAcupointDetails;
    this.textShareNumberAcupointDetails = textShareNumberAcupointDetails;
    this.textStudyNumberAcupointDetails = textStudyNumberAcupointDetails;
    this.textViewmoreAcupointDetail = textViewmoreAcupointDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static ActivityAcupointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-based layout params are created and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcupointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent only supplies layout params, and attaching is done by
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_acupoint_detail, parent, false);
    // Needs a non-null parent when the flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding all required IDs, whether it
   * came from inflate or from elsewhere; it creates no views and only looks them up.
   */
  @NonNull
  public static ActivityAcupointDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block with id set to the ID being searched, so the
    // order of the lookups below fixes which ID is reported. For example, if both
    // image_share_acupoint_detail and text_viewmore_acupoint_detail are absent, the message names
    // image_share_acupoint_detail.
    missingId: {
      id = R.id.btn_write_note_acupoint_detail;
      Button btnWriteNoteAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteNoteAcupointDetail == null) {
        break missingId;
      }

      id = R.id.image_collect_acupoint_detail;
      ImageView imageCollectAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageCollectAcupointDetail == null) {
        break missingId;
      }

      id = R.id.image_share_acupoint_detail;
      ImageView imageShareAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageShareAcupointDetail == null) {
        break missingId;
      }

      id = R.id.image_study_acupoint_detail;
      ImageView imageStudyAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageStudyAcupointDetail == null) {
        break missingId;
      }

      id = R.id.image_top_acupoint_details;
      ImageView imageTopAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageTopAcupointDetails == null) {
        break missingId;
      }

      id = R.id.layout_container_detail;
      XueWeiDataLayout layoutContainerDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerDetail == null) {
        break missingId;
      }

      id = R.id.layout_nav_float;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // handled by the nested binding created next.
      View layoutNavFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavFloat == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it throws ends this
      // method before the later IDs are checked.
      LayoutNavXueweiBinding binding_layoutNavFloat = LayoutNavXueweiBinding.bind(layoutNavFloat);

      id = R.id.layout_nav_normal;
      View layoutNavNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavNormal == null) {
        break missingId;
      }
      // The same binding class is applied to a second view, and the two results are independent
      // objects.
      LayoutNavXueweiBinding binding_layoutNavNormal = LayoutNavXueweiBinding.bind(layoutNavNormal);

      id = R.id.layout_no_data_acupoint_detail;
      LinearLayout layoutNoDataAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataAcupointDetail == null) {
        break missingId;
      }

      id = R.id.layout_note_acupoint_detail;
      LinearLayout layoutNoteAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoteAcupointDetail == null) {
        break missingId;
      }

      id = R.id.layout_other_data;
      XueWeiDataLayout2 layoutOtherData = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherData == null) {
        break missingId;
      }

      id = R.id.layout_top_acupoint_detail;
      LinearLayout layoutTopAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAcupointDetail == null) {
        break missingId;
      }

      id = R.id.scrollView_acupoint_detail;
      ObservableScrollView scrollViewAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAcupointDetail == null) {
        break missingId;
      }

      id = R.id.text_collect_number_acupoint_details;
      TextView textCollectNumberAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textCollectNumberAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_handpick_note_acupoint_detail;
      TextView textHandpickNoteAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textHandpickNoteAcupointDetail == null) {
        break missingId;
      }

      id = R.id.text_note_number_acupoint_details;
      TextView textNoteNumberAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textNoteNumberAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_point_code_acupoint_details;
      TextView textPointCodeAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointCodeAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_point_name_acupoint_details;
      TextView textPointNameAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointNameAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_point_pinyin_acupoint_details;
      TextView textPointPinyinAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointPinyinAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_point_root_acupoint_details;
      TextView textPointRootAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textPointRootAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_share_number_acupoint_details;
      TextView textShareNumberAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textShareNumberAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_study_number_acupoint_details;
      TextView textStudyNumberAcupointDetails = ViewBindings.findChildViewById(rootView, id);
      if (textStudyNumberAcupointDetails == null) {
        break missingId;
      }

      id = R.id.text_viewmore_acupoint_detail;
      TextView textViewmoreAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewmoreAcupointDetail == null) {
        break missingId;
      }

      // Reached only if all twenty-three lookups succeed. The two nav arguments are the nested
      // bindings, not the plain views, and the root cast throws ClassCastException unless the root
      // is a RelativeLayout.
      return new ActivityAcupointDetailBinding((RelativeLayout) rootView, btnWriteNoteAcupointDetail,
          imageCollectAcupointDetail, imageShareAcupointDetail, imageStudyAcupointDetail,
          imageTopAcupointDetails, layoutContainerDetail, binding_layoutNavFloat,
          binding_layoutNavNormal, layoutNoDataAcupointDetail, layoutNoteAcupointDetail,
          layoutOtherData, layoutTopAcupointDetail, scrollViewAcupointDetail,
          textCollectNumberAcupointDetails, textHandpickNoteAcupointDetail,
          textNoteNumberAcupointDetails, textPointCodeAcupointDetails, textPointNameAcupointDetails,
          textPointPinyinAcupointDetails, textPointRootAcupointDetails, textShareNumberAcupointDetails,
          textStudyNumberAcupointDetails, textViewmoreAcupointDetail);
    }
    // Turns the numeric ID captured at the break into its resource name, which ends in id/ and the
    // ID's name, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned, so callers may use every field without null
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
