/*
 * Shows the user's bid history for a date range and a game type. The type is star or gali when the
 * "type" extra says so, and matka otherwise. Both date fields start at today, and the list loads
 * once on creation. The button checks both fields and reloads. transactionCall posts from_date,
 * to_date and type as JSON, then fills the RecyclerView or shows an error. The two date dialogs
 * share state: pickDate stores the chosen start date in mYear/mMonth/mDay, and pickDate1 reads
 * them as the earliest end date it allows.
 */
package com.talvilin.app.activity

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.lorvono.model.balance
import com.talvilin.app.R
import com.talvilin.app.adapter.BidList_Adapter
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BidActivity : AppCompatActivity() {
    /**
     * Each dialog is rebuilt every time its field is tapped, so these only hold the most recent
     * one.
     */
    var mDatePicker: DatePickerDialog? = null
    var mDatePicker1: DatePickerDialog? = null
    /**
     * These hold the start date, today until one is picked, with the month 1-based. pickDate1
     * reads them to set its minimum date.
     */
    var mYear = Calendar.getInstance().get(Calendar.YEAR)
    var mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    var mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * These hold today's date only as the end dialog's initial selection, with the month 0-based,
     * unlike mMonth.
     */
    var mYear1 = 0
    var mMonth1 = 0
    var mDay1 = 0
    /**
     * Set in pickDate1 to the start of the stored start day, which becomes the end dialog's
     * minimum.
     */
    var c2: Calendar? = null
    var session: UserSessionManager? = null
    /**
     * Sent as the "type" field of the request; it stays empty until onCreate picks one of the
     * three values.
     */
    var type : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bid)
        session = UserSessionManager(applicationContext)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // This pattern pads month and day to two digits. The dialogs write them unpadded: a picked
        // month index of 2 and day 5 become "-3-5". So the field format changes after a pick.
        val date: String = SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault()).format(Date()
        )
        findViewById<TextInputEditText>(R.id.startDate).setText(date)
        findViewById<TextInputEditText>(R.id.EndDate).setText(date)
        findViewById<FloatingActionButton>(R.id.getData).performClick()

        // The type must be resolved before the transactionCall below, because the request body
        // reads it.
        if (intent?.extras?.getString("type")=="star") {
            type = "star"
            title = "Starline Bid History"
        } else if (intent?.extras?.getString("type")=="gali") {
            type = "gali"
            title = "Gali Bid History"
        } else {
            title = "Bid History"
            type = "matka"
        }

        findViewById<TextInputEditText>(R.id.startDate).setOnClickListener {
            pickDate(findViewById(R.id.startDate))
        }
        findViewById<TextInputEditText>(R.id.EndDate).setOnClickListener {
            pickDate1(findViewById(R.id.EndDate))
        }
        findViewById<FloatingActionButton>(R.id.getData).setOnClickListener {
            // An empty field gets an inline error and no request is sent. The texts are not
            // checked as dates or for order.
            if (findViewById<TextInputEditText>(R.id.startDate).length() == 0) {
                findViewById<TextInputEditText>(R.id.startDate).error = "Please enter Start date"
            } else if (findViewById<TextInputEditText>(R.id.EndDate).length() == 0) {
                findViewById<TextInputEditText>(R.id.EndDate).error = "Please enter End date"
            } else {
                transactionCall()
            }
        }
        // The first load uses today's date for both ends of the range.
        transactionCall()
    }

    /**
     * The field texts are read at call time, so every request uses whatever the fields show now.
     */
    private fun transactionCall() {
        val apiService = ApiClient.getClient().create(
            ApiInterface::class.java
        )
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "from_date",
            findViewById<TextInputEditText>(R.id.startDate).text.toString()
        )
        jsonObject.addProperty(
            "to_date",
            findViewById<TextInputEditText>(R.id.EndDate).text.toString()
        )
        jsonObject.addProperty(
            "type",
            type
        )
        Log.e("Check jsonObject", jsonObject.toString())
        apiService.biddingList("Bearer " + session?.userId, jsonObject)
            .enqueue(object : Callback<balance?> {
                val TAG = "cal"

                override fun onResponse(call: Call<balance?>, response: Response<balance?>) {
                    Log.e("Check URL", response.toString())
                    if (response.isSuccessful && response.code() == 200) {
                        // A missing or empty result shows "No Bid History Found." and keeps the
                        // adapter from the previous successful load.
                        if ((response.body()?.result?.size ?: 0) > 0) {
                            val list = response.body()!!.result
                            val mLayoutManager = LinearLayoutManager(this@BidActivity)
                            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            findViewById<RecyclerView>(R.id.balanceList).layoutManager =
                                mLayoutManager
                            // Each successful load replaces the adapter with a new one built on
                            // the new list.
                            findViewById<RecyclerView>(R.id.balanceList).adapter =
                                BidList_Adapter(
                                    this@BidActivity,
                                    list!!
                                )
                            AppUtils().showSuccess(
                                this@BidActivity,
                                "Bid History Found."
                            )
                        } else {
                            AppUtils().showError(
                                this@BidActivity,
                                "No Bid History Found."
                            )
                        }
                    } else {
                        AppUtils().showError(this@BidActivity, getString(R.string.errorMsg))
                    }
                }

                override fun onFailure(call: Call<balance?>, t: Throwable) {
                    Log.i(TAG, t.toString())
                    AppUtils().showError(this@BidActivity, t.toString())
                }
            })
    }

    /**
     * The stored start date is reset to today on every open, so the dialog opens on today and not
     * on the last pick. If the dialog is dismissed without a pick, the end dialog's minimum also
     * falls back to today, while the field keeps its old text.
     */
    fun pickDate(dialog: EditText) {
        val c: Calendar = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH) + 1
        mDay = c.get(Calendar.DAY_OF_MONTH)
        mDatePicker = DatePickerDialog(
            this,
            { datePicker, year, month, day ->
                dialog.setText("$year-${month + 1}-$day")
                // The month is stored 1-based (picked index 0 becomes 1), matching how the fields
                // above keep it.
                mDay = day
                mMonth = month + 1
                mYear = year
            }, mYear, mMonth - 1, mDay
        )
        // A start date in the future cannot be picked.
        mDatePicker!!.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker!!.setTitle("Select Start Date")
        mDatePicker!!.show()
    }

    /**
     * The end dialog always opens on today. Its month comes straight from Calendar, which is
     * already 0-based.
     */
    fun pickDate1(dialog: TextView) {
        val c: Calendar = Calendar.getInstance()
        mYear1 = c.get(Calendar.YEAR)
        mMonth1 = c.get(Calendar.MONTH)
        mDay1 = c.get(Calendar.DAY_OF_MONTH)
        mDatePicker1 = DatePickerDialog(
            this,
            { datePicker, year, month, day -> dialog.setText("$year-${month + 1}-$day") }, mYear1, mMonth1, mDay1
        )
        // The end date may not precede the start date stored by pickDate (month kept 1-based there)
        c2 = Calendar.getInstance()
        // Taking the stored month back to 0-based and the time to 00:00:00 lets the whole start
        // day be chosen as the end date.
        c2!!.set(mYear, mMonth - 1, mDay, 0, 0, 0)
        mDatePicker1!!.datePicker.minDate = c2!!.timeInMillis
        // The extra 1000 ms keeps today selectable even though the time moves on between the call
        // and the check.
        mDatePicker1!!.datePicker.maxDate = System.currentTimeMillis() + 1000
        mDatePicker1!!.setTitle("Select End Date")
        mDatePicker1!!.show()
    }

}
