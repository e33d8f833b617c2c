/*
 * Renders match entries from match_cell, each with name, time, above, target and sl values
 * prefixed or suffixed by emoji, plus a nested horizontal list of the entry's value items. The
 * nested RecyclerView gets a fresh LinearLayoutManager and CalValues_Adapter on every bind, so a
 * recycled holder shows the new row's values rather than the previous row's. mcontext is used only
 * to build those nested managers and adapters.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.match
import com.talvilin.app.R

import java.util.ArrayList

class Match_Adapter(var mcontext: Context?, var list : ArrayList<match>?) : RecyclerView.Adapter<Match_Adapter.MyViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_cell, parent, false)
        return MyViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_title.text = list?.get(position)?.name
        
        // These strings carry no text labels; an emoji marks each field, placed after the value
        // for time and before it for the others.
        holder.time.text = "${list?.get(position)?.time} ${getEmojiByUnicode(0x1F680)}${getEmojiByUnicode(0x1F680)}"
        holder.above.text = "${getEmojiByUnicode(0x1F4C8)} ${list?.get(position)?.above}"
        holder.target.text = "${getEmojiByUnicode(0x1F603)} ${list?.get(position)?.target}"
        holder.sl.text = "${getEmojiByUnicode(0x1F680)} ${list?.get(position)?.sl}"
        
        // The orientation is set to HORIZONTAL so that the value items scroll sideways inside the
        // vertically listed outer row.
        holder.calvalues.layoutManager =
            LinearLayoutManager(mcontext).apply { orientation = RecyclerView.HORIZONTAL }
        // The row's value collection is passed straight to CalValues_Adapter; if list or the entry
        // is null, that argument is null.
        holder.calvalues.adapter = CalValues_Adapter(mcontext, list?.get(position)?.value)
        
    }
    
    override fun getItemCount(): Int {
        return list!!.size
    }
    
    fun getEmojiByUnicode(unicode: Int): String {
        return String(Character.toChars(unicode))
    }
    
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.title)
        var time: TextView = itemView.findViewById(R.id.time)
        var above: TextView = itemView.findViewById(R.id.above)
        var open: LinearLayout = itemView.findViewById(R.id.open)
        var match: TextView = itemView.findViewById(R.id.match)
        var target: TextView = itemView.findViewById(R.id.target)
        var sl: TextView = itemView.findViewById(R.id.sl)
        /**
         * The list_item view is cast to RecyclerView, so the layout must hold a RecyclerView under
         * that id, or holder creation throws ClassCastException.
         */
        var calvalues = itemView.findViewById<View>(R.id.list_item) as RecyclerView
        
    }
}
