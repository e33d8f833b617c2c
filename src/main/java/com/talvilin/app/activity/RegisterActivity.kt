/*
 * Signs up a new user and logs them in straight away. A tap on register first checks connectivity,
 * then validates the fields in a fixed order. Only when every check passes does it lock the form,
 * show progress and call registerCall. registerCall posts the form as JSON. Its callback either
 * saves the returned token and mPin and opens WelcomeActivity, or calls resetForm to unlock the
 * form for another try.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.JsonObject
import com.lorvono.model.login
import com.talvilin.app.R
import com.talvilin.app.conectivity.ApiClient
import com.talvilin.app.conectivity.ApiInterface
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterActivity : AppCompatActivity() {
    /**
     * False while a registration request is in flight; the register handler clears it and
     * resetForm sets it back.
     */
    var isBack = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        findViewById<TextView>(R.id.login).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.register).setOnClickListener {
            if (AppUtils().isOnline(this))
                // The first failing rule sets its error and stops, so one tap flags at most one
                // field. For example, a valid name with a 9-digit number and a 5-character
                // password shows only the number error.
                when {
                    findViewById<EditText>(R.id.name).length() < 2 -> findViewById<EditText>(R.id.name).error =
                        "Please enter valid name"
                    findViewById<EditText>(R.id.number).length() < 10 -> findViewById<EditText>(R.id.number).error =
                        "Please enter valid mobile no."
                    findViewById<EditText>(R.id.pass).length() < 8 -> findViewById<EditText>(R.id.pass).error =
                        "Please enter a password in atleast 8 digits"
                    findViewById<EditText>(R.id.mpin).length() < 4 -> findViewById<EditText>(R.id.mpin).error =
                        "Please enter a mPin in atleast 4 digits"
                    else -> {
                        // The four fields stay disabled while the request runs; resetForm enables
                        // them again.
                        findViewById<EditText>(R.id.name).isEnabled = false
                        findViewById<EditText>(R.id.number).isEnabled = false
                        findViewById<EditText>(R.id.pass).isEnabled = false
                        findViewById<EditText>(R.id.mpin).isEnabled = false
                        isBack = false
                        findViewById<LinearProgressIndicator>(R.id.indicate).visibility = View.VISIBLE
                        // Hides the login link so the user cannot leave mid-request; resetForm
                        // shows it again.
                        findViewById<TextView>(R.id.login).visibility = View.GONE
                        registerCall()
                    }
                }
            else AppUtils().showError(this, "No internet connection.")
        }
    }

    private fun registerCall() {
        val apiService = ApiClient.getClient()
            .create(ApiInterface::class.java)

        // confirm_password is filled from the same password field, so it always equals password in
        // the body.
        val jsonObject = JsonObject()
        jsonObject.addProperty("mobile", findViewById<EditText>(R.id.number).text.toString())
        jsonObject.addProperty("password", findViewById<EditText>(R.id.pass).text.toString())
        jsonObject.addProperty("name", findViewById<EditText>(R.id.name).text.toString())
        jsonObject.addProperty("mpin", findViewById<EditText>(R.id.mpin).text.toString())
        jsonObject.addProperty("email", findViewById<EditText>(R.id.email).text.toString())
        jsonObject.addProperty("confirm_password", findViewById<EditText>(R.id.pass).text.toString())
        apiService.registration(jsonObject).enqueue(object : Callback<login> {
            val TAG = "cal"
            override fun onResponse(
                call: Call<login>,
                response: Response<login>
            ) {
                Log.e("Check URL", response.toString())
                // On HTTP 200 the token and mPin are read from the body and stored as the login
                // session.
                if (response.isSuccessful && response.code() == 200) {
                    UserSessionManager(this@RegisterActivity).createUserLoginSession(
                        response.body()?.token,
                        response.body()?.mpin
                    )
                    startActivity(Intent(this@RegisterActivity, WelcomeActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task, so back
                    // from WelcomeActivity does not return to registration or login.
                    finishAffinity()
                } else {
                    // Any reply other than 200 is reported with the already-registered message,
                    // whatever its actual cause.
                    resetForm()
                    AppUtils().showError(this@RegisterActivity, getString(R.string.alreadyregister))
                }
            }

            override fun onFailure(call: Call<login>, t: Throwable) {
                resetForm()
                Log.i(TAG, t.toString())
                AppUtils().showError(this@RegisterActivity, t.toString())
            }
        })
    }

    fun resetForm(){
        findViewById<EditText>(R.id.name).isEnabled = true
        findViewById<EditText>(R.id.number).isEnabled = true
        findViewById<EditText>(R.id.pass).isEnabled = true
        findViewById<EditText>(R.id.mpin).isEnabled = true
        isBack = true
        findViewById<LinearProgressIndicator>(R.id.indicate).visibility = View.GONE
        findViewById<TextView>(R.id.login).visibility = View.VISIBLE
    }
    /**
     * Returns false for null or empty input; otherwise returns whether the text matches Android's
     * built-in email pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
