package com.talvilin.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonObject
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.UserSessionManager
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs each test against a fresh backend stand-in that the app's ApiClient points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().apply { start() }
        System.setProperty("api.base.url", backend.url)
    }

    @After
    fun stopBackend() = backend.stop()

    /** Logs in through the app's own API and stores the session, as LoginActivity does. */
    fun signIn(mobile: String = "9876543210", password: String = "password1") {
        val body = JsonObject().apply { addProperty("mobile", mobile); addProperty("password", password) }
        val reply = ApiClient.getClient().create(ApiInterface::class.java).login(body).execute().body()!!
        UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession(reply.token, reply.mpin)
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until the condition holds, while the stand-in's replies come in. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity
}
