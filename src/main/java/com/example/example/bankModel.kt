/*
 * Gson response wrapper: a status message and one Data payload.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class bankModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: Data? = Data()
)
