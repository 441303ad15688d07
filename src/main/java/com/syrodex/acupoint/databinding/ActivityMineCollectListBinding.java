/*
 * Wraps the activity_mine_collect_list layout so callers reach its views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds each required child by id, stops at the first one it cannot find, and throws
 * in that case. When every view is found, bind passes them all to the private constructor. The
 * object then only holds these references, and getRoot returns the ScrollView at the top of the
 * tree.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMineCollectListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView because bind casts the passed view to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled from the id whose snake-case name matches it, for example
   * avatarCollect from R.id.avatar_collect. None is null once an instance exists, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final RelativeLayout avatarCollect;

  @NonNull
  public final TextView collectName;

  @NonNull
  public final TextView collectPhone;

  @NonNull
  public final TextView collectSex;

  @NonNull
  public final TextView collectXing;

  @NonNull
  public final TextView mineAreas;

  @NonNull
  public final RelativeLayout nameCollect;

  @NonNull
  public final RelativeLayout phoneCollect;

  @NonNull
  public final RelativeLayout sexCollect;

  @NonNull
  public final RelativeLayout titleCollect;

  /**
   * Only bind calls this constructor. Arguments are matched by position and several share a type,
   * so swapping two TextViews here or at the call site would still compile but bind the wrong
   * views.
   */
  private ActivityMineCollectListBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout avatarCollect, @NonNull TextView collectName,
      @NonNull TextView collectPhone, @NonNull TextView collectSex, @NonNull TextView collectXing,
      @NonNull TextView mineAreas, @NonNull RelativeLayout nameCollect,
      @NonNull RelativeLayout phoneCollect, @NonNull RelativeLayout sexCollect,
      @NonNull RelativeLayout titleCollect) {
    this.rootView = rootView;
    this.avatarCollect = avatarCollect;
    this.collectName = collectName;
    this.collectPhone = collectPhone;
    this.collectSex = collectSex;
    this.collectXing = collectXing;
    this.mineAreas = mineAreas;
    this.nameCollect = nameCollect;
    this.phoneCollect = phoneCollect;
    this.sexCollect = sexCollect;
    this.titleCollect = titleCollect;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root comes back detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityMineCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent without
    // attaching, so inflate returns the layout's own root rather than parent. Attaching is done
    // explicitly below, which requires parent to be non-null whenever attachToParent is true,
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mine_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineCollectListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block. For example, if
    // avatar_collect and collect_name are found but collect_phone is not, id is left as
    // R.id.collect_phone and that name goes into the exception.
    missingId: {
      id = R.id.avatar_collect;
      RelativeLayout avatarCollect = ViewBindings.findChildViewById(rootView, id);
      if (avatarCollect == null) {
        break missingId;
      }

      id = R.id.collect_name;
      TextView collectName = ViewBindings.findChildViewById(rootView, id);
      if (collectName == null) {
        break missingId;
      }

      id = R.id.collect_phone;
      TextView collectPhone = ViewBindings.findChildViewById(rootView, id);
      if (collectPhone == null) {
        break missingId;
      }

      id = R.id.collect_sex;
      TextView collectSex = ViewBindings.findChildViewById(rootView, id);
      if (collectSex == null) {
        break missingId;
      }

      id = R.id.collect_xing;
      TextView collectXing = ViewBindings.findChildViewById(rootView, id);
      if (collectXing == null) {
        break missingId;
      }

      id = R.id.mine_areas;
      TextView mineAreas = ViewBindings.findChildViewById(rootView, id);
      if (mineAreas == null) {
        break missingId;
      }

      id = R.id.name_collect;
      RelativeLayout nameCollect = ViewBindings.findChildViewById(rootView, id);
      if (nameCollect == null) {
        break missingId;
      }

      id = R.id.phone_collect;
      RelativeLayout phoneCollect = ViewBindings.findChildViewById(rootView, id);
      if (phoneCollect == null) {
        break missingId;
      }

      id = R.id.sex_collect;
      RelativeLayout sexCollect = ViewBindings.findChildViewById(rootView, id);
      if (sexCollect == null) {
        break missingId;
      }

      id = R.id.title_collect;
      RelativeLayout titleCollect = ViewBindings.findChildViewById(rootView, id);
      if (titleCollect == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root that is not a ScrollView gives
      // a ClassCastException instead of the missing-view message.
      return new ActivityMineCollectListBinding((ScrollView) rootView, avatarCollect, collectName,
          collectPhone, collectSex, collectXing, mineAreas, nameCollect, phoneCollect, sexCollect,
          titleCollect);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
