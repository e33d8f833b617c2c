/*
 * Holds one image string and an optional nested Banner list.
 */
package com.lorvono.model

import java.util.ArrayList

class Banner {
    var image: String = ""
    var list: ArrayList<Banner>? = null
}
