/*
 * Shows the wallet balance and transaction history and lets the user request a withdrawal.
 * onCreate wires up the toolbar and the withdraw button, then starts transactionCall, whose
 * callback fills the history list. The withdraw handler checks the typed amount against a
 * 500-point minimum and against the cached balance from Pckg_Manager before withdrawCall posts it.
 * A successful withdrawal closes the screen. Both requests send the session's userId as the Bearer
 * value.
 */
package com.talvilin.app.activity

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.lorvono.model.balance
import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.adapter.BalanceList_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletActivity : AppCompatActivity() {
    var session: UserSessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        session = UserSessionManager(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<TextView>(R.id.wallet).text = Pckg_Manager.instance?.balance

        findViewById<Button>(R.id.withdraw).setOnClickListener {

            // Text that is empty or not a whole number counts as 0, so both "abc" and "499" fail;
            // "500" is the smallest amount that passes.
            if (findViewById<TextInputLayout>(R.id.points).editText?.text.toString()
                    .isNullOrEmpty() || (findViewById<TextInputLayout>(
                        R.id.points
                    ).editText?.text.toString().toIntOrNull() ?: 0) < 500
            ) {
                findViewById<TextInputLayout>(R.id.points).error =
                    "Please enter point greater then 499P"
            }
            else {
                findViewById<TextInputLayout>(R.id.points).error=null
                // The two tests together reduce to balance < points. With a balance of 600, an
                // amount of 700 is refused while 600 passes. A missing or non-numeric balance
                // counts as 0, so every amount that passed the minimum is refused. parseInt gets
                // the same text that toIntOrNull already parsed above.
                if ((Pckg_Manager.instance?.balance?.toIntOrNull() ?: 0) != Integer.parseInt(
                        findViewById<TextInputLayout>(
                            R.id.points
                        ).editText?.text.toString()
                    ) && (Pckg_Manager.instance?.balance?.toIntOrNull() ?: 0) < Integer.parseInt(
                        findViewById<TextInputLayout>(
                            R.id.points
                        ).editText?.text.toString()
                    )
                ) {
                    AppUtils().showError(this@WalletActivity, "Wallet point is not enough to withdraw points.")
                    return@setOnClickListener
                }
                // The raw text is sent rather than the parsed number, so amount goes into the JSON
                // body as a string.
                withdrawCall(
                    findViewById<TextInputLayout>(
                        R.id.points
                    ).editText?.text.toString()
                )
            }
        }

        transactionCall()
    }

    private fun withdrawCall(points: String) {
        val apiService = ApiClient.getClient()
            .create(ApiInterface::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("amount", points)

        apiService.withdrawAmount("Bearer ${session?.userId}", jsonObject)
            .enqueue(object : Callback<match> {
                val TAG = "cal"

                override fun onResponse(call: Call<match>, response: Response<match>) {
                    Log.e("Check URL", response.toString() + "-" + jsonObject)

                    // On 200 the server's message is shown and the activity closes; neither the
                    // history nor the header balance is reloaded here.
                    if (response.isSuccessful && response.code() == 200) {
                        AppUtils().showSuccess(this@WalletActivity, response.body()?.message)
                        finish()
                    } else
                        AppUtils().showError(this@WalletActivity, getString(R.string.errorMsg))
                }

                override fun onFailure(call: Call<match>, t: Throwable) {
                    Log.i(TAG, t.toString())
                    AppUtils().showError(this@WalletActivity, t.toString())
                }
            })
    }

    private fun transactionCall() {
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)

        apiService.balanceList("Bearer ${session?.userId}").enqueue(object : Callback<balance> {
            val TAG = "cal"

            override fun onResponse(call: Call<balance>, response: Response<balance>) {
                Log.e("Check URL", response.toString())
                if (response.isSuccessful && response.code() == 200) {
                    // The message must match exactly, case included. Any other message shows
                    // nothing, not even the empty-history note.
                    if (response.body()?.message.equals("List fetched successfully.", false)) {
                        // A null or empty result counts as 0 items and shows the no-history
                        // message instead of a list.
                        if ((response.body()?.result?.size ?: 0) > 0) {
                            // result is non-null here because its size was checked to be above 0.
                            val matchDetails = response.body()!!.result
                            val gridLayoutManager = LinearLayoutManager(this@WalletActivity)
                            gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            findViewById<RecyclerView>(R.id.balanceList).layoutManager =
                                gridLayoutManager
                            findViewById<RecyclerView>(R.id.balanceList).adapter =
                                BalanceList_Adapter(this@WalletActivity, matchDetails!!)
                        }else
                            AppUtils().showError(this@WalletActivity, "No Wallet History Found.")
                    }
                } else
                    AppUtils().showError(this@WalletActivity, getString(R.string.errorMsg))
            }

            override fun onFailure(call: Call<balance>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@WalletActivity, t.toString())
            }
        })
    }
}
