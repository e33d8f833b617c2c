/*
 * Splash screen that waits 3 seconds, then opens PasscodeActivity for a logged-in session or
 * LoginActivity otherwise. It then finishes itself so that back cannot return to it.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.talvilin.app.R
import com.talvilin.app.extras.UserSessionManager

class MainActivity : AppCompatActivity() {
    /**
     * Bound to the main looper so the delayed routing runs on the UI thread, and it can be
     * cancelled in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
handler.postDelayed({

    val session = UserSessionManager(this)
    if (session.isLoggedIn) {

        startActivity(Intent(this@MainActivity, PasscodeActivity::class.java))
    }
    else{
        startActivity(Intent(this@MainActivity, LoginActivity::class.java))

    }
    finish()

},3000)
    }

    // Leaving during the splash cancels the routing.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
