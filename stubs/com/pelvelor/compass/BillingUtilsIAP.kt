// Stand-in for the billing helper: billing is not rebuilt here, so no user is premium unless a test
// makes one so.
package com.pelvelor.compass

object BillingUtilsIAP {
    /** Set by tests only. */
    var premium = false

    fun isPremium() = premium
}
