package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingTestAccount
import com.ralroren.videosubtitleviewer.peref.SubscribePref
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Shared state of the start, dashboard, payment and ads tests: the host's part only. */
internal object UiTestState {
    private var volume = false

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * SubscribePref keeps the first SharedPreferences it is given in a static field, which outlives a
     * test; point it at this test's application and give back an unpaid, empty billing account.
     */
    fun fresh() {
        volume = false
        forgetPref()
        SubscribePref.init(app)
        BillingTestAccount.clear()
    }

    fun release() {
        forgetPref()
        BillingTestAccount.clear()
    }

    private fun forgetPref() =
        SubscribePref::class.java.getDeclaredField("PAYEDPAEREF").apply { isAccessible = true }.set(null, null)

    val payed: SharedPreferences get() = app.getSharedPreferences(SubscribePref.PAYED, Context.MODE_PRIVATE)

    /**
     * All-files access as the settings screen leaves it: allowed or refused by the user. The phone's
     * shared storage volume is there too (Environment.isExternalStorageManager looks at the first one).
     */
    fun storageAccess(granted: Boolean) {
        if (!volume) volume = ShadowEnvironment.addExternalDir("emulated-0") != null
        val ops = app.getSystemService(AppOpsManager::class.java)
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    /** A connected network of the given transport, or none at all for null. */
    fun network(transport: Int?) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        if (transport == null) {
            shadowOf(cm).setActiveNetworkInfo(null)
            return
        }
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().get().also { idle() }

    /** The class name of the next screen an activity started with an explicit Intent. */
    fun Activity.opened(): String? = shadowOf(this).nextStartedActivity?.component?.className
}
