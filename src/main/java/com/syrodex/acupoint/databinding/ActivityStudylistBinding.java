/*
 * Holds typed references to the views of the study-list layout, whose root is a LinearLayout. Both
 * inflate methods build R.layout.activity_studylist and pass its root to bind. bind looks up six
 * child views by id in a fixed order and hands them to the private constructor. Every field then
 * points into the single tree returned by getRoot.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;

public final class ActivityStudylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup groupsList;

  @NonNull
  public final Button listsBack;

  @NonNull
  public final RelativeLayout listsTitleBar;

  @NonNull
  public final TextView textsEditItem;

  @NonNull
  public final TextView titles;

  @NonNull
  public final ViewPager vpList;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field of a built binding
   * is null.
   */
  private ActivityStudylistBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup groupsList,
      @NonNull Button listsBack, @NonNull RelativeLayout listsTitleBar,
      @NonNull TextView textsEditItem, @NonNull TextView titles, @NonNull ViewPager vpList) {
    this.rootView = rootView;
    this.groupsList = groupsList;
    this.listsBack = listsBack;
    this.listsTitleBar = listsTitleBar;
    this.textsEditItem = textsEditItem;
    this.titles = titles;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and is left detached
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so the returned View is the
    // layout's own root rather than the parent, which bind needs; the parent still supplies layout
    // params. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_studylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so with both lists_back and titles
    // absent the message names only lists_back.
    missingId: {
      id = R.id.groups_list;
      RadioGroup groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.lists_back;
      Button listsBack = ViewBindings.findChildViewById(rootView, id);
      if (listsBack == null) {
        break missingId;
      }

      id = R.id.lists_title_bar;
      RelativeLayout listsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (listsTitleBar == null) {
        break missingId;
      }

      id = R.id.texts_edit_item;
      TextView textsEditItem = ViewBindings.findChildViewById(rootView, id);
      if (textsEditItem == null) {
        break missingId;
      }

      id = R.id.titles;
      TextView titles = ViewBindings.findChildViewById(rootView, id);
      if (titles == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      return new ActivityStudylistBinding((LinearLayout) rootView, groupsList, listsBack,
          listsTitleBar, textsEditItem, titles, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
