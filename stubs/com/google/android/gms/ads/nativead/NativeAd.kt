// Stand-in for the Google Mobile Ads SDK's native ad and its view (see ../MobileAds.kt).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAd(val headline: String)

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setNativeAd(ad: NativeAd) {}
}
