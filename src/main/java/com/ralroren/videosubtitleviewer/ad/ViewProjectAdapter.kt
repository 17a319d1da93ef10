/*
 * Lists the files inside one project, picks each row's icon by file extension, and sends taps to
 * the matching viewer. The extension is taken as the text after the last dot of the full path. Row
 * taps and the popup's open item both recompute that extension and start Vtt, Srt or ViewerJson
 * with a "path" extra. Any other extension starts VideoPlayer with a "uri" extra. The popup also
 * shares a file through a FileProvider URI, or deletes it after confirmation, removing it from the
 * caller's list before a hosting ViewProject refreshes.
 */
package com.ralroren.videosubtitleviewer.ad

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.srt.Srt
import com.ralroren.videosubtitleviewer.ui.VideoPlayer
import com.ralroren.videosubtitleviewer.ui.ViewProject
import com.ralroren.videosubtitleviewer.ui.ViewerJson
import com.ralroren.videosubtitleviewer.vtt.Vtt
import java.io.File

/**
 * file_list holds full file paths indexed by row position; context starts activities and owns the
 * popup and dialog.
 */
class ViewProjectAdapter(var file_list : ArrayList<String>, var context : Context) :
    RecyclerView.Adapter<ViewProjectAdapter.MyViewHolder>() {

    /**
     * Written on every bind, so it holds the extension of the most recently bound row; the click
     * handlers recompute their own value instead of reading it.
     */
    var format = ""

    /**
     * Caches the four views of a row; paths displays the full path under the file name.
     */
    class MyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var name = itemView.findViewById<TextView>(R.id.name)
        var paths = itemView.findViewById<TextView>(R.id.path)
        var more = itemView.findViewById<ImageView>(R.id.more)
        var icon = itemView.findViewById<ImageView>(R.id.icon)
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): MyViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.viewprojectadapter, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder : MyViewHolder, position : Int) {
        val name : String = file_list.get(position)
        // For "/p/Proj/clip.srt" this yields "clip.srt"; with no slash, -1 + 1 = 0 keeps the whole
        // string.
        val st = name.substring(name.lastIndexOf("/") + 1)

        val names = file_list[position]
        holder.name?.text = st
        holder.paths?.text = names

        // For "clip.srt" the last dot is at 4 and 4 < 7, so the extension is "srt". A trailing dot
        // ("clip.") or no dot at all gives "". The dot is searched in the whole path, so a dotted
        // folder name above a dotless file gives text containing a slash.
        val i = names.lastIndexOf('.')
        val result = if (i != -1 && i < names.length - 1) {
            names.substring(i + 1)
        } else {
            ""
        }

        format = result

        // Matching is exact and case-sensitive, so "SRT", "" and every other value get the video
        // icon.
        if (format == "srt"){
            holder.icon.setImageResource(R.drawable.srt)
        }else if (format == "vtt"){
            holder.icon.setImageResource(R.drawable.vtt)
        }else if (format == "json"){
            holder.icon.setImageResource(R.drawable.json)
        }else if (format == "raw"){
            holder.icon.setImageResource(R.drawable.raw)
        }else{
            holder.icon.setImageResource(R.drawable.videoicon)
        }

        // The listener keeps the bound position and rereads the path when tapped.
        holder.more.setOnClickListener {
            Open_menu(holder,position,file_list[position])
        }

        // Recomputes the extension with the same rules as the icon choice, so a row opens in the
        // viewer its icon suggests.
        holder.itemView.setOnClickListener {

            val name : String = names
            val i = file_list.get(position).lastIndexOf('.')
            val result = if (i != -1 && i < name.length - 1) {
                name.substring(i + 1)
            } else {
                ""
            }
            val formated = result

            // json and raw both open in ViewerJson; every unmatched extension, including "", falls
            // through to VideoPlayer.
            if (formated == "vtt"){
                val intent = Intent(context, Vtt::class.java)
                intent.putExtra("path", file_list[position])
                context.startActivity(intent)
            }else if (formated == "srt"){
                val intent = Intent(context, Srt::class.java)
                intent.putExtra("path", file_list[position])
                context.startActivity(intent)
            }else if (formated == "json"){
                 val intent = Intent(context, ViewerJson::class.java)
                 intent.putExtra("path", file_list[position])
                 context.startActivity(intent)
            }else if (formated == "raw"){
                val intent = Intent(context, ViewerJson::class.java)
                intent.putExtra("path", file_list[position])
                context.startActivity(intent)
            }else{
                // VideoPlayer gets the absolute path under "uri" rather than "path"; a relative
                // entry is resolved against the process working directory.
                val file = File(file_list.get(position))
                val intent = Intent(context, VideoPlayer::class.java)
                intent.putExtra("uri",file.absolutePath)
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return file_list.size
    }

    /**
     * Anchored to the row's overflow icon; handles the open, share and delete ids from
     * convertmenu.
     */
    private fun Open_menu(holder : MyViewHolder, position : Int, file_path : String){
        val popupMenu = PopupMenu(context, holder.more)
        popupMenu.inflate(R.menu.convertmenu)
        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
            when (menuItem.getItemId()) {

                // Repeats the row-tap dispatch, so both entry points choose the same activity for
                // a given extension.
                R.id.open -> {
                    val name = file_list.get(position)
                    val i = file_list.get(position).lastIndexOf('.')
                    val result = if (i != -1 && i < name.length - 1) {
                        name.substring(i + 1)
                    } else {
                        ""
                    }
                    val formated = result

                    if (formated == "vtt"){
                        val intent = Intent(context, Vtt::class.java)
                        intent.putExtra("path", file_list[position])
                        context.startActivity(intent)
                    }else if (formated == "srt"){
                        val intent = Intent(context, Srt::class.java)
                        intent.putExtra("path", file_list[position])
                        context.startActivity(intent)
                    }else if (formated == "json"){
                        val intent = Intent(context, ViewerJson::class.java)
                        intent.putExtra("path", file_list[position])
                        context.startActivity(intent)
                    }else if (formated == "raw"){
                        val intent = Intent(context, ViewerJson::class.java)
                        intent.putExtra("path", file_list[position])
                        context.startActivity(intent)
                    }else{
                        val file = File(file_list.get(position))
                        val intent = Intent(context, VideoPlayer::class.java)
                        intent.putExtra("uri",file.absolutePath)
                        context.startActivity(intent)
                    }
                }

                R.id.share ->{
                    try {

                        val file = File(file_list.get(position))
                        // The authority must match a FileProvider declared for this package;
                        // otherwise getUriForFile throws and the catch only logs it.
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider", file
                        )

                        val intent = Intent(Intent.ACTION_SEND)
                        intent.setType("*/*")
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        context.startActivity(Intent.createChooser(intent, "share:"))

                    } catch (e: Exception) {
                        Log.e("tarel", e.toString())
                    }
                }

                R.id.delete -> {
                    // Not cancelable, so only the two buttons close the dialog.
                    val builder = AlertDialog.Builder(context)
                        .setMessage("Do you want to Delete File ?").setCancelable(false)
                    builder.setPositiveButton(
                        Html.fromHtml("<font color='#F44336'>Delete</font>")
                    ) { dialog, which ->
                        try {

                            // delete() removes a single file, or a folder only if it is empty; its
                            // boolean result is ignored.
                            val delete = File(file_list.get(position))
                            delete.delete()
                            // Scanning the path lets the media store drop or refresh its entry for
                            // the removed file.
                            MediaScannerConnection.scanFile(
                                context, arrayOf(file_list.get(position)),
                                null, null)
                            // The entry leaves the list before refresh runs, and only a hosting
                            // ViewProject gets that refresh call.
                            file_list.removeAt(position)
                            dialog.dismiss()
                            if (context is ViewProject) {
                                (context as ViewProject).refresh()
                            }
                        } catch (e: Exception) {
                        }
                    }.setNegativeButton(
                        Html.fromHtml("<font color='#373b5c'>Cancel</font>")
                    ) { dialog, which -> dialog.dismiss() }.create().show()
                }
            }
            // Returning false reports the menu click as not consumed by this listener.
            false
        })
        // The menu is shown only after its click listener is in place.
        popupMenu.show()
    }
}
