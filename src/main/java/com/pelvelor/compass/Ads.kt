package com.pelvelor.compass

import android.app.Activity
import android.app.ProgressDialog
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView

var AdsTAG = "Ads"
/**
 * One cached interstitial is shared by every activity; showAd clears it after dismissal or a show
 * failure, so each loaded ad is shown at most once.
 */
private var interstitialAd: InterstitialAd? = null
private var isAdLoaded = false
/**
 * Premium users get both ad containers hidden and no request is made; otherwise the loaded native
 * ad replaces whatever the nativeAd frame holds.
 */
fun Activity.loadNative(adRel: RelativeLayout, adId: String = getString(R.string.nativeID)) {
    val frameLayout = findViewById<FrameLayout>(R.id.nativeAd)
    if (BillingUtilsIAP.isPremium()) {
        frameLayout.visibility = View.GONE
        adRel.visibility = View.GONE
    } else {

        Log.e(
            "TESTSPLASH",
            "NativeBottom: adid  "
        )
        MobileAds.initialize(this)
        NativeAdsUtil.loadNativeAd(
            this,
            1,
            adId,
            0
        ) { nativeAd ->


            // The root of ad_unified is expected to be a NativeAdView; the cast throws if it is
            // not.
            val adView = layoutInflater.inflate(
                R.layout.ad_unified,
                null
            ) as NativeAdView
            NativeAdsUtil.populateUnifiedNativeAdView(nativeAd, adView)


            // Clearing first keeps only one ad in the frame when this runs again.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)


        }

    }

}

var isOpenAd = false
var progressDialog: ProgressDialog? = null


//Interstitial Ads


fun Activity.loadInterstitial(interstitialId: String, adLoad: (Boolean) -> Unit) {
    if (BillingUtilsIAP.isPremium()) {
        adLoad(false)
    } else {
        if (interstitialAd != null) {
            adLoad(true)
            return
        }
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, interstitialId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(AdsTAG, adError.message)
                    // Closes the loading dialog opened by showInterstitial, since no ad will
                    // appear over it.
                    dissmissDialog()
                    interstitialAd = null
                    adLoad(false)
                    Log.d(
                        AdsTAG,
                        "InterstitialAd Ad failed. "+adError.message
                    )
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(AdsTAG, "InterstitialAd Ad was loaded.")
                    interstitialAd = ad
                    adLoad(true)
                }
            }
        )
    }
}

/**
 * With no cached ad, a loading dialog is shown and the ad is shown only if the load succeeds;
 * otherwise false is reported.
 */
fun Activity.showInterstitial(adId: String, adComplete: (Boolean) -> Unit) {
    if (BillingUtilsIAP.isPremium()) {
        adComplete(false)
        return
    }
    if (interstitialAd == null) {
        showDialog()
        loadInterstitial(adId) {
            if (interstitialAd != null) {
                this.showAd(adId, adComplete)
            } else {
                adComplete(false)
            }
        }
        return
    }
    showAd(adId, adComplete)
}

/**
 * adComplete gets true only after the ad is dismissed, and false for premium users, a missing ad
 * or a show failure.
 */
private fun Activity.showAd(adId: String, adComplete: (Boolean) -> Unit) {
    if (BillingUtilsIAP.isPremium()) {
        adComplete(false)
    } else {
        interstitialAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(AdsTAG, "InterstitialAd Ad was dismissed.")
                    adComplete(true)
                    interstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    dissmissDialog()
                    Log.d(AdsTAG, "InterstitialAd Ad failed to show.")
                    adComplete(false)
                    interstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    dissmissDialog()
                    Log.d(AdsTAG, "InterstitialAd Ad showed fullscreen content.")
                }
            }
            ad.show(this@showAd)
        } ?: run {
            adComplete(false)
        }
    }
}

/**
 * Skipped while the activity is finishing; the dialog can't be cancelled, and it replaces the
 * shared progressDialog reference.
 */
fun Activity.showDialog() {
    if (!isFinishing) {
        progressDialog = ProgressDialog(this).apply {
            setTitle(getString(R.string.loading))
        }
        progressDialog?.setMessage(getString(R.string.ad_loading))
        progressDialog?.setCancelable(false)
        progressDialog?.create()
        progressDialog?.show()
    }
}

/**
 * Errors while dismissing are swallowed so ad callbacks can't crash the caller.
 */
fun Activity.dissmissDialog() {
    try {
        if (!isFinishing) {
            progressDialog?.let {
                if (it.isShowing)
                    it.dismiss()
            }
        }
    } catch (e: Exception) {
    }
}


var openAd: AppOpenAd? = null

/**
 * Loads the app-open ad that showSplashOpenAd shows; adLoad gets false for premium users or a failed
 * load.
 */
fun Activity.loadOpenAd(openAdId: String, adLoad: (Boolean) -> Unit) {
    if (BillingUtilsIAP.isPremium()) {
        adLoad(false)
    } else {
        AppOpenAd.load(this, openAdId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(AdsTAG, "AppOpenAd failed. " + adError.message)
                    adLoad(false)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    openAd = ad
                    isAdLoaded = true
                    adLoad(true)
                }
            }
        )
    }
}

/**
 * Reports false at once unless isAdLoaded is set; otherwise the callback fires when the app-open
 * ad is dismissed or fails to show.
 */
fun Activity.showSplashOpenAd(callback: (Boolean) -> Unit) {
    if (!isAdLoaded) {
        callback(false)
        return
    }
     Log.e("TESTAG","showSplashOpenAd")
    val contentCall = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.e("TESTAG","showSplashOpenAd Dismiss")
            callback(true)
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.e("TESTAG","showSplashOpenAd Failed")
            callback(false)
        }
        override fun onAdShowedFullScreenContent() {
        }
    }
    openAd?.fullScreenContentCallback = contentCall
    openAd?.show(this)
}
