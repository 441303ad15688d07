/*
 * Binds the children of R.layout.activity_study_tcm_details, whose root is a ConstraintLayout, to
 * twenty-seven typed fields. Either inflate overload inflates the layout and passes its root to
 * bind, and bind may also be called directly on a root inflated elsewhere. bind resolves
 * twenty-six children by id one at a time, stopping at the first one that is absent, and takes the
 * remaining field, parentDetailsTcm, from the root itself by a cast. The private constructor runs
 * only after all checks pass, so an instance always has every field set and never changes them.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SelectionSetHorizontalView;
import com.welnenix.common.views.NestedViewPager;
import com.welnenix.common.views.XCollapsingToolbarLayout;

public final class ActivityStudyTcmDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVideoBack;

  /**
   * btnVideoBuy and btnVideoExchange are typed as AppCompatTextView while btnVideoBack is a plain
   * TextView. The views found under these two ids must be AppCompatTextView instances, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnVideoBuy;

  @NonNull
  public final AppCompatTextView btnVideoExchange;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final XCollapsingToolbarLayout ctlHomeBar;

  /**
   * Group is the ConstraintLayout helper that passes its visibility and elevation to the views it
   * references, so changing it affects several views at once.
   */
  @NonNull
  public final Group groupStudyTcmOperate;

  @NonNull
  public final ImageView ivStudyTcmCollect;

  @NonNull
  public final ImageView ivStudyTcmLike;

  @NonNull
  public final ImageView ivStudyTcmShared;

  @NonNull
  public final LinearLayout layoutVideoBuy;

  /**
   * parentDetailsTcm is the same object as rootView under a second name; this field and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final ConstraintLayout parentDetailsTcm;

  @NonNull
  public final SelectionSetHorizontalView scrollStudyTcmVideoSet;

  @NonNull
  public final TabLayout tlTabTcm;

  @NonNull
  public final TextView tvExchangeTcmVideoSet;

  @NonNull
  public final TextView tvSelectionsNotice;

  @NonNull
  public final TextView tvSelectionsTips;

  @NonNull
  public final TextView tvStudyTcmAuthor;

  @NonNull
  public final TextView tvStudyTcmIntro;

  @NonNull
  public final TextView tvStudyTcmLookNum;

  @NonNull
  public final TextView tvStudyTcmTitle;

  @NonNull
  public final TextView tvStudyTcmTotalSelections;

  @NonNull
  public final RelativeLayout videoRelative;

  /**
   * viewLine, viewLine2 and viewLine3 are typed as plain View, so only View methods are available
   * on them without a further cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final NestedViewPager vpPagerTcm;

  /**
   * vpStudyTcmVideo is a SurfaceView, whose drawing surface the platform creates and destroys
   * asynchronously. The surface is not guaranteed to exist right after bind returns; its lifecycle
   * is reported through the SurfaceHolder callback.
   */
  @NonNull
  public final SurfaceView vpStudyTcmVideo;

  /**
   * The constructor is private, so bind is the only producer of instances, and every argument has
   * already been checked or cast there.
   */
  private ActivityStudyTcmDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVideoBack, @NonNull AppCompatTextView btnVideoBuy,
      @NonNull AppCompatTextView btnVideoExchange, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull XCollapsingToolbarLayout ctlHomeBar, @NonNull Group groupStudyTcmOperate,
      @NonNull ImageView ivStudyTcmCollect, @NonNull ImageView ivStudyTcmLike,
      @NonNull ImageView ivStudyTcmShared, @NonNull LinearLayout layoutVideoBuy,
      @NonNull ConstraintLayout parentDetailsTcm,
      @NonNull SelectionSetHorizontalView scrollStudyTcmVideoSet, @NonNull TabLayout tlTabTcm,
      @NonNull TextView tvExchangeTcmVideoSet, @NonNull TextView tvSelectionsNotice,
      @NonNull TextView tvSelectionsTips, @NonNull TextView tvStudyTcmAuthor,
      @NonNull TextView tvStudyTcmIntro, @NonNull TextView tvStudyTcmLookNum,
      @NonNull TextView tvStudyTcmTitle, @NonNull TextView tvStudyTcmTotalSelections,
      @NonNull RelativeLayout videoRelative, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull NestedViewPager vpPagerTcm,
      @NonNull SurfaceView vpStudyTcmVideo) {
    this.rootView = rootView;
    this.btnVideoBack = btnVideoBack;
    this.btnVideoBuy = btnVideoBuy;
    this.btnVideoExchange = btnVideoExchange;
    this.coordinatorLayout = coordinatorLayout;
    this.ctlHomeBar = ctlHomeBar;
    this.groupStudyTcmOperate = groupStudyTcmOperate;
    this.ivStudyTcmCollect = ivStudyTcmCollect;
    this.ivStudyTcmLike = ivStudyTcmLike;
    this.ivStudyTcmShared = ivStudyTcmShared;
    this.layoutVideoBuy = layoutVideoBuy;
    this.parentDetailsTcm = parentDetailsTcm;
    this.scrollStudyTcmVideoSet = scrollStudyTcmVideoSet;
    this.tlTabTcm = tlTabTcm;
    this.tvExchangeTcmVideoSet = tvExchangeTcmVideoSet;
    this.tvSelectionsNotice = tvSelectionsNotice;
    this.tvSelectionsTips = tvSelectionsTips;
    this.tvStudyTcmAuthor = tvStudyTcmAuthor;
    this.tvStudyTcmIntro = tvStudyTcmIntro;
    this.tvStudyTcmLookNum = tvStudyTcmLookNum;
    this.tvStudyTcmTitle = tvStudyTcmTitle;
    this.tvStudyTcmTotalSelections = tvStudyTcmTotalSelections;
    this.videoRelative = videoRelative;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.vpPagerTcm = vpPagerTcm;
    this.vpStudyTcmVideo = vpStudyTcmVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyTcmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root has no container layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyTcmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that root is the inflated ConstraintLayout. Passing true
    // would return the parent instead, and the root cast in bind would then apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_study_tcm_details, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyTcmDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so leaving the block by break keeps the id of the first
    // missing child for the error message. With several children absent, only the earliest one in
    // this fixed order is reported.
    missingId: {
      id = R.id.btn_video_back;
      // findChildViewById takes its type from this assignment, so a view with this id but of
      // another class throws ClassCastException at this line rather than returning null.
      TextView btnVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoBack == null) {
        break missingId;
      }

      id = R.id.btn_video_buy;
      AppCompatTextView btnVideoBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoBuy == null) {
        break missingId;
      }

      id = R.id.btn_video_exchange;
      AppCompatTextView btnVideoExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoExchange == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ctl_home_bar;
      // ctlHomeBar, scrollStudyTcmVideoSet and vpPagerTcm need the exact view classes declared
      // here, or subclasses of them, under their ids, or the assignment cast fails.
      XCollapsingToolbarLayout ctlHomeBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlHomeBar == null) {
        break missingId;
      }

      id = R.id.group_study_tcm_operate;
      Group groupStudyTcmOperate = ViewBindings.findChildViewById(rootView, id);
      if (groupStudyTcmOperate == null) {
        break missingId;
      }

      id = R.id.iv_study_tcm_collect;
      ImageView ivStudyTcmCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivStudyTcmCollect == null) {
        break missingId;
      }

      id = R.id.iv_study_tcm_like;
      ImageView ivStudyTcmLike = ViewBindings.findChildViewById(rootView, id);
      if (ivStudyTcmLike == null) {
        break missingId;
      }

      id = R.id.iv_study_tcm_shared;
      ImageView ivStudyTcmShared = ViewBindings.findChildViewById(rootView, id);
      if (ivStudyTcmShared == null) {
        break missingId;
      }

      id = R.id.layout_video_buy;
      LinearLayout layoutVideoBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBuy == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly and used as parentDetailsTcm. If the
      // root is not a ConstraintLayout, ClassCastException is thrown here, before the remaining
      // lookups run, and it takes precedence over any later missing-view error.
      ConstraintLayout parentDetailsTcm = (ConstraintLayout) rootView;

      id = R.id.scroll_study_tcm_video_set;
      SelectionSetHorizontalView scrollStudyTcmVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (scrollStudyTcmVideoSet == null) {
        break missingId;
      }

      id = R.id.tl_tab_tcm;
      TabLayout tlTabTcm = ViewBindings.findChildViewById(rootView, id);
      if (tlTabTcm == null) {
        break missingId;
      }

      id = R.id.tv_exchange_tcm_video_set;
      TextView tvExchangeTcmVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTcmVideoSet == null) {
        break missingId;
      }

      id = R.id.tv_selections_notice;
      TextView tvSelectionsNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionsNotice == null) {
        break missingId;
      }

      id = R.id.tv_selections_tips;
      TextView tvSelectionsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionsTips == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_author;
      TextView tvStudyTcmAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmAuthor == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_intro;
      TextView tvStudyTcmIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmIntro == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_look_num;
      TextView tvStudyTcmLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmLookNum == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_title;
      TextView tvStudyTcmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmTitle == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_total_selections;
      TextView tvStudyTcmTotalSelections = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmTotalSelections == null) {
        break missingId;
      }

      id = R.id.video_relative;
      RelativeLayout videoRelative = ViewBindings.findChildViewById(rootView, id);
      if (videoRelative == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.vp_pager_tcm;
      NestedViewPager vpPagerTcm = ViewBindings.findChildViewById(rootView, id);
      if (vpPagerTcm == null) {
        break missingId;
      }

      id = R.id.vp_study_tcm_video;
      SurfaceView vpStudyTcmVideo = ViewBindings.findChildViewById(rootView, id);
      if (vpStudyTcmVideo == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed. The cast of rootView to
      // ConstraintLayout cannot fail at this point, because the same cast already passed when
      // parentDetailsTcm was set.
      return new ActivityStudyTcmDetailsBinding((ConstraintLayout) rootView, btnVideoBack,
          btnVideoBuy, btnVideoExchange, coordinatorLayout, ctlHomeBar, groupStudyTcmOperate,
          ivStudyTcmCollect, ivStudyTcmLike, ivStudyTcmShared, layoutVideoBuy, parentDetailsTcm,
          scrollStudyTcmVideoSet, tlTabTcm, tvExchangeTcmVideoSet, tvSelectionsNotice,
          tvSelectionsTips, tvStudyTcmAuthor, tvStudyTcmIntro, tvStudyTcmLookNum, tvStudyTcmTitle,
          tvStudyTcmTotalSelections, videoRelative, viewLine, viewLine2, viewLine3, vpPagerTcm,
          vpStudyTcmVideo);
    }
    // Converts the failing numeric id to its package:type/name form. For example, a layout without
    // view_line_2 is reported with that resource name in the NullPointerException message rather
    // than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
