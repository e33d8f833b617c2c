/*
 * Feeds Banner items to a CardSliderAdapter slider, one image_cell card per banner. The slider
 * calls bindVH, which passes the banner to ViewHolder.bindItems. That method logs the image value
 * and has the shared ImageLoader, initialized with the activity in onCreateViewHolder, load it
 * into the card's image view.
 */
package com.talvilin.app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.github.islamkhsh.CardSliderAdapter
import com.lorvono.model.Banner
import com.talvilin.app.R
import com.talvilin.app.activity.WelcomeActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import java.util.ArrayList

class HomeImageAdapter(val userList: ArrayList<Banner>, val mcontext: WelcomeActivity) :
    CardSliderAdapter<HomeImageAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_cell, parent, false)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mcontext))
        return ViewHolder(v)
    }
    override fun getItemCount(): Int {
        return userList.size
    }
    override fun bindVH(holder: ViewHolder, position: Int) {
        holder.bindItems(userList[position])
        holder.itemView.setOnClickListener {
        }
    }
    /**
     * Declared without inner, so it holds no adapter reference. It looks up the image view on
     * every bind instead of caching it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(user: Banner) {
            Log.e("Rach",user.image)
            ImageLoader.getInstance().displayImage(user.image,itemView.findViewById<ImageView>(R.id.image))
        }
    }
}
