/*
 * Gives typed access to the twelve required views of the main layout, one of them a
 * SmartMaterialSpinner from that library. inflate creates the tree from R.layout.main and hands
 * its root to bind. bind resolves each id in a fixed order and throws NullPointerException naming
 * the first absent id. Otherwise it builds a holder whose fields are final and whose root is cast
 * to RelativeLayout. Instances exist only through inflate or bind, so every field is non-null for
 * the holder's whole life.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.ralroren.videosubtitleviewer.R;

public final class MainBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, because bind casts it to that type after all lookups
   * succeed and a mismatch throws ClassCastException.
   */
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
  public final RelativeLayout spinnerlaayout;

  @NonNull
  public final RecyclerView subtitlerecyclerview;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtdemo1;

  /**
   * The spinner is found the same way as the platform views. If the type id belongs to a view of
   * another class, the typed assignment in bind throws ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final SmartMaterialSpinner type;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull RelativeLayout adslayout, @NonNull ImageView back,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView icon1,
      @NonNull RelativeLayout nolayout, @NonNull ProgressBar progress,
      @NonNull RelativeLayout spinnerlaayout, @NonNull RecyclerView subtitlerecyclerview,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtdemo1,
      @NonNull SmartMaterialSpinner type) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adslayout = adslayout;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.icon1 = icon1;
    this.nolayout = nolayout;
    this.progress = progress;
    this.spinnerlaayout = spinnerlaayout;
    this.subtitlerecyclerview = subtitlerecyclerview;
    this.toolbar = toolbar;
    this.txtdemo1 = txtdemo1;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root without container layout parameters,
    // which the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the main layout's own root for bind.
    // Attaching is left to the addView call below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups stop at the first miss. For example, if both back and toolbar are absent, the
    // exception names only back.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches beneath rootView and yields null when the id is not found,
      // which sends control to the error path below.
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

      id = R.id.spinnerlaayout;
      RelativeLayout spinnerlaayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerlaayout == null) {
        break missingId;
      }

      id = R.id.subtitlerecyclerview;
      RecyclerView subtitlerecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (subtitlerecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtdemo1;
      TextView txtdemo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtdemo1 == null) {
        break missingId;
      }

      id = R.id.type;
      SmartMaterialSpinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed, so the constructor never receives a
      // null view.
      return new MainBinding((RelativeLayout) rootView, adViewContainer, adslayout, back,
          bannerContainer, icon1, nolayout, progress, spinnerlaayout, subtitlerecyclerview, toolbar,
          txtdemo1, type);
    }
    // getResourceName converts the failed numeric id into its package:id/entry name, so a missing
    // progress view yields a message ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
