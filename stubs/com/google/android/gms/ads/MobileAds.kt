// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt: no network; a blank ad
// unit id fails to load, any other loads an ad for that unit, which shows and is dismissed at once.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

internal fun <T> loadAd(adUnitId: String, callback: AdLoadCallback<T>, ad: () -> T) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isBlank()) callback.onAdFailedToLoad(LoadAdError("The ad unit id is blank"))
        else callback.onAdLoaded(ad())
    }
}

class AdLoader(private val adUnitId: String, private val listener: (NativeAd) -> Unit) {
    class Builder(context: Context, private val adUnitId: String) {
        private var listener: (NativeAd) -> Unit = {}

        fun forNativeAd(listener: (NativeAd) -> Unit) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, listener)
    }

    fun loadAds(request: AdRequest, count: Int) = repeat(count) {
        loadAd(adUnitId, object : AdLoadCallback<NativeAd>() {
            override fun onAdLoaded(ad: NativeAd) = listener(ad)
        }) { NativeAd("Ad for $adUnitId") }
    }
}
