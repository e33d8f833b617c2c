/*
 * Logs a user in with a 10-digit mobile number and a password of at least 8 characters. While the
 * request runs, the inputs are locked and back presses are ignored. A status of "1" stores the
 * returned token and mpin in the session, opens PasscodeActivity and clears the task. Separately,
 * onCreate fetches the admin contact number for the help icon. The back callback, the isBack flag
 * and resetForm together keep the form state consistent.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.lorvono.model.User_Data
import com.lorvono.model.login
import com.talvilin.app.R
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {
    /**
     * False while a login request is in flight. Back presses are then swallowed; resetForm sets it
     * back.
     */
    var isBack=true
    /**
     * Stays empty until appWhatsapp succeeds, so tapping help before then opens a link with no
     * number.
     */
    var sWhatsapp = ""

    /**
     * Registered during construction with this activity as the lifecycle owner. It is always
     * enabled, so it consumes every back press and calls finish only when isBack is true.
     */
    val callback = this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isBack){
                finish()
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<FloatingActionButton>(R.id.login).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (AppUtils().isOnline(this@LoginActivity)){
                    // Both fields must pass. For example, a 9-digit number with an 8-character
                    // password goes to the else branch.
                    if (findViewById<EditText>(R.id.number).length()==10 && findViewById<TextInputLayout>(R.id.pass).editText!!.length()>=8) {
                        // Hiding the button and disabling the inputs stops a second submit while
                        // the first is in flight. resetForm reverses these steps.
                        findViewById<EditText>(R.id.number).isEnabled = false
                        findViewById<TextInputLayout>(R.id.pass).isEnabled = false
                        isBack=false
                        findViewById<LinearProgressIndicator>(R.id.indicate).visibility = View.VISIBLE
                        findViewById<FloatingActionButton>(R.id.login).visibility = View.GONE
                        loginCall()
                    } else {
                        // The two checks are independent, so both errors can show at once.
                        if (findViewById<TextInputLayout>(R.id.pass).editText!!.length()<8){
                            AppUtils().showError(this@LoginActivity,"Please enter atleast 8 digits")
                        }
                        if (findViewById<EditText>(R.id.number).length()<10){
                            AppUtils().showError(this@LoginActivity,"Please enter valid Mobile No.")
                        }
                    }
                } else {
                    AppUtils().showError(this@LoginActivity,"No internet connection.")
                }
            }
        })


        findViewById<TextView>(R.id.registernow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
            }
        })
        findViewById<ImageView>(R.id.help).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openWhatsApp(sWhatsapp)
            }
        })
        findViewById<TextView>(R.id.privacyPolicy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policy"))
                startActivity(i)
            }
        })
    // The contact number is requested on every onCreate, in parallel with user input.
    appWhatsapp()

    }

    private fun appWhatsapp() {

        val apiService = ApiClient.getClient().create(ApiInterface::class.java)

        apiService.appWhatsapp().enqueue(object :
            Callback<User_Data> {
            private val TAG = "cal"
            override fun onResponse(call: Call<User_Data?>, response: Response<User_Data?>) {
                if (response.isSuccessful && response.code() == 200) {

                    // If the field is missing or null, the safe-call chain ends in null, and
                    // toString() stores the literal text "null".
                    sWhatsapp=response.body()?.data?.get("admin_whatsup")?.takeUnless { it.isJsonNull }?.asString.toString()

                }
                else {

                    AppUtils().showError(
                        this@LoginActivity,
                        getString(R.string.errorMsg)
                    )
                }
            }

            override fun onFailure(call: Call<User_Data?>, t: Throwable) {
                Log.i(TAG, t.toString())
                AppUtils().showError(this@LoginActivity, t.toString())
            }
        })
    }

    private fun loginCall() {

        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        val gsonObject = JsonObject()
        // Body shape: {"mobile": "<10 digits>", "password": "<text>"}.
        gsonObject.addProperty("mobile", findViewById<EditText>(R.id.number).text.toString())
        gsonObject.addProperty(
            "password",
            findViewById<TextInputLayout>(R.id.pass).editText!!.text.toString()
        )

        apiService.login(gsonObject).enqueue(object :
            Callback<login> {
            private val TAG = "cal"
            override fun onResponse(call: Call<login?>, response: Response<login?>) {
                Log.e("Check URL", response.toString())
                Log.e("Check", response.body()?.status.toString())
                // The form is re-enabled before the outcome is checked, so it unlocks on every
                // response, including just before a successful navigation.
                resetForm()
                if (response.isSuccessful && response.code() == 200) {

                    // The nullable String equals extension returns false for a null status instead
                    // of throwing.
                    if (response.body()?.status.equals("1")) {
                        val session = UserSessionManager(this@LoginActivity)
                        session.createUserLoginSession(
                            response.body()?.token,
                            response.body()?.mpin
                        )
                        startActivity(Intent(this@LoginActivity, PasscodeActivity::class.java))
                        // finishAffinity removes this activity and any below it in the task, so
                        // pressing back from the passcode screen cannot return to login.
                        this@LoginActivity.finishAffinity()
                    }
                    else if (!response.body()?.status.equals("2")){
                        AppUtils().showError(this@LoginActivity,response.body()?.message)
                    }

                }
                else {
                    // A non-200 response shows the userexist string rather than a generic error.
                    AppUtils().showError(this@LoginActivity,getString(R.string.userexist))
                }
            }

            override fun onFailure(call: Call<login?>, t: Throwable) {
                Log.i(TAG, t.toString())
                resetForm()
                AppUtils().showError(this@LoginActivity, t.toString())
            }
        })
    }

    /**
     * Runs on both response and failure so the user can retry. It restores isBack so that back
     * presses finish the activity again.
     */
    fun resetForm() {
        findViewById<EditText>(R.id.number).isEnabled = true
        findViewById<TextInputLayout>(R.id.pass).isEnabled = true
        isBack = true
        findViewById<LinearProgressIndicator>(R.id.indicate).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.login).visibility = View.VISIBLE
    }

    /**
     * Builds a chat link from the number with a fixed +91 prefix and a space before the number.
     * The link is opened through an ACTION_VIEW intent.
     */
    private fun openWhatsApp(numero: String) {
        val url = "https://api.whatsapp.com/send?phone=+91 $numero"

        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }
}
