/*
 * Fetches the user's plans from the server and shows them in a one-column list, with the balance
 * held by Pckg_Manager in the header. onCreate sets up the session and the toolbar first, then
 * calls planListCall. planListCall sends an authorized request, and its asynchronous callback
 * fills the RecyclerView. The session must exist before that call, because the bearer token is
 * read from it.
 */
package com.talvilin.app.activity

import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.adapter.AllPlan_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllPlansActivity : AppCompatActivity() {
    var session: UserSessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_plans)
        session = UserSessionManager(this@AllPlansActivity)
        // The balance comes from the shared Pckg_Manager instance at creation time and is not
        // refreshed later in this screen.
        findViewById<TextView>(R.id.wallet).text = Pckg_Manager.instance?.balance
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        planListCall()
    }

    private fun planListCall() {
        val apiService =
            ApiClient.getClient().create(ApiInterface::class.java)
        // The token is the literal "Bearer " plus the stored user id, so it depends on session
        // having been set in onCreate.
        apiService.PlanList("Bearer " + session?.userId).enqueue(object : Callback<match?> {
            val TAG = "cal"

            override fun onResponse(call: Call<match?>, response: Response<match?>) {
                Log.e("Check URL", response.toString())
                Log.e("Check RES", response.body().toString())
                // The list is filled only on HTTP 200 with that exact message text and at least
                // one plan. Another message or an empty list leaves the screen unchanged with no
                // error shown. Only a non-success status shows the generic error.
                if (response.isSuccessful && response.code() == 200) {
                    if (response.body()?.message.equals("Plan fetched successfully.")) {
                        if ((response.body()?.list?.size ?: 0) > 0) {
                            val list = response.body()!!.list
                            // A span count of 1 makes the grid lay out one plan per row, like a
                            // plain vertical list.
                            val mLayoutManager = GridLayoutManager(this@AllPlansActivity, 1)
                            mLayoutManager.orientation = RecyclerView.VERTICAL
                            findViewById<RecyclerView>(R.id.matchList).layoutManager =
                                mLayoutManager
                            findViewById<RecyclerView>(R.id.matchList).adapter =
                                AllPlan_Adapter(this@AllPlansActivity, list)
                        }
                    }
                } else {
                    AppUtils().showError(this@AllPlansActivity, getString(R.string.errorMsg))
                }
            }

            // Called on network or conversion errors; the throwable's text is shown to the user as
            // is.
            override fun onFailure(call: Call<match?>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@AllPlansActivity, t.toString())
            }
        })
    }
}
