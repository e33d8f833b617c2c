/*
 * Robolectric tests of the money screens: joining a plan, listing plans, wallet history and
 * withdrawal, deposit details and charts. Each test signs in and opens a screen. Where money
 * moves, the test checks the wallet balance through the API afterwards. Several screens read the
 * balance or admin number from Pckg_Manager, so tests set those fields directly before opening
 * them. Tests of input rules compare backend.requests before and after, to prove nothing was sent.
 */
package com.talvilin.app

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.talvilin.app.activity.AddPointActivity
import com.talvilin.app.activity.AllPlansActivity
import com.talvilin.app.activity.ChartActivity
import com.talvilin.app.activity.JoinPlanActivity
import com.talvilin.app.activity.WalletActivity
import com.talvilin.app.extras.Pckg_Manager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class MoneyTest : AppTest() {
    /**
     * Header value built from the stored user id, as the app sends it.
     */
    private val token get() = "Bearer ${session.userId}"

    private fun joinPlan() = open(JoinPlanActivity::class.java).also { screen ->
        waitFor { screen.rows(R.id.matchList) == 3 && screen.text(R.id.wallet) == "2000" }
    }

    @Test
    fun joiningAPlanTakesItsPoints() {
        signIn()
        val screen = joinPlan()
        val first = screen.row(R.id.matchList, 0)
        assertEquals("Starter", first.text(R.id.title))
        // Time and target text are wrapped in fixed prefixes and suffixes around the plan's
        // fields.
        assertEquals("For 7 days \uD83D\uDE80\uD83D\uDE80", first.text(R.id.time))
        assertEquals("Get : 650 \uD83D\uDE03", first.text(R.id.target))
        // The first two rows differ in title colour.
        assertEquals(Color.parseColor("#FF9700"), first.findViewById<TextView>(R.id.title).currentTextColor)
        assertEquals(Color.parseColor("#9494FF"), screen.row(R.id.matchList, 1).findViewById<TextView>(R.id.title).currentTextColor)
        first.findViewById<View>(R.id.joinPlan).performClick()
        waitFor { screen.isFinishing }
        // The success toast uses a custom layout, so its text is read from toast_text rather than
        // through getTextOfLatestToast.
        assertEquals("Your Bid is successfully placed.", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text)
        // The first plan costs 500 points: 2000 - 500 = 1500.
        assertEquals("1500", api.walletBalance(token).execute().body()?.balance)
    }

    @Test
    fun planBeyondTheBalanceIsRefused() {
        signIn()
        val screen = joinPlan()
        // The third plan costs more than the 2000 balance, so nothing is taken.
        screen.row(R.id.matchList, 2).findViewById<View>(R.id.joinPlan).performClick()
        awaitToast("You have not enough amount in wallet.")
        assertEquals("2000", api.walletBalance(token).execute().body()?.balance)
    }

    @Test
    fun allPlansListsEachPlan() {
        signIn()
        // AllPlansActivity shows the balance from Pckg_Manager instead of fetching it.
        Pckg_Manager.balance = "2000"
        val screen = open(AllPlansActivity::class.java)
        waitFor { screen.rows(R.id.matchList) == 3 }
        assertEquals("2000", screen.text(R.id.wallet))
        val row = screen.row(R.id.matchList, 1)
        assertEquals(listOf("15 days", "1000", "1400"), listOf(R.id.time, R.id.above, R.id.target).map { row.text(it) })
    }

    private fun wallet(): WalletActivity {
        // The wallet screen checks a withdrawal against Pckg_Manager.balance, so it is set before
        // the screen opens.
        Pckg_Manager.balance = "2000"
        return open(WalletActivity::class.java)
    }

    @Test
    fun withdrawalIsRecordedAndListed() {
        signIn()
        val screen = wallet()
        waitFor { screen.rows(R.id.balanceList) == 1 }
        screen.type(R.id.points, "600")
        screen.click(R.id.withdraw)
        awaitToast("Withdrawal request sent.")
        // A sent withdrawal closes the screen.
        assertTrue(screen.isFinishing)
        val history = wallet()
        waitFor { history.rows(R.id.balanceList) == 2 }
        // The new request is listed first, as a pending debit shown in red; the older credit entry
        // shows green.
        val request = history.row(R.id.balanceList, 0)
        assertEquals(listOf("600", "Pending", LocalDate.now().toString(), "dr"), listOf(R.id.points, R.id.status, R.id.date, R.id.type).map { request.text(it) })
        assertEquals(Color.RED, request.findViewById<TextView>(R.id.type).currentTextColor)
        assertEquals(Color.GREEN, history.row(R.id.balanceList, 1).findViewById<TextView>(R.id.type).currentTextColor)
    }

    @Test
    fun withdrawalRulesAreCheckedBeforeAnyRequest() {
        signIn()
        val screen = wallet()
        waitFor { screen.rows(R.id.balanceList) == 1 }
        val served = backend.requests
        // An empty amount and 499 both fail; the smallest amount accepted is 500.
        for (amount in listOf("", "499")) {
            screen.type(R.id.points, amount)
            screen.click(R.id.withdraw)
            assertEquals("Please enter point greater then 499P", screen.findViewById<TextInputLayout>(R.id.points).error)
        }
        for (balance in listOf("2000", null)) {
            // Withdrawing 2001 is refused both above a 2000 balance and when no balance is known.
            Pckg_Manager.balance = balance
            screen.type(R.id.points, "2001")
            screen.click(R.id.withdraw)
            assertEquals("Wallet point is not enough to withdraw points.", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(served, backend.requests)
    }

    @Test
    fun walletEntryWithoutDateIsListed() {
        // Removes date_time from the wallet entry; the row must still show, with an empty date.
        useData { it.replace("\"status\": \"Success\", \"date_time\": \"2026-11-30T09:00:00\", ", "\"status\": \"Success\", ") }
        signIn()
        val screen = wallet()
        waitFor { screen.rows(R.id.balanceList) == 1 }
        assertEquals(listOf("2000", ""), listOf(R.id.points, R.id.date).map { screen.row(R.id.balanceList, 0).text(it) })
    }

    @Test
    fun repliesWithoutTheirListShowNoRows() {
        serve("""{"message": "List fetched successfully."}""")
        wallet()
        awaitToast("No Wallet History Found.")
        serve("""{"message": "list fetched successfully."}""")
        open(ChartActivity::class.java)
        // The chart screen reports an empty list with the wallet's text.
        awaitToast("No Wallet History Found.")
        // This reply has a balance but no plan list, so the balance shows while both plan screens
        // stay empty.
        serve("""{"message": "Plan fetched successfully.", "balance": "2000"}""")
        val plans = open(JoinPlanActivity::class.java)
        waitFor { plans.text(R.id.wallet) == "2000" }
        val allPlans = open(AllPlansActivity::class.java)
        settle()
        assertEquals(listOf(0, 0), listOf(plans, allPlans).map { it.rows(R.id.matchList) })
    }

    @Test
    fun emptyWalletHistorySaysSo() {
        // The second account has no wallet entries.
        signIn("9123456780", "password2")
        wallet()
        awaitToast("No Wallet History Found.")
    }

    @Test
    fun addPointsShowsDepositDetails() {
        signIn()
        // Submit builds its chat link from this field.
        Pckg_Manager.whatsapp = "9000000002"
        val screen = open(AddPointActivity::class.java)
        waitFor { screen.text(R.id.bName).isNotEmpty() }
        assertEquals(listOf("Union Bank - Support Desk", "123456789012", "UBIN0000001", "support@upi"),
            listOf(R.id.bName, R.id.accNum, R.id.ifscNum, R.id.upiId).map { screen.text(it) })
        // Tapping the IFSC code copies it to the clipboard.
        screen.click(R.id.ifscNum)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("UBIN0000001", clipboard.primaryClip!!.getItemAt(0).text)
        val panels = listOf(R.id.bankDetails, R.id.upiDetails, R.id.qrDetails)
        // Each tab shows its own panel and hides the other two.
        for ((tab, shown) in listOf(R.id.upi to R.id.upiDetails, R.id.qr to R.id.qrDetails, R.id.bank to R.id.bankDetails)) {
            screen.click(tab)
            assertEquals(panels.map { if (it == shown) View.VISIBLE else View.GONE }, panels.map { screen.findViewById<View>(it).visibility })
        }
        screen.click(R.id.submit)
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000002", screen.next()?.dataString)
    }

    @Test
    fun chartsListEachImage() {
        signIn()
        val screen = open(ChartActivity::class.java)
        waitFor { screen.rows(R.id.balanceList) == 2 }
    }

    @Test
    fun noChartsSaysSo() {
        // The regex empties the charts array, leaving the rest of the data as it is.
        useData { it.replace(Regex("\"charts\": \\[[^]]*]"), "\"charts\": []") }
        signIn()
        open(ChartActivity::class.java)
        awaitToast("No Wallet History Found.")
    }
}
