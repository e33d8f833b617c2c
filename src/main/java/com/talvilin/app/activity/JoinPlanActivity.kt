/*
 * Shows a two-column grid of plans and the user's wallet balance, and posts a join request for a
 * chosen plan. onCreate wires the toolbar back arrow and starts the plan list request. onResume
 * refreshes the balance. joinPlanNow is public and sends a game id and amount. On success it
 * refreshes the balance, shows a toast and closes the screen. Every request is enqueued on
 * Retrofit, and its result is applied in the callback. The bearer header is built from the
 * session's userId on each call.
 */
package com.talvilin.app.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorvono.model.User_Data
import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.adapter.JoinPlan_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager
import com.talvilin.app.extras.showCustomToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JoinPlanActivity : AppCompatActivity() {
    /**
     * Created in onCreate before any request is made. A null userId would still be sent, as the
     * text "Bearer null".
     */
    var session: UserSessionManager? = null

    var walletAmt = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_plan)
        session = UserSessionManager(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back);
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }
        })
        // The grid stays empty until this asynchronous response arrives.
        planListCall()
    }

    private fun planListCall() {

        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        apiService.JoinPlanList("Bearer ${session?.userId}").enqueue(object :
            Callback<match> {
            private val TAG = "cal"
            override fun onResponse(call: Call<match?>, response: Response<match?>) {
                Log.e("Check URL", response.toString())
                Log.e("Check RES", response.body().toString())
                // isSuccessful already covers the 2xx range. The extra check narrows it to exactly
                // 200, so a 201 or 204 falls to the error branch.
                if (response.isSuccessful && response.code() == 200) {
                    // The grid is filled only when the message matches this exact text. A 200 with
                    // any other message, or with an empty list, leaves the grid empty and shows no
                    // error.
                    if (response.body()?.message.equals("Plan fetched successfully.")) {


                        // The elvis operator treats a null body or a null list as size 0. Because
                        // of that guard, the !! on the next line is reached only with a non-null
                        // body.
                        if ((response.body()?.list?.size ?: 0) > 0) {

                            val itemList = response.body()!!.list
                            // Two columns with vertical scrolling. The adapter is handed this
                            // activity along with the fetched list.
                            val gridCount: Int = 2
                            val mLayoutManager: GridLayoutManager =
                                GridLayoutManager(this@JoinPlanActivity, gridCount)
                            mLayoutManager.orientation = RecyclerView.VERTICAL
                            findViewById<RecyclerView>(R.id.matchList).layoutManager =
                                mLayoutManager
                            findViewById<RecyclerView>(R.id.matchList).adapter = JoinPlan_Adapter(this@JoinPlanActivity, itemList)
                        }
                    }
                }
                else {

                    // Any status other than 200 shows the generic error string, whatever the
                    // server returned.
                    AppUtils().showError(

                        this@JoinPlanActivity,
                        getString(R.string.errorMsg)
                    )
                }
            }

            override fun onFailure(call: Call<match?>, t: Throwable) {
                Log.i(TAG, t.toString())
                // Network or parse failures show the throwable's own text to the user.
                AppUtils().showError(this@JoinPlanActivity, t.toString())

            }
        })
    }

    /**
     * Posts a JSON body such as {"game_id": 5, "amount": "100"} to the join endpoint. The amount
     * is sent as a string property and the id as a number. On exactly 200 it enqueues a balance
     * refresh, shows a confirmation toast and finishes. Any other status is reported as a wallet
     * shortfall, whatever the real cause.
     */
    fun joinPlanNow(id: Int, amount: String) {

        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        val gsonObject = JsonObject()
        gsonObject.addProperty("game_id", id)
        gsonObject.addProperty("amount", amount)

        apiService.joinPlanNowUser("Bearer ${session?.userId}", gsonObject).enqueue(object :
            Callback<match> {
            private val TAG = "cal"
            override fun onResponse(call: Call<match?>, response: Response<match?>) {
                Log.e("Check URL", response.toString() + "-" + gsonObject)
                if (response.isSuccessful && response.code() == 200) {
                    // The refresh is only enqueued here. Its response can arrive after finish() on
                    // the line below has already run.
                    walletBalanceCall()
                    Toast(this@JoinPlanActivity).showCustomToast(
                        "Your Bid is successfully placed.",
                        this@JoinPlanActivity
                    )
                    finish()
                }
                else {

                    AppUtils().showError(
                        this@JoinPlanActivity,
                        "You have not enough amount in wallet."
                    )
                }
            }

            override fun onFailure(call: Call<match?>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@JoinPlanActivity, t.toString())

            }
        })

    }

    /**
     * Fetches the balance and writes it into the wallet TextView. It is called from onResume and
     * after a successful join. A non-200 response shows the generic error string.
     */
    internal fun walletBalanceCall() {

        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        apiService.walletBalance("Bearer ${session?.userId}").enqueue(object :
            Callback<User_Data> {
            private val TAG = "cal"

            override fun onResponse(call: Call<User_Data?>, response: Response<User_Data?>) {
                Log.e("Check URL", response.toString())
                if (response.isSuccessful && response.code() == 200) {
                    findViewById<TextView>(R.id.wallet).setText(response.body()?.balance)

                }
                else {

                    AppUtils().showError(
                        this@JoinPlanActivity,
                        getString(R.string.errorMsg)
                    )
                }
            }

            override fun onFailure(call: Call<User_Data?>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@JoinPlanActivity, t.toString())

            }
        })
    }

    /**
     * onResume also runs right after onCreate, so the balance is loaded on first display and again
     * on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        walletBalanceCall()
    }

}
