/*
 * Splash screen that applies the bar colours, sets up SubscribePref and starts a Play Billing
 * subscription query, then after five seconds opens MainDashobard if storage access is granted or
 * Permission otherwise. The billing work runs asynchronously through connection and query
 * callbacks and records its result with SubscribePref.writebool under the key "status". The
 * five-second timer does not wait for that query, so the two run side by side. Both billing
 * methods create a new client and store it in the billing field.
 */
package com.ralroren.videosubtitleviewer.ui

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref

class Splash : AppCompatActivity() {
    var billing: BillingClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        window.navigationBarColor = resources.getColor(R.color.purple_200)
        val w = window
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.statusBarColor = resources.getColor(R.color.purple_200)

        // This runs before checkSubscription1 so that SubscribePref is set up before any billing
        // callback calls writebool.
        SubscribePref.init(this)
        checkSubscription1()
        // The timer starts as soon as the billing query has been requested, so "status" may not
        // yet be written when the next activity opens.
        Handler().postDelayed({
            if (CheckingPermissionIsEnabledOrNot()) {
                startActivity(Intent(this@Splash, MainDashobard::class.java))
                // finish() takes the splash off the back stack, so pressing back in the next
                // screen does not return here.
                finish()
            } else {
                startActivity(Intent(this@Splash, Permission::class.java))
                finish()
            }
        }, 5000) // 5000 is the delayed time in milliseconds.
    }

    /**
     * On API 30 and above, only the all-files-access grant counts. Below that, both read and write
     * storage permissions must be granted, so a single missing one returns false.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        } else {
            val writeResult =
                ContextCompat.checkSelfPermission(applicationContext, permission.WRITE_EXTERNAL_STORAGE)
            val readResult =
                ContextCompat.checkSelfPermission(applicationContext, permission.READ_EXTERNAL_STORAGE)
            return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED
        }
    }

    fun checkSubscription1() {
        // The listener body is empty, so purchases that arrive while this client is connected are
        // ignored here.
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        }
        val billingClient = BillingClient.newBuilder(
            this
        ).enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        billing = billingClient
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The query runs only on an OK setup result, so a failed setup or a disconnect
                // leaves "status" as it was.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val queryProductDetailsParams =
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()

                    billingClient.queryPurchasesAsync(queryProductDetailsParams,
                        PurchasesResponseListener { billingResult, list ->

                            if (billingResult.responseCode == BillingResponseCode.OK){
                                Log.e("testOffer","${list.size} size")
                                // One PURCHASED entry is enough to write true. For example,
                                // [PENDING, PURCHASED] gives true, while an empty list or a list
                                // of only pending purchases writes false. A non-OK query result
                                // writes nothing.
                                if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }){
                                    SubscribePref.writebool("status",true)
                                    // index only numbers the log lines that print each purchase's
                                    // JSON.
                                    var index = 0

                                    for (purchase in list) {
                                        val subExist = purchase.originalJson
                                        Log.e("testOffer", subExist)
                                        Log.e("testOffer"," index$index")
                                        index++
                                    }


                                }else{
                                    Log.e("testOffer","No Purchase size")
                                    SubscribePref.writebool("status",false)
                                }
                            }

                    })

                }
            }
        })
    }

    /**
     * This method connects the same way but decides "status" by comparing product ids with
     * caption1, caption2 and caption3.
     */
    private fun getSubscription() {
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        }
        val billingClient = BillingClient.newBuilder(
            this
        ).enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        billing = billingClient
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.e("text", "disconnect")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS) { billingResult, list ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // A null list returns without writing anything, and an empty list also
                            // leaves "status" unchanged.
                            if(list == null) return@queryPurchasesAsync
                            var index = 0

                            for (purchase in list) {
                                // A match writes true and stops the loop. A non-matching purchase
                                // writes false and the loop goes on, so a later match overwrites
                                // that value. If nothing matches, the final write is false.
                                if (purchase.skus[index] == "caption1") {
                                    Log.e("caption1", "" + purchase.toString())
                                    SubscribePref.writebool("status", true)
                                    break
                                }
                                else if (purchase.skus[index] == "caption2") {
                                    Log.e("caption2", "" + purchase.toString())
                                    SubscribePref.writebool("status", true)
                                    break
                                }
                                else if (purchase.skus[index] == "caption3") {
                                    Log.e("caption3", "" + purchase.toString())
                                    SubscribePref.writebool("status", true)
                                    break
                                }
                                else {
                                    SubscribePref.writebool("status", false)
                                }
                                // index advances by one per purchase, so the nth purchase is
                                // checked at skus[n].
                                index++
                            }
                        }
                    }
                }
            }

        })
    }
    }
