/*
 * A portrait compass screen that rotates a dial image against the heading reported by Compass and
 * shows the heading as degrees plus a two-letter quadrant label. onCreate binds the views, loads a
 * native ad and restores the saved theme index. It then creates the Compass, which must exist
 * before onStart because both start and stop use it. Tapping the theme control cycles through four
 * drawable sets and saves the choice under "back" in the "dcompass" preferences.
 */
package com.pelvelor.compass

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class MainActivity : AppCompatActivity() {
    private val TAG: String = "CompassActivity"

    private var currentAzimuth = 0f
    private var degreeValue = 0
    /**
     * This is the theme index, 0 through 3, read from and saved to the "dcompass" preferences.
     */
    private var back = 0

    private lateinit var compass: Compass
    private lateinit var arrowView: ImageView
    private lateinit var degree: TextView
    private lateinit var mainImageHands: ImageView
    private lateinit var background: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_main)
        // Pads the root view by the system bar insets so that edge-to-edge content is not hidden
        // under those bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        var adRel = findViewById<RelativeLayout>(R.id.adRel)
        loadNative(adRel)
        arrowView = this.findViewById(R.id.main_image_dial)
        background = this.findViewById(R.id.background)
        mainImageHands = this.findViewById(R.id.main_image_hands)
        degree = this.findViewById(R.id.degree)
        val sharedPreferences = getSharedPreferences("dcompass", Context.MODE_PRIVATE)
        back = sharedPreferences.getInt("back", 0)
        // Applies the restored theme once the views are bound, because setThemeResources uses
        // them.
        setThemeResources()

        setupCompass()
    }

    fun calibration(view: View) {
        Log.e("TAG", "Close ads splash")
        val intent = Intent(this@MainActivity, Calibration::class.java)
        startActivity(intent)
        // Finishing the activity removes this screen from the back stack while Calibration opens.
        finish()
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "start compass")
        // onStart and onResume both start the compass, and onPause and onStop both stop it. Sensor
        // updates therefore run only while the screen is visible.
        compass.start()
    }

    override fun onPause() {
        super.onPause()
        compass.stop()
    }

    override fun onResume() {
        super.onResume()
        compass.start()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "stop compass")
        compass.stop()
    }

    private fun setupCompass() {
        compass = Compass(this)
        compass.setListener(object : Compass.CompassListener {
            override fun onNewAzimuth(azimuth: Float) {
                adjustArrow(azimuth)
            }
        })
    }

    private fun adjustArrow(azimuth: Float) {
        Log.d(TAG, "will set rotation from " + this.currentAzimuth + " to "
                + azimuth)
        // The rotation runs from the previous heading to the new one, both negated, about the
        // view's centre, so the dial turns opposite to the device. For example, moving from 30 to
        // 45 turns the dial from -30° to -45°.
        val an: Animation = RotateAnimation(
            -this.currentAzimuth, -azimuth,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // The new azimuth is stored so that the next animation starts where this one ends.
        currentAzimuth = azimuth

        // toInt truncates the value. For example, 359.7 becomes 359, which gives "359° WN".
        // Negative values or values of 360 and above fall through to the bare-degrees label.
        degreeValue = azimuth.toInt()

        an.duration = 500
        an.repeatCount = 0
        // fillAfter keeps the dial at its final angle after the 500 ms animation ends.
        an.fillAfter = true
        degree.text = if (degreeValue in 0..90) {
            "${degreeValue}° NE"
        } else if (degreeValue in 91..180) {
            "${degreeValue}° ES"
        } else if (degreeValue in 181..270) {
            "${degreeValue}° SW"
        } else if (degreeValue in 271..359) {
            "${degreeValue}° WN"
        } else {
            "${degreeValue}°"
        }
        arrowView.startAnimation(an)
    }


    fun setthemes(view: View) {
        // Advances the theme cyclically through 0, 1, 2, 3 and back to 0. For example, 3 wraps to
        // 0.
        if (back >= 3) {
            back = 0
        } else {
            back++
        }
        setThemeResources()
        val sharedPreferences = getSharedPreferences("dcompass", Context.MODE_PRIVATE)
        sharedPreferences.edit().putInt("back", back).apply()
    }

    private fun setThemeResources() {
        // An index outside 0 to 3 matches no branch and leaves the current drawables unchanged.
        when (back) {
            0 -> {
                background.setBackgroundResource(R.drawable.back1)
                arrowView.setBackgroundResource(R.drawable.dial1)
                mainImageHands.setBackgroundResource(R.drawable.needle1)
            }

            1 -> {
                background.setBackgroundResource(R.drawable.back2)
                arrowView.setBackgroundResource(R.drawable.dial2)
                mainImageHands.setBackgroundResource(R.drawable.needle2)
            }

            2 -> {

                background.setBackgroundResource(R.drawable.back3)
                arrowView.setBackgroundResource(R.drawable.dial3)
                mainImageHands.setBackgroundResource(R.drawable.needle3)
            }

            3 -> {
                background.setBackgroundResource(R.drawable.back4)
                arrowView.setBackgroundResource(R.drawable.dial4)
                mainImageHands.setBackgroundResource(R.drawable.needle4)
            }
        }
    }
}
