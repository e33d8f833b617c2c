package com.talvilin.app

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.talvilin.app.activity.LoginActivity
import com.talvilin.app.activity.PasscodeActivity
import com.talvilin.app.activity.RegisterActivity
import com.talvilin.app.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SignInTest : AppTest() {
    /**
     * Waiting until sWhatsapp is filled means the screen has finished loading before any typing or
     * clicking starts.
     */
    private fun login(): LoginActivity = open(LoginActivity::class.java).also { screen -> waitFor { screen.sWhatsapp.isNotEmpty() } }

    private fun logIn(mobile: String, password: String) = login().apply {
        type(R.id.number, mobile)
        type(R.id.pass, password)
        click(R.id.login)
    }

    @Test
    fun logInOpensPasscodeAndStoresSession() {
        val screen = logIn("9876543210", "password1")
        // Waiting for the screen to finish gives the login call time to complete before the
        // started intent and the session are read.
        waitFor { screen.isFinishing }
        assertEquals(PasscodeActivity::class.java.name, screen.next()?.component?.className)
        // This mPin is not typed anywhere, so it can only come from the login reply.
        assertEquals("1234", session.mpin)
        assertTrue(session.isLoggedIn && session.userId!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsServerMessageAndEnablesForm() {
        // A wrong password still gets a reply, whose message must reach the user as a toast while
        // the form becomes usable again.
        val screen = logIn("9876543210", "password9")
        awaitToast("Invalid mobile number or password.")
        assertTrue(screen.findViewById<EditText>(R.id.number).isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.login).visibility)
        assertEquals(false, session.isLoggedIn)
    }

    @Test
    fun shortInputIsRefusedWithoutRequest() {
        val screen = logIn("98765", "pass")
        // Both toasts are required, so the screen must report the short password and the short
        // mobile rather than stopping at the first.
        assertTrue(ShadowToast.showedToast("Please enter atleast 8 digits"))
        assertTrue(ShadowToast.showedToast("Please enter valid Mobile No."))
        // The backend counts every request it serves, including any made while the screen loads,
        // so this total checks that the click added none.
        assertEquals(1, backend.requests)
    }

    @Test
    fun offlineLoginSaysNoConnection() {
        val screen = login()
        val manager = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the connection check fail. The fields stay empty, so any
        // validation toasts may also show, and only the latest toast is compared.
        shadowOf(manager).setActiveNetworkInfo(null)
        screen.click(R.id.login)
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginLinksOpenRegisterHelpAndPolicy() {
        val screen = login()
        // next() is read right after each click so that every link is matched to its own intent.
        screen.click(R.id.registernow)
        assertEquals(RegisterActivity::class.java.name, screen.next()?.component?.className)
        screen.click(R.id.help)
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000002", screen.next()?.dataString)
        screen.click(R.id.privacyPolicy)
        assertEquals("https://app.example/privacy-policy", screen.next()?.dataString)
    }

    /**
     * Only the mobile varies, so one helper covers both a new number and one already taken.
     */
    private fun register(mobile: String): RegisterActivity = open(RegisterActivity::class.java).apply {
        type(R.id.name, "Neha Singh")
        type(R.id.number, mobile)
        type(R.id.pass, "secret123")
        type(R.id.mpin, "2468")
        type(R.id.email, "neha@mail.example")
        click(R.id.register)
    }

    @Test
    fun registerCreatesUserAndOpensHome() {
        val screen = register("9988776655")
        waitFor { screen.isFinishing }
        assertEquals(WelcomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("2468", session.mpin)
        // Logging in through the API with the new credentials shows that the backend kept the
        // registered user, not only that the screen moved on.
        val body = JsonObject().apply { addProperty("mobile", "9988776655"); addProperty("password", "secret123") }
        assertEquals("1", api.login(body).execute().body()?.status)
    }

    @Test
    fun registeredMobileIsRefused() {
        // This mobile is the one the login tests sign in with, so registering it again must fail.
        val screen = register("9876543210")
        awaitToast(screen.getString(R.string.alreadyregister))
        assertTrue(screen.findViewById<EditText>(R.id.number).isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.login).visibility)
    }

    @Test
    fun registerChecksEachFieldInTurnWithoutRequest() {
        val screen = open(RegisterActivity::class.java)
        val checks = listOf(
            R.id.name to "Please enter valid name", R.id.number to "Please enter valid mobile no.",
            R.id.pass to "Please enter a password in atleast 8 digits", R.id.mpin to "Please enter a mPin in atleast 4 digits"
        )
        val valid = mapOf(R.id.name to "Neha", R.id.number to "9988776655", R.id.pass to "secret123")
        // Each click must flag only the first invalid field. The loop then fills that field so the
        // next click moves on: name, then number, then pass. The mPin is last and needs no value.
        for ((id, error) in checks) {
            screen.click(R.id.register)
            assertEquals(error, screen.findViewById<EditText>(id).error)
            valid[id]?.let { screen.type(id, it) }
        }
        // No request may be sent at any point, not even when the register screen opens.
        assertEquals(0, backend.requests)
        // On the register screen the login button just closes it.
        screen.click(R.id.login)
        assertTrue(screen.isFinishing)
    }
}
