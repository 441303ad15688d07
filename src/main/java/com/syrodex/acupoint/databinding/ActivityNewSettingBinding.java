/*
 * Binds the activity_new_setting layout, which has a NestedScrollView at its root, to typed fields
 * for two buttons, a RecyclerView and the scroll view. inflate delegates to bind, which looks up
 * the three children and throws an exception naming the first one that is absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityNewSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btCloseAccount;

  @NonNull
  public final Button btOutLogin;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView, since bind assigns the root to it, so scrollView and getRoot
   * always return one instance.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private ActivityNewSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btCloseAccount, @NonNull Button btOutLogin,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btCloseAccount = btCloseAccount;
    this.btOutLogin = btOutLogin;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below only when asked; otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_new_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_close_account;
      Button btCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCloseAccount == null) {
        break missingId;
      }

      id = R.id.bt_out_login;
      Button btOutLogin = ViewBindings.findChildViewById(rootView, id);
      if (btOutLogin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root is cast here instead of looked up; a
      // root of another type throws ClassCastException at this line.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new ActivityNewSettingBinding((NestedScrollView) rootView, btCloseAccount,
          btOutLogin, recyclerView, scrollView);
    }
    // On a break, id is the last one set, e.g. R.id.recyclerView when only that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
