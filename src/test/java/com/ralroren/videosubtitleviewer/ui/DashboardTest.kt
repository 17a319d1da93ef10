/*
 * Drives the dashboard screen under Robolectric and checks which screen, link or toast each
 * control leads to. Each test opens MainDashobard through UiTestState.open, clicks views or menu
 * items, and reads back what was started from the shadow activity's queue of started intents. Both
 * nextUri and UiTestState.opened consume that queue one intent at a time. setUp and tearDown reset
 * the shared subscription preferences and billing account around every test, so a flag written in
 * one test cannot leak into the next.
 */
package com.ralroren.videosubtitleviewer.ui

import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.screen.SmiCreate
import com.ralroren.videosubtitleviewer.create.screen.SrtCreate
import com.ralroren.videosubtitleviewer.create.screen.TTMLCreate
import com.ralroren.videosubtitleviewer.create.screen.VttCreate
import com.ralroren.videosubtitleviewer.ui.UiTestState.idle
import com.ralroren.videosubtitleviewer.ui.UiTestState.network
import com.ralroren.videosubtitleviewer.ui.UiTestState.open
import com.ralroren.videosubtitleviewer.ui.UiTestState.opened
import com.ralroren.videosubtitleviewer.utils.GoogleMobileAdsConsentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The dashboard, and consent and privacy options. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Prefix of an app's Play Store page; the share text and the exit-dialog app links are this
     * prefix followed by a package name.
     */
    private val store = "https://play.google.com/store/apps/details?id="
    private val devPage = "https://play.google.com/store/apps/dev?id=0000000000000000000"

    @Before
    fun setUp() = UiTestState.fresh()

    @After
    fun tearDown() = UiTestState.release()

    /**
     * Pops the next intent the dashboard started and checks it is a plain ACTION_VIEW; the !!
     * fails the test at once when that intent carries no data URI.
     */
    private fun MainDashobard.nextUri(): String = shadowOf(this).nextStartedActivity.let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        it.dataString!!
    }

    @Test
    fun tilesAndSubscribeDialogOpenTheirScreens() {
        val d = open(MainDashobard::class.java)
        // The subscribe dialog is expected to be showing as soon as the dashboard opens, before
        // any click.
        val subscribe = ShadowDialog.getLatestDialog()
        assertTrue(subscribe.isShowing)
        subscribe.findViewById<View>(R.id.subcribe).performClick()
        assertEquals(Payment::class.java.name, d.opened())
        // Subscribing both starts Payment and dismisses the dialog.
        assertFalse(subscribe.isShowing)
        // Tiles are clicked in the listed order; opened() consumes each started intent, so every
        // assertion sees only the screen of its own tile. Two tiles lead to Payment, and the
        // project tile needs no network, unlike the auto-generate button in the next test.
        mapOf(R.id.srtcreation to SrtCreate::class.java, R.id.vttcreation to VttCreate::class.java,
            R.id.ttmlcreation to TTMLCreate::class.java, R.id.stlcreation to SmiCreate::class.java,
            R.id.viewer to Main::class.java, R.id.autogenrateproject to CreateProject::class.java,
            R.id.adsblock to Payment::class.java).forEach { (tile, screen) ->
            d.findViewById<View>(tile).performClick()
            assertEquals(screen.name, d.opened())
        }
    }

    @Test
    fun autoGenerateNeedsANetwork() {
        val d = open(MainDashobard::class.java)
        // null leaves no active network at all. Bluetooth still gives a connected network, since
        // network() marks every non-null transport as connected, so this case passes only if the
        // check looks at the transport and not at the connection alone.
        for (none in listOf(null, NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            network(none)
            d.findViewById<View>(R.id.autogenrate).performClick()
            assertNull(d.opened())
            // Only the start of the toast is fixed, so its text may go on after this prefix.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This Feature need to Internet Connection"))
        }
        // The same dashboard stays open while the network changes, so the check is made anew at
        // each click.
        for (transport in listOf(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET)) {
            network(transport)
            d.findViewById<View>(R.id.autogenrate).performClick()
            assertEquals(AutoCreate::class.java.name, d.opened())
        }
    }

    @Test
    fun moreMenuOpensPrivacyOptionsPolicyShareRateAndMoreApps() {
        val d = open(MainDashobard::class.java)
        // consent was gathered at start: ads may be asked for, no privacy-options form is needed
        val consent = GoogleMobileAdsConsentManager.getInstance(d)
        assertTrue(consent.canRequestAds)
        assertFalse(consent.isPrivacyOptionsRequired)
        d.findViewById<View>(R.id.more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener directly with the item of that id, as a tap on the shown
        // menu would.
        fun pick(id: Int) = shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        pick(R.id.cpolicy)
        // Runs the main looper for 100 ms so that work posted by the privacy-options request
        // finishes before its toast is read.
        idle()
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast())
        pick(R.id.policy)
        assertTrue(d.nextUri().startsWith("https://docs.google.com/document/d/"))
        pick(R.id.share)
        // Share goes through a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT.
        val chooser = shadowOf(d).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the https store link, whereas rate below uses the market: scheme with
        // the same package name.
        assertEquals(store + d.packageName, share.getStringExtra(Intent.EXTRA_TEXT))
        pick(R.id.rate)
        assertEquals("market://details?id=" + d.packageName, d.nextUri())
        // This picks the menu item with that id, not the dashboard button clicked earlier.
        pick(R.id.more)
        assertEquals(devPage, d.nextUri())
    }

    @Test
    fun backShowsExitDialogWithAppLinksRateMoreAndClose() {
        val d = open(MainDashobard::class.java)
        // Back does not close the dashboard; it only shows the exit dialog.
        d.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        assertFalse(d.isFinishing)
        val apps = listOf("signpdfdocument", "invoicemaker", "fancynickname", "screenrecorderscreencapture",
            "livemicrophonemic", "bluetoothdevicefinder", "pdftoslideshow")
        val tiles = listOf(R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout7)
        // zip pairs layout1 with the first app name and so on; both lists hold seven entries, so
        // no tile is left out.
        tiles.zip(apps).forEach { (tile, app) ->
            exit.findViewById<View>(tile).performClick()
            val link = shadowOf(d).nextStartedActivity
            assertEquals(store + "com.example." + app, link.dataString)
            // Each app link must ask for a new task.
            assertTrue(link.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        exit.findViewById<View>(R.id.rate).performClick()
        assertEquals("market://details?id=" + d.packageName, d.nextUri())
        exit.findViewById<View>(R.id.more).performClick()
        assertEquals(devPage, d.nextUri())
        // Only the close button finishes the dashboard.
        exit.findViewById<View>(R.id.closeb).performClick()
        assertFalse(exit.isShowing)
        assertTrue(d.isFinishing)
    }
}
