/*
 * Displays each balance record's image in a chartlist row of a RecyclerView. onCreateViewHolder
 * initializes the shared ImageLoader singleton with mcontext before any row is bound.
 * onBindViewHolder then hands the record's image value and the cached ImageView to that loader,
 * which loads the picture asynchronously.
 */
package com.talvilin.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lorvono.model.balance
import com.talvilin.app.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import java.util.ArrayList

class ChartList_Adapter(var mcontext: Context?,
                        var list: ArrayList<balance>) :
    RecyclerView.Adapter<ChartList_Adapter.MyViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.chartlist, parent, false)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mcontext))
        return MyViewHolder(v)
    }
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // This call relies on the init in onCreateViewHolder having run first. That holds because
        // RecyclerView creates a holder before it binds one.
        ImageLoader.getInstance().displayImage(list.get(position).image,holder.image)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var image: ImageView

        init {
            image = itemView.findViewById(R.id.image)
        }
    }
}
