/*
 * Binds a list of match items to a RecyclerView, one allplan_cell row per element. MyViewHolder
 * looks up the row's three text views once. onBindViewHolder then refills those cached views from
 * the element at each position, and getItemCount sizes the list from the same list.
 */
package com.talvilin.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.activity.AllPlansActivity

import java.util.ArrayList

class AllPlan_Adapter(var mcontext: AllPlansActivity?, var list: ArrayList<match>?) :
    RecyclerView.Adapter<AllPlan_Adapter.MyViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.allplan_cell, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Any?.toString() turns a null element or a null field into the text "null", and trim
        // leaves that text as it is.
        holder.time.setText(list?.get(position)?.time.toString().trim())
        holder.above.setText(list?.get(position)?.invest.toString().trim())
        holder.target.setText(list?.get(position)?.return_amount.toString().trim())
    }

    override fun getItemCount(): Int {
        // The list must be non-null by the time the RecyclerView asks for a count, because a null
        // list throws here.
        return list!!.size
    }

    fun getEmojiByUnicode(unicode: Int): String? {
        return String(Character.toChars(unicode))
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var time: TextView
        var above: TextView
        var target: TextView
        init {
            time = itemView.findViewById(R.id.time)
            above = itemView.findViewById(R.id.above)
            target = itemView.findViewById(R.id.target)
        }
    }
}
