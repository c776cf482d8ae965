// Stand-in for androidx.core's ViewCompat and WindowInsetsCompat, served only as an AAR that Debian's
// aapt can't link: hands on to the platform's WindowInsets.
package androidx.core.view

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets

object ViewCompat {
    fun setOnApplyWindowInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
        view.setOnApplyWindowInsetsListener { v, insets -> listener(v, WindowInsetsCompat(insets)).insets }
}

class WindowInsetsCompat(internal val insets: WindowInsets) {
    fun getInsets(type: Int): Insets = insets.getInsets(type)

    object Type {
        fun systemBars() = WindowInsets.Type.systemBars()
    }
}
