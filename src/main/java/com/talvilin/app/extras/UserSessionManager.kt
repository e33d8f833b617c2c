package com.talvilin.app.extras

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.talvilin.app.activity.LoginActivity

class UserSessionManager(var _context: Context) {
    var PRIVATE_MODE = Context.MODE_PRIVATE
    /**
     * Every instance shares the "My Prefs" file.
     */
    var pref: SharedPreferences = _context.getSharedPreferences("My Prefs", PRIVATE_MODE)
    var editor: SharedPreferences.Editor = pref.edit()


    fun createUserLoginSession(userId: String?, mPin: String?) {
        // Storing login value as TRUE

        editor.putBoolean(IS_LOGIN, true)

        // Storing user id and PIN in pref
        editor.putString(USERID, userId)
        editor.putString(MPIN, mPin)
        // commit changes
        editor.commit()
    }

    fun logoutUser() {
        // Clears every key in "My Prefs", not only the login keys.
        editor.clear()
        editor.commit()


        val i = Intent(_context, LoginActivity::class.java)
        // Closing all the Activities from stack
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        _context.startActivity(i)
    }

    val isLoggedIn: Boolean
        get() = pref.getBoolean(IS_LOGIN, false)

    /**
     * Returns an empty string when no id was stored.
     */
    val userId: String?
        get() = pref.getString(USERID, "")

    val mpin: String?
        get() = pref.getString(MPIN, "")

    fun setMpin(mpin: String?) {
        editor.putString(MPIN, mpin)
        editor.commit()
    }

    companion object {
        // User id key
        const val USERID = "USERID"

        // PIN key
        const val MPIN = "PIN"

        // Login flag key
        private const val IS_LOGIN = "IS_LOGIN"
    }
}
