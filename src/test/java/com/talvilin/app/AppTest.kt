package com.talvilin.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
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
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Runs each test against a fresh backend stand-in that the app's ApiClient points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend

    val session get() = UserSessionManager(RuntimeEnvironment.getApplication())

    val api: ApiInterface get() = ApiClient.getClient().create(ApiInterface::class.java)

    @Before
    fun startBackend() = useBackend(Backend())

    private fun useBackend(stand: Backend) {
        backend = stand.apply { start() }
        System.setProperty("api.base.url", backend.url)
    }

    /** Restarts the stand-in on an edited copy of its data file. */
    fun useData(edit: (String) -> String) {
        backend.stop()
        // Edits a temporary copy, so the shared data file stays as other tests expect it.
        val file = File.createTempFile("data", ".json").apply { writeText(edit(File("stubs/backend/data.json").readText())) }
        useBackend(Backend(file))
    }

    private var server: HttpServer? = null

    /** Puts a server in the stand-in's place that answers every request with 200 and this body. */
    fun serve(body: String) {
        // Replaces any server an earlier call in this test started.
        server?.stop(0)
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Length 0 sends the body chunked, so any body size works.
            createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body.toByteArray()) } }
            start()
            System.setProperty("api.base.url", "http://127.0.0.1:${address.port}/api/")
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        server?.stop(0)
    }

    /** Logs in through the app's own API and stores the session, as LoginActivity does. */
    fun signIn(mobile: String = "9876543210", password: String = "password1") {
        val body = JsonObject().apply { addProperty("mobile", mobile); addProperty("password", password) }
        // A reply without a body fails the test here.
        val reply = api.login(body).execute().body()!!
        session.createUserLoginSession(reply.token, reply.mpin)
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until the condition holds, while the stand-in's replies come in. */
    fun waitFor(condition: () -> Boolean) {
        // About five seconds at most: 500 rounds of a 10 ms sleep.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The sleep gives the network threads time to post their replies to the looper.
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Runs the main looper for half a second, while replies that change nothing on screen come in. */
    fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.rows(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** Lays the list out on a tall screen and gives the view of one of its rows. */
    fun Activity.row(id: Int, position: Int): View = findViewById<RecyclerView>(id).run {
        // Rows that are not laid out have no view holder, so the list is measured tall enough for
        // the rows the tests read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Types into an EditText, or into the one a TextInputLayout holds. */
    fun Activity.type(id: Int, text: String) = findViewById<View>(id)
        .let { if (it is TextInputLayout) it.editText!! else it as EditText }.setText(text)

    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity
}
