/*
 * Robolectric tests of the account screens: notifications, bid and winning history, password
 * change and contact details. Most tests sign in through the API, open an activity and run the
 * main looper until its asynchronous reply shows. Tests of input rules record backend.requests
 * before acting and compare it afterwards, to prove a refused form sent nothing. The history
 * helper picks the screen's type through an intent extra, and pick drives the date dialog a field
 * opens.
 */
package com.talvilin.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.talvilin.app.activity.BidActivity
import com.talvilin.app.activity.ChangePassActivity
import com.talvilin.app.activity.ContactUsActivity
import com.talvilin.app.activity.LoginActivity
import com.talvilin.app.activity.NotificationsActivity
import com.talvilin.app.activity.WelcomeActivity
import com.talvilin.app.activity.WinHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class AccountTest : AppTest() {
    /**
     * An ISO date such as 2026-12-10, compared with the default date fields and with row text.
     */
    private val today = LocalDate.now().toString()

    /**
     * Without an extra the screen uses its plain type; "star" switches it to the Starline titles
     * and data.
     */
    private fun <T : android.app.Activity> history(type: Class<T>, extra: String? = null) =
        open(type, Intent().putExtra("type", extra))

    private fun android.app.Activity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    /** Picks a date in the dialog that the field opens, and gives the dialog. */
    private fun android.app.Activity.pick(field: Int, date: LocalDate): DatePickerDialog {
        click(field)
        return (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so December 2026 is passed as (2026, 11,
            // day).
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Running the looper after the positive click lets the dialog's listener write the
            // field before the caller reads it.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun notificationsAreListed() {
        signIn()
        val screen = open(NotificationsActivity::class.java)
        // The list fills from an asynchronous reply, so the row count is awaited, not read at
        // once.
        waitFor { screen.rows(R.id.matchList) == 2 }
        val row = screen.row(R.id.matchList, 0)
        assertEquals(listOf("Holiday", "Markets stay closed on Friday.", "2026-12-10-10:00"), listOf(R.id.title, R.id.desc, R.id.date).map { row.text(it) })
    }

    private fun bidHistoryWithTodaysBid(): BidActivity {
        signIn()
        val bid = JsonObject().apply { addProperty("game_id", 1); addProperty("amount", "500") }
        // Places one bid of 500 for today straight through the API, so the history has a row
        // without driving the bid screen.
        api.joinPlanNowUser("Bearer ${session.userId}", bid).execute()
        // The toast confirms the first load finished before the test reads rows.
        return history(BidActivity::class.java).also { awaitToast("Bid History Found.") }
    }

    @Test
    fun bidHistoryShowsTodaysBidsOfTheType() {
        val screen = bidHistoryWithTodaysBid()
        assertEquals("Bid History", screen.title())
        val row = screen.row(R.id.balanceList, 0)
        assertEquals(listOf("Starter", "500", "Placed"), listOf(R.id.matchName, R.id.type, R.id.session).map { row.text(it) })
        assertTrue(row.text(R.id.pana).startsWith("date : $today"))
        val star = history(BidActivity::class.java, "star")
        // The same bid does not appear under the "star" type, so that screen reports none.
        awaitToast("No Bid History Found.")
        assertEquals("Starline Bid History", star.title())
    }

    @Test
    fun bidDatePickersBoundTheRange() {
        val screen = bidHistoryWithTodaysBid()
        val start = LocalDate.now().minusDays(40)
        val startPicker = screen.pick(R.id.startDate, start)
        // The start picker's maximum is no later than now, so future start dates cannot be picked.
        assertTrue(startPicker.datePicker.maxDate <= System.currentTimeMillis())
        // The field is written without zero padding, e.g. 2026-3-5.
        assertEquals("${start.year}-${start.monthValue}-${start.dayOfMonth}", screen.text(R.id.startDate))
        val endPicker = screen.pick(R.id.EndDate, LocalDate.now())
        // The end picker's minimum is the chosen start date at local midnight; both sides are cut
        // to seconds so differing milliseconds do not matter.
        assertEquals(start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000, endPicker.datePicker.minDate / 1000)
        // The load that opened the screen already showed the same text; without the reset,
        // awaitToast would pass on that older toast.
        ShadowToast.reset()
        screen.click(R.id.getData)
        awaitToast("Bid History Found.")
    }

    @Test
    fun emptyDatesAreRefusedWithoutRequest() {
        signIn()
        for (type in listOf(BidActivity::class.java, WinHistoryActivity::class.java)) {
            val screen = history(type)
            // Lets the opening load's request finish before the baseline count is taken.
            ShadowLooper.idleMainLooper()
            val served = backend.requests
            screen.type(R.id.startDate, "")
            screen.click(R.id.getData)
            assertEquals("Please enter Start date", screen.findViewById<EditText>(R.id.startDate).error)
            // A valid start date is needed for the end-date check to be reached.
            screen.type(R.id.startDate, today)
            screen.type(R.id.EndDate, "")
            screen.click(R.id.getData)
            assertEquals("Please enter End date", screen.findViewById<EditText>(R.id.EndDate).error)
            assertEquals(served, backend.requests)
        }
    }

    @Test
    fun historyRepliesWithoutTheirListShowNoRows() {
        // Every request now gets an empty object; no sign-in is needed, since the reply content is
        // all that matters.
        serve("{}")
        history(BidActivity::class.java)
        awaitToast("No Bid History Found.")
        history(WinHistoryActivity::class.java)
        awaitToast("No Winning History Found.")
        serve("""{"message": "Data fetched successfully."}""")
        val notices = open(NotificationsActivity::class.java)
        // No visible change can be awaited for an empty list, so the looper simply runs for a
        // fixed time.
        settle()
        assertEquals(0, notices.rows(R.id.matchList))
    }

    @Test
    fun winningHistoryListsWinsOfTheTypeBetweenTheDates() {
        signIn()
        val screen = history(WinHistoryActivity::class.java)
        assertEquals("Winning History", screen.title())
        // Both fields default to today, and the default query finds no wins.
        assertEquals(listOf(today, today), listOf(screen.text(R.id.startDate), screen.text(R.id.EndDate)))
        awaitToast("No Winning History Found.")
        val star = history(WinHistoryActivity::class.java, "star")
        assertEquals("Starline Winning History", star.title())
        star.pick(R.id.startDate, LocalDate.of(2026, 12, 1))
        star.pick(R.id.EndDate, LocalDate.of(2026, 12, 2))
        // Day and month come out unpadded, as with the bid screen.
        assertEquals("2026-12-2", star.text(R.id.EndDate))
        star.click(R.id.getData)
        awaitToast("Winning History Found.")
        assertEquals(1, star.rows(R.id.balanceList))
        val row = star.row(R.id.balanceList, 0)
        assertEquals(listOf("Star", "5000", "7500", "Date : 2026-12-02T11:00:00"),
            listOf(R.id.matchName, R.id.type, R.id.session, R.id.dateTime).map { row.text(it) })
    }

    /**
     * confirm defaults to the new password, so a matching pair is the common case.
     */
    private fun changePassword(old: String, new: String, confirm: String = new) = open(ChangePassActivity::class.java).apply {
        type(R.id.pass, old)
        type(R.id.npass, new)
        type(R.id.cpass, confirm)
        click(R.id.submit)
    }

    @Test
    fun changedPasswordLogsIn() {
        signIn()
        val screen = changePassword("password1", "newpass1")
        awaitToast("Password updated successfully.")
        // The screen does not close at the toast but only after a delay, which the two-second idle
        // covers.
        assertFalse(screen.isFinishing)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
        val body = JsonObject().apply { addProperty("mobile", "9876543210"); addProperty("password", "newpass1") }
        // A login with the new password returns status "1", showing the change reached the
        // backend.
        assertEquals("1", api.login(body).execute().body()?.status)
    }

    @Test
    fun wrongOldPasswordEnablesTheFormAgain() {
        signIn()
        val screen = changePassword("password9", "newpass1")
        awaitToast("May be old password is wrong, Please contact with admin.")
        assertTrue(screen.findViewById<EditText>(R.id.pass).isEnabled)
        // After a refused change, the old-password field is enabled and submit visible again, so
        // the user can retry.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.submit).visibility)
    }

    @Test
    fun passwordRulesAreCheckedBeforeAnyRequest() {
        signIn()
        val served = backend.requests
        // Each case breaks one rule and names the field that should carry the error: too short an
        // old, new or confirm password, or a confirm that differs.
        val cases = listOf(
            listOf("12345", "newpass1", "newpass1") to (R.id.pass to "Please enter valid password"),
            listOf("password1", "12345", "newpass1") to (R.id.npass to "Please enter valid new password"),
            listOf("password1", "newpass1", "12345") to (R.id.cpass to "Please enter valid new password"),
            listOf("password1", "newpass1", "newpass2") to (R.id.cpass to "New password & Confirm Password must be same.")
        )
        for ((input, expected) in cases) {
            // Each case opens a fresh screen, so errors from earlier cases cannot carry over.
            val screen = changePassword(input[0], input[1], input[2])
            assertEquals(expected.second, screen.findViewById<EditText>(expected.first).error)
        }
        assertEquals(served, backend.requests)
    }

    @Test
    fun contactUsShowsAdminAndReachesThem() {
        signIn()
        val screen = open(ContactUsActivity::class.java)
        // Waiting on the mobile field means the profile reply has arrived before the other fields
        // are read.
        waitFor { screen.text(R.id.mobileno) == "9000000001" }
        assertEquals("9000000002", screen.text(R.id.whatsappno))
        assertEquals("support@trade.example", screen.text(R.id.email))
        screen.click(R.id.adminMobile)
        // The dial link carries a "+91 " prefix before the number.
        assertEquals("tel:+91 9000000001", screen.next()?.dataString)
        screen.click(R.id.adminWhatsapp)
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000002", screen.next()?.dataString)
        screen.click(R.id.adminEmail)
        // The email goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
        val email = screen.next()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@trade.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun profileWithoutAdminWhatsappStillShows() {
        // Removes the admin's chat number from the data; the contact, home and login screens must
        // still load the profile.
        useData { it.replace("\"whatsapp\": \"9000000002\"", "\"whatsapp\": null") }
        signIn()
        val contact = open(ContactUsActivity::class.java)
        waitFor { contact.text(R.id.mobileno) == "9000000001" }
        val home = open(WelcomeActivity::class.java)
        waitFor { home.text(R.id.name) == "Asha Verma" }
        val login = open(LoginActivity::class.java)
        // LoginActivity still ends up with a non-empty sWhatsapp.
        waitFor { login.sWhatsapp.isNotEmpty() }
    }
}
