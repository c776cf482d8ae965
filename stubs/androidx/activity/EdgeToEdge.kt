// Stand-in for androidx.activity's enableEdgeToEdge, served only as an AAR that Debian's aapt can't
// link: hands on to the platform's Window.
package androidx.activity

import android.app.Activity

/** Lets the content draw under the system bars, which then reach it as insets. */
fun Activity.enableEdgeToEdge() = window.setDecorFitsSystemWindows(false)
