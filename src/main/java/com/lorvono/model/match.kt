package com.lorvono.model

import java.util.ArrayList

/**
 * One type serves as plan, work-list entry and notification, and as the wrapper whose list or
 * result holds them; every field starts null.
 */
class match {
    var message: String? = null
    /**
     * A reply may lack list or result; that field then stays null and screens list no rows.
     */
    var list: ArrayList<match>? = null
    var result: ArrayList<match?>? = null
    var id: Int? = null
    var name: String? = null
    var time: String? = null
    var invest: String? = null
    var return_amount: String? = null
    var above: String? = null
    var target: String? = null
    var sl: String? = null
    var title: String? = null
    var description: String? = null
    var date: String? = null
    var value: ArrayList<String>? = null
}
