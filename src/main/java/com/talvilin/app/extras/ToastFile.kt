/*
 * Adds a Toast extension that shows message in the custom_toast_layout view for the long duration,
 * at the bottom and 40 pixels up. Setting the toast's view is what makes the custom layout appear.
 */
package com.talvilin.app.extras

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.view.ViewGroup

import com.talvilin.app.R

fun Toast.showCustomToast(message: String, activity: Activity) {
    val layout: View = activity.layoutInflater.inflate(R.layout.custom_toast_layout, activity.findViewById<ViewGroup>(R.id.toast_container))
    val textView: TextView = layout.findViewById(R.id.toast_text)
    textView.text = message
    setGravity(Gravity.BOTTOM, 0, 40) // Bottom position with some offset
    duration = Toast.LENGTH_LONG
    view = layout
    show()
}
