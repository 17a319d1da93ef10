/*
 * Adapts a list of TtmlModel cues to RecyclerView rows. Each row is inflated from the adttml
 * layout, and its ViewHolder keeps the text, time, edit and layout views. Binding reads mylist by
 * position, and the row count is the list's size.
 */
package com.ralroren.videosubtitleviewer.ttml.adapter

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
import com.ralroren.videosubtitleviewer.ttml.model.TtmlModel

class adTtml(var mylist: ArrayList<TtmlModel>, var context: Context) : RecyclerView.Adapter<adTtml.ViewHolder>(){


    /**
     * Finds the row's views once when the holder is built, and RecyclerView reuses the holder for
     * other positions.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.text)
        var starttime: TextView = itemView.findViewById(R.id.starttime)
        var endtime: TextView = itemView.findViewById(R.id.endtime)
        var edit: ImageView = itemView.findViewById(R.id.edit)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.adttml, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Even positions use color1 and odd positions use color2, which stripes the rows.
        if (position % 2 == 0) holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))
        else holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))

        // The text is parsed as HTML, so markup stored in the cue is shown styled.
        holder.text.text = HtmlCompat.fromHtml(mylist[position].text, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // stime and etime are shown exactly as stored, with no formatting applied.
        holder.starttime.text = mylist[position].stime
        holder.endtime.text = mylist[position].etime
        holder.itemView.setOnClickListener {

        }


        holder.edit.setOnClickListener {
        }
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

}
