/*
 * Hosts the home screen after login: a navigation drawer that routes to other screens, a banner
 * slider, a list of matches and shortcut buttons. onCreate wires the views and fills the slider
 * and list with local data. It then fires three asynchronous Retrofit requests whose callbacks
 * replace that data and store profile fields in this activity and in Pckg_Manager.instance. The
 * game list is re-requested every 5 seconds through the handler field until onDestroy clears it,
 * and the wallet balance is re-requested on every onResume. Each request sends session?.userId as
 * a bearer token, so session must be set in onCreate before any of them run.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.islamkhsh.CardSliderViewPager
import com.google.android.material.navigation.NavigationView
import com.lorvono.model.Banner
import com.lorvono.model.User_Data
import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.adapter.HomeImageAdapter
import com.talvilin.app.adapter.Match_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WelcomeActivity : AppCompatActivity() {
    /**
     * True for 2000 ms after a first back press with the drawer closed; a second press inside that
     * window finishes the activity.
     */
    var doubleBackToExitPressedOnce = false
    var session: UserSessionManager?=null
    /**
     * Admin contact numbers filled by userProfileCall; they stay empty until that response
     * succeeds.
     */
    var phone=""
    var whatsapp=""
    /**
     * Created while the activity is constructed on the main thread, so its posted runnables run
     * there; onDestroy clears it to stop the game-list polling.
     */
    private val handler = Handler()
    /**
     * Registered during construction and tied to this activity's lifecycle; the stored value is
     * only the Unit that addCallback returns.
     */
    val callback: Unit = onBackPressedDispatcher.addCallback(this,
        object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {

                // An open drawer takes priority: back closes it and leaves the exit flag
                // untouched.
                if(findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)){
                    findViewById<DrawerLayout>(R.id.drawer).close()
                }else{
                    if (doubleBackToExitPressedOnce) {
                        finish()
                        return
                    }
                    // Example: a press at 0 s shows the toast and a press at 1.5 s finishes; if
                    // the second press comes at 2.5 s, the flag has been reset and the toast shows
                    // again.
                    doubleBackToExitPressedOnce = true

                    Toast.makeText(this@WelcomeActivity,"Please click BACK again to exit",Toast.LENGTH_SHORT).show()
                    // This is a separate Handler from the field, so onDestroy does not remove this
                    // reset.
                    Handler().postDelayed(
                        { doubleBackToExitPressedOnce = false },2000
                    )
                }
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this@WelcomeActivity,R.color.purple_200)
        setContentView(R.layout.activity_welcome)
        // Must be set before the three calls below, since each builds its Authorization value from
        // session?.userId; with a null session that value becomes "Bearer null".
        session= UserSessionManager(this)

        findViewById<DrawerLayout>(R.id.drawer).isSelected=false
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer),
            findViewById(R.id.toolDash),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer).addDrawerListener(toggle)
        // Aligns the toolbar drawer icon with the drawer's current open or closed state.
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { item ->
            when (item.itemId) {

                R.id.notifiction -> {
                    startActivity(
                        Intent(
                            this@WelcomeActivity,
                            NotificationsActivity::class.java
                        )
                    )
                }
                R.id.change_pass -> {
                    startActivity(Intent(this@WelcomeActivity, ChangePassActivity::class.java))
                }
                // logoutUser runs on the session, then finishAffinity closes this activity and
                // those below it in the task.
                R.id.logout -> {
                    session?.logoutUser()
                    finishAffinity()
                }
                R.id.wallet -> {
                    startActivity(Intent(this@WelcomeActivity, WalletActivity::class.java))
                }
                R.id.plans -> {
                    startActivity(Intent(this@WelcomeActivity, AllPlansActivity::class.java))

                }
                R.id.bidHis -> {
                    startActivity(Intent(this@WelcomeActivity, BidActivity::class.java))

                }
                R.id.winHis -> {
                    startActivity(
                        Intent(this@WelcomeActivity, WinHistoryActivity::class.java)
                    )

                }
                R.id.addPoint -> {
                    startActivity(
                        Intent(this@WelcomeActivity, AddPointActivity::class.java)
                    )
                }
                // Opens the account deletion page in an external viewer through ACTION_VIEW rather
                // than in an in-app screen.
                R.id.dlt -> {
                    val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://service-host.example/account-delete-request"))
                    startActivity(intent)

                }
                R.id.contact -> {

                    startActivity(
                        Intent(this@WelcomeActivity, ContactUsActivity::class.java)
                    )
                }
                else -> {
                    System.out.print("x is neither 1 nor 2")
                }
            }
            // Runs for every item, including unknown ids, and returning true marks the item as
            // handled.
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
            return@setNavigationItemSelectedListener true
        }
        // These requests are asynchronous and their callbacks run on the main thread after
        // onCreate returns, so the local banners and empty list below are shown first and replaced
        // later.
        sliderCall()
        gameListCall()
        userProfileCall()
        val images: ArrayList<Banner> = ArrayList()
        val banner=Banner()
        banner.image="https://sample-videos.com/img/Sample-jpg-image-50kb.jpg"
        val banner1=Banner()
        banner1.image="https://file-examples-com.github.io/uploads/2017/10/file_example_JPG_100kB.jpg"
        val banner2=Banner()
        banner2.image="https://file-examples-com.github.io/uploads/2017/10/file_example_JPG_100kB.jpg"
        images.add(banner)
        images.add(banner1)
        images.add(banner2)


        // This adapter stays in place if sliderCall's response is unsuccessful or carries an empty
        // list.
        findViewById<CardSliderViewPager>(R.id.cv_viewpager).setAdapter(HomeImageAdapter(images,this@WelcomeActivity));

        // Starts empty; only a gameListCall response with a non-empty list swaps in a filled
        // adapter.
        var games= ArrayList<match>()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.matchList).layoutManager = linearLayoutManager

        findViewById<RecyclerView>(R.id.matchList).adapter = Match_Adapter(this@WelcomeActivity, games)



        findViewById<TextView>(R.id.joinPlan).setOnClickListener {
            startActivity(Intent(this@WelcomeActivity,JoinPlanActivity::class.java))

        }
        findViewById<TextView>(R.id.wallet).setOnClickListener {
            startActivity(Intent(this@WelcomeActivity,WalletActivity::class.java))

        }
        findViewById<TextView>(R.id.chart).setOnClickListener {
            startActivity(Intent(this@WelcomeActivity,ChartActivity::class.java))
        }

        findViewById<ImageView>(R.id.help).setOnClickListener {

            // Uses whatsapp as set by userProfileCall: it is empty before that response, and it is
            // the text null if the server sent JSON null for admin_whatsup.
            val url = "https://api.whatsapp.com/send?phone=+91 " + whatsapp
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        // Refresh the game list every 5 seconds, until onDestroy
        val runnable: Runnable = object : Runnable {
            override fun run() {
                gameListCall()
                handler.postDelayed(this, 5000)
            }
        }
        // A zero delay runs the first refresh right away; each run reposts itself, so the loop
        // only ends when onDestroy removes the handler's callbacks.
        handler.postDelayed(runnable, 0)

    }
    private fun sliderCall(){
        val apiService: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        val call: Call<Banner> = apiService.slider()
        call.enqueue(object : Callback<Banner?> {


            private val TAG: String = "cal"
            override fun onResponse(call: Call<Banner?>, response: Response<Banner?>) {
                Log.e("Check URL", response.toString())


                // Retrofit delivers callbacks on the main thread, so the views can be touched
                // directly here.
                if (response.isSuccessful && response.code() == 200) {
                    // A null body or null list counts as size 0 and keeps the local banners; the
                    // !! below is reached only when the list is non-empty.
                    if((response.body()?.list?.size ?: 0) >0){
                        findViewById<CardSliderViewPager>(R.id.cv_viewpager).setAdapter(HomeImageAdapter(response.body()!!.list!!,this@WelcomeActivity));
                    }
                } else {

                    // Any status other than 200 shows the generic error string; network or parsing
                    // failures go to onFailure instead.
                    AppUtils().showError(this@WelcomeActivity, getString(R.string.errorMsg))

                }
            }

            override fun onFailure(call: Call<Banner?>, t: Throwable) {
                Log.i(TAG, t.toString())

                AppUtils().showError(this@WelcomeActivity, t.toString())

            }
        })
    }
    private fun userProfileCall(){
        val apiService: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        val call: Call<User_Data> = apiService.userProfile("Bearer " +session?.userId)
        call.enqueue(object : Callback<User_Data?> {


            private val TAG: String = "cal"
            override fun onResponse(call: Call<User_Data?>, response: Response<User_Data?>) {


                if (response.isSuccessful && response.code() == 200) {
                    // A missing status becomes the text null through toString and falls to the
                    // else branch, as does any value other than 1.
                    if(response.body()?.data?.get("status")?.asString.toString().equals("1")){
                        Log.e("Check URL", response.body()?.data.toString())
                        // takeUnless filters out JSON null, but toString then turns the null
                        // result into the text null, which is what whatsapp and phone hold in that
                        // case.
                        whatsapp=response.body()?.data?.get("admin_whatsup")?.takeUnless { it.isJsonNull }?.asString.toString()
                        phone=response.body()?.data?.get("admin_mobile")?.takeUnless { it.isJsonNull }?.asString.toString()
                        findViewById<TextView>(R.id.mobile).text=response.body()?.data?.get("mobile")?.asString.toString()
                        findViewById<TextView>(R.id.name).text=response.body()?.data?.get("name")?.asString.toString()
                        // Shares the profile's UPI id and admin WhatsApp number through
                        // Pckg_Manager.instance; if instance is null, these assignments are
                        // skipped.
                        Pckg_Manager.instance?.upi_id=response.body()?.data?.get("upi_id")?.asString.toString()
                        Pckg_Manager.instance?.whatsapp=response.body()?.data?.get("admin_whatsup")?.takeUnless { it.isJsonNull }?.asString.toString()

                    }else{
                       // The session is logged out but this activity stays open; the !! throws if
                       // session was never set.
                       session!!.logoutUser()
                    }

                } else {

                    AppUtils().showError(this@WelcomeActivity, getString(R.string.errorMsg))

                }
            }

            override fun onFailure(call: Call<User_Data?>, t: Throwable) {
                Log.i(TAG, t.toString())

                AppUtils().showError(this@WelcomeActivity, t.toString())

            }
        })
    }
    /**
     * Called from onResume, so the balance is fetched on first display and again each time the
     * user returns from another screen.
     */
    private fun walletBalanceCall(){
        val apiService: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        val call: Call<User_Data> = apiService.walletBalance("Bearer " +session?.userId)
        call.enqueue(object : Callback<User_Data?> {


            private val TAG: String = "cal"
            override fun onResponse(call: Call<User_Data?>, response: Response<User_Data?>) {
                Log.e("Check URL", response.toString())


                if (response.isSuccessful && response.code() == 200) {

                    // The wallet TextView is both the balance display and the button that opens
                    // WalletActivity; a null body sets it to empty text and stores null in
                    // Pckg_Manager.instance.
                    findViewById<TextView>(R.id.wallet).text=response.body()?.balance
                    Pckg_Manager.instance?.balance=response.body()?.balance
                } else {

                    AppUtils().showError(this@WelcomeActivity, getString(R.string.errorMsg))

                }
            }

            override fun onFailure(call: Call<User_Data?>, t: Throwable) {
                Log.i(TAG, t.toString())

                AppUtils().showError(this@WelcomeActivity, t.toString())

            }
        })
    }
    private fun gameListCall(){
        val apiService: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        // Called once from onCreate and then by the polling runnable every 5 seconds, each time
        // with a fresh Call.
        val call: Call<match> = apiService.gameList("Bearer " +session?.userId)
        call.enqueue(object : Callback<match?> {


            private val TAG: String = "cal"
            override fun onResponse(call: Call<match?>, response: Response<match?>) {
                Log.e("Check URL", response.toString())


                if (response.isSuccessful && response.code() == 200) {

                    // The list is replaced only when the message matches this exact text; any
                    // other message, or an empty list, leaves the adapter currently shown.
                    if(response.body()?.message.equals("Plan fetched successfully.")){
                        if((response.body()?.list?.size ?: 0)>0){
                            // Each successful poll installs a new layout manager and adapter
                            // rather than updating the existing ones.
                            val linearLayoutManager = LinearLayoutManager(this@WelcomeActivity)
                            linearLayoutManager.orientation = RecyclerView.VERTICAL
                            findViewById<RecyclerView>(R.id.matchList).layoutManager = linearLayoutManager

                            findViewById<RecyclerView>(R.id.matchList).adapter = Match_Adapter(this@WelcomeActivity, response.body()?.list!!)
                        }
                    }
                } else {

                    AppUtils().showError(this@WelcomeActivity, getString(R.string.errorMsg))

                }
            }

            override fun onFailure(call: Call<match?>, t: Throwable) {
                Log.i(TAG, t.toString())

                AppUtils().showError(this@WelcomeActivity, t.toString())

            }
        })
    }
    override fun onResume() {
        super.onResume()
        walletBalanceCall()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable on handler, which ends the 5-second
        // game-list loop.
        handler.removeCallbacksAndMessages(null)
    }
}
