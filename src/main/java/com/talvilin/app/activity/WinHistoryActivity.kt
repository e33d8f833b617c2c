/*
 * Shows the signed-in user's winning history for a date range and one game type, fetched from a
 * server and listed in a RecyclerView. onCreate fills both date fields with today and takes the
 * type from the launching intent's "type" extra. It then wires two date pickers and a fetch
 * button, and clicks that button once so a first request runs at once. transactionCall sends the
 * dates and type with the session's user id as a bearer token, and its callback either installs a
 * new adapter over the results or shows an error. pickDate stores the chosen start date in mYear,
 * mMonth and mDay, which pickDate1 then reads as the earliest end date allowed.
 */
package com.talvilin.app.activity

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.lorvono.model.balance
import com.talvilin.app.R
import com.talvilin.app.adapter.WinningList_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WinHistoryActivity : AppCompatActivity() {
    var mDatePicker: DatePickerDialog? = null
    var mDatePicker1: DatePickerDialog? = null
    var session: UserSessionManager? = null
    var type = ""
    /**
     * Each of these getters calls findViewById on every access, so they only resolve after
     * setContentView has run in onCreate.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val startDate get() = findViewById<TextInputEditText>(R.id.startDate)
    private val EndDate get() = findViewById<TextInputEditText>(R.id.EndDate)
    private val getData get() = findViewById<FloatingActionButton>(R.id.getData)
    private val balanceList get() = findViewById<RecyclerView>(R.id.balanceList)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_win_history)
        session = UserSessionManager(applicationContext)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }
        // Month and day are zero-padded here, while the pickers below write them unpadded, so the
        // same day can reach the server in either form.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val c = dateFormat.format(Date())
        startDate.setText(c)
        EndDate.setText(c)

        // A missing or unrecognized type extra falls through to the last branch and becomes
        // "matka".
        if (intent.extras?.getString("type") == "star") {
            type = "star"
            setTitle("Starline Winning History")
        } else if (intent.extras?.getString("type") == "gali") {
            type = "gali"
            setTitle("Gali Winning History")
        } else {
            setTitle("Winning History")
            type = "matka"
        }
        startDate.setOnClickListener {
            pickDate(startDate)
        }
        EndDate.setOnClickListener {
            pickDate1(EndDate)
        }
        getData.setOnClickListener {
            // length() counts characters, so only an empty field is rejected; any other text is
            // sent to the server as typed.
            if (startDate.length() == 0) {
                startDate.setError("Please enter Start date")
            } else if (EndDate.length() == 0) {
                EndDate.setError("Please enter End date")
            } else {
                transactionCall()
            }
        }
        // Runs the handler above right away, so today's history is requested on open; both fields
        // were just filled with today, so validation passes.
        getData.performClick()
    }

    private fun transactionCall() {

        val apiService: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        val data = JsonObject()
        data.addProperty("from_date", startDate.text.toString())
        data.addProperty("to_date", EndDate.text.toString())
        data.addProperty("type", type)
        Log.e("Check Data",startDate.text.toString())
        Log.e("Check Data",EndDate.text.toString())
        // A signed-in user is required; the id doubles as the bearer token, so it is not logged
        session?.userId!!
        val call = apiService.winningList("Bearer " + session?.userId, data)
        call.enqueue(object : Callback<balance> {
            val TAG = "cal"

            override fun onResponse(call: Call<balance>, response: Response<balance>) {
                Log.e("Check URL", response.toString())
                // isSuccessful accepts any 2xx code, and the extra check narrows success to
                // exactly 200; every other code shows the generic error string.
                if (response.isSuccessful && response.code() == 200) {
                    // A null body, a null result or an empty list all count as size 0 and show the
                    // no-history message, and the list keeps whatever adapter an earlier search
                    // set.
                    if ((response.body()?.result?.size ?: 0) > 0) {
                        val matkaItemList = response.body()!!.result
                        // A new layout manager and adapter are built on each successful response,
                        // replacing the previous list as a whole.
                        val linearLayoutManager = LinearLayoutManager(this@WinHistoryActivity)
                        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        balanceList.setLayoutManager(linearLayoutManager)
                        balanceList.setAdapter(
                            WinningList_Adapter(
                                this@WinHistoryActivity,
                                matkaItemList!!
                            )
                        )
                        AppUtils().showSuccess(this@WinHistoryActivity, "Winning History Found.")

                    } else {
                        AppUtils().showError(this@WinHistoryActivity, "No Winning History Found.")
                    }
                } else {
                    AppUtils().showError(this@WinHistoryActivity,getString(R.string.errorMsg))
                }
            }

            // Network and parsing failures arrive here, and the exception's text is shown to the
            // user as is.
            override fun onFailure(call: Call<balance>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@WinHistoryActivity, t.toString())
            }
        })
    }

    /**
     * These hold the start date, today until one is confirmed, with mMonth 1-based. pickDate1
     * uses these values as the lower bound.
     */
    var mYear = Calendar.getInstance()[Calendar.YEAR]
    var mMonth = Calendar.getInstance()[Calendar.MONTH] + 1
    var mDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    fun pickDate(dialog: EditText) {

        // Get Current Date
        val c = Calendar.getInstance()
        // Each opening resets the stored date to today, so if the dialog is dismissed without a
        // choice, pickDate1 uses today as its lower bound.
        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH] + 1
        mDay = c[Calendar.DAY_OF_MONTH]
        mDatePicker = DatePickerDialog(
            this,
            OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val monthOfYear = monthOfYear + 1
                dialog.setText("$year-$monthOfYear-$dayOfMonth")
                mDay = dayOfMonth
                mMonth = monthOfYear
                mYear = year
            },
            mYear,
            mMonth - 1,
            mDay
        )
        // The start picker cannot go past the current moment.
        mDatePicker!!.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker!!.setTitle("Select Start Date")
        mDatePicker!!.show()
    }

    /**
     * Unlike mMonth, mMonth1 holds Calendar's 0-based month, because it is passed straight to the
     * dialog.
     */
    var mYear1 = 0
    var mMonth1 = 0
    var mDay1 = 0

    var c2: Calendar? = null
    fun pickDate1(dialog: TextView) {// Get Current Date
        val c = Calendar.getInstance()
        mYear1 = c[Calendar.YEAR]
        mMonth1 = c[Calendar.MONTH]
        mDay1 = c[Calendar.DAY_OF_MONTH]
        // The end dialog always opens at today; the minDate set below blocks any day before the
        // stored start date.
        mDatePicker1 = DatePickerDialog(
            this,
            OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                dialog.setText("$year-" + (monthOfYear + 1) + "-" + dayOfMonth)
            },
            mYear1,
            mMonth1,
            mDay1
        )
        c2 = Calendar.getInstance()
        // Sets the end picker's earliest date to the chosen start day at midnight. mMonth is
        // 1-based, so subtracting one gives Calendar's 0-based month: picking March stores 3, and
        // 2 is read as March.
        c2!![mYear, mMonth - 1, mDay, 0, 0] = 0
        mDatePicker1!!.datePicker.minDate = c2!!.timeInMillis
        // The upper bound is one second past the current time, so today stays selectable as an end
        // date.
        mDatePicker1!!.datePicker.maxDate = System.currentTimeMillis() + 1000
        mDatePicker1!!.setTitle("Select End Date")
        mDatePicker1!!.show()
    }
}
