// Stand-in for androidx.appcompat, served only as an AAR that Debian's aapt can't link: the platform's
// own Activity.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
