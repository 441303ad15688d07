/*
 * Holds typed references to the views of the activity_plan_edit layout, so callers can reach them
 * without repeated lookups. Both inflate methods inflate the layout and then call bind, and bind
 * can also be given a root inflated elsewhere. bind looks up twenty-two required children by id in
 * a fixed order. It builds the instance only when every one is found, and otherwise throws with
 * the resource name of the first id it could not find. All fields are final, so an instance stays
 * tied to the one root it was bound to.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityPlanEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmsButton;

  @NonNull
  public final RelativeLayout editPlan;

  @NonNull
  public final ImageView imgMineStudy;

  @NonNull
  public final ImageView imgOftenXuewei;

  @NonNull
  public final TextView levelMore;

  @NonNull
  public final TextView longBtn;

  @NonNull
  public final TextView middleBtn;

  @NonNull
  public final LinearLayout mineStudy;

  @NonNull
  public final LinearLayout oftenXuewei;

  @NonNull
  public final ImageButton planBack;

  @NonNull
  public final RelativeLayout planTitleBar;

  /**
   * Typed only as View, so bind accepts whatever view class carries this id with no narrower cast.
   */
  @NonNull
  public final View qwe;

  @NonNull
  public final TextView shortBtn;

  @NonNull
  public final TextView studyOne;

  @NonNull
  public final TextView studySh;

  @NonNull
  public final TextView studySh1;

  @NonNull
  public final TextView studySh2;

  @NonNull
  public final TextView studyThree;

  @NonNull
  public final TextView studyTwo;

  @NonNull
  public final LinearLayout threeSelect;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txStudy;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references and checks nothing itself.
   */
  private ActivityPlanEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmsButton, @NonNull RelativeLayout editPlan,
      @NonNull ImageView imgMineStudy, @NonNull ImageView imgOftenXuewei,
      @NonNull TextView levelMore, @NonNull TextView longBtn, @NonNull TextView middleBtn,
      @NonNull LinearLayout mineStudy, @NonNull LinearLayout oftenXuewei,
      @NonNull ImageButton planBack, @NonNull RelativeLayout planTitleBar, @NonNull View qwe,
      @NonNull TextView shortBtn, @NonNull TextView studyOne, @NonNull TextView studySh,
      @NonNull TextView studySh1, @NonNull TextView studySh2, @NonNull TextView studyThree,
      @NonNull TextView studyTwo, @NonNull LinearLayout threeSelect, @NonNull TextView title,
      @NonNull TextView txStudy) {
    this.rootView = rootView;
    this.confirmsButton = confirmsButton;
    this.editPlan = editPlan;
    this.imgMineStudy = imgMineStudy;
    this.imgOftenXuewei = imgOftenXuewei;
    this.levelMore = levelMore;
    this.longBtn = longBtn;
    this.middleBtn = middleBtn;
    this.mineStudy = mineStudy;
    this.oftenXuewei = oftenXuewei;
    this.planBack = planBack;
    this.planTitleBar = planTitleBar;
    this.qwe = qwe;
    this.shortBtn = shortBtn;
    this.studyOne = studyOne;
    this.studySh = studySh;
    this.studySh1 = studySh1;
    this.studySh2 = studySh2;
    this.studyThree = studyThree;
    this.studyTwo = studyTwo;
    this.threeSelect = threeSelect;
    this.title = title;
    this.txStudy = txStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityPlanEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent. Attaching, when asked, is done by addView instead, so passing true with a null parent
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityPlanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlanEditBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it names exactly the view that was not found.
    int id;
    // A break leaves this labeled block and skips the constructor call, falling through to the
    // error path below. The block cannot end normally because it finishes with a return.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. Since lookups run in this order, the error names the earliest
      // missing view: if both edit_plan and title are absent, id still equals R.id.edit_plan at
      // the break.
      id = R.id.confirms_button;
      // The result is cast to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-view path.
      TextView confirmsButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmsButton == null) {
        break missingId;
      }

      id = R.id.edit_plan;
      RelativeLayout editPlan = ViewBindings.findChildViewById(rootView, id);
      if (editPlan == null) {
        break missingId;
      }

      id = R.id.img_mine_study;
      ImageView imgMineStudy = ViewBindings.findChildViewById(rootView, id);
      if (imgMineStudy == null) {
        break missingId;
      }

      id = R.id.img_often_xuewei;
      ImageView imgOftenXuewei = ViewBindings.findChildViewById(rootView, id);
      if (imgOftenXuewei == null) {
        break missingId;
      }

      id = R.id.level_more;
      TextView levelMore = ViewBindings.findChildViewById(rootView, id);
      if (levelMore == null) {
        break missingId;
      }

      id = R.id.long_btn;
      TextView longBtn = ViewBindings.findChildViewById(rootView, id);
      if (longBtn == null) {
        break missingId;
      }

      id = R.id.middle_btn;
      TextView middleBtn = ViewBindings.findChildViewById(rootView, id);
      if (middleBtn == null) {
        break missingId;
      }

      id = R.id.mine_study;
      LinearLayout mineStudy = ViewBindings.findChildViewById(rootView, id);
      if (mineStudy == null) {
        break missingId;
      }

      id = R.id.often_xuewei;
      LinearLayout oftenXuewei = ViewBindings.findChildViewById(rootView, id);
      if (oftenXuewei == null) {
        break missingId;
      }

      id = R.id.plan_back;
      ImageButton planBack = ViewBindings.findChildViewById(rootView, id);
      if (planBack == null) {
        break missingId;
      }

      id = R.id.plan_title_bar;
      RelativeLayout planTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (planTitleBar == null) {
        break missingId;
      }

      id = R.id.qwe;
      View qwe = ViewBindings.findChildViewById(rootView, id);
      if (qwe == null) {
        break missingId;
      }

      id = R.id.short_btn;
      TextView shortBtn = ViewBindings.findChildViewById(rootView, id);
      if (shortBtn == null) {
        break missingId;
      }

      id = R.id.study_one;
      TextView studyOne = ViewBindings.findChildViewById(rootView, id);
      if (studyOne == null) {
        break missingId;
      }

      id = R.id.study_sh;
      TextView studySh = ViewBindings.findChildViewById(rootView, id);
      if (studySh == null) {
        break missingId;
      }

      id = R.id.study_sh1;
      TextView studySh1 = ViewBindings.findChildViewById(rootView, id);
      if (studySh1 == null) {
        break missingId;
      }

      id = R.id.study_sh2;
      TextView studySh2 = ViewBindings.findChildViewById(rootView, id);
      if (studySh2 == null) {
        break missingId;
      }

      id = R.id.study_three;
      TextView studyThree = ViewBindings.findChildViewById(rootView, id);
      if (studyThree == null) {
        break missingId;
      }

      id = R.id.study_two;
      TextView studyTwo = ViewBindings.findChildViewById(rootView, id);
      if (studyTwo == null) {
        break missingId;
      }

      id = R.id.three_select;
      LinearLayout threeSelect = ViewBindings.findChildViewById(rootView, id);
      if (threeSelect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tx_study;
      TextView txStudy = ViewBindings.findChildViewById(rootView, id);
      if (txStudy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups pass; any other root type
      // throws ClassCastException.
      return new ActivityPlanEditBinding((LinearLayout) rootView, confirmsButton, editPlan,
          imgMineStudy, imgOftenXuewei, levelMore, longBtn, middleBtn, mineStudy, oftenXuewei,
          planBack, planTitleBar, qwe, shortBtn, studyOne, studySh, studySh1, studySh2, studyThree,
          studyTwo, threeSelect, title, txStudy);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, such as one ending in id/edit_plan. The String shares its name
    // with the label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
