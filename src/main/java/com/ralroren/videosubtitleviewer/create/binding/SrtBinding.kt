/*
 * Shows one row for each SrtModel cue in scriptlist, with the cue's id, its text, and its start
 * and end times. Rows alternate between two background colours by position. Tapping the delete
 * icon calls SrtCreate.deleteSubtitle with the position captured when the row was bound, but only
 * when the context is an SrtCreate.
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
import com.ralroren.videosubtitleviewer.create.model.SrtModel
import com.ralroren.videosubtitleviewer.create.screen.SrtCreate

import java.util.ArrayList

class SrtBinding(var scriptlist: ArrayList<SrtModel>, var context: Context):RecyclerView.Adapter<SrtBinding. MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.srtbinding,parent,false)
        return MyViewHolder(view)
    }

    /**
     * Looks up the serial, text, time and delete views and the background layout once for each
     * inflated srtbinding row.
     */
    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var serial:TextView = itemView.findViewById(R.id.serial)
        var txt:TextView = itemView.findViewById(R.id.txt)
        var stime:TextView = itemView.findViewById(R.id.stime)
        var etime:TextView = itemView.findViewById(R.id.etime)
        var delete:ImageView = itemView.findViewById(R.id.delete)
        var layout:RelativeLayout = itemView.findViewById(R.id.layout)


    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Position parity picks the shade, so row 1 gets color2 and row 2 gets color1. It is reset
        // on every bind for recycled rows.
        if (position%2==0){
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))

        }else{
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))

        }
        // The id is turned into text by concatenation, while the start and end times are assigned
        // as they are.
        holder.serial.text = ""+scriptlist[position].id
        holder.txt.text = scriptlist[position].text
        holder.stime.text = scriptlist[position].startTime
        holder.etime.text = scriptlist[position].endTime
        holder.delete.setOnClickListener {
            // With any other context, the tap does nothing.
            if (context is SrtCreate){
                (context as SrtCreate).deleteSubtitle(position)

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
