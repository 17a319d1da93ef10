package com.ralroren.videosubtitleviewer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Modifier
import javax.imageio.ImageIO

/** The manifest and the resources that every screen of the code needs, at the numbers of the committed R.java. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun everyDefinedFieldOfRIsItsResourceAndEveryLayoutInflates() {
        val res = app.resources
        val defined = mutableMapOf<String, MutableSet<String>>()
        for (cls in R::class.java.declaredClasses) {
            val type = cls.simpleName
            for (f in cls.declaredFields.filter { Modifier.isStatic(it.modifiers) }) {
                val name = if (type == "style") f.name.replace('_', '.') else f.name
                val number = res.getIdentifier(name, type, app.packageName)
                if (number == 0) continue                   // not defined by the project
                assertEquals("$type/$name", f.getInt(null), number)
                assertEquals(type, res.getResourceTypeName(number))
                assertEquals(name, res.getResourceEntryName(number))
                defined.getOrPut(type) { mutableSetOf() } += f.name
            }
        }
        // every layout but the unused opendialog, both menus the code inflates, the theme
        assertEquals(R.layout::class.java.declaredFields.map { it.name }.toSet() - "opendialog", defined["layout"])
        assertEquals(setOf("convertmenu", "moremenu"), defined["menu"])
        assertEquals(R.style.Theme_SubtitleView, app.applicationInfo.theme)

        // each layout inflates under the app's theme; a layout with a binding class binds (ids and view types)
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_SubtitleView))
        var bound = 0
        for (name in defined["layout"]!!) {
            val binding = try {
                Class.forName("com.ralroren.videosubtitleviewer.databinding." + name.replaceFirstChar { it.uppercase() } + "Binding")
            } catch (e: ClassNotFoundException) {
                null
            }
            if (binding != null) {
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                bound++
            } else {
                inflater.inflate(res.getIdentifier(name, "layout", app.packageName), FrameLayout(app), false)
            }
        }
        assertEquals(17, bound)

        // menus: the items the code's click handlers know, in order
        fun items(menuRes: Int) = PopupMenu(app, View(app)).menu.also { MenuInflater(app).inflate(menuRes, it) }
            .let { m -> (0 until m.size()).map { m.getItem(it).itemId } }
        assertEquals(listOf(R.id.open, R.id.share, R.id.delete), items(R.menu.convertmenu))
        assertEquals(listOf(R.id.cpolicy, R.id.policy, R.id.share, R.id.rate, R.id.more), items(R.menu.moremenu))

        // the row icons tell the file types apart by colour
        val icons = listOf(R.drawable.srt, R.drawable.vtt, R.drawable.smi, R.drawable.ttml, R.drawable.stl,
            R.drawable.json, R.drawable.raw, R.drawable.videoicon)
        assertEquals(icons.size, icons.map { id -> res.openRawResource(id).use { ImageIO.read(it).getRGB(0, 0) } }.toSet().size)
    }

    @Test
    fun manifestDeclaresTheScreensTheLauncherAndTheFileProvider() {
        val pm = app.packageManager
        assertEquals("com.ralroren.videosubtitleviewer.ui.Splash",
            pm.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val screens = listOf("ui.Splash", "ui.Permission", "ui.MainDashobard", "ui.Main", "ui.Payment", "ui.AutoCreate",
            "ui.CreateProject", "ui.ViewProject", "ui.ViewerJson", "ui.VideoPlayer", "srt.Srt", "vtt.Vtt", "smi.Smi",
            "ttml.Ttml", "stl.Stl", "create.screen.SrtCreate", "create.screen.VttCreate", "create.screen.TTMLCreate",
            "create.screen.SmiCreate")
        assertEquals(screens.map { "com.ralroren.videosubtitleviewer.$it" }.toSet(),
            pm.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }.toSet())
        for (name in screens) Class.forName("com.ralroren.videosubtitleviewer.$name")   // each is a class of the code

        // the share path: a file anywhere under external storage gets a content Uri of the app's provider
        val file = File(Environment.getExternalStorageDirectory(), "Documents/Auto Subtitle Generate/a/a.en.srt")
        Host.phone()
        val uri = FileProvider.getUriForFile(app, app.packageName + ".provider", file)
        assertEquals("content://com.ralroren.videosubtitleviewer.provider/external_files/Documents/Auto%20Subtitle%20Generate/a/a.en.srt", uri.toString())
    }
}
