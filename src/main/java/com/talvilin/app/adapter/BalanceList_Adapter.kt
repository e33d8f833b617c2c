/*
 * Shows balance records as rows of the balancelist layout in a RecyclerView. MyViewHolder looks up
 * the five text views once per row view. onBindViewHolder rewrites every one of them from the
 * record at the position, so a recycled row shows no values left over from the record it held
 * before.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.balance
import com.talvilin.app.R

import java.util.ArrayList

class BalanceList_Adapter(
    var mcontext: Context?,
   var list: ArrayList<balance>
) : RecyclerView.Adapter<BalanceList_Adapter.MyViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.balancelist, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.points.text=list[position]?.amount
        holder.status.text=list[position]?.status
        // Keeps only the text before the first "T", or the whole value if it has no "T". A null
        // date_time shows no date.
        holder.date.text=list[position]?.date_time?.split("T")?.get(0)
        // Unlike the date view, this shows the full date_time string. A null value prints as "Date
        // : null", because string concatenation turns null into "null".
        holder.refId.text="Date : "+list[position]?.date_time
        holder.type.text= list[position]?.txn_type;

        // credit entries in green, everything else in red
        if(list[position]?.txn_type.equals("cr"))
            // Both branches set a color because holders are reused, so a row would otherwise keep
            // its previous record's color. A null txn_type fails the equals check and shows red.
            holder.type.setTextColor(Color.GREEN)
        else
            holder.type.setTextColor(Color.RED)



    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var points: TextView
        lateinit var status: TextView
        lateinit var date: TextView
        lateinit var refId: TextView
        lateinit var type: TextView

        init {
            points = itemView.findViewById(R.id.points)
            status = itemView.findViewById(R.id.status)
            date = itemView.findViewById(R.id.date)
            refId=itemView.findViewById(R.id.refId)
            type=itemView.findViewById(R.id.type)
        }
    }
}
