/*
 * A Robolectric test meant to be run as a command. It starts MainActivity, sends one gravity
 * reading and one field reading taken from system properties (or defaults), and prints the heading
 * text and the first native ad view. The shared helpers below it start the activity and feed
 * sensor readings to the other tests.
 */
package com.pelvelor.compass

import android.hardware.Sensor.TYPE_ACCELEROMETER
import android.hardware.Sensor.TYPE_MAGNETIC_FIELD
import android.hardware.SensorManager
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The start command: see README. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = startMainActivity().get()
        send(TYPE_ACCELEROMETER, System.getProperty("gravity", "0,0,9.81"))
        send(TYPE_MAGNETIC_FIELD, System.getProperty("field", "-10,10,-40"))
        // This is null when nothing has been added to the frame, and the output then shows
        // "empty".
        val ad = activity.findViewById<FrameLayout>(R.id.nativeAd).getChildAt(0)
        println("degree: " + activity.findViewById<TextView>(R.id.degree).text)
        println("nativeAd: " + (ad?.let { "${it.javaClass.simpleName} \"${it.findViewById<TextView>(R.id.ad_headline).text}\"" } ?: "empty"))
    }
}

/**
 * Looked up from the application on every access, so all callers use the same Robolectric shadow.
 */
val sensorManager: SensorManager get() = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)

fun startMainActivity(): ActivityController<MainActivity> {
    // The sensors have to exist before setup, or the Compass would find no default sensor to
    // register. Every call adds both sensors again.
    for (type in intArrayOf(TYPE_ACCELEROMETER, TYPE_MAGNETIC_FIELD)) shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type))
    val app = RuntimeEnvironment.getApplication()
    // Uses the launcher intent, and setup carries the activity through create, start and resume.
    return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
}

/** Sends one reading, "x,y,z", from the sensor of that type. */
fun send(type: Int, reading: String) {
    val sensor = sensorManager.getDefaultSensor(type)
    // Each part is trimmed and parsed as a float. A part that is not a number throws
    // NumberFormatException.
    val values = reading.split(",").map { it.trim().toFloat() }.toFloatArray()
    // Delivered to every listener registered for that sensor.
    shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor)
}
