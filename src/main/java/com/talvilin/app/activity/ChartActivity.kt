/*
 * When the screen opens, fetches the chart list for the session token and fills the balanceList
 * RecyclerView through a vertical list adapter. The wallet figure is set once from
 * Pckg_Manager.instance and is not refreshed by the request. A 200 reply with any message other
 * than the exact list text shows nothing at all.
 */
package com.talvilin.app.activity

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.model.balance
import com.talvilin.app.R
import com.talvilin.app.adapter.ChartList_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the cached wallet balance and the chart image list fetched for the session token.
 */
class ChartActivity : AppCompatActivity() {
    var session: UserSessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chart)

        session = UserSessionManager(this)

        // The toolbar becomes the action bar, and its back icon only finishes the activity.
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // If instance or its balance is null, setText receives null and the field shows empty
        // text.
        findViewById<TextView>(R.id.wallet).setText(Pckg_Manager.instance?.balance)
        chartListCall()
    }

    private fun chartListCall() {
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        // The header value is "Bearer " followed by the session's userId.
        val call: Call<balance> =
            apiService.chartList("Bearer " + session?.userId)
        call.enqueue(object : Callback<balance> {
            val TAG = "cal"

            override fun onResponse(call: Call<balance>, response: Response<balance>) {
                Log.e("Check URL", response.toString())
                // There are three nested checks: HTTP 200, then the exact message text, then a
                // non-empty list. A 200 with a different message falls through every branch
                // without any feedback.
                if (response.isSuccessful && response.code() == 200) {
                    if (response.body()?.message == "list fetched successfully.") {
                        // A null body or null list counts as size 0 through the elvis, so it
                        // reaches the "No Wallet History Found." branch instead of throwing.
                        if ((response.body()?.list?.size ?: 0) > 0) {
                            // The !! here and on charts cannot fail, because the size check above
                            // passes only when both the body and the list are non-null.
                            val charts = response.body()!!.list
                            //start to show the chart image list
                            val manager = LinearLayoutManager(this@ChartActivity)
                            manager.setOrientation(RecyclerView.VERTICAL)
                            // The layout manager and adapter are set again on each successful
                            // reply, replacing any earlier list.
                            findViewById<RecyclerView>(R.id.balanceList).setLayoutManager(
                                manager
                            )
                            findViewById<RecyclerView>(R.id.balanceList).setAdapter(
                                ChartList_Adapter(this@ChartActivity,charts!!)
                            )
                        } else {
                            AppUtils().showError(
                                this@ChartActivity,
                                "No Wallet History Found."
                            )
                        }
                    }
                } else {
                    AppUtils().showError(
                        this@ChartActivity,
                        getString(R.string.errorMsg)
                    )
                }
            }

            // Shows the exception text. The list keeps whatever it showed before, which is nothing
            // on first load.
            override fun onFailure(call: Call<balance>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@ChartActivity, t.toString())
            }
        })
    }
}
