/*
 * Robolectric tests of MainActivity's compass screen. They cover the saved theme, inset padding,
 * sensor registration across the lifecycle, the heading text, and the theme and calibrate buttons.
 * Readings go through the shared helpers in Start.kt.
 */
package com.pelvelor.compass

import android.graphics.Insets
import android.hardware.Sensor.TYPE_ACCELEROMETER
import android.hardware.Sensor.TYPE_MAGNETIC_FIELD
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Returns the drawable resource id each view's background was created from, in the order
     * background, dial, hands.
     */
    private fun drawables(activity: MainActivity) = intArrayOf(R.id.background, R.id.main_image_dial, R.id.main_image_hands)
        .map { shadowOf(activity.findViewById<View>(it).background).createdFromResId }

    @Test
    fun launcherOpensTheSavedThemePaddedByTheSystemBarsAndListening() {
        val app = RuntimeEnvironment.getApplication()
        // A saved theme index of 2 should select the third set of drawables.
        app.getSharedPreferences("dcompass", 0).edit().putInt("back", 2).commit()
        val activity = startMainActivity().get()
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        assertEquals(listOf(R.drawable.back3, R.drawable.dial3, R.drawable.needle3), drawables(activity))
        val main = activity.findViewById<View>(R.id.main)
        main.dispatchApplyWindowInsets(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build())
        assertEquals(listOf(1, 2, 3, 4), listOf(main.paddingLeft, main.paddingTop, main.paddingRight, main.paddingBottom))
        // Exactly one listener should be registered once the activity is set up.
        assertEquals(1, shadowOf(sensorManager).listeners.size)
    }

    @Test
    fun readingsShowTheTruncatedHeadingWithItsQuarter() {
        val degree = startMainActivity().get().findViewById<TextView>(R.id.degree)
        send(TYPE_ACCELEROMETER, "0,0,9.81")
        // With only gravity known, the Compass reports nothing, so the text stays empty.
        assertEquals("", degree.text.toString())
        send(TYPE_MAGNETIC_FIELD, "-10,10,-40")
        // With gravity along +z, this field gives H ≈ (0.707, 0.707, 0) and M ≈ (-0.707, 0.707,
        // 0). The azimuth is then atan2(0.707, 0.707) = 45°.
        assertEquals("45° NE", degree.text.toString())
        send(TYPE_MAGNETIC_FIELD, "10,-10,-40")
        // Reversing the horizontal field gives atan2(-0.707, -0.707) = -135°, which plus 360 is
        // 225°.
        assertEquals("225° SW", degree.text.toString())
    }

    @Test
    fun compassStopsListeningOnPauseAndStopAndListensAgainOnResume() {
        val controller = startMainActivity().pause().stop()
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        controller.restart().start().resume()
        assertEquals(1, shadowOf(sensorManager).listeners.size)
    }

    @Test
    fun themeButtonCyclesSavesAndTheNextStartShowsTheSavedTheme() {
        val activity = startMainActivity().get()
        val prefs = activity.getSharedPreferences("dcompass", 0)
        val backs = listOf(R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4)
        // Starting from the default theme 0, each click moves to the next of the four themes and
        // wraps from 3 back to 0.
        for (back in listOf(1, 2, 3, 0, 1)) {
            activity.findViewById<View>(R.id.themes).performClick()
            assertEquals(back, prefs.getInt("back", -1))
            assertEquals(backs[back], drawables(activity)[0])
        }
        // The last click saved 1, so a fresh activity should show the second set of drawables.
        assertEquals(listOf(R.drawable.back2, R.drawable.dial2, R.drawable.needle2), drawables(startMainActivity().get()))
    }

    @Test
    fun calibrateButtonOpensCalibrationAndClosesTheCompass() {
        val activity = startMainActivity().get()
        activity.findViewById<View>(R.id.calibrate).performClick()
        assertEquals(Calibration::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
