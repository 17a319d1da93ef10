/*
 * Lists project folders by path and lets the user open, share or delete each one. Every row shows
 * the text after the last slash of its path. Tapping the row, or the open item in the row's popup
 * menu, starts ViewProject with the full path and that short name. The popup also shares the
 * folder through a FileProvider URI, or deletes it after confirmation. Deleting removes the entry
 * from the same list object the caller passed in, then asks a hosting CreateProject to refresh.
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
import com.ralroren.videosubtitleviewer.ui.CreateProject
import com.ralroren.videosubtitleviewer.ui.ViewProject
import java.io.File

/**
 * file_list holds full paths, and row positions index straight into it; context starts activities
 * and owns the popup and dialog.
 */
class CreatedProjectAdapter(var file_list : ArrayList<String>, var context: Context) :
    RecyclerView.Adapter<CreatedProjectAdapter.MyViewHolder>() {

    /**
     * Looks up its three views once per inflated row; the shown code never sets icon in this
     * adapter.
     */
    class MyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var name = itemView.findViewById<TextView>(R.id.name)
        var more = itemView.findViewById<ImageView>(R.id.more)
        var icon = itemView.findViewById<ImageView>(R.id.icon)
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.createprojectadapter, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder : MyViewHolder, position : Int) {
        val name : String = file_list.get(position)
        // For "/storage/p/MyProj" the last slash is at 10, so the text from 11 on is "MyProj"; a
        // path with no slash gives -1 + 1 = 0 and shows the whole string.
        val st = name.substring(name.lastIndexOf("/") + 1)

        holder.name?.text = st

        holder.more.setOnClickListener {
            Open_menu(holder,position,file_list[position])
        }

        // The listener keeps the position from this bind and rereads the list entry at tap time.
        holder.itemView.setOnClickListener {
            val st = file_list.get(position)
            val stt = st.substring(st.lastIndexOf("/") + 1)

            // ViewProject receives the full path under "path" and the short display name under
            // "name".
            val intent = Intent(context, ViewProject::class.java)
            intent.putExtra("path",file_list[position])
            intent.putExtra("name",stt)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return file_list.size
    }


    /**
     * The popup is anchored to the row's overflow icon, and each menu id from convertmenu is
     * matched below.
     */
    private fun Open_menu(holder : MyViewHolder, position : Int, file_path : String){
        val popupMenu = PopupMenu(context, holder.more)
        popupMenu.inflate(R.menu.convertmenu)
        popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
            when (menuItem.getItemId()) {

                R.id.open -> {

                    val st = file_list.get(position)
                    val stt = st.substring(st.lastIndexOf("/") + 1)

                    val intent = Intent(context, ViewProject::class.java)
                    intent.putExtra("path",file_list[position])
                    intent.putExtra("name",stt)
                    context.startActivity(intent)
                }
                R.id.share ->{
                    try {

                        val file = File(file_list.get(position))
                        // The authority must match a FileProvider declared for this package,
                        // otherwise getUriForFile throws and the catch below only logs it.
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider", file
                        )

                        val intent = Intent(Intent.ACTION_SEND)
                        // A wildcard type lets any receiver that accepts a stream appear in the
                        // chooser.
                        intent.setType("*/*")
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        context.startActivity(Intent.createChooser(intent, "share:"))

                    } catch (e: Exception) {
                        Log.e("tarel", e.toString())
                    }
                }

                R.id.delete -> {
                    // Not cancelable, so only the Delete or Cancel button closes the dialog.
                    val builder = AlertDialog.Builder(context)
                        .setMessage("Do you want to Delete File ?").setCancelable(false)
                    // The font tag only colors the button label.
                    builder.setPositiveButton(
                        Html.fromHtml("<font color='#F44336'>Delete</font>")
                    ) { dialog, which ->
                        try {

                            val delete = File(file_list.get(position))
                            // A project is a folder of files, so it is deleted with its contents
                            // (delete() alone fails on a non-empty folder). The boolean is ignored.
                            // The media scan still runs on the path, so the media store refreshes
                            // or drops its entry either way.
                            delete.deleteRecursively()
                            MediaScannerConnection.scanFile(
                                context, arrayOf(file_list.get(position)),
                                null, null)
                            // The entry is removed from the list before refresh runs, and
                            // refresh is only called when the hosting context is a CreateProject.
                            file_list.removeAt(position)
                            dialog.dismiss()
                            if (context is CreateProject) {
                                (context as CreateProject).refresh()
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
        // Nothing appears until show() is called, after the listener is set.
        popupMenu.show()
    }
}
