package com.lorvono.model

/**
 * Reply of login and registration; token identifies the user in later calls.
 */
class login {
    var status: String? = null
    var message: String? = null
    var token: String? = null
    /**
     * Stored with token when the session is created after sign-in.
     */
    var mpin: String? = null
}
