/*
 * Supplies a fixed title row for String items in the nation-code list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class NationCodeTitleBinder : ItemViewBinder<String, NationCodeTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.card_nation_code_title_item, parent,
                false
            )
        )
    }

    /**
     * The String value is not used, so each title row shows only what the inflated layout itself
     * contains.
     */
    override fun onBindViewHolder(holder: ViewHolder, info: String) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
