/*
 * Shows a list of subtitle cues in a RecyclerView. onCreateViewHolder inflates one row layout,
 * ViewHolder looks up the row's views once, and onBindViewHolder fills them from the cue at that
 * position. The list is read at bind and count time, so it must be non-null by then.
 */
package com.ralroren.videosubtitleviewer.vtt.adapter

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
import com.ralroren.videosubtitleviewer.vtt.model.VttModel

class adVtt(
    var mylist: ArrayList<VttModel>?,
    var context: Context,
) : RecyclerView.Adapter<adVtt.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.advtt, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows alternate colours by index: 0, 2 and 4 get color1, while 1, 3 and 5 get color2.
        // Both branches set a colour, so a recycled row never keeps its old background.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))

        } else {
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))

        }
        // Cue text is parsed as HTML, so markup in it is rendered as styled text rather than shown
        // as tags.
        holder.text.text =
            HtmlCompat.fromHtml(mylist!![position].text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.starttime.text = mylist!![position].startTime
        holder.endtime.text = mylist!![position].endTime
        holder.itemView.setOnClickListener(View.OnClickListener { })


        holder.edit.setOnClickListener(View.OnClickListener { })
    }

    override fun getItemCount(): Int {
        // Throws if mylist is null.
        return mylist!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView
        var starttime: TextView
        var endtime: TextView
        var edit: ImageView
        var layout: RelativeLayout

        init {
            text = itemView.findViewById(R.id.text)
            starttime = itemView.findViewById(R.id.starttime)
            endtime = itemView.findViewById(R.id.endtime)
            edit = itemView.findViewById(R.id.edit)
            layout = itemView.findViewById(R.id.layout)
        }
    }
}
