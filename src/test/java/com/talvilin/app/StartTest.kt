/*
 * Checks that the splash screen opens login or passcode depending on whether a session is stored,
 * and that the passcode screen only goes on when the stored mPin is entered. Sessions are created
 * directly through UserSessionManager before the screen under test is opened.
 */
package com.talvilin.app

import com.talvilin.app.activity.LoginActivity
import com.talvilin.app.activity.MainActivity
import com.talvilin.app.activity.PasscodeActivity
import com.talvilin.app.activity.WelcomeActivity
import com.talvilin.app.extras.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {
    private fun splashLeadsTo(): String? {
        val splash = open(MainActivity::class.java)
        // Nothing may be started before the splash delay has elapsed.
        assertNull(splash.next())
        // Running three seconds of the main looper lets the splash delay expire.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        return splash.next()?.component?.className
    }

    @Test
    fun splashOpensLoginWithoutSession() = assertEquals(LoginActivity::class.java.name, splashLeadsTo())

    @Test
    fun splashOpensPasscodeWithSession() {
        UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("token", "1234")
        assertEquals(PasscodeActivity::class.java.name, splashLeadsTo())
    }

    @Test
    fun passcodeChecksTheStoredPin() {
        UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("token", "1234")
        val screen = open(PasscodeActivity::class.java)
        // Entering 1, 2, 3, 5 against the stored 1234 must be refused and start nothing.
        for (id in listOf(R1, R2, R3, R5)) screen.click(id)
        assertEquals("Wrong mPin", ShadowToast.getTextOfLatestToast())
        assertNull(screen.next())
        // Entering 1, 2, 5, then deleting the 5 and adding 3 and 4, gives 1234. This works only if
        // the refused entry was cleared.
        for (id in listOf(R1, R2, R5, DELETE, R3, R4)) screen.click(id)
        assertEquals(WelcomeActivity::class.java.name, screen.next()?.component?.className)
        assertTrue(screen.isFinishing)
    }

    /**
     * The digit ids come from the pin pad's own R class. The test treats imageButtonN as digit N
     * and imageButton11 as delete.
     */
    private companion object {
        val R1 = com.ob.pinlockviewapp.R.id.imageButton1
        val R2 = com.ob.pinlockviewapp.R.id.imageButton2
        val R3 = com.ob.pinlockviewapp.R.id.imageButton3
        val R4 = com.ob.pinlockviewapp.R.id.imageButton4
        val R5 = com.ob.pinlockviewapp.R.id.imageButton5
        val DELETE = com.ob.pinlockviewapp.R.id.imageButton11
    }
}
