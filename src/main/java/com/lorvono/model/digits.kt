/*
 * Holds one string value and an optional nested digits list.
 */
package com.lorvono.model

import java.util.ArrayList

class digits {
    var value: String? = null
    var result: ArrayList<digits>? = null
}
