/*
 * Wraps the createvtt layout in one immutable object with a typed, non-null field for each of its
 * nineteen required views. inflate creates the tree from R.layout.createvtt, attaches it to a
 * parent if asked, and passes the root to bind. bind resolves each id in a fixed order, throws
 * NullPointerException naming the first id it cannot find, and otherwise calls the private
 * constructor. A caller therefore gets either a fully populated holder or an exception, never a
 * holder with some views absent.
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

public final class CreatevttBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts its argument to RelativeLayout, so any other root type
   * throws ClassCastException.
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
   * The four fields starting with e and the four plain hour, minute, second and milisecond fields
   * are two separate groups of EditText fields, each bound through its own id.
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
   * vttlist is the only required view that differs from the createttml binding. Because it is
   * looked up last, it is reported only when every other view is present.
   */
  @NonNull
  public final RecyclerView vttlist;

  private CreatevttBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull ImageView add, @NonNull RelativeLayout addlayout, @NonNull RelativeLayout adslayout,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayout createlayout,
      @NonNull EditText ehour, @NonNull EditText emilisecond, @NonNull EditText eminute,
      @NonNull EditText esecond, @NonNull EditText hour, @NonNull RelativeLayout listlayout,
      @NonNull EditText milisecond, @NonNull EditText minute, @NonNull TextView nolist,
      @NonNull AppCompatButton save, @NonNull EditText second, @NonNull EditText subtitletxt,
      @NonNull RecyclerView vttlist) {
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
    this.vttlist = vttlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatevttBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no container layout parameters and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatevttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root and not the parent.
    // The parent still shapes the layout parameters, and addView below attaches the view only when
    // requested.
    View root = inflater.inflate(R.layout.createvtt, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatevttBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each lookup runs only if all earlier ones succeeded. For example, with both eminute and
    // vttlist missing, the exception names eminute alone.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById returns null when no view beneath rootView carries the id. A view of a
      // different class under that id throws ClassCastException at this typed assignment.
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

      id = R.id.vttlist;
      RecyclerView vttlist = ViewBindings.findChildViewById(rootView, id);
      if (vttlist == null) {
        break missingId;
      }

      // This runs only after all nineteen lookups succeed. The cast happens only here, so a wrong
      // root type surfaces after the id checks have passed.
      return new CreatevttBinding((RelativeLayout) rootView, adViewContainer, add, addlayout,
          adslayout, bannerContainer, createlayout, ehour, emilisecond, eminute, esecond, hour,
          listlayout, milisecond, minute, nolist, save, second, subtitletxt, vttlist);
    }
    // The numeric id is converted back to its full package:id/entry resource name so that the
    // message identifies the missing view by name and not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
