package com.pelvelor.compass

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Tells how to calibrate the compass: move the phone in a figure eight. */
class Calibration : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calibration)
    }
}
