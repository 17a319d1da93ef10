/*
 * Each test starts from UiTestState.fresh() and ends with release(). For a free user, each of the
 * six banner screens first holds an AdMob AdView. Once idle, the AdMob area is hidden and an
 * Audience Network AdView fills banner_container, while the dashboard makes no native ad. A
 * shadowed AdLoader counts native requests, showing that the dashboard asks only after the consent
 * manager allows requests and the dashboard is opened again. An owned subscription makes Splash
 * write "status" true, after which no screen creates ad views. Clearing the account lets the
 * dashboard reset the flag, and Main asks for a banner again.
 */
package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.billingclient.api.BillingTestAccount
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.ump.UserMessagingPlatform
import com.ralroren.videosubtitleviewer.utils.GoogleMobileAdsConsentManager
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.screen.SmiCreate
import com.ralroren.videosubtitleviewer.create.screen.SrtCreate
import com.ralroren.videosubtitleviewer.create.screen.TTMLCreate
import com.ralroren.videosubtitleviewer.create.screen.VttCreate
import com.ralroren.videosubtitleviewer.ui.UiTestState.app
import com.ralroren.videosubtitleviewer.ui.UiTestState.idle
import com.ralroren.videosubtitleviewer.ui.UiTestState.open
import com.ralroren.videosubtitleviewer.ui.UiTestState.payed
import com.ralroren.videosubtitleviewer.ui.UiTestState.storageAccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/** With "status" false every screen asks the ad services and falls back; with true no ad is made. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * These are the screens that carry both the AdMob and the Audience Network banner containers.
     */
    private val bannerScreens = listOf(Main::class.java, CreateProject::class.java, SrtCreate::class.java,
        VttCreate::class.java, TTMLCreate::class.java, SmiCreate::class.java)

    @Before
    fun setUp() = UiTestState.fresh()

    @After
    fun tearDown() = UiTestState.release()

    private fun Activity.group(id: Int) = findViewById<ViewGroup>(id)

    @Test
    fun freeUserScreensAskBothAdServicesAndFallBack() {
        for (screen in bannerScreens) {
            val a = open(screen)
            val admob = a.group(R.id.ad_view_container)
            // The AdMob view is in place right after open, before any idle.
            assertTrue(screen.name, admob.getChildAt(0) is com.google.android.gms.ads.AdView)
            // AdMob reports no fill only once the queued work has run.
            idle()
            // AdMob reported no fill: its area hides and the Audience Network banner is asked instead
            assertEquals(screen.name, View.GONE, admob.visibility)
            assertEquals(screen.name, View.VISIBLE, a.group(R.id.banner_container).visibility)
            assertTrue(screen.name, a.group(R.id.banner_container).getChildAt(0) is com.facebook.ads.AdView)
        }
        // adsstatus false means the dashboard treats the user as free, yet its native placeholder
        // stays empty here.
        val d = open(MainDashobard::class.java)
        assertFalse(d.adsstatus)
        assertEquals(0, d.findViewById<FrameLayout>(R.id.nativeadsplaceholder).childCount)
    }

    /**
     * The shadow replaces AdLoader.loadAd for this test only.
     */
    @Test
    @Config(shadows = [CountingAdLoader::class])
    fun dashboardAsksForAdsOnlyOnceConsentAllows() {
        // the first start: the consent answer is not in yet
        ReflectionHelpers.setField(UserMessagingPlatform.getConsentInformation(app), "updated", false)
        // The counter lives in a companion object and is shared across tests, so it is reset
        // first.
        CountingAdLoader.loads = 0
        Robolectric.buildActivity(MainDashobard::class.java, Intent(app, MainDashobard::class.java)).setup()
        // setup() alone, without the consent answer, must make no native request.
        assertEquals(0, CountingAdLoader.loads)
        idle()
        assertTrue(GoogleMobileAdsConsentManager.getInstance(app).canRequestAds)
        open(MainDashobard::class.java)
        // Exactly one request is counted, coming from the reopened dashboard.
        assertEquals(1, CountingAdLoader.loads)
    }

    /** Counts the native ad requests made through AdMob's AdLoader. */
    @Implements(AdLoader::class)
    class CountingAdLoader {
        /**
         * No real request is made; each call is only counted.
         */
        @Implementation
        fun loadAd(request: AdRequest) {
            loads++
        }

        companion object {
            var loads = 0
        }
    }

    @Test
    fun subscriptionHidesTheAdsFromTheNextStartOn() {
        storageAccess(true)
        BillingTestAccount.ownSubscription("caption3", "token-3", 0, true)
        Robolectric.buildActivity(Splash::class.java, Intent(app, Splash::class.java)).setup()
        idle(5000)
        // Splash has stored the subscription in the payed preferences.
        assertTrue(payed.getBoolean("status", false))
        for (screen in bannerScreens) {
            val a = open(screen)
            assertEquals(screen.name, View.GONE, a.group(R.id.ad_view_container).visibility)
            // A hidden AdMob area with no children shows that no ad view was created at all, not
            // merely hidden.
            assertEquals(screen.name, 0, a.group(R.id.ad_view_container).childCount)
            assertEquals(screen.name, 0, a.group(R.id.banner_container).childCount)
        }
        assertTrue(open(MainDashobard::class.java).adsstatus)
        // the subscription ended: the dashboard's own check clears the flag, the next screen asks for ads again
        BillingTestAccount.clear()
        open(MainDashobard::class.java)
        // The default is true, so reading false proves the dashboard wrote false.
        assertFalse(payed.getBoolean("status", true))
        assertTrue(open(Main::class.java).group(R.id.ad_view_container).getChildAt(0) is com.google.android.gms.ads.AdView)
    }
}
