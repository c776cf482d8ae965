/*
 * Registers one listener object for both the accelerometer and the magnetic sensor, keeps a copy
 * of the latest reading from each, and after every event combines the two into a heading passed to
 * the listener. start has to run before any readings arrive, and stop removes every registration
 * for this object. No heading is reported until both kinds of reading have arrived.
 */
package com.pelvelor.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Turns accelerometer and magnetic-field readings into the device's heading, in degrees from 0 up
 * to 360, once it has one reading of each.
 */
class Compass(context: Context) : SensorEventListener {
    interface CompassListener {
        fun onNewAzimuth(azimuth: Float)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var listener: CompassListener? = null
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    fun setListener(listener: CompassListener) {
        this.listener = listener
    }

    /** Unregisters first, so repeated calls leave one registration per sensor. */
    fun start() {
        stop()
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Any event that is not from the accelerometer is stored as a magnetic reading. The values
        // are cloned so that the next event cannot change the stored copy.
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone()
        else geomagnetic = event.values.clone()
        val rotation = FloatArray(9)
        // Returns early until both readings exist. When getRotationMatrix reports failure, no
        // heading is sent.
        if (SensorManager.getRotationMatrix(rotation, null, gravity ?: return, geomagnetic ?: return)) {
            val azimuth = SensorManager.getOrientation(rotation, FloatArray(3))[0]
            // The azimuth is in radians from -π to π. For example, -π/2 becomes -90°, and (-90 +
            // 360) % 360 gives 270. A value of 45° becomes 405 % 360, which is 45.
            listener?.onNewAzimuth((Math.toDegrees(azimuth.toDouble()).toFloat() + 360) % 360)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
