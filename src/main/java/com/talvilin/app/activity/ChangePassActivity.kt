/*
 * Lets the signed-in user change their password. The submit click checks the three fields on the
 * device, then locks the form and sends the old, new and confirm values to the server, using the
 * session's userId as a Bearer token. While the request runs, the fields are disabled, submit is
 * hidden and the progress indicator is shown. Every reply except the exact success message undoes
 * this so the user can try again. On success the message is shown and the screen closes two
 * seconds later.
 */
package com.talvilin.app.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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

class ChangePassActivity : AppCompatActivity() {
    /**
     * Created in onCreate before any click can reach changePassCall, which reads userId from it.
     */
    var session: UserSessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass)

        session=UserSessionManager(this)

        // The checks run in order and stop at the first failing field, so each tap shows only one
        // error. Example: current "secret1", new "abcdef" and confirm "abcdeg" pass all three
        // length checks, then fail the match check on the confirm field.
        findViewById<TextView>(R.id.submit).setOnClickListener{
            // length() counts the characters of the current text, so anything under 6 characters
            // is rejected, including an empty field.
            if(findViewById<EditText>(R.id.pass).length() < 6){
                findViewById<EditText>(R.id.pass).setError("Please enter valid password")
            }
            else if(findViewById<EditText>(R.id.npass).length() < 6){
                findViewById<EditText>(R.id.npass).setError("Please enter valid new password")
            }
            else if(findViewById<EditText>(R.id.cpass).length() < 6){
                findViewById<EditText>(R.id.cpass).setError("Please enter valid new password")
            }
            else if(findViewById<EditText>(R.id.cpass).text.toString() != findViewById<EditText>(R.id.npass).text.toString()){
                findViewById<EditText>(R.id.cpass).setError("New password & Confirm Password must be same.")
            } else {
                // Disabling the inputs and hiding submit stops a second tap from sending another
                // request while this one is pending. Every callback path except success restores
                // them.
                findViewById<EditText>(R.id.pass).setEnabled(false)
                findViewById<EditText>(R.id.npass).setEnabled(false)
                findViewById<EditText>(R.id.cpass).setEnabled(false)
                findViewById<LinearProgressIndicator>(R.id.indicate).visibility=View.VISIBLE
                findViewById<TextView>(R.id.submit).visibility=View.GONE
                changePassCall()
            }
        }
    }

    private fun changePassCall(){
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        val param = JsonObject()
        // The values are read from the fields again here, after validation. They go into the JSON
        // body under the keys old_password, password and confirm_password.
        param.addProperty("old_password",findViewById<EditText>(R.id.pass).text.toString())
        param.addProperty("password",findViewById<EditText>(R.id.npass).text.toString())
        param.addProperty("confirm_password",findViewById<EditText>(R.id.cpass).text.toString())
        val call: Call<login> = apiService.changePass("Bearer "+session?.userId,param)
        call.enqueue(object : Callback<login> {
            val TAG = "cal"

            override fun onResponse(call: Call<login>, response: Response<login>) {
                Log.e("msg",response.body()?.message.toString())
                // Success depends on the message text as well as the status. A 200 whose message
                // differs by any character takes the error path.
                if (response.isSuccessful && response.code() == 200) {
                    if(response.body()?.message == "Password updated successfully.") {
                        AppUtils().showSuccess(
                            this@ChangePassActivity,
                            response.body()?.message
                        )
                        // Waits 2000 ms on the main looper so the success message can be seen
                        // before the activity finishes. The form stays locked during the wait.
                        Handler(Looper.getMainLooper()).postDelayed({
                            finish()
                        },2000)
                    }
                    else {
                        // This uses the same wording as the non-200 branch, so the user sees the
                        // same text for every reply that is not the success message.
                        AppUtils().showError(
                            this@ChangePassActivity,
                            "May be old password is wrong, Please contact with admin."
                        )
                        findViewById<EditText>(R.id.pass).setEnabled(true)
                        findViewById<EditText>(R.id.npass).setEnabled(true)
                        findViewById<EditText>(R.id.cpass).setEnabled(true)
                        findViewById<LinearProgressIndicator>(R.id.indicate).visibility=View.GONE
                        findViewById<TextView>(R.id.submit).visibility=View.VISIBLE
                    }
                } else {
                    AppUtils().showError(
                        this@ChangePassActivity,
                        "May be old password is wrong, Please contact with admin."
                    )
                    findViewById<EditText>(R.id.pass).setEnabled(true)
                    findViewById<EditText>(R.id.npass).setEnabled(true)
                    findViewById<EditText>(R.id.cpass).setEnabled(true)
                    findViewById<LinearProgressIndicator>(R.id.indicate).visibility=View.GONE
                    findViewById<TextView>(R.id.submit).visibility=View.VISIBLE
                }
            }

            // Runs on network errors or when the reply cannot be converted to login. The exception
            // text is shown and the form is unlocked so the user can submit again.
            override fun onFailure(call: Call<login>, t: Throwable) {
                AppUtils().showError(this@ChangePassActivity, t.toString())
                findViewById<EditText>(R.id.pass).setEnabled(true)
                findViewById<EditText>(R.id.npass).setEnabled(true)
                findViewById<EditText>(R.id.cpass).setEnabled(true)
                findViewById<LinearProgressIndicator>(R.id.indicate).visibility=View.GONE
                findViewById<TextView>(R.id.submit).visibility=View.VISIBLE
                Log.i(TAG, t.toString())
                AppUtils().showError(this@ChangePassActivity, t.toString())
            }
        })
    }
}
