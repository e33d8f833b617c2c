/*
 * Robolectric tests of the home screen, WelcomeActivity. It loads banners, profile, balance and a
 * work list, and repeats the work-list request on a timer only while it is alive. The tests also
 * check that a refused account is logged out, that drawer items and shortcuts open their screens,
 * and how back presses are handled. home() waits until the profile, balance and list have all
 * arrived. opened() reports the class of the next started activity, or its data URI for web links.
 */
package com.talvilin.app

import android.app.Activity
import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.CardSliderViewPager
import com.google.android.material.navigation.NavigationView
import com.talvilin.app.activity.AddPointActivity
import com.talvilin.app.activity.AllPlansActivity
import com.talvilin.app.activity.BidActivity
import com.talvilin.app.activity.ChangePassActivity
import com.talvilin.app.activity.ChartActivity
import com.talvilin.app.activity.ContactUsActivity
import com.talvilin.app.activity.JoinPlanActivity
import com.talvilin.app.activity.LoginActivity
import com.talvilin.app.activity.NotificationsActivity
import com.talvilin.app.activity.WalletActivity
import com.talvilin.app.activity.WelcomeActivity
import com.talvilin.app.activity.WinHistoryActivity
import com.talvilin.app.adapter.HomeImageAdapter
import com.talvilin.app.extras.Pckg_Manager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class HomeTest : AppTest() {
    private fun home(): WelcomeActivity = open(WelcomeActivity::class.java).also { screen ->
        waitFor { screen.text(R.id.name).isNotEmpty() && screen.text(R.id.wallet) == "2000" && screen.rows(R.id.matchList) > 0 }
    }

    /**
     * next() takes the started intent off the queue, so each call checks the launch that followed
     * the last one.
     */
    private fun Activity.opened() = next()?.run { component?.className ?: dataString }

    @Test
    fun homeShowsBannersWorkListProfileAndBalance() {
        signIn()
        val screen = home()
        val banners = screen.findViewById<CardSliderViewPager>(R.id.cv_viewpager).adapter as HomeImageAdapter
        // Banners come from their own reply and can arrive after the rest.
        waitFor { banners.itemCount == 2 }
        assertEquals("http://banners.invalid/one.png", banners.userList[0].image)
        assertEquals("Asha Verma", screen.text(R.id.name))
        assertEquals("9876543210", screen.text(R.id.mobile))
        // Profile and balance replies are stored in the shared Pckg_Manager instance as well as
        // shown.
        assertEquals("2000", Pckg_Manager.instance?.balance)
        assertEquals("9000000002", Pckg_Manager.instance?.whatsapp)
        assertEquals("asha@upi", Pckg_Manager.instance?.upi_id)
        assertEquals(2, screen.rows(R.id.matchList))
        val row = screen.row(R.id.matchList, 0)
        assertEquals("NIFTY", row.text(R.id.title))
        assertTrue(row.text(R.id.sl).endsWith(" 22050"))
        // Each work-list row holds its own nested list, here of three items.
        assertEquals(3, row.findViewById<RecyclerView>(R.id.list_item).adapter?.itemCount)
        waitFor { backend.requests == 6 } // sign-in, banners, profile, balance and the work list twice
        // Moving the looper clock five seconds yields exactly one further request, the repeated
        // work-list fetch.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitFor { backend.requests == 7 }
    }

    @Test
    fun repliesWithoutTheirListKeepTheStartingBanners() {
        signIn()
        // Set after signIn, so the sign-in uses the real data and only the screen's replies lack
        // lists.
        serve("""{"message": "Plan fetched successfully."}""")
        val screen = open(WelcomeActivity::class.java)
        settle()
        // With no banner list in the reply, the adapter keeps the three banners it started with.
        assertEquals(3, screen.findViewById<CardSliderViewPager>(R.id.cv_viewpager).adapter?.itemCount)
        assertEquals(0, screen.rows(R.id.matchList))
    }

    @Test
    fun leftHomeStopsPolling() {
        signIn()
        // A controller is kept so the test can drive the activity through pause, stop and destroy.
        val home = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        waitFor { backend.requests == 6 }
        home.pause().stop().destroy()
        // Ten seconds would have triggered repeat fetches; settle also lets any reply already in
        // flight land before the count is checked.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        settle()
        assertEquals(6, backend.requests)
    }

    @Test
    fun blockedUserIsLoggedOut() {
        // The home screen's replies make the app log this second account out.
        signIn("9123456780", "password2")
        val screen = open(WelcomeActivity::class.java)
        waitFor { !session.isLoggedIn }
        // Logout leaves an empty user id rather than the old token.
        assertEquals("", session.userId)
        val login = screen.next()!!
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // CLEAR_TASK keeps back from returning to the home screen.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        signIn()
        val screen = home()
        val menu = screen.findViewById<NavigationView>(R.id.nav_view).menu
        // Each drawer item maps to the activity it starts; the delete item opens a web link
        // instead.
        val targets = mapOf(
            R.id.notifiction to NotificationsActivity::class.java.name, R.id.change_pass to ChangePassActivity::class.java.name,
            R.id.wallet to WalletActivity::class.java.name, R.id.plans to AllPlansActivity::class.java.name,
            R.id.bidHis to BidActivity::class.java.name, R.id.winHis to WinHistoryActivity::class.java.name,
            R.id.addPoint to AddPointActivity::class.java.name, R.id.contact to ContactUsActivity::class.java.name,
            R.id.dlt to "https://service-host.example/account-delete-request"
        )
        for ((item, target) in targets) {
            menu.performIdentifierAction(item, 0)
            assertEquals(target, screen.opened())
        }
        // Logout is checked last, since it clears the session and finishes the screen.
        menu.performIdentifierAction(R.id.logout, 0)
        assertFalse(session.isLoggedIn)
        assertEquals(LoginActivity::class.java.name, screen.opened())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun homeShortcutsOpenTheirScreens() {
        signIn()
        val screen = home()
        screen.click(R.id.joinPlan)
        assertEquals(JoinPlanActivity::class.java.name, screen.opened())
        // The wallet id used here for the balance text also opens the wallet when clicked.
        screen.click(R.id.wallet)
        assertEquals(WalletActivity::class.java.name, screen.opened())
        screen.click(R.id.chart)
        assertEquals(ChartActivity::class.java.name, screen.opened())
        screen.click(R.id.help)
        // Help opens a chat link built from the admin number in the profile.
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000002", screen.opened())
    }

    @Test
    fun backClosesDrawerThenExitsOnSecondPress() {
        signIn()
        val screen = home()
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawer)
        // Steps the looper 50 ms at a time and calls computeScroll, so the drawer's slide finishes
        // within one second.
        val settle = {
            repeat(20) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                drawer.computeScroll()
            }
        }
        drawer.openDrawer(GravityCompat.START)
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back closes the open drawer instead of leaving.
        screen.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        // Two seconds let the exit window lapse, so the next press only shows the toast again; the
        // press after it, within the window, finishes the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
