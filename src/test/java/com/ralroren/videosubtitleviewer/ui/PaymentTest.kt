/*
 * Drives the Payment and Splash screens against the billing client of this program, whose owned
 * purchases BillingTestAccount fills. It checks the "status" flag in the preferences that
 * UiTestState.payed reads. payment() builds the screen without idling, so each test decides when
 * the client's posted connection and query answers run.
 */
package com.ralroren.videosubtitleviewer.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingTestAccount
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.ui.UiTestState.app
import com.ralroren.videosubtitleviewer.ui.UiTestState.idle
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The subscription screen over billing, and how purchases reach the "status" flag. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @Before
    fun setUp() = UiTestState.fresh()

    @After
    fun tearDown() = UiTestState.release()

    /**
     * Unlike UiTestState.open, this returns the controller without idling, so a test can pause and
     * resume the screen itself.
     */
    private fun payment() = Robolectric.buildActivity(Payment::class.java, Intent(app, Payment::class.java)).setup()

    @Test
    fun paymentScreenOffersNothingToAnUnpaidAccount() {
        val p = payment().get()
        // The price is read before idle() lets billing answer, so the later check shows the answer
        // left it as the layout set it.
        val price = p.findViewById<TextView>(R.id.price1).text.toString()
        idle()
        // billing connected but offers no product: prices stay, the plans can't be bought
        assertEquals(price, p.findViewById<TextView>(R.id.price1).text.toString())
        // performClick returns false when no click listener is set, so no plan has one to start a
        // purchase.
        for (plan in listOf(R.id.first, R.id.second, R.id.third)) assertFalse(p.findViewById<View>(plan).performClick())
        assertFalse(payed.contains("status"))
        p.findViewById<View>(R.id.cancel).performClick()
        val manage = shadowOf(p).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, manage.action)
        // Cancel opens the store's subscription management page.
        assertEquals("https://play.google.com/store/account/subscriptions", manage.dataString)
        p.findViewById<View>(R.id.close).performClick()
        assertTrue(p.isFinishing)
    }

    @Test
    fun onlyACompletedPurchaseIsAcknowledgedAndMakesThePremiumFlag() {
        // pending: nothing to acknowledge, the flag stays unset
        BillingTestAccount.ownSubscription("caption1", "pending-1", 4, false)
        val pending = payment()
        idle()
        // The billing client answers a purchase query made before its posted setup has run with
        // SERVICE_DISCONNECTED and no purchases. The screen is therefore resumed again once idle()
        // has connected it.
        pending.pause().resume()
        idle()
        assertFalse(payed.contains("status"))
        // The billing client refuses to acknowledge a pending purchase with ERROR, so it stays
        // unacknowledged.
        assertFalse(BillingTestAccount.subscriptions()[0].isAcknowledged)
        // completed but not yet acknowledged: back on the screen, it is acknowledged and stored
        BillingTestAccount.clear()
        BillingTestAccount.ownSubscription("caption1", "token-1", 0, false)
        val bought = payment()
        idle()
        bought.pause().resume()
        idle()
        assertEquals("You are a premium user now", ShadowToast.getTextOfLatestToast())
        assertTrue(payed.getBoolean("status", false))
        // The billing client keeps the purchase rewritten with acknowledged set.
        assertTrue(BillingTestAccount.subscriptions()[0].isAcknowledged)
    }

    @Test
    fun splashStoresTheFlagOnlyForACompletedSubscription() {
        storageAccess(true)
        // Pairs of purchase state and expected flag: the pending state 4 gives false, and the
        // completed state 0 gives true.
        for ((state, paid) in listOf(4 to false, 0 to true)) {
            BillingTestAccount.clear()
            BillingTestAccount.ownSubscription("caption2", "token-$state", state, true)
            Robolectric.buildActivity(Splash::class.java, Intent(app, Splash::class.java)).setup()
            // Splash waits five seconds before going on, so the looper runs that long.
            idle(5000)
            // The default is the opposite of the expected value, so the assertion fails unless
            // Splash actually wrote the flag.
            assertEquals(paid, payed.getBoolean("status", !paid))
        }
        // the subscription ended: the next start clears the flag
        BillingTestAccount.clear()
        Robolectric.buildActivity(Splash::class.java, Intent(app, Splash::class.java)).setup()
        idle(5000)
        // Default true: the flag must be written as false, not merely left unset.
        assertFalse(payed.getBoolean("status", true))
    }
}
