/*
 * Shows a list of SmiModel cues in a RecyclerView, one row per cue, built from the adsmi layout.
 * onCreateViewHolder inflates a row and wraps it in a ViewHolder that finds its views once.
 * onBindViewHolder then fills a recycled row with the start time, end time and HTML-styled text of
 * the cue at that position. getItemCount sizes the list from mylist.
 */
package com.ralroren.videosubtitleviewer.smi.adapter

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
import com.ralroren.videosubtitleviewer.smi.model.SmiModel

import java.util.ArrayList

class adSmi : RecyclerView.Adapter<adSmi.ViewHolder> {

    /**
     * This list must be set before the RecyclerView asks for its size, since getItemCount
     * dereferences it with !!.
     */
    var mylist: ArrayList<SmiModel>? = null
    var context: Context

    constructor(mylist: ArrayList<SmiModel>?, context: Context){
        this.mylist =  mylist
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.adsmi,parent,false)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Even positions get color1 and odd ones get color2, so rows alternate, e.g. row 0 color1,
        // row 1 color2, row 2 color1. Both branches set a color because recycled rows keep their
        // previous background.
        if (position%2 == 0){
            holder.layout.setBackgroundColor(context!!.resources.getColor(R.color.color1))
        }else{
            holder.layout.setBackgroundColor(context!!.resources.getColor(R.color.color2))
        }

        // The text is parsed as HTML so subtitle markup shows styled, in legacy mode.
        holder.text.setText(HtmlCompat.fromHtml(mylist!![position].text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        holder.starttime.setText(mylist!![position].stime)
        holder.endtime.setText(mylist!![position].etime)


        holder.itemView.setOnClickListener(View.OnClickListener {
        })

        holder.edit.setOnClickListener(View.OnClickListener {
        })


    }

    override fun getItemCount(): Int {
        return mylist!!.size
    }


    /**
     * Looks up each child view once when the row is created, so binding does not search the view
     * tree again.
     */
    class ViewHolder : RecyclerView.ViewHolder {

        var text  : TextView
        var starttime  : TextView
        var endtime  : TextView
        var edit  : ImageView
        var layout  : RelativeLayout

        constructor(itemView: View) : super(itemView) {

            text  = itemView.findViewById(R.id.text)
            starttime  = itemView.findViewById(R.id.starttime)
            endtime  = itemView.findViewById(R.id.endtime)
            edit  = itemView.findViewById(R.id.edit)
            layout = itemView.findViewById(R.id.layout)


        }
    }
}
