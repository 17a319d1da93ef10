/*
 * Shows a list of StlModel cues in a RecyclerView. onCreateViewHolder inflates one adstl row, and
 * its ViewHolder looks up the row's views once. onBindViewHolder then fills those views from
 * mylist at the given position, and getItemCount tells RecyclerView how many rows there are.
 */
package com.ralroren.videosubtitleviewer.stl.adapter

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
import com.ralroren.videosubtitleviewer.stl.model.StlModel

class adStl(var mylist: ArrayList<StlModel>, var context: Context) : RecyclerView.Adapter<adStl.ViewHolder>(){


    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row doesn't search
     * the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.text)
        var starttime: TextView = itemView.findViewById(R.id.starttime)
        var endtime: TextView = itemView.findViewById(R.id.endtime)
        var edit: ImageView = itemView.findViewById(R.id.edit)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.adstl, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Alternates the row colors: position 0 gets color1, position 1 gets color2, and so on.
        if (position % 2 == 0) holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))
        else holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))

        // Renders the cue text as HTML in legacy mode, so inline tags show as formatting and not
        // as literal text.
        holder.text.text = HtmlCompat.fromHtml(mylist[position].text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

        holder.starttime.text = mylist[position].startTime
        holder.endtime.text = mylist[position].endTime
        holder.itemView.setOnClickListener {

        }


        holder.edit.setOnClickListener {
        }
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

}
