/*
 * Shows a list of strings in a RecyclerView, one calvalues_cell row per string, each followed by
 * the same character twice.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvilin.app.R

import java.util.ArrayList

class CalValues_Adapter(var mcontext: Context?, var list: ArrayList<String>?) :
    RecyclerView.Adapter<CalValues_Adapter.MyViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.calvalues_cell, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null element prints as "null", because concatenating it into a String converts it. The
        // two calls each append the character for code point 128640.
        holder.values.text = "" +list?.get(position)+getEmojiByUnicode(128640)+getEmojiByUnicode(128640)+""
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    /**
     * Character.toChars returns a surrogate pair for code points above 0xFFFF, so the result can
     * be two chars long.
     */
    fun getEmojiByUnicode(unicode: Int): String? {
        return String(Character.toChars(unicode))
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var values: TextView

        init {
            values = itemView.findViewById(R.id.values)
        }
    }
}
