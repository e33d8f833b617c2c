/*
 * Holds the balance, whatsapp and upi_id strings in one process-wide object; instance stores and
 * returns that same object.
 */
package com.talvilin.app.extras

object Pckg_Manager {
    var balance: String? = null
    var whatsapp: String? = null

    // upiapp
    var upi_id: String? = null
    private var mInstance: Pckg_Manager? = null

    val instance: Pckg_Manager?
        get() {
            if (mInstance == null) {
                mInstance = Pckg_Manager
            }

            return mInstance
        }
}
