/*
 * Shows notifications from a list of nullable match entries using notifications_cell, filling a
 * title, a description and a combined date-time line. Each bind looks the entry up by position and
 * only sets text; nothing flows back to NotificationsActivity from this adapter.
 */
package com.talvilin.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.match
import com.talvilin.app.R
import com.talvilin.app.activity.NotificationsActivity

import java.util.ArrayList

class Notification_Adapter(var mcontext: NotificationsActivity?, var list : ArrayList<match?>?) : RecyclerView.Adapter<Notification_Adapter.MyViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_cell, parent, false)
        return MyViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // toString on a nullable value yields the text "null" when the entry or the field is
        // absent; trim then strips surrounding whitespace before display.
        holder.title.text=list?.get(position)?.title.toString().trim()
        holder.desc.text=list?.get(position)?.description.toString().trim()
        // The trimmed date and time are joined with a hyphen, so date "d " and time " t" display
        // as "d-t".
        holder.date.text=list?.get(position)?.date.toString().trim()+"-"+list?.get(position)?.time.toString().trim()
    }
    
    override fun getItemCount(): Int {
        return list!!.size
    }
    
    /**
     * Converts one code point to its String form via Character.toChars, producing a surrogate pair
     * for values above 0xFFFF.
     */
    fun getEmojiByUnicode(unicode: Int): String {
        return String(Character.toChars(unicode))
    }
    
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
        var date: TextView = itemView.findViewById(R.id.date)
        var desc: TextView = itemView.findViewById(R.id.desc)
    }
}
