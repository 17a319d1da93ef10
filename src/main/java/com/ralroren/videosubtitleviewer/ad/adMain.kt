/*
 * Shows a list of subtitle files as RecyclerView rows and opens the matching viewer screen when a
 * row is tapped. onCreateViewHolder inflates the admain row layout, and the nested ViewHolder
 * looks up its name, path and size views and its icon once per row. onBindViewHolder fills these
 * from mylist and picks an icon from the path's extension. It also sets a click listener that
 * starts one of five activities and passes the path as the "path" extra.
 */
package com.ralroren.videosubtitleviewer.ad

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.mo.Subtitlefile
import com.ralroren.videosubtitleviewer.smi.Smi
import com.ralroren.videosubtitleviewer.srt.Srt
import com.ralroren.videosubtitleviewer.stl.Stl
import com.ralroren.videosubtitleviewer.ttml.Ttml
import com.ralroren.videosubtitleviewer.vtt.Vtt

import java.io.File
import java.util.ArrayList

/**
 * The adapter reads mylist directly and uses context both to inflate rows and to start the viewer
 * activities.
 */
class adMain(var mylist: ArrayList<Subtitlefile>, var context: Context):RecyclerView.Adapter<adMain.ViewHolder>() {
    /**
     * Holds the four child views found once in the inflated row, so binding does not search the
     * view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
      var name:TextView = itemView.findViewById(R.id.name)
        var path:TextView = itemView.findViewById(R.id.path)
        var size:TextView = itemView.findViewById(R.id.size)
        var icon:ImageView = itemView.findViewById(R.id.icon)

    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Every row
     * uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.admain,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         val model = mylist[position]
        holder.name.text = model.name
        holder.path.text = model.path
        holder.size.text = model.size
        // File.extension is the text after the last dot and is compared case-sensitively. "a.SRT"
        // or a name without a dot matches no branch and gets the plain file icon.
        if (File(model.path).extension == "srt"){
            holder.icon.setImageResource(R.drawable.srt)
        }else if (File(model.path).extension == "vtt"){

            holder.icon.setImageResource(R.drawable.vtt)
        }else if (File(model.path).extension == "smi"){

            holder.icon.setImageResource(R.drawable.smi)
        }else if (File(model.path).extension == "ttml"){

            holder.icon.setImageResource(R.drawable.ttml)
        }else if (File(model.path).extension == "stl"){

            holder.icon.setImageResource(R.drawable.stl)
        }else{
            holder.icon.setImageResource(R.drawable.baseline_insert_drive_file_24)
        }
        // The listener is replaced on each bind, so a recycled row launches for the file it now
        // shows. The extension checks repeat the icon branches: srt, vtt, smi, ttml and stl each
        // open their own activity, and any other extension does nothing on tap.
        holder.itemView.setOnClickListener {
            if (File(model.path).extension == "srt"){
                val intent = Intent(context,Srt::class.java)
                // The path is read from mylist at the bind-time position when the row is tapped,
                // so tapping row 3 sends mylist[3].path under the key "path".
                intent.putExtra("path",mylist[position].path)
                context.startActivity(intent)
            }else if (File(model.path).extension == "vtt"){
                val intent = Intent(context,Vtt::class.java)
                intent.putExtra("path",mylist[position].path)
                context.startActivity(intent)
            }else if (File(model.path).extension == "smi"){
                val intent = Intent(context,Smi::class.java)
                intent.putExtra("path",mylist[position].path)
                context.startActivity(intent)
            }else if (File(model.path).extension == "ttml"){
                val intent = Intent(context,Ttml::class.java)
                intent.putExtra("path",mylist[position].path)
                context.startActivity(intent)
            }else if (File(model.path).extension == "stl"){
                val intent = Intent(context,Stl::class.java)
                intent.putExtra("path",mylist[position].path)
                context.startActivity(intent)
            }


        }

    }

    /**
     * The row count follows the current size of mylist.
     */
    override fun getItemCount(): Int {
        return mylist.size
    }
}
