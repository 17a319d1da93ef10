/*
 * Gives typed access to the nineteen required child views of the renvitor layout, including nine
 * EditText fields, the save AppCompatButton and the srtlist RecyclerView. A caller inflates the
 * layout through either inflate overload, which forward the new root to bind, or calls bind on a
 * root it already has. bind checks each child in a fixed order and throws a NullPointerException
 * naming the first missing id. When all are found, it builds the binding, casting the root to
 * RelativeLayout.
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

/**
 * Binding for R.layout.renvitor. Its fields match CreatesmiBinding except that the list is
 * srtlist rather than smilist, so shared code cannot reach either list through one field name.
 */
public final class RenvitorBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, held as a RelativeLayout and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Once a binding exists, none of the public fields is null, since bind throws before reaching
     * the constructor if any lookup fails.
     */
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
     * The EditText fields come in two groups of four: ehour, emilisecond, eminute and esecond, and
     * hour, milisecond, minute and second. This class binds each one separately and does not read,
     * link or check their text.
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

    /**
     * A view at R.id.save that is not an AppCompatButton makes bind throw a ClassCastException at
     * the assignment, not the NullPointerException used for absent views.
     */
    @NonNull
    public final AppCompatButton save;

    @NonNull
    public final EditText second;

    /**
     * Bound from R.id.srtlist. A layout whose list has R.id.smilist instead makes bind throw with
     * a message naming srtlist.
     */
    @NonNull
    public final RecyclerView srtlist;

    @NonNull
    public final EditText subtitletxt;

    /**
     * Parameter order matches the field order and the lookups in bind. With nine EditText
     * arguments, swapping two, for example minute and eminute, still compiles but wires each field
     * to the wrong view.
     */
    private RenvitorBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull ImageView add, @NonNull RelativeLayout addlayout, @NonNull RelativeLayout adslayout,
            @NonNull LinearLayout bannerContainer, @NonNull LinearLayout createlayout, @NonNull EditText ehour,
            @NonNull EditText emilisecond, @NonNull EditText eminute, @NonNull EditText esecond, @NonNull EditText hour,
            @NonNull RelativeLayout listlayout, @NonNull EditText milisecond, @NonNull EditText minute,
            @NonNull TextView nolist, @NonNull AppCompatButton save, @NonNull EditText second,
            @NonNull RecyclerView srtlist, @NonNull EditText subtitletxt) {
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
        this.srtlist = srtlist;
        this.subtitletxt = subtitletxt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenvitorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no container layout params are applied and the caller must attach
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenvitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout's root rather than parent, and
        // that root is what bind expects. A parent, if present, still supplies the layout params.
        View root = inflater.inflate(R.layout.renvitor, parent, false);
        // Setting attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenvitorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is updated before every lookup, so at the break it holds the first missing view's id.
        // If ehour and subtitletxt were both absent, only ehour would be reported, because its
        // check runs earlier.
        missingId: {
            id = R.id.ad_view_container;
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

            id = R.id.srtlist;
            RecyclerView srtlist = ViewBindings.findChildViewById(rootView, id);
            if (srtlist == null) {
                break missingId;
            }

            id = R.id.subtitletxt;
            EditText subtitletxt = ViewBindings.findChildViewById(rootView, id);
            if (subtitletxt == null) {
                break missingId;
            }

            // Reached only when every one of the nineteen lookups found a view.
            return new RenvitorBinding((RelativeLayout) rootView, adViewContainer, add, addlayout, adslayout,
                    bannerContainer, createlayout, ehour, emilisecond, eminute, esecond, hour, listlayout, milisecond,
                    minute, nolist, save, second, srtlist, subtitletxt);
        }
        // getResourceName turns the numeric id into package:type/entry form, so a missing srtlist
        // view gives a message ending in id/srtlist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
