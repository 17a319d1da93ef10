/*
 * Shows a list of Portion subtitle entries in a RecyclerView, one row per entry, built from the
 * adstr layout. A row shows a serial number, start and end times and HTML-styled text.
 * onCreateViewHolder inflates each row once. onBindViewHolder fills recycled rows by position, and
 * getItemCount reads the size of mylist, which must be non-null by then.
 */
package com.ralroren.videosubtitleviewer.srt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.srt.model.Portion

import java.util.ArrayList

class adSrt : RecyclerView.Adapter<adSrt.ViewHolder> {

    var mylist: ArrayList<Portion>? = null
    var context: Context

    constructor(mylist: ArrayList<Portion>?, context: Context) {
        this.mylist = mylist
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adstr, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Background alternates by parity: even rows color1, odd rows color2. Both cases are set
        // because recycled rows keep their old color.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context!!.resources.getColor(R.color.color1))
        } else {
            holder.layout.setBackgroundColor(context!!.resources.getColor(R.color.color2))
        }
        // Concatenating with a string turns the id into text. An Int passed straight to setText
        // would be read as a string resource id.
        holder.serialno.setText("" + mylist?.get(position)!!.id)
        // The entry's text must not be null, or the !! throws. The text is parsed as HTML in
        // legacy mode so subtitle markup shows styled.
        holder.text.setText(HtmlCompat.fromHtml(mylist!![position].text!!, HtmlCompat.FROM_HTML_MODE_LEGACY))
        holder.starttime.setText(mylist!![position].stime)
        holder.endtime.setText(mylist!![position].etime)
        holder.itemView.setOnClickListener(View.OnClickListener {})
        holder.edit.setOnClickListener(View.OnClickListener {})
    }

    override fun getItemCount(): Int {
        return mylist!!.size
    }

    /**
     * Caches the row's child views by id so each bind skips the lookups.
     */
    class ViewHolder : RecyclerView.ViewHolder {
        var serialno: TextView
        var text: TextView
        var starttime: TextView
        var endtime: TextView
        var edit: ImageView
        var layout: RelativeLayout

        constructor(itemView: View) : super(itemView) {
            serialno = itemView.findViewById(R.id.serialno)
            text = itemView.findViewById(R.id.text)
            starttime = itemView.findViewById(R.id.starttime)
            endtime = itemView.findViewById(R.id.endtime)
            edit = itemView.findViewById(R.id.edit)
            layout = itemView.findViewById(R.id.layout)
        }
    }
}
