/*
 * Exposes nine child views of the vtt layout, which sit under a RelativeLayout root and include a
 * RecyclerView, a ProgressBar and several containers. Both inflate overloads load R.layout.vtt and
 * finish in bind, so every instance passes the same checks. bind resolves each child by ID in a
 * fixed order. The first child that cannot be found ends the search and is named in a
 * NullPointerException, so no instance has a null field.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

public final class VttBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout adslayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final RelativeLayout nolayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RecyclerView vttsubtitlelisting;

  /**
   * The constructor is private, so the only way in is through bind after it has checked every
   * view. The ten arguments are stored as given.
   */
  private VttBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull RelativeLayout adslayout, @NonNull ImageView back,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView icon1,
      @NonNull RelativeLayout nolayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout toolbar, @NonNull RecyclerView vttsubtitlelisting) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adslayout = adslayout;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.icon1 = icon1;
    this.nolayout = nolayout;
    this.progress = progress;
    this.toolbar = toolbar;
    this.vttsubtitlelisting = vttsubtitlelisting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VttBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and nothing attached; the root's XML layout attributes
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below. With attachToParent true the parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vtt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VttBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order matches the fields. If only vttsubtitlelisting is missing, all eight earlier
      // lookups run first, and id ends at R.id.vttsubtitlelisting, the last ID tried.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.adslayout;
      RelativeLayout adslayout = ViewBindings.findChildViewById(rootView, id);
      if (adslayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.nolayout;
      RelativeLayout nolayout = ViewBindings.findChildViewById(rootView, id);
      if (nolayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vttsubtitlelisting;
      // The lookup covers descendants of rootView at any depth but not rootView itself. A view of
      // another class under this ID throws ClassCastException at this assignment.
      RecyclerView vttsubtitlelisting = ViewBindings.findChildViewById(rootView, id);
      if (vttsubtitlelisting == null) {
        break missingId;
      }

      // The root is cast only now, after all nine lookups have succeeded.
      return new VttBinding((RelativeLayout) rootView, adViewContainer, adslayout, back,
          bannerContainer, icon1, nolayout, progress, toolbar, vttsubtitlelisting);
    }
    // Resolving the name needs the root's Resources. An ID unknown to them makes getResourceName
    // throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
