/*
 * Shows the signed-in user's notifications in a single list, with the stored wallet balance in the
 * header. onCreate builds the screen and then starts one asynchronous fetch. The Retrofit callback
 * fills the RecyclerView only when the reply passes three checks in turn. The session is kept in a
 * field so the request can send its userId as the Bearer value.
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
import com.talvilin.app.adapter.Notification_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsActivity :AppCompatActivity() {
    var session: UserSessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        session = UserSessionManager(this)

        // The balance text is read from Pckg_Manager's shared instance as it already stands; this
        // screen does not reload it.
        findViewById<TextView>(R.id.wallet).text = Pckg_Manager.instance?.balance
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }


        // Runs after setContentView because the callback looks up views in this layout.
        notificationListCall()
    }

    private fun notificationListCall() {
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)

        // Retrofit's enqueue runs the request in the background and on Android delivers onResponse
        // or onFailure on the main thread, so both callbacks can touch views directly.
        apiService.NotiList("Bearer ${session?.userId}").enqueue(object : Callback<match> {
            val TAG = "cal"

            override fun onResponse(call: Call<match>, response: Response<match>) {
                Log.e("Check URL", response.toString())
                Log.e("Check RES", response.body().toString())
                // Only HTTP 200 counts as success; any other code, including other 2xx codes,
                // shows the generic error message.
                if (response.isSuccessful && response.code() == 200) {
                    // The message must match exactly, case included. A null body or any other text
                    // leaves the list empty and shows no error.
                    if (response.body()?.message.equals("Data fetched successfully.", false)) {
                        if ((response.body()?.result?.size ?: 0) > 0) {
                            val matchDetails = response.body()!!.result
                            // A span count of 1 with vertical orientation lays the items out as a
                            // single column.
                            val gridLayoutManager = GridLayoutManager(this@NotificationsActivity, 1)
                            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
                                findViewById<RecyclerView>(R.id.matchList).layoutManager = gridLayoutManager
                            findViewById<RecyclerView>(R.id.matchList).adapter = Notification_Adapter(this@NotificationsActivity, matchDetails)
                        }

                    }
                } else
                    AppUtils().showError(this@NotificationsActivity, getString(R.string.errorMsg))
            }

            override fun onFailure(call: Call<match>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@NotificationsActivity, t.toString())
            }
        })

    }
}
