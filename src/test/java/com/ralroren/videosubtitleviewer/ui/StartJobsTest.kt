/*
 * Checks how the app starts: the launcher opens Splash, and Splash writes the subscription flag
 * and moves on to the dashboard after five seconds. The Permission screen asks for all-files
 * access and goes on only once access is granted. storageAccess from UiTestState sets that access
 * before or between steps, so each test fixes which path the screens take.
 */
package com.ralroren.videosubtitleviewer.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.StartApp
import com.ralroren.videosubtitleviewer.ui.UiTestState.app
import com.ralroren.videosubtitleviewer.ui.UiTestState.idle
import com.ralroren.videosubtitleviewer.ui.UiTestState.open
import com.ralroren.videosubtitleviewer.ui.UiTestState.opened
import com.ralroren.videosubtitleviewer.ui.UiTestState.payed
import com.ralroren.videosubtitleviewer.ui.UiTestState.storageAccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Splash from the launcher, then the dashboard or the all-files-access request. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @Before
    fun setUp() = UiTestState.fresh()

    @After
    fun tearDown() = UiTestState.release()

    private fun splash(): Splash {
        // The launcher intent from the package manager must name Splash, so this also checks the
        // launch entry of the manifest.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Splash::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(Splash::class.java, launch).setup().get()
    }

    @Test
    fun splashChecksSubscriptionWaitsFiveSecondsThenOpensDashboard() {
        storageAccess(true)
        val s = splash()
        // At 4.9 s no screen has been started yet.
        idle(4900)
        assertNull(s.opened())
        // the billing query has answered: no subscription, so ads stay on
        assertEquals(false, payed.getBoolean("status", true))
        // The last 100 ms bring the total to 5 s, when Splash opens the dashboard and finishes.
        idle(100)
        assertEquals(MainDashobard::class.java.name, s.opened())
        assertTrue(s.isFinishing)
    }

    @Test
    fun permissionAsksForAllFilesAccessAndOpensDashboardOnceAllowed() {
        storageAccess(false)
        val p = open(Permission::class.java)
        p.findViewById<View>(R.id.permission).performClick()
        val ask = shadowOf(p).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
        // The settings screen is asked about this app only, through a package: URI.
        assertEquals("package:" + app.packageName, ask.intent.dataString)
        // Access is granted before the result comes back, and the result code is RESULT_CANCELED.
        // The dashboard therefore opens because access is checked again, not because of the code.
        storageAccess(true)
        shadowOf(p).receiveResult(ask.intent, Activity.RESULT_CANCELED, Intent())
        assertEquals(MainDashobard::class.java.name, p.opened())
        assertTrue(p.isFinishing)
    }

    @Test
    fun theStartReachesTheDashboardWithStorageAccessAndPermissionWithout() {
        // StartApp.launch gives the class names of the screens opened from the start, first with
        // access granted, then refused.
        assertEquals(listOf(Splash::class.java.name, MainDashobard::class.java.name), StartApp.launch(true))
        assertEquals(listOf(Splash::class.java.name, Permission::class.java.name), StartApp.launch(false))
    }

    @Test
    fun storageAccessDecidesEveryStep() {
        // refused in the settings screen: the toast, and Permission stays
        storageAccess(false)
        val p = open(Permission::class.java)
        p.findViewById<View>(R.id.permission).performClick()
        val ask = shadowOf(p).nextStartedActivityForResult
        shadowOf(p).receiveResult(ask.intent, Activity.RESULT_CANCELED, Intent())
        // A refused request shows the perm4 text and starts nothing.
        assertEquals(p.getString(R.string.perm4), ShadowToast.getTextOfLatestToast())
        assertNull(p.opened())
        assertFalse(p.isFinishing)
        // allowed meanwhile: the button goes straight on to the dashboard
        storageAccess(true)
        // With access already granted, the button skips the settings screen: it shows perm3 and
        // opens the dashboard.
        p.findViewById<View>(R.id.permission).performClick()
        assertEquals(p.getString(R.string.perm3), ShadowToast.getTextOfLatestToast())
        assertEquals(MainDashobard::class.java.name, p.opened())
        assertTrue(p.isFinishing)
        // below Android 11 both storage permissions granted in the system dialog lead to the dashboard too
        val old = open(Permission::class.java)
        // Request code 100 with both permissions granted counts as success, just as all-files
        // access does.
        old.onRequestPermissionsResult(100, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(MainDashobard::class.java.name, old.opened())
    }
}
