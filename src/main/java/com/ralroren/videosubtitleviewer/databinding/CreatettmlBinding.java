/*
 * Wraps the createttml layout in one object that holds a typed, non-null field for each of its
 * nineteen required views. inflate builds the layout tree, adds it to a parent if asked, and hands
 * the root to bind. bind looks up every required id beneath that root in a fixed order, and
 * constructs the object only when all nineteen are found. The fields are final and are set only by
 * the private constructor, so instances come only from inflate or bind and always point at the
 * same views.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

public final class CreatettmlBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RelativeLayout addlayout;

  @NonNull
  public final RelativeLayout adslayout;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayout createlayout;

  /**
   * ehour, emilisecond, eminute and esecond form one group of four EditText fields, and hour,
   * minute, second and milisecond form a second group; bind looks up each one under its own id.
   */
  @NonNull
  public final EditText ehour;

  @NonNull
  public final EditText emilisecond;

  @NonNull
  public final EditText eminute;

  @NonNull
  public final EditText esecond;

  @NonNull
  public final EditText hour;

  @NonNull
  public final RelativeLayout listlayout;

  @NonNull
  public final EditText milisecond;

  @NonNull
  public final EditText minute;

  @NonNull
  public final TextView nolist;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final EditText second;

  @NonNull
  public final EditText subtitletxt;

  /**
   * The list view is checked last in bind, so it is reported missing only when every other
   * required view was found.
   */
  @NonNull
  public final RecyclerView ttmllist;

  private CreatettmlBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull ImageView add, @NonNull RelativeLayout addlayout, @NonNull RelativeLayout adslayout,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayout createlayout,
      @NonNull EditText ehour, @NonNull EditText emilisecond, @NonNull EditText eminute,
      @NonNull EditText esecond, @NonNull EditText hour, @NonNull RelativeLayout listlayout,
      @NonNull EditText milisecond, @NonNull EditText minute, @NonNull TextView nolist,
      @NonNull AppCompatButton save, @NonNull EditText second, @NonNull EditText subtitletxt,
      @NonNull RecyclerView ttmllist) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.add = add;
    this.addlayout = addlayout;
    this.adslayout = adslayout;
    this.bannerContainer = bannerContainer;
    this.createlayout = createlayout;
    this.ehour = ehour;
    this.emilisecond = emilisecond;
    this.eminute = eminute;
    this.esecond = esecond;
    this.hour = hour;
    this.listlayout = listlayout;
    this.milisecond = milisecond;
    this.minute = minute;
    this.nolist = nolist;
    this.save = save;
    this.second = second;
    this.subtitletxt = subtitletxt;
    this.ttmllist = ttmllist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatettmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters by a container,
    // so the caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatettmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // parameters during inflation, and addView below does the attaching, so bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.createttml, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatettmlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the listed order and stop at the first miss. For example, if both add and
    // save are absent, only add is reported.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches the views beneath rootView for the id and returns null when
      // none matches. A match of the wrong class makes this typed assignment throw
      // ClassCastException instead of returning null.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addlayout;
      RelativeLayout addlayout = ViewBindings.findChildViewById(rootView, id);
      if (addlayout == null) {
        break missingId;
      }

      id = R.id.adslayout;
      RelativeLayout adslayout = ViewBindings.findChildViewById(rootView, id);
      if (adslayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.createlayout;
      LinearLayout createlayout = ViewBindings.findChildViewById(rootView, id);
      if (createlayout == null) {
        break missingId;
      }

      id = R.id.ehour;
      EditText ehour = ViewBindings.findChildViewById(rootView, id);
      if (ehour == null) {
        break missingId;
      }

      id = R.id.emilisecond;
      EditText emilisecond = ViewBindings.findChildViewById(rootView, id);
      if (emilisecond == null) {
        break missingId;
      }

      id = R.id.eminute;
      EditText eminute = ViewBindings.findChildViewById(rootView, id);
      if (eminute == null) {
        break missingId;
      }

      id = R.id.esecond;
      EditText esecond = ViewBindings.findChildViewById(rootView, id);
      if (esecond == null) {
        break missingId;
      }

      id = R.id.hour;
      EditText hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.listlayout;
      RelativeLayout listlayout = ViewBindings.findChildViewById(rootView, id);
      if (listlayout == null) {
        break missingId;
      }

      id = R.id.milisecond;
      EditText milisecond = ViewBindings.findChildViewById(rootView, id);
      if (milisecond == null) {
        break missingId;
      }

      id = R.id.minute;
      EditText minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.nolist;
      TextView nolist = ViewBindings.findChildViewById(rootView, id);
      if (nolist == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.second;
      EditText second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.subtitletxt;
      EditText subtitletxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitletxt == null) {
        break missingId;
      }

      id = R.id.ttmllist;
      RecyclerView ttmllist = ViewBindings.findChildViewById(rootView, id);
      if (ttmllist == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded. The root is cast here and not checked
      // earlier, so a root that holds every id but is not a RelativeLayout still fails at this
      // point.
      return new CreatettmlBinding((RelativeLayout) rootView, adViewContainer, add, addlayout,
          adslayout, bannerContainer, createlayout, ehour, emilisecond, eminute, esecond, hour,
          listlayout, milisecond, minute, nolist, save, second, subtitletxt, ttmllist);
    }
    // getResourceName turns the numeric id back into its package:id/entry name, so a missing save
    // view produces "Missing required view with ID: <package>:id/save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
