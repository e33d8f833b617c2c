/*
 * Shows payment details for adding points. onCreate fills the wallet text, sets up tap-to-copy on
 * four detail views and then starts an async Retrofit fetch whose response writes bank, UPI and QR
 * data into those same views. A tap therefore copies whatever the view shows at that moment:
 * layout text before the response arrives and fetched values after. Three public View handlers
 * choose which one of the bank, UPI or QR panels is visible.
 */
package com.talvilin.app.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.example.example.bankModel
import com.talvilin.app.R
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.Pckg_Manager
import com.talvilin.app.extras.UserSessionManager
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPointActivity : AppCompatActivity() {
    /**
     * Set in onCreate before bankdetails runs, which reads its userId for the request header.
     */
    var session: UserSessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_point)
        session = UserSessionManager(this@AddPointActivity)
        // A null Pckg_Manager.instance makes the safe call yield null, which the TextView shows as
        // empty.
        findViewById<TextView>(R.id.wallet).text = Pckg_Manager.instance?.balance

        findViewById<TextView>(R.id.ahname).text = "Bank & Account Holder Name"

        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // Each listener reads the view's text at tap time, not at setup time, so it picks up
        // values written later by bankdetails.
        findViewById<TextView>(R.id.accNum).setOnClickListener {
            copyToClipboard(this@AddPointActivity,findViewById<TextView>(R.id.accNum).text)
        }
        findViewById<TextView>(R.id.bName).setOnClickListener {
            copyToClipboard(this@AddPointActivity,findViewById<TextView>(R.id.bName).text)
        }
        findViewById<TextView>(R.id.ifscNum).setOnClickListener {
            copyToClipboard(this@AddPointActivity,findViewById<TextView>(R.id.ifscNum).text)
        }
        findViewById<TextView>(R.id.upiId).setOnClickListener {
            copyToClipboard(this@AddPointActivity,findViewById<TextView>(R.id.upiId).text)
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // String concatenation turns a null whatsapp value or instance into the literal text
            // null inside the URL.
            val url = "https://api.whatsapp.com/send?phone=+91 " + Pckg_Manager.instance?.whatsapp
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        // Called last so every view and listener exists before the callback writes into them.
        bankdetails()

    }

    private fun bankdetails(
    ) {
        // A new ApiInterface is created on each call; nothing is cached between calls.
        val apiInterface: ApiInterface = ApiClient.getClient().create(ApiInterface::class.java)

        // A null session gives the header text Bearer null.
        val call: Call<bankModel> = apiInterface.bankDetails(
            "Bearer " + session?.userId)


        call.enqueue(object : Callback<bankModel> {
            val TAG = "cal"
            override fun onResponse(
                call: Call<bankModel>,
                response: Response<bankModel>
            ) {
                Log.e("Check URL", response.toString() + "")
                Log.e("Check RES", response.body().toString() + "")

                // Both checks must pass, so a 204 counts as successful but still falls to the
                // error branch.
                if (response.isSuccessful && response.code() == 200) {
                    // The message must match exactly. A null body or any other message leaves the
                    // views unchanged and shows no error.
                    if (response.body()?.message.equals("Data fetched successfully")) {
                        findViewById<TextView>(R.id.bName).text = response.body()!!.data!!.name
                        findViewById<TextView>(R.id.accNum).text = response.body()!!.data!!.accountNumber
                        findViewById<TextView>(R.id.ifscNum).text = response.body()!!.data!!.ifsc
                        findViewById<TextView>(R.id.upiId).text = response.body()!!.data!!.upiUpiid
                        // The shared loader is initialised right before use, and again on every
                        // matching response.
                        val imageLoader = ImageLoader.getInstance() // Get singleton instance
                        imageLoader.init(ImageLoaderConfiguration.createDefault(this@AddPointActivity))
                        // qrCode is passed straight through as the image URI to load.
                        imageLoader.displayImage(response.body()!!.data!!.qrCode,
                            findViewById<ImageView>(R.id.qrImage)
                        )

                    }
                } else {
                    AppUtils().showError(
                        this@AddPointActivity,
                        this@AddPointActivity.getString(R.string.errorMsg)
                    )
                }
            }

            // Network and parsing failures land here, and the user sees the raw throwable text.
            override fun onFailure(call: Call<bankModel>, t: Throwable) {
                Log.i(TAG, t.toString() + "")
                AppUtils().showError(this@AddPointActivity, t.toString())
            }
        })

    }
    fun copyToClipboard(context: Context, text: CharSequence) {
        // The new clip replaces the current primary clip; "label" is only its description.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Takes a View so its signature fits an XML onClick handler. It is separate from the private
     * bankdetails fetch; only the letter case differs. It and the next two methods each leave
     * exactly one panel visible.
     */
    public fun bankDetails(view : View)
    {
        findViewById<LinearLayout>(R.id.bankDetails).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.upiDetails).visibility = View.GONE
        findViewById<LinearLayout>(R.id.qrDetails).visibility = View.GONE
    }
    public fun upiDetails(view : View)
    {
        findViewById<LinearLayout>(R.id.bankDetails).visibility = View.GONE
        findViewById<LinearLayout>(R.id.upiDetails).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.qrDetails).visibility = View.GONE
    }
    public fun qrDetails(view : View)
    {
        findViewById<LinearLayout>(R.id.bankDetails).visibility = View.GONE
        findViewById<LinearLayout>(R.id.upiDetails).visibility = View.GONE
        findViewById<LinearLayout>(R.id.qrDetails).visibility = View.VISIBLE
    }
}
