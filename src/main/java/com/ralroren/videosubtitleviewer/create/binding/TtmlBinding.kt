/*
 * Adapts a list of TtmlModel cues for a RecyclerView, filling each row from the ttmlbinding layout
 * with the cue's text, start time and end time. Rows alternate between two background colours by
 * position. A row's delete icon passes that row's position to the hosting TTMLCreate screen's
 * deleteSubtitle, so deleting works only when this adapter is built with that screen as its
 * context.
 */
package com.ralroren.videosubtitleviewer.create.binding

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.model.TtmlModel
import com.ralroren.videosubtitleviewer.create.screen.TTMLCreate

import java.util.ArrayList

class TtmlBinding(var scriptlist: ArrayList<TtmlModel>, var context: Context) :
    RecyclerView.Adapter<TtmlBinding.MyViewHolder>() {
    /**
     * Looks up each child view once when the row is created, so rebinding reuses them; every id
     * must exist in the inflated layout.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView = itemView.findViewById(R.id.txt)
        var stime: TextView = itemView.findViewById(R.id.stime)
        var etime: TextView = itemView.findViewById(R.id.etime)
        var delete: ImageView = itemView.findViewById(R.id.delete)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ttmlbinding, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Even positions get color1 and odd ones color2 (0 gives color1, 1 gives color2). Both
        // branches set a colour because a recycled row would otherwise keep its old one.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color1))
        } else {
            holder.layout.setBackgroundColor(context.resources.getColor(R.color.color2))
        }
        holder.txt.setText(scriptlist.get(position).text)
        // Prefixing an empty string turns the time into text before setText.
        holder.stime.setText("" + scriptlist.get(position).startTime)
        holder.etime.setText("" + scriptlist.get(position).endTime)

        // The click uses the position captured at this bind. If the context is not TTMLCreate, the
        // when matches nothing and the click does nothing.
        holder.delete.setOnClickListener {
            when(context){
                is TTMLCreate->{
                    (context as TTMLCreate).deleteSubtitle(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count always follows the current size of scriptlist.
        return scriptlist.size
    }
}
