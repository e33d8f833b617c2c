/*
 * Lists balance records as rows of the bidlist layout in a RecyclerView. MyViewHolder caches four
 * text views, and onBindViewHolder fills them from the record at each position.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.balance
import com.talvilin.app.R

import java.util.ArrayList

class BidList_Adapter(
    var mcontext: Context?,
   var list: ArrayList<balance>
) : RecyclerView.Adapter<BidList_Adapter.MyViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.bidlist, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // View ids and record fields have different names. Type shows amount, session shows status
        // and pana shows date_time, so a layout change must keep this pairing.
        holder.matchName.text=list[position]?.match_name
        holder.type.text=list[position]?.amount
        holder.session.text=list[position]?.status

        // A null date_time is concatenated as "date : null" rather than left blank.
        holder.pana.text="date : "+list[position]?.date_time
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var matchName: TextView
        lateinit var type: TextView
        lateinit var session: TextView
        lateinit var pana: TextView

        init {
            matchName = itemView.findViewById(R.id.matchName)
            type = itemView.findViewById(R.id.type)
            session = itemView.findViewById(R.id.session)
            pana = itemView.findViewById(R.id.pana)
        }
    }
}
