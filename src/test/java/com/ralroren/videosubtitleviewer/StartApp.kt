package com.ralroren.videosubtitleviewer

import android.app.Activity
import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralroren.videosubtitleviewer.ui.UiTestState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): the app from its launcher under Robolectric. Only the host's part is done here, as a phone and
 * its user would: storage access granted, a network present, the media database and the two web services there.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        launch(System.getProperty("access") != "false") { println(it) }
    }

    companion object {
        /** Starts Splash from the launcher and follows each screen it opens; gives the screens' class names. */
        fun launch(access: Boolean, show: (String) -> Unit = {}): List<String> {
            UiTestState.fresh()
            UiTestState.storageAccess(access)
            UiTestState.network(NetworkCapabilities.TRANSPORT_WIFI)
            Host.phone()
            Host.services()
            val app = UiTestState.app
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val screens = ArrayList<String>()
            while (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val screen = Robolectric.buildActivity(cls, intent).setup().get()
                screens.add(cls.name)
                show("screen: " + cls.simpleName + texts(screen.window.decorView))
                UiTestState.idle(5000)
                intent = shadowOf(screen).nextStartedActivity
            }
            UiTestState.release()
            return screens
        }

        private fun texts(v: View): String = when {
            v.visibility != View.VISIBLE -> ""
            v is TextView -> if (v.text.isNullOrBlank()) "" else "\n  " + v.text.toString().replace("\n", " ")
            v is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
            else -> ""
        }
    }
}
