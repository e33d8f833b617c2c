/*
 * Guards entry behind the stored mPin. The screen goes fullscreen, hands the saved mPin to
 * PinLockView and listens for its result. When the listener reports a match, it opens
 * WelcomeActivity and finishes itself so that back does not return here. Otherwise it shows an
 * error and stays open.
 */
package com.talvilin.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talvilin.app.R
import com.talvilin.app.extras.AppUtils
import com.talvilin.app.extras.UserSessionManager
import com.ob.pinlockviewapp.PinLockListener
import com.ob.pinlockviewapp.PinLockView

class PasscodeActivity : AppCompatActivity() {

    private var mPinLockView: PinLockView? = null

    companion object {
        const val TAG: String = "PinLockView"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_passcode)
        mPinLockView = findViewById(R.id.pin_lock_view)
        // The listener property is initialised during construction, before onCreate runs, so it is
        // already non-null here.
        mPinLockView!!.setPinLockListener(mPinLockListener)

        mPinLockView!!.setPinCode(UserSessionManager(this).mpin)

    }

    private val mPinLockListener: PinLockListener = object : PinLockListener {
        override fun onPinComplete(pin: Boolean) {
            if(pin){
                AppUtils().showSuccess(this@PasscodeActivity,"$pin")
                startActivity(Intent(this@PasscodeActivity,WelcomeActivity::class.java))
                finish()
            }else{
               AppUtils().showError(this@PasscodeActivity,"Wrong mPin")
            }
        }

        override fun onPinDelete() {

        }

        override fun onPinEnter() {

        }

        override fun onPinEmpty() {

        }
    }
}
