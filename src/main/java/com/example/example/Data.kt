/*
 * Gson-mapped payment details: account holder, account number, IFSC, UPI name and ID, and a QR
 * code string, all nullable.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("account_number")
    var accountNumber: String? = null,
    @SerializedName("ifsc")
    var ifsc: String? = null,
    @SerializedName("upi_name")
    var upiName: String? = null,
    @SerializedName("upi_upiid")
    var upiUpiid: String? = null,
    @SerializedName("qr_code")
    var qrCode: String? = null
)
