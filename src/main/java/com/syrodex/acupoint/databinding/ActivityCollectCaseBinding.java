/*
 * Binds the activity_collect_case layout, whose LinearLayout root holds a RecyclerView, several
 * text views, an avatar image and nested LinearLayout containers. inflate loads the layout
 * unattached, adds it to the given parent if asked, then calls bind. bind looks up nine children
 * by ID in a fixed order; any null stops the chain and throws with the readable name of that ID.
 * The root is stored twice: as the private rootView behind getRoot and as the public
 * mainCollectCase field.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityCollectCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressCollect;

  /**
   * The RecyclerView is only referenced here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView addressRecycler;

  @NonNull
  public final TextView caseChangJing;

  @NonNull
  public final LinearLayout caseContent;

  @NonNull
  public final TextView caseContentVal;

  @NonNull
  public final TextView caseMuDi;

  @NonNull
  public final TextView caseTitle;

  @NonNull
  public final LinearLayout caseUser;

  @NonNull
  public final ImageView caseUserAvatar;

  /**
   * Not a child view: bind fills this field with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout mainCollectCase;

  private ActivityCollectCaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressCollect, @NonNull RecyclerView addressRecycler,
      @NonNull TextView caseChangJing, @NonNull LinearLayout caseContent,
      @NonNull TextView caseContentVal, @NonNull TextView caseMuDi, @NonNull TextView caseTitle,
      @NonNull LinearLayout caseUser, @NonNull ImageView caseUserAvatar,
      @NonNull LinearLayout mainCollectCase) {
    this.rootView = rootView;
    this.addressCollect = addressCollect;
    this.addressRecycler = addressRecycler;
    this.caseChangJing = caseChangJing;
    this.caseContent = caseContent;
    this.caseContentVal = caseContentVal;
    this.caseMuDi = caseMuDi;
    this.caseTitle = caseTitle;
    this.caseUser = caseUser;
    this.caseUserAvatar = caseUserAvatar;
    this.mainCollectCase = mainCollectCase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect_case, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectCaseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of their IDs, from address_collect to
    // case_user_avatar. When several views are absent, the alphabetically first missing ID is the
    // one reported.
    missingId: {
      id = R.id.address_collect;
      LinearLayout addressCollect = ViewBindings.findChildViewById(rootView, id);
      if (addressCollect == null) {
        break missingId;
      }

      id = R.id.address_recycler;
      RecyclerView addressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addressRecycler == null) {
        break missingId;
      }

      id = R.id.case_chang_jing;
      TextView caseChangJing = ViewBindings.findChildViewById(rootView, id);
      if (caseChangJing == null) {
        break missingId;
      }

      id = R.id.case_content;
      LinearLayout caseContent = ViewBindings.findChildViewById(rootView, id);
      if (caseContent == null) {
        break missingId;
      }

      id = R.id.case_content_val;
      TextView caseContentVal = ViewBindings.findChildViewById(rootView, id);
      if (caseContentVal == null) {
        break missingId;
      }

      id = R.id.case_mu_di;
      TextView caseMuDi = ViewBindings.findChildViewById(rootView, id);
      if (caseMuDi == null) {
        break missingId;
      }

      id = R.id.case_title;
      TextView caseTitle = ViewBindings.findChildViewById(rootView, id);
      if (caseTitle == null) {
        break missingId;
      }

      id = R.id.case_user;
      LinearLayout caseUser = ViewBindings.findChildViewById(rootView, id);
      if (caseUser == null) {
        break missingId;
      }

      id = R.id.case_user_avatar;
      ImageView caseUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (caseUserAvatar == null) {
        break missingId;
      }

      // The root cast happens only after all nine children are found. A root that is not a
      // LinearLayout then fails with ClassCastException instead of the missing-view message.
      LinearLayout mainCollectCase = (LinearLayout) rootView;

      // rootView is cast again for the private field, so the first and last arguments refer to one
      // object.
      return new ActivityCollectCaseBinding((LinearLayout) rootView, addressCollect,
          addressRecycler, caseChangJing, caseContent, caseContentVal, caseMuDi, caseTitle,
          caseUser, caseUserAvatar, mainCollectCase);
    }
    // Reached only through a break, when id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
