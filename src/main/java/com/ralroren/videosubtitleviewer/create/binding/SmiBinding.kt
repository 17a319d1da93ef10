/*
 * Shows one row for each SmiModel cue in scriptlist, with the cue's text and its start and end
 * times. Rows alternate between two background colours by position. Each row's delete icon reports
 * that row's position back to the editing screen.
 */
package com.ralroren.videosubtitleviewer.create.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.model.SmiModel
import com.ralroren.videosubtitleviewer.create.screen.SmiCreate

import java.util.ArrayList

/**
 * Rows for SmiModel cues. Delete taps are handed to the hosting SmiCreate screen.
 */
class SmiBinding(var scriptlist: ArrayList<SmiModel>, var context: Context):RecyclerView.Adapter<SmiBinding. MyViewHolder>() {
    /**
     * Inflates from the parent's context, while the row colours in onBindViewHolder come from the
     * context passed to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.smibinding,parent,false)
        return MyViewHolder(view)
    }

    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var txt:TextView = itemView.findViewById(R.id.txt)
        var stime:TextView = itemView.findViewById(R.id.stime)
        var etime:TextView = itemView.findViewById(R.id.etime)
        var delete:ImageView = itemView.findViewById(R.id.delete)
        var layout:RelativeLayout = itemView.findViewById(R.id.layout)


    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Even positions get color1 and odd ones get color2, so rows 0, 2 and 4 share one shade.
        // The colour is set on every bind because a recycled row keeps its old background.
        if (position%2==0){
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))

        }else{
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))

        }
        holder.txt.text = scriptlist[position].text
        // Concatenating with an empty string turns startTime and endTime into text, whatever their
        // type.
        holder.stime.text = ""+ scriptlist[position].startTime
        holder.etime.text = ""+ scriptlist[position].endTime
        holder.delete.setOnClickListener {
            // Deletion happens only when the adapter's context is a SmiCreate, using the position
            // captured at bind time. With any other context the button does nothing.
            if (context is SmiCreate){
                (context as SmiCreate).deleteSubtitle(position)

            }
        }


    }

    /**
     * The row count follows scriptlist's current size.
     */
    override fun getItemCount(): Int {
        return scriptlist.size
    }
}
