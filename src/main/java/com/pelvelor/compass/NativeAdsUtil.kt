package com.pelvelor.compass

import android.app.Activity
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Requests native ads and fills the ad_unified view with one. */
object NativeAdsUtil {
    /** Asks for count ads for adId and hands each that loads to onLoaded; option is not used. */
    fun loadNativeAd(activity: Activity, count: Int, adId: String, option: Int, onLoaded: (NativeAd) -> Unit) {
        AdLoader.Builder(activity, adId).forNativeAd(onLoaded).build().loadAds(AdRequest.Builder().build(), count)
    }

    fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.findViewById<TextView>(R.id.ad_headline).text = nativeAd.headline
        adView.setNativeAd(nativeAd)
    }
}
