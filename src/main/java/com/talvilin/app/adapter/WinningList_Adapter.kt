/*
 * Feeds a RecyclerView from a list of balance records. Each row is inflated from the winninglist
 * layout, and its four TextViews are looked up once in MyViewHolder. On bind, the holder is filled
 * from the record at that position. The row count is the list's current size, so edits to list
 * appear only once the adapter is notified.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.balance
import com.talvilin.app.R

class WinningList_Adapter(var mcontext: Context?, var list: ArrayList<balance>) : RecyclerView.Adapter<WinningList_Adapter.MyViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, since RecyclerView attaches rows itself.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.winninglist, parent, false))
    }

    override fun onBindViewHolder(@NonNull holder: MyViewHolder, position: Int) {
        holder.matchName.text = list[position]?.match_name
        holder.type.text = list[position]?.Bid_Points
        holder.session.text = list[position]?.win
        // Only the date gets a label prefix; the other three fields are shown as they are.
        holder.dateTime.text = "Date : " + list[position]?.date_time
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var matchName: TextView = view.findViewById(R.id.matchName)
        var type: TextView = view.findViewById(R.id.type)
        var session: TextView = view.findViewById(R.id.session)
        var dateTime: TextView = view.findViewById(R.id.dateTime)
    }
}
