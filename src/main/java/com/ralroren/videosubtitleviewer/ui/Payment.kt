/*
 * Shows three subscription products with prices fetched from the billing library, lets the user
 * buy one by tapping its row, and acknowledges completed purchases by recording a premium flag in
 * SubscribePref. onCreate builds the shared billingClient with a purchase-update listener and
 * connects. Once setup succeeds, each showProducts method queries one product and posts its price
 * text and click handler to the UI thread. A tap calls launchPurchaseFlow, and the resulting
 * purchases come back through the listener into verifySubPurchase. onResume re-queries owned
 * subscriptions and acknowledges any that are purchased but not yet acknowledged.
 */
package com.ralroren.videosubtitleviewer.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref

class Payment : AppCompatActivity() {
    /**
     * Built once in onCreate; every method below dereferences it with !!, so none of them may run
     * before onCreate assigns it.
     */
    private var billingClient: BillingClient? = null
    var close: ImageView? = null
    /**
     * These three rows act as buy buttons for the 1-, 3- and 6-month products. They get click
     * listeners only after their product query returns, so tapping a row earlier does nothing.
     */
    var first: RelativeLayout? = null
    var second: RelativeLayout? = null
    var third: RelativeLayout? = null

    var price1: TextView? = null
    var txt1: TextView? = null
    var detail1: TextView? = null

    var price2: TextView? = null
    var txt2: TextView? = null
    var detail2: TextView? = null

    var price3: TextView? = null
    var txt3: TextView? = null
    var detail3: TextView? = null

    var cancel: AppCompatButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment)

        // STATUS Bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        //Navigation Bar
        window.navigationBarColor = resources.getColor(R.color.purple_200)

        // Initialised before the billing client exists, so SubscribePref is ready by the time any
        // callback reaches verifySubPurchase, which writes to it.
        SubscribePref.init(this)

        // Must run before the product queries can complete, because their callbacks dereference
        // the price and row fields with !!.
        initViews()
        // The listener receives purchase results from flows started by launchBillingFlow. Only an
        // OK response with a non-null list is handled; a cancelled or failed purchase is ignored
        // without any message.
        billingClient = BillingClient.newBuilder(this)
            .setListener { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (purchases in list) {
                        verifySubPurchase(purchases!!)
                    }
                }
            }
            .enablePendingPurchases()
            .build()
        // Product queries start only from the setup callback, so nothing on screen is filled in
        // until this connection succeeds.
        establishConnection()

        close = findViewById(R.id.close)
        close!!.setOnClickListener { finish() }
        cancel = findViewById(R.id.cancel)
        cancel!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            // The button opens the store's subscription-management page, from which the user can
            // cancel; this screen does not track the outcome.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
    }

    fun initViews() {
        first = findViewById<RelativeLayout>(R.id.first)
        price1 = findViewById<TextView>(R.id.price1)
        txt1 = findViewById<TextView>(R.id.txt1)
        detail1 = findViewById<TextView>(R.id.detail1)
        price2 = findViewById<TextView>(R.id.price2)
        txt2 = findViewById<TextView>(R.id.txt2)
        detail2 = findViewById<TextView>(R.id.detail2)
        price3 = findViewById<TextView>(R.id.price3)
        second = findViewById<RelativeLayout>(R.id.second)
        third = findViewById<RelativeLayout>(R.id.third)
        txt3 = findViewById<TextView>(R.id.txt3)
        detail3 = findViewById<TextView>(R.id.detail3)
    }

    /**
     * On OK setup, the three product queries are fired independently and may finish in any order.
     * On disconnect, the method calls itself straight away, with no delay or attempt limit.
     */
    fun establishConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            @SuppressLint("SetTextI18n")
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts1()
                    showProducts2()
                    showProducts3()
                }
            }

            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun showProducts1() {
        // Asks for one subscription product by id. The three showProducts methods differ only in
        // the id, the target views and the duration label.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("caption1").setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        // The callback does not check billingResult; an empty list simply leaves the row's text
        // and click handler unset.
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult?, productDetailsList: List<ProductDetails> ->
            for (productDetails in productDetailsList) {
                // For each offer the text and listener are reassigned, so if the product has
                // several offers, the last offer's first pricing phase is what stays displayed.
                for (offerDetails in productDetails.subscriptionOfferDetails!!) {
                    runOnUiThread {
                        price1!!.text =
                            "Cost : " + offerDetails.pricingPhases.pricingPhaseList[0].getFormattedPrice() + "  for 1 Month"
                        first!!.setOnClickListener {
                            // The connection can drop after the listener was attached
                            // (establishConnection then reconnects), so readiness is checked again
                            // at tap time.
                            if (billingClient!!.isReady) {
                                launchPurchaseFlow(productDetails)
                            } else {
                                Toast.makeText(this@Payment, "Try Again", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showProducts2() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("caption2").setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        // Same flow as showProducts1, but for the 3-month product and the second row.
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult?, productDetailsList: List<ProductDetails> ->
            for (productDetails in productDetailsList) {
                for (offerDetails in productDetails.subscriptionOfferDetails!!) {
                    runOnUiThread {
                        price2!!.text =
                            "Cost : " + offerDetails.pricingPhases.pricingPhaseList[0].getFormattedPrice() + "  for 3 Months"
                        second!!.setOnClickListener {
                            if (billingClient!!.isReady) {
                                launchPurchaseFlow(productDetails)
                            } else {
                                Toast.makeText(this@Payment, "Try Again", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showProducts3() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("caption3").setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        // Same flow as showProducts1, but for the 6-month product and the third row.
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult?, productDetailsList: List<ProductDetails> ->
            for (productDetails in productDetailsList) {
                for (offerDetails in productDetails.subscriptionOfferDetails!!) {
                    runOnUiThread {
                        price3!!.text =
                            "Cost : " + offerDetails.pricingPhases.pricingPhaseList[0].getFormattedPrice() + "  for 6 Months"
                        third!!.setOnClickListener {
                            if (billingClient!!.isReady) {
                                launchPurchaseFlow(productDetails)
                            } else {
                                Toast.makeText(this@Payment, "Try Again", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the flow parameters from the first subscription offer's token and opens the purchase
     * sheet; the result arrives in the listener set up in onCreate, not here.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails) {
        val offerToken =
            productDetails.subscriptionOfferDetails
        val productDetailsParamsList = ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken).build()
        )
        // Launch the billing flow
        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Acknowledges the purchase by its token. The premium flag is written only if the
     * acknowledgement returns OK.
     */
    fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()
        // Acknowledgement is asynchronous, so the log lines below run before its result is known.
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this@Payment, "You are a premium user now", Toast.LENGTH_SHORT)
                    .show()
                // Marks the user as premium under the key "status"; nothing in this class ever
                // sets it back to false.
                SubscribePref.writebool("status", true)
            }
        }
        Log.e("TAG", "Purchase Time: " + purchases.purchaseTime)
        Log.e("TAG", "Purchase OrderID: " + purchases.orderId)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity returns to the foreground, including right after onCreate
        // and after the purchase sheet closes, so purchases missed by the listener still get
        // acknowledged.
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in list) {
                    // Only fully purchased and unacknowledged subscriptions are passed on; pending
                    // or already acknowledged ones are skipped.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        verifySubPurchase(purchase)
                    }
                }
            }
        }
    }
}
