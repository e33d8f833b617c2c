/*
 * Activity helpers: a connectivity check, and two toasts that differ only in how long they stay,
 * short for success and long for errors.
 */
package com.talvilin.app.extras

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast

class AppUtils {
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes this comparison false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun showSuccess(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    fun showError(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
