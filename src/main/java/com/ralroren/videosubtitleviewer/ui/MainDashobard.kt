/*
 * Runs the app's home screen, which links to the subtitle creation, viewer and auto-generate
 * screens and handles ads and the subscription check. onCreate gathers ad consent and starts a
 * billing query that saves whether a subscription exists. When the saved flag says there is no
 * subscription and consent allows ads, it loads a native ad into a placeholder and preloads an
 * interstitial. It also builds two dialogs: a subscribe prompt shown at once, and an exit dialog
 * that onBackPressed shows. adsstatus is read once from SubscribePref in onCreate; it decides both
 * ad loads and whether onDestroy releases the native ad.
 */
package com.ralroren.videosubtitleviewer.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.screen.SmiCreate
import com.ralroren.videosubtitleviewer.create.screen.SrtCreate
import com.ralroren.videosubtitleviewer.create.screen.TTMLCreate
import com.ralroren.videosubtitleviewer.create.screen.VttCreate
import com.ralroren.videosubtitleviewer.peref.SubscribePref
import com.ralroren.videosubtitleviewer.utils.GoogleMobileAdsConsentManager

import java.util.concurrent.atomic.AtomicBoolean

class MainDashobard : AppCompatActivity(){


    /**
     * Dashboard tiles looked up in onCreate; each stays null until then, and each click starts one
     * screen.
     */
    var srtcreation:RelativeLayout?=null
    var vttcreation:RelativeLayout?=null
    var ttmlcreation:RelativeLayout?=null
    /**
     * This tile starts SmiCreate.
     */
    var stlcreation:RelativeLayout?=null
    var viewer:RelativeLayout?=null
     /**
      * Opens AutoCreate, but only when isNetworkAvailable reports a connection; otherwise it shows
      * a toast.
      */
     var autogenrate:RelativeLayout?=null
     var autogenrateproject:RelativeLayout?=null

     /**
      * True when the saved "status" flag marks a subscription. While it is true, no native or
      * interstitial ad is requested in onCreate.
      */
     var adsstatus=false
     var adsblock:ImageView?=null
     var more:ImageView?=null
     /**
      * Exit dialog built in onCreate and shown by onBackPressed. Its close icon and close button
      * both dismiss it and finish the activity.
      */
     var closedialog:Dialog?=null

    /**
     * Native ad now on screen. It is destroyed when a newer ad replaces it, and in onDestroy when
     * ads were enabled.
     */
    var nativeAd:NativeAd?=null

    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager


    /**
     * When adsstatus is true no native ad was requested, so nativeAd stays null and there is
     * nothing to destroy.
     */
    override fun onDestroy() {
        if(!adsstatus)
        {
            nativeAd?.destroy()

        }
        super.onDestroy()
    }

     /**
      * Preloaded interstitial, set by the load callback in onCreate. It becomes null again if
      * loading fails or once the ad reports it was shown.
      */
     var admobIntrestial: InterstitialAd? = null

    /**
     * Shows the held interstitial, or does nothing when none has loaded. The attached callback
     * drops the reference when the ad reports it was shown, so a later call finds null and shows
     * nothing until another load succeeds.
     */
    fun displayIntrestial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this)
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {

                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                }

                override fun onAdShowedFullScreenContent() {
                    admobIntrestial = null
                }
            }
        }
    }

    /**
     * Ensures initializeMobileAdsSdk runs the SDK setup at most once, whether the consent callback
     * or onCreate reaches it first.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private val initialLayoutComplete = AtomicBoolean(false)
    private fun initializeMobileAdsSdk() {
        // getAndSet swaps in true and returns the previous value atomically. The first caller sees
        // false and goes on; every later caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this) {}
            if (initialLayoutComplete.get()) {

            }

    }



    /**
     * Order matters here: consent comes first, then the subscription flag, then ad loads that
     * depend on both, then dialog and tile wiring.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maindashboard)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // the status bar color below to take effect. Both bars use the same color resource.
        window.setNavigationBarColor(resources.getColor(R.color.purple_200))
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(resources.getColor(R.color.purple_200))
        val context=this

        // The consent manager is a shared instance, so its canRequestAds state is the same one
        // read in the checks further down.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // The lambda runs when gathering ends, which may be after a consent form was shown. A
        // consentError is only logged, and the flow still goes on to the canRequestAds check.
        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                Log.d("TAG", "${consentError.errorCode}: ${consentError.message}")
            }


            // The SDK starts only once consent allows ad requests.
            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk()
            }


            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
                // Regenerate the options menu to include a privacy setting.
                invalidateOptionsMenu()
            }
        }


        // Checked again right away, so consent stored in an earlier session lets the SDK start
        // without waiting for the callback. The AtomicBoolean keeps both paths from initializing
        // it twice.
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }

        // SubscribePref must be initialized before checkSubscription1 and readbool use it.
        SubscribePref.init(context)
        checkSubscription1()
         // Billing runs asynchronously, so this reads the flag saved by an earlier query, not the
         // one just started. Its result is seen on a later onCreate. A missing key reads as false,
         // which means ads are shown.
         adsstatus=SubscribePref.readbool("status",false)!!
        // Ads are requested only once consent allows it, as for initializeMobileAdsSdk above.
        if(!adsstatus && googleMobileAdsConsentManager.canRequestAds) {
            MobileAds.initialize(context) {}
            // The loader passes each ad to this lambda. The lambda binds it into adsnativelayout
            // through nativeAdsView and swaps it into the nativeadsplaceholder frame.
            val builder =
                AdLoader.Builder(context, resources.getString(R.string.nativeads)).forNativeAd { ad ->
                    if (isDestroyed || isFinishing || isChangingConfigurations) {
                        ad.destroy()
                        return@forNativeAd
                    }
                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    nativeAd?.destroy()
                    nativeAd = ad
                    // The layout is inflated with attachToRoot false, then added by hand after
                    // removeAllViews, so the frame holds only the newest ad view.
                    var frameLayout = findViewById<FrameLayout>(R.id.nativeadsplaceholder)
                    var adView = layoutInflater
                        .inflate(R.layout.adsnativelayout, frameLayout, false) as NativeAdView
                    nativeAdsView(ad, adView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)


                }
            // Video ads start with sound on.
            var videoOptions = VideoOptions.Builder().setStartMuted(false).build()

            var adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            builder.withNativeAdOptions(adOptions)

            var adloader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                }
            }).build()
            // One native ad request is made per onCreate, and only if ads are enabled and consent
            // allows them.
            adloader.loadAd(AdRequest.Builder().build())
        }

        if(!adsstatus && googleMobileAdsConsentManager.canRequestAds) {
            var adrequest = AdRequest.Builder().build()
            // The interstitial is requested once per onCreate and only when ads are enabled and
            // consent allows them. displayIntrestial relies on this single load.
            InterstitialAd.load(context,resources.getString(R.string.intrestial),adrequest,object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })

        }

        // The ad-block icon opens the Payment screen.
        adsblock=findViewById(R.id.adsblock)
        adsblock!!.setOnClickListener {

            var intent=Intent(this,Payment::class.java)
            startActivity(intent)

        }
        more=findViewById(R.id.more)
        more!!.setOnClickListener {
            // The popup is anchored to the toolbar icon held in the field more.
            var popup= PopupMenu(this,more)
            popup.inflate(R.menu.moremenu)

            popup.setOnMenuItemClickListener {

                when(it.itemId)
                {

                    R.id.cpolicy->
                    {


                        // Shows the consent privacy options form again. If the form fails, its
                        // error message appears in a short toast.
                        googleMobileAdsConsentManager.showPrivacyOptionsForm(this) { formError ->
                            if (formError != null) {
                                Toast.makeText(this, formError.message, Toast.LENGTH_SHORT).show()
                            }
                        }



                    }
                    // Opens the privacy policy document in whatever app handles a web link.
                    R.id.policy->
                    {

                        var intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing")
                        )
                        startActivity(intent)

                    }
                    R.id.share->
                    {


                        // Shares a store listing link built from this app's package name, sent as
                        // plain text through a system chooser.
                        val id: String = this.getPackageName()
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.setType("text/plain")
                        val shareBody =
                            "https://play.google.com/store/apps/details?id=" + id
                        val shareSub = "Share App"
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            shareBody
                        )
                        startActivity(Intent.createChooser(intent, "Share via"))


                    }
                    R.id.rate->
                    {
                        // The market scheme needs a store app to handle it. When none is
                        // installed, startActivity throws ActivityNotFoundException and the same
                        // listing is opened as a web page instead.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + this.getPackageName())
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())
                                )
                            )
                        }

                    }
                    // Opens the developer page of the store in an app that handles web links.
                    R.id.more->
                    {

                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
                                )
                            )
                        }

                    }

                }
                // Returns false, so the click is reported as not consumed; each branch above has
                // already acted.
                false
            }

            popup.show()

        }



        // Subscribe prompt, shown on each onCreate without checking adsstatus. Both the back and
        // close icons only dismiss it.
        var dialog = Dialog(context)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog?.setContentView(R.layout.subscribedialog)
        var back=dialog.findViewById<ImageView>(R.id.back)
        var close=dialog.findViewById<ImageView>(R.id.close)
        var subcribe=dialog.findViewById<AppCompatButton>(R.id.subcribe)
        back!!.setOnClickListener {

            dialog.dismiss()

        }
        close!!.setOnClickListener {

            dialog.dismiss()

        }
        // Starts Payment, then dismisses the prompt so it isn't still showing when the user
        // returns.
        subcribe!!.setOnClickListener {

            var intent=Intent(this,Payment::class.java)
            startActivity(intent)
            dialog.dismiss()

        }

        dialog.show()



        // The exit dialog is cancelable but not by touching outside. The back key closes it
        // without finishing the activity, while a stray outside tap leaves it open.
        closedialog= Dialog(context)
        closedialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        closedialog!!.setContentView(R.layout.closedialog)
        closedialog!!.setCanceledOnTouchOutside(false)
        closedialog!!.setCancelable(true)
        // Dismisses before finishing, so the dialog window isn't still attached when the activity
        // goes away.
        closedialog!!.findViewById<ImageView>(R.id.close)!!.setOnClickListener {

            closedialog!!.dismiss()
            finish()
        }
        // Each of layout1 to layout7 opens one store listing as a new task. The dialog isn't
        // dismissed, so it is still open when the user comes back.
        closedialog!!.findViewById<RelativeLayout>(R.id.layout1)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.signpdfdocument")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout2)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.invoicemaker")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout3)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fancynickname")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout4)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.screenrecorderscreencapture")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout5)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.livemicrophonemic")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout6)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bluetoothdevicefinder")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        closedialog!!.findViewById<RelativeLayout>(R.id.layout7)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdftoslideshow")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
        // The local more shadows the field of the same name, so the field keeps pointing at the
        // toolbar icon.
        var rate=closedialog!!.findViewById<Button>(R.id.rate)
        var more=closedialog!!.findViewById<Button>(R.id.more)
        var closeButton=closedialog!!.findViewById<Button>(R.id.closeb)

        // Uses the same market-scheme attempt with a web fallback as the Rate item in the popup
        // menu.
        rate!!.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this.getPackageName())
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())
                    )
                )
            }
        }

        // Opens the developer page, the same as the More item in the popup menu.
        more!!.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")))
            }
        }
        // Behaves the same as the dialog's close icon: it dismisses the dialog, then finishes the
        // activity.
        closeButton!!.setOnClickListener {

            closedialog!!.dismiss()
            finish()
        }

        // Views are found by ID after setContentView. A missing ID would make the !! calls below
        // throw.
        srtcreation=findViewById(R.id.srtcreation)
        vttcreation=findViewById(R.id.vttcreation)
        ttmlcreation=findViewById(R.id.ttmlcreation)
        stlcreation=findViewById(R.id.stlcreation)

        srtcreation!!.setOnClickListener {

            var intent=Intent(this,SrtCreate::class.java)
            startActivity(intent)
        }
        vttcreation!!.setOnClickListener {

            var intent=Intent(this,VttCreate::class.java)
            startActivity(intent)
        }
        ttmlcreation!!.setOnClickListener {

            var intent=Intent(this,TTMLCreate::class.java)
            startActivity(intent)
        }
        stlcreation!!.setOnClickListener {

            var intent=Intent(this,SmiCreate::class.java)
            startActivity(intent)
        }
        // The viewer tile opens the Main screen, with no network check.
        viewer=findViewById(R.id.viewer)
        viewer!!.setOnClickListener {

            var intent=Intent(this,Main::class.java)
            startActivity(intent)
        }
        autogenrate=findViewById(R.id.autogenrate)
        autogenrate!!.setOnClickListener {

            if(isNetworkAvailable(this))
            {
                var intent=Intent(this,AutoCreate::class.java)
                startActivity(intent)

            }
            else
            {
                Toast.makeText(this,"This Feature need to Internet Connection\nCheck Internet Connection",Toast.LENGTH_SHORT).show()
            }
        }


        // Starting a project does not check the network, unlike the auto-generate tile above.
        autogenrateproject=findViewById(R.id.autogenrateproject)
        autogenrateproject!!.setOnClickListener {

            var intent=Intent(this,CreateProject::class.java)
            startActivity(intent)
        }



    }
    /**
     * Returns true only when the active network is connected and its capabilities include Wi-Fi,
     * cellular or Ethernet. A connected network that reports only some other transport, such as
     * Bluetooth, gives false. The check looks at the transport type only, not whether the network
     * can reach the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            return false
        } else {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            ) ?: return false
            return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                true
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                true
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                true
            } else false
        }
    }
    /**
     * Replaces the default back behavior: back only shows the exit dialog, and the activity
     * finishes only from the dialog's close controls.
     */
    override fun onBackPressed() {
        closedialog!!.show()
    }
    /**
     * Registers each asset view of the inflated layout with the NativeAdView and fills it from the
     * ad. It calls setNativeAd only at the end, so the SDK sees every registered view and its
     * content. Each !! assumes adsnativelayout contains that view ID.
     */
    private fun nativeAdsView(mNativeAd: NativeAd, mNativeAdView: NativeAdView) {

        // Set the media view.
        mNativeAdView.mediaView = mNativeAdView.findViewById(R.id.ad_media)

        // Set other ad assets.
        mNativeAdView.headlineView = mNativeAdView.findViewById(R.id.ad_headline)
        mNativeAdView.bodyView = mNativeAdView.findViewById(R.id.ad_body)
        mNativeAdView.callToActionView = mNativeAdView.findViewById(R.id.ad_call_to_action)
        mNativeAdView.iconView = mNativeAdView.findViewById(R.id.ad_app_icon)
        mNativeAdView.priceView = mNativeAdView.findViewById(R.id.ad_price)
        mNativeAdView.starRatingView = mNativeAdView.findViewById(R.id.ad_stars)
        mNativeAdView.storeView = mNativeAdView.findViewById(R.id.ad_store)
        mNativeAdView.advertiserView = mNativeAdView.findViewById(R.id.ad_advertiser)

        // The headline is guaranteed to be in every NativeAd.
        (mNativeAdView.headlineView as TextView).text = mNativeAd.headline
        // The media view has no null check, so the layout must always include ad_media.
        mNativeAdView.mediaView!!.setMediaContent(mNativeAd.mediaContent)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (mNativeAd.body == null) {
            // Missing optional text assets use INVISIBLE, which keeps their space so the rest of
            // the layout doesn't shift.
            mNativeAdView.bodyView!!.visibility = View.INVISIBLE
        } else {
            mNativeAdView.bodyView!!.visibility = View.VISIBLE
            (mNativeAdView.bodyView as TextView).text = mNativeAd.body
        }

        if (mNativeAd.callToAction == null) {
            mNativeAdView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            mNativeAdView.callToActionView!!.visibility = View.VISIBLE
            (mNativeAdView.callToActionView as Button).text = mNativeAd.callToAction
        }

        // A missing icon uses GONE instead, so it takes no space.
        if (mNativeAd.icon == null) {
            mNativeAdView.iconView!!.visibility = View.GONE
        } else {
            (mNativeAdView.iconView as ImageView).setImageDrawable(
                mNativeAd.icon!!.drawable)
            mNativeAdView.iconView!!.visibility = View.VISIBLE
        }

        if (mNativeAd.price == null) {
            mNativeAdView.priceView!!.visibility = View.INVISIBLE
        } else {
            mNativeAdView.priceView!!.visibility = View.VISIBLE
            (mNativeAdView.priceView as TextView).text = mNativeAd.price
        }

        if (mNativeAd.store == null) {
            mNativeAdView.storeView!!.visibility = View.INVISIBLE
        } else {
            mNativeAdView.storeView!!.visibility = View.VISIBLE
            (mNativeAdView.storeView as TextView).text = mNativeAd.store
        }

        // starRating is a Double; RatingBar takes a float, for example 4.5 becomes 4.5f.
        if (mNativeAd.starRating == null) {
            mNativeAdView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (mNativeAdView.starRatingView as RatingBar).rating = mNativeAd.starRating!!.toFloat()
            mNativeAdView.starRatingView!!.visibility = View.VISIBLE
        }

        if (mNativeAd.advertiser == null) {
            mNativeAdView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (mNativeAdView.advertiserView as TextView).text = mNativeAd.advertiser
            mNativeAdView.advertiserView!!.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finish populating your
        // native ad view with this native ad.
        mNativeAdView.setNativeAd(mNativeAd)

        // Get the video controller for the ad.
        val vc = mNativeAd.mediaContent?.videoController

        // Only ads with video content get lifecycle callbacks.
        if (mNativeAd.mediaContent != null && mNativeAd.mediaContent!!.hasVideoContent()) {
            // The callback only passes onVideoEnd to the default behavior, so video events change
            // nothing on this screen.
            vc!!.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

     /**
      * Holds the billing client created by the latest checkSubscription1 call.
      */
     var billing:BillingClient?=null
    /**
     * Connects a new billing client and, once setup returns OK, queries owned subscriptions. A
     * non-empty result writes status true and an empty one writes false. If setup or the query
     * fails, the saved flag is left as it was. The purchase listener is empty because this method
     * only reads purchases the user already has.
     */
    fun checkSubscription1() {


        var billingClient= BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, purchases -> }
            .build()

        billing=billingClient
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {


                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                {
                    // Only the subscription product type is queried, so one-time purchases never
                    // set the flag.
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        object : PurchasesResponseListener {
                            override fun onQueryPurchasesResponse(
                                billingResult1: BillingResult,
                                historypurchase: MutableList<Purchase>
                            )
                            {if (billingResult1.responseCode== BillingClient.BillingResponseCode.OK)
                            {
                                Log.e("testOffer",historypurchase.size.toString()+" size")
                                // Any returned subscription counts, whatever the individual
                                // entries hold. For example, two entries write true and log
                                // indexes 0 and 1. The loop only logs and doesn't inspect the
                                // purchases.
                                if (historypurchase.size>0)
                                {
                                    var index=0
                                    SubscribePref.writebool("status",true)

                                    for (object1 in historypurchase)
                                    {
                                        Log.e("testOffer",object1.originalJson)
                                        Log.e("testOffer"," index"+index)
                                        index++
                                    }
                                }

                                else
                                {
                                    Log.e("testOffer","No Purchase size")
                                    SubscribePref.writebool("status",false)

                                }
                            }
                            }
                        }
                    )

                }
            }
            // Nothing is retried here. The flag stays as saved until a later onCreate starts a new
            // client.
            override fun onBillingServiceDisconnected() {

            }
        })
    }

}
