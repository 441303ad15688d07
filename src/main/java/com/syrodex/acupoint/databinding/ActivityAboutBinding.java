/*
 * Binds the about screen layout by finding its views once by id and keeping them in final fields,
 * so callers can read them without repeating lookups. Both inflate overloads build the view tree
 * and pass its root to bind. Bind looks up each of the ten text views under that root and builds
 * the binding, or throws naming the first id it cannot find. The root is cast to ScrollView, so
 * the layout's root must be one.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * A view binding for the `R.layout.activity_about` Android layout resource.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The view binding for the `tv_about_app_version` subview.
   */
  @NonNull
  public final TextView tvAboutAppVersion;

  /**
   * The view binding for the `tv_about_company_address` subview.
   */
  @NonNull
  public final TextView tvAboutCompanyAddress;

  /**
   * The view binding for the `tv_about_company_homepage` subview.
   */
  @NonNull
  public final TextView tvAboutCompanyHomepage;

  /**
   * The view binding for the `tv_about_copyright` subview.
   */
  @NonNull
  public final TextView tvAboutCopyright;

  /**
   * The view binding for the `tv_about_copyright_icp` subview.
   */
  @NonNull
  public final TextView tvAboutCopyrightIcp;

  /**
   * The view binding for the `tv_about_e_mail` subview.
   */
  @NonNull
  public final TextView tvAboutEMail;

  /**
   * The view binding for the `tv_about_moxi_doctor` subview.
   */
  @NonNull
  public final TextView tvAboutMoxiDoctor;

  /**
   * The view binding for the `tv_about_server_deal` subview.
   */
  @NonNull
  public final TextView tvAboutServerDeal;

  /**
   * The view binding for the `tv_about_server_phone` subview.
   */
  @NonNull
  public final TextView tvAboutServerPhone;

  /**
   * The view binding for the `tv_about_server_privacy` subview.
   */
  @NonNull
  public final TextView tvAboutServerPrivacy;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * each lookup has succeeded.
   */
  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull TextView tvAboutAppVersion,
      @NonNull TextView tvAboutCompanyAddress, @NonNull TextView tvAboutCompanyHomepage,
      @NonNull TextView tvAboutCopyright, @NonNull TextView tvAboutCopyrightIcp,
      @NonNull TextView tvAboutEMail, @NonNull TextView tvAboutMoxiDoctor,
      @NonNull TextView tvAboutServerDeal, @NonNull TextView tvAboutServerPhone,
      @NonNull TextView tvAboutServerPrivacy) {
    this.rootView = rootView;
    this.tvAboutAppVersion = tvAboutAppVersion;
    this.tvAboutCompanyAddress = tvAboutCompanyAddress;
    this.tvAboutCompanyHomepage = tvAboutCompanyHomepage;
    this.tvAboutCopyright = tvAboutCopyright;
    this.tvAboutCopyrightIcp = tvAboutCopyrightIcp;
    this.tvAboutEMail = tvAboutEMail;
    this.tvAboutMoxiDoctor = tvAboutMoxiDoctor;
    this.tvAboutServerDeal = tvAboutServerDeal;
    this.tvAboutServerPhone = tvAboutServerPhone;
    this.tvAboutServerPrivacy = tvAboutServerPrivacy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object that bind received, typed as ScrollView.
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent can still supply layout params while the
    // root stays detached. LayoutInflater returns the parent instead of the root when it attaches,
    // so attaching by hand below lets bind receive the layout root itself.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the id
    // that was not found. For example, if tv_about_copyright is absent, the first three lookups
    // succeed, id equals R.id.tv_about_copyright at the break, and the exception names that
    // resource.
    missingId: {
      id = R.id.tv_about_app_version;
      TextView tvAboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_about_company_address;
      TextView tvAboutCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCompanyAddress == null) {
        break missingId;
      }

      id = R.id.tv_about_company_homepage;
      TextView tvAboutCompanyHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCompanyHomepage == null) {
        break missingId;
      }

      id = R.id.tv_about_copyright;
      TextView tvAboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCopyright == null) {
        break missingId;
      }

      id = R.id.tv_about_copyright_icp;
      TextView tvAboutCopyrightIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCopyrightIcp == null) {
        break missingId;
      }

      id = R.id.tv_about_e_mail;
      TextView tvAboutEMail = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutEMail == null) {
        break missingId;
      }

      id = R.id.tv_about_moxi_doctor;
      TextView tvAboutMoxiDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMoxiDoctor == null) {
        break missingId;
      }

      id = R.id.tv_about_server_deal;
      TextView tvAboutServerDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutServerDeal == null) {
        break missingId;
      }

      id = R.id.tv_about_server_phone;
      TextView tvAboutServerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutServerPhone == null) {
        break missingId;
      }

      id = R.id.tv_about_server_privacy;
      TextView tvAboutServerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutServerPrivacy == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // view is not a ScrollView.
      return new ActivityAboutBinding((ScrollView) rootView, tvAboutAppVersion,
          tvAboutCompanyAddress, tvAboutCompanyHomepage, tvAboutCopyright, tvAboutCopyrightIcp,
          tvAboutEMail, tvAboutMoxiDoctor, tvAboutServerDeal, tvAboutServerPhone,
          tvAboutServerPrivacy);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
