/*
 * Gives typed access to the children of R.layout.activity_study_success: two TextViews, five
 * LinearLayouts and two more TextViews, all resolved once by bind. The inflate overloads create
 * the layout and pass it to bind, while bind alone can wrap a root inflated elsewhere. On either
 * path bind checks every child before the private constructor runs, so a live instance never has a
 * null field. The object holds no other state, and getRoot returns the LinearLayout root.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityStudySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alreadyStudyCount;

  @NonNull
  public final TextView alreadyStudyDay;

  /**
   * The four layoutShare fields are typed as LinearLayout containers, so callers get layout-level
   * access such as listeners and visibility rather than a widget subclass.
   */
  @NonNull
  public final LinearLayout layoutShareQqFriends;

  @NonNull
  public final LinearLayout layoutShareQqZone;

  @NonNull
  public final LinearLayout layoutShareWechatCircle;

  @NonNull
  public final LinearLayout layoutShareWechatFriends;

  /**
   * studysCount is a LinearLayout container, unlike the TextView fields alreadyStudyCount and
   * alreadyStudyDay.
   */
  @NonNull
  public final LinearLayout studysCount;

  @NonNull
  public final TextView textStudyShareLeftText;

  @NonNull
  public final TextView textStudyShareRightText;

  /**
   * The constructor is private, so instances come only from bind, after each of the nine children
   * has been found non-null.
   */
  private ActivityStudySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alreadyStudyCount, @NonNull TextView alreadyStudyDay,
      @NonNull LinearLayout layoutShareQqFriends, @NonNull LinearLayout layoutShareQqZone,
      @NonNull LinearLayout layoutShareWechatCircle,
      @NonNull LinearLayout layoutShareWechatFriends, @NonNull LinearLayout studysCount,
      @NonNull TextView textStudyShareLeftText, @NonNull TextView textStudyShareRightText) {
    this.rootView = rootView;
    this.alreadyStudyCount = alreadyStudyCount;
    this.alreadyStudyDay = alreadyStudyDay;
    this.layoutShareQqFriends = layoutShareQqFriends;
    this.layoutShareQqZone = layoutShareQqZone;
    this.layoutShareWechatCircle = layoutShareWechatCircle;
    this.layoutShareWechatFriends = layoutShareWechatFriends;
    this.studysCount = studysCount;
    this.textStudyShareLeftText = textStudyShareLeftText;
    this.textStudyShareRightText = textStudyShareRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that root is the inflated layout itself. If true were
    // passed, the inflater would return the parent, and bind would then search from the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_study_success, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudySuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the break carries the id of the first missing child out
    // of the block. The order of the steps decides which id is reported when more than one child
    // is absent.
    missingId: {
      id = R.id.already_study_count;
      TextView alreadyStudyCount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyStudyCount == null) {
        break missingId;
      }

      id = R.id.already_study_day;
      TextView alreadyStudyDay = ViewBindings.findChildViewById(rootView, id);
      if (alreadyStudyDay == null) {
        break missingId;
      }

      id = R.id.layout_share_qq_friends;
      // The LinearLayout type comes from the assignment target, so a different view class under
      // this id throws ClassCastException here instead of reaching the null check.
      LinearLayout layoutShareQqFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareQqFriends == null) {
        break missingId;
      }

      id = R.id.layout_share_qq_zone;
      LinearLayout layoutShareQqZone = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareQqZone == null) {
        break missingId;
      }

      id = R.id.layout_share_wechat_circle;
      LinearLayout layoutShareWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareWechatCircle == null) {
        break missingId;
      }

      id = R.id.layout_share_wechat_friends;
      LinearLayout layoutShareWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareWechatFriends == null) {
        break missingId;
      }

      id = R.id.studys_count;
      LinearLayout studysCount = ViewBindings.findChildViewById(rootView, id);
      if (studysCount == null) {
        break missingId;
      }

      id = R.id.text_study_share_left_text;
      TextView textStudyShareLeftText = ViewBindings.findChildViewById(rootView, id);
      if (textStudyShareLeftText == null) {
        break missingId;
      }

      id = R.id.text_study_share_right_text;
      TextView textStudyShareRightText = ViewBindings.findChildViewById(rootView, id);
      if (textStudyShareRightText == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass. Casting rootView to LinearLayout assumes the
      // layout's top element has that type; otherwise ClassCastException is thrown here.
      return new ActivityStudySuccessBinding((LinearLayout) rootView, alreadyStudyCount,
          alreadyStudyDay, layoutShareQqFriends, layoutShareQqZone, layoutShareWechatCircle,
          layoutShareWechatFriends, studysCount, textStudyShareLeftText, textStudyShareRightText);
    }
    // The local String reuses the label's name, which Java allows because labels and variables are
    // separate namespaces. The message shows the resource name, such as the
    // package:id/studys_count form, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
