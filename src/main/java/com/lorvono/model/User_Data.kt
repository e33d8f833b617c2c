package com.lorvono.model

import com.google.gson.JsonObject

/**
 * Profile replies carry their fields in data; the balance reply carries balance alone.
 */
class User_Data {
    /**
     * Stays null when a reply has no data object, as with the balance reply.
     */
    var data: JsonObject? = null
    var balance: String? = null
}
