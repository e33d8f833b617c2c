/*
 * Shows the admin's phone number, WhatsApp number and email, loaded from the user profile
 * endpoint, and turns each row into an action: dialling, opening a WhatsApp link or composing an
 * email. The click handlers read phone, whatsapp and the email TextView only when clicked. If the
 * profile reply has not arrived yet, they use the starting values.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lorvono.model.User_Data
import com.talvilin.app.R
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsActivity : AppCompatActivity() {
    /**
     * Set only by a successful profile response; both fields start as empty strings.
     */
    var whatsapp: String = ""
    var phone: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_red)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.adminMobile).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // Example: phone "9876543210" gives the URI "tel:+91 9876543210". ACTION_DIAL opens
            // the dialer with the number filled in and does not place the call.
            intent.setData(Uri.parse("tel:+91 "+phone))
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.adminWhatsapp).setOnClickListener {
            // The link carries the number with "+91 " in front, as in the dial URI. ACTION_VIEW
            // lets whichever app handles the URL open it.
            val url = "https://api.whatsapp.com/send?phone=+91 "+whatsapp
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        findViewById<LinearLayout>(R.id.adminEmail).setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL takes an array, here holding the one address currently shown in the
            // email field. Subject and body are blank, and the chooser lets the user pick the app.
            intent.setType("plain/text")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(findViewById<TextView>(R.id.email).text.toString()))
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, "")
            startActivity(Intent.createChooser(intent, ""))
        }

        userProfileCall()
    }

    private fun userProfileCall(){
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        // A new UserSessionManager is created here only to read userId for the Bearer header.
        val call: Call<User_Data> = apiService.userProfile("Bearer "+ UserSessionManager(this).userId)
        call.enqueue(object : Callback<User_Data> {
            val TAG = "cal"

            override fun onResponse(call: Call<User_Data>, response: Response<User_Data>) {
                if (response.isSuccessful && response.code() == 200) {
                    val data = response.body()?.data
                    Log.e("Check URL", data.toString())
                    // A missing or null key yields the string "null", because null.toString() is
                    // "null". That text is then shown and used in the links.
                    whatsapp = data?.get("admin_whatsup")?.takeUnless { it.isJsonNull }?.asString.toString()
                    phone = data?.get("admin_mobile")?.takeUnless { it.isJsonNull }?.asString.toString()
                    findViewById<TextView>(R.id.mobileno).setText(phone)
                    findViewById<TextView>(R.id.whatsappno).setText(whatsapp)
                    try {
                        // admin_email has no JsonNull check, and Gson's asString throws on a
                        // JsonNull. The catch stops that from ending the callback and leaves the
                        // field's text as it was. A missing key still gives the text "null".
                        findViewById<TextView>(R.id.email).setText(data?.get("admin_email")?.asString.toString())
                    } catch (e: Exception) {
                    }
                } else {
                    AppUtils().showError(this@ContactUsActivity, getString(R.string.errorMsg))
                }
            }
            override fun onFailure(call: Call<User_Data>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@ContactUsActivity, t.toString())
            }
        })
    }

    /**
     * Opens the link with the number exactly as passed, and only when appInstalledOrNot finds the
     * WhatsApp package.
     */
    private fun openWhatsApp(num: String) {
        if (appInstalledOrNot("com.whatsapp")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$num")))
        }
    }

    /**
     * Returns true when the package manager can look up the given package name, and false when it
     * throws NameNotFoundException.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        return try {
            applicationContext.packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
