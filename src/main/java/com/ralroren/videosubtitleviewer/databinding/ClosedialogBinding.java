/*
 * Gives typed references to the views of the closedialog layout: 42 child views under a
 * RelativeLayout root. Both inflate methods build the tree from that layout, attach it to a parent
 * only when asked, and pass the result to bind. bind looks up all 42 ids in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. All fields are final
 * and set once in the private constructor. The root is reachable only through getRoot, because no
 * public field repeats it. A caller binds a tree once and then reads the fields.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot. An instance
 * exists only when all 42 lookups have succeeded, so no public field is ever null.
 */
public final class ClosedialogBinding implements ViewBinding {
  /**
   * The tree's top RelativeLayout, returned by getRoot. Unlike the other fields it is not looked
   * up; it is taken from the view passed to bind, and no public field exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of seven TextViews that share the adstxt name. This one has no number and the rest run
   * from 2 to 7; msg and title follow the same pattern.
   */
  @NonNull
  public final TextView adstxt;

  @NonNull
  public final TextView adstxt2;

  @NonNull
  public final TextView adstxt3;

  @NonNull
  public final TextView adstxt4;

  @NonNull
  public final TextView adstxt5;

  @NonNull
  public final TextView adstxt6;

  @NonNull
  public final TextView adstxt7;

  /**
   * Typed as ImageView, whereas closeb below is a Button. The two are separate views with separate
   * ids.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final Button closeb;

  /**
   * icon1 to icon7 and layout1 to layout7 are numbered from 1, unlike the adstxt, msg and title
   * sets, whose first member has no number.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout5;

  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final RelativeLayout layout7;

  @NonNull
  public final LinearLayout liner;

  @NonNull
  public final Button more;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  @NonNull
  public final TextView msg4;

  @NonNull
  public final TextView msg5;

  @NonNull
  public final TextView msg6;

  @NonNull
  public final TextView msg7;

  @NonNull
  public final Button rate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView title7;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txt;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view. The parameters follow the lookup order, and the constructor does
   * no checks.
   */
  private ClosedialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView adstxt,
      @NonNull TextView adstxt2, @NonNull TextView adstxt3, @NonNull TextView adstxt4,
      @NonNull TextView adstxt5, @NonNull TextView adstxt6, @NonNull TextView adstxt7,
      @NonNull ImageView close, @NonNull Button closeb, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull ImageView icon7,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull RelativeLayout layout3, @NonNull RelativeLayout layout4,
      @NonNull RelativeLayout layout5, @NonNull RelativeLayout layout6,
      @NonNull RelativeLayout layout7, @NonNull LinearLayout liner, @NonNull Button more,
      @NonNull TextView msg, @NonNull TextView msg2, @NonNull TextView msg3, @NonNull TextView msg4,
      @NonNull TextView msg5, @NonNull TextView msg6, @NonNull TextView msg7, @NonNull Button rate,
      @NonNull TextView title, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull TextView title5, @NonNull TextView title6,
      @NonNull TextView title7, @NonNull RelativeLayout toolbar, @NonNull TextView txt) {
    this.rootView = rootView;
    this.adstxt = adstxt;
    this.adstxt2 = adstxt2;
    this.adstxt3 = adstxt3;
    this.adstxt4 = adstxt4;
    this.adstxt5 = adstxt5;
    this.adstxt6 = adstxt6;
    this.adstxt7 = adstxt7;
    this.close = close;
    this.closeb = closeb;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.liner = liner;
    this.more = more;
    this.msg = msg;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.msg4 = msg4;
    this.msg5 = msg5;
    this.msg6 = msg6;
    this.msg7 = msg7;
    this.rate = rate;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
    this.toolbar = toolbar;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: with a null parent, the root view gets no layout params from
    // a container and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root's layout
    // attributes become params for that parent's type, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.closedialog, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null and a
    // NullPointerException is thrown before any binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // A break jumps past the return to the error code at the end, so only the first missing view
    // in this order is reported and later lookups never run. For example, if msg3 is absent, the
    // 27 lookups before it (the seven adstxt views, close, closeb, seven icons, seven layouts,
    // liner, more, msg and msg2) succeed, id becomes R.id.msg3, and the exception names that id.
    missingId: {
      // Lookups start here and run in the same order as the constructor's parameters. All 42 must
      // succeed before any object is built.
      id = R.id.adstxt;
      TextView adstxt = ViewBindings.findChildViewById(rootView, id);
      if (adstxt == null) {
        break missingId;
      }

      id = R.id.adstxt2;
      TextView adstxt2 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt2 == null) {
        break missingId;
      }

      id = R.id.adstxt3;
      TextView adstxt3 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt3 == null) {
        break missingId;
      }

      id = R.id.adstxt4;
      TextView adstxt4 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt4 == null) {
        break missingId;
      }

      id = R.id.adstxt5;
      TextView adstxt5 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt5 == null) {
        break missingId;
      }

      id = R.id.adstxt6;
      TextView adstxt6 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt6 == null) {
        break missingId;
      }

      id = R.id.adstxt7;
      TextView adstxt7 = ViewBindings.findChildViewById(rootView, id);
      if (adstxt7 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeb;
      Button closeb = ViewBindings.findChildViewById(rootView, id);
      if (closeb == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      RelativeLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      RelativeLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout6;
      RelativeLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layout7;
      RelativeLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      // The only LinearLayout here. The lookup is generic, so a view with this id but of another
      // type fails with ClassCastException at this assignment instead of being reported as
      // missing.
      id = R.id.liner;
      LinearLayout liner = ViewBindings.findChildViewById(rootView, id);
      if (liner == null) {
        break missingId;
      }

      id = R.id.more;
      Button more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg3;
      TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = R.id.msg4;
      TextView msg4 = ViewBindings.findChildViewById(rootView, id);
      if (msg4 == null) {
        break missingId;
      }

      id = R.id.msg5;
      TextView msg5 = ViewBindings.findChildViewById(rootView, id);
      if (msg5 == null) {
        break missingId;
      }

      id = R.id.msg6;
      TextView msg6 = ViewBindings.findChildViewById(rootView, id);
      if (msg6 == null) {
        break missingId;
      }

      id = R.id.msg7;
      TextView msg7 = ViewBindings.findChildViewById(rootView, id);
      if (msg7 == null) {
        break missingId;
      }

      id = R.id.rate;
      Button rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.title7;
      TextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last of the 42 lookups; reaching the return means every field can be set non-null.
      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A missing view is therefore always
      // reported before a root of the wrong type causes a ClassCastException.
      return new ClosedialogBinding((RelativeLayout) rootView, adstxt, adstxt2, adstxt3, adstxt4,
          adstxt5, adstxt6, adstxt7, close, closeb, icon1, icon2, icon3, icon4, icon5, icon6, icon7,
          layout1, layout2, layout3, layout4, layout5, layout6, layout7, liner, more, msg, msg2,
          msg3, msg4, msg5, msg6, msg7, rate, title, title2, title3, title4, title5, title6, title7,
          toolbar, txt);
    }
    // getResourceName turns the numeric id of the failed lookup back into its package:type/entry
    // name, resolved through the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller either gets all 42 fields set or gets no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
