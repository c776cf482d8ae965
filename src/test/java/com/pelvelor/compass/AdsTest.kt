/*
 * Robolectric tests for the ads shown by MainActivity, run against the ad stubs. In those stubs
 * every load is posted to the main looper, so a result appears only after idleMainLooper. Premium
 * users are switched on through the shared BillingUtilsIAP flag.
 */
package com.pelvelor.compass

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val results = mutableListOf<Boolean>()

    /**
     * BillingUtilsIAP is a single shared object, so its flag has to be reset or it would carry
     * into the next test.
     */
    @After
    fun notPremium() {
        BillingUtilsIAP.premium = false
    }

    @Test
    fun nativeAdFillsTheFrameOnceAndNothingIsRequestedForPremium() {
        val activity = startMainActivity().get()
        val frame = activity.findViewById<FrameLayout>(R.id.nativeAd)
        activity.loadNative(activity.findViewById(R.id.adRel))
        idleMainLooper()
        assertEquals(1, frame.childCount)
        // The stub names its ad "Ad for " plus the ad unit id, so this checks which unit
        // loadNative requested.
        assertEquals("Ad for compass_native", (frame.getChildAt(0) as NativeAdView).findViewById<TextView>(R.id.ad_headline).text)

        BillingUtilsIAP.premium = true
        val premium = startMainActivity().get()
        idleMainLooper()
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.nativeAd, R.id.adRel).map { premium.findViewById<View>(it).visibility })
        assertEquals(0, premium.findViewById<FrameLayout>(R.id.nativeAd).childCount)
    }

    @Test
    fun interstitialShowsOnceAfterTheLoadingDialogAndReportsFailuresAndPremiumAsFalse() {
        val activity = startMainActivity().get()
        activity.showInterstitial("interstitial") { results += it }
        assertTrue(progressDialog!!.isShowing)
        // No result yet, because the stub's load is still waiting on the looper.
        assertTrue(results.isEmpty())
        idleMainLooper()
        assertEquals(listOf(true), results)
        assertFalse(progressDialog!!.isShowing)

        // A blank unit id fails to load in the stub, which should report false and close the
        // dialog.
        activity.showInterstitial(" ") { results += it }
        idleMainLooper()
        assertEquals(listOf(true, false), results)
        assertFalse(progressDialog!!.isShowing)

        BillingUtilsIAP.premium = true
        activity.showInterstitial("interstitial") { results += it }
        // For a premium user the false result comes at once, with no looper run.
        assertEquals(listOf(true, false, false), results)
    }

    @Test
    fun appOpenAdShowsOnlyOnceLoaded() {
        val activity = startMainActivity().get()
        // Nothing has loaded yet, so the first show reports false.
        activity.showSplashOpenAd { results += it }
        activity.loadOpenAd("app_open") { results += it }
        idleMainLooper()
        activity.showSplashOpenAd { results += it }
        assertEquals(listOf(false, true, true), results)
    }
}
