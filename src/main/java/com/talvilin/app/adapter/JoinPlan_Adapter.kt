/*
 * Binds a list of match plans to cards from joinplan_cell, each showing the plan's name, duration,
 * investment and return amount decorated with emoji, in two accent colors that alternate by row.
 * Tapping a card's joinPlan view hands that row's id and invest back to the owning
 * JoinPlanActivity through joinPlanNow. The list is read at bind and count time, so the activity
 * is the one that both supplies the rows and handles the join action.
 */
package com.talvilin.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.activity.JoinPlanActivity

import java.util.ArrayList

/**
 * mcontext is typed as JoinPlanActivity rather than Context because the click handler calls
 * joinPlanNow on it.
 */
class JoinPlan_Adapter(var mcontext: JoinPlanActivity?, var list : ArrayList<match>?) : RecyclerView.Adapter<JoinPlan_Adapter.MyViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.joinplan_cell, parent, false)
        return MyViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_title.text = list?.get(position)?.name
    
        // Each text appends emoji built by getEmojiByUnicode; the code point is repeated here, so
        // this line shows the same emoji twice after the time.
        holder.time.text = "For ${list?.get(position)?.time} ${getEmojiByUnicode(0x1F680)}${getEmojiByUnicode(0x1F680)}"
        holder.above.text = "Invest : ${list?.get(position)?.invest} ${getEmojiByUnicode(0x1F4C8)}"
        holder.target.text = "Get : ${list?.get(position)?.return_amount} ${getEmojiByUnicode(0x1F603)}"
    
        // The row colour depends on position parity: positions 0 and 2 take the #FF9700 branch and
        // positions 1 and 3 take the #9494FF branch. Both branches set all three properties, so a
        // recycled holder never keeps the previous row's colours.
        if(position % 2 == 1){
            holder.tv_title.setTextColor(Color.parseColor("#9494FF"))
            holder.joinPlan.setBackgroundColor(Color.parseColor("#9494FF"))
            holder.joinPlan.setStrokeColor(Color.parseColor("#9494FF"))
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#FF9700"))
            holder.joinPlan.setBackgroundColor(Color.parseColor("#FF9700"))
            holder.joinPlan.setStrokeColor(Color.parseColor("#FF9700"))
        }
        
        holder.joinPlan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The id and invest are read from list when the card is tapped, using the position
                // captured at bind time; the !! operators throw if either value is null.
                mcontext!!.joinPlanNow(list?.get(position)?.id!!,list?.get(position)?.invest!!)
            }
        })
    
    }
    
    override fun getItemCount(): Int {
        return list!!.size
    }
    
    /**
     * Character.toChars yields one char, or two surrogate chars for code points above 0xFFFF, and
     * String joins them into a single displayable symbol.
     */
    fun getEmojiByUnicode(unicode: Int): String {
        return String(Character.toChars(unicode))
    }
    
    /**
     * Caches the cell's child views once per inflated layout, so each bind avoids repeated
     * findViewById lookups.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.title)
        var time: TextView = itemView.findViewById(R.id.time)
        var above: TextView = itemView.findViewById(R.id.above)
        var open: LinearLayout = itemView.findViewById(R.id.open)
        var match: TextView = itemView.findViewById(R.id.match)
        var target: TextView = itemView.findViewById(R.id.target)
        var joinPlan: MaterialCardView = itemView.findViewById(R.id.joinPlan)
        
    }
}
