/*
 * Loosely typed record of nullable strings covering points, bids, rates, matches and transactions.
 * Its data, result and list fields each nest further balance records, so one class can serve as
 * both a single item and a container of items.
 */
package com.lorvono.model

import java.util.ArrayList

class balance {

    var created_at: String? = null
    var updated_at: String? = null
    var session_type: String? = null
    var remark: String? = null
    var winning_points: String? = null
    var type: String? = null
    var status: String? = null
    var rate: String? = null
    var number: String? = null
    var digit: String? = null
    var match_name: String? = null
    var match_type: String? = null
    var data: ArrayList<balance>? = null
    var result: ArrayList<balance>? = null
    var list: ArrayList<balance>? = null
    var txn_type: String? = null
    var message: String? = null
    var amount: String? = null
    var image: String? = null
    var particular_id: String? = null
    var Bid_Points: String? = null
    var date_time: String? = null
    var win: String? = null
    var fix: String? = null
}
