/*
 * Turns a MaterialItemInfo into one row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row and hands the card click listener and the optional divider callback to a
 * ViewHolder. On each bind, the ViewHolder's bindView fills the row: it chooses the cover by
 * info.type, looks up a local file path and caches it on the item, sets swipe, rename visibility,
 * name, size, date and divider, and attaches throttled click handlers. Taps are reported back
 * through onCardItemClick with the current adapter position, an action code and the item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener

class MaterialItemInfoViewBinder(
    private val mListener: ICardItemClickListener,
    private val diverEvt: IDividerView? = null
) : ItemViewBinder<MaterialItemInfo, MaterialItemInfoViewBinder.ViewHolder>() {
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call replaces it.
     */
    private var rootView:View?=null
    override fun onBindViewHolder(holder: ViewHolder, item: MaterialItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        rootView = inflater.inflate(R.layout.other_resource_item_layout, parent, false)
        return ViewHolder(rootView!!, mListener, diverEvt)
    }

    class ViewHolder(
        itemView: View,
        private val cardEvt: ICardItemClickListener? = null,
        private val evt: IDividerView? = null
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Gives FileUtil's local path when a local copy of url exists for the given type, and an
         * empty string when it does not; bindView passes 0 for type 1 items and 1 for type 2
         * items.
         */
        private fun getLocalUrl(type:Int, url: String, size: Long): String? {
            return if (FileUtil.hasLocalFile(url, type)) {
                FileUtil.getLocalFile(url, type)
            } else {
                ""
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindView(materialItemInfo: MaterialItemInfo) {
            // Swiping on this row is enabled only when canDelete is true.
            val info = materialItemInfo.info
            //滑动
            itemView.findViewById<SwipeMenuLayout>(R.id.layout_swipe).setSwipeEnable(materialItemInfo.canDelete)
            //状态
            when (info.type) {
                1 -> {
                    itemView.findViewById<RCImageView>(R.id.iv_cover).apply {
                        this.loadWithListener(info.url, 360, 0)

                        // The lookup runs only while localUrl is null; a miss stores an empty
                        // string, so the file check is not repeated when the same item is bound
                        // again.
                        if (materialItemInfo.localUrl == null) {
                            materialItemInfo.localUrl = getLocalUrl(0, info.url.orEmpty(), info.size)
                        }

                        if (materialItemInfo.canDelete) {
                            itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                        } else {
                            if (materialItemInfo.localUrl.isNullOrBlank()) {
                                itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                            } else {
                                itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                            }
                        }
                    }
                }

                // Type 2 items show a fixed document icon rather than loading info.url, and look
                // up the local copy with FileUtil type 1.
                2 -> {
                    with(itemView.findViewById<RCImageView>(R.id.iv_cover)) {
                        setImageResource(R.drawable.ic_file_doc)
                        if (materialItemInfo.localUrl == null) {
                            materialItemInfo.localUrl = getLocalUrl(1,info.url.orEmpty(), info.size)
                        }
                        if (materialItemInfo.canDelete) {
                            itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                        } else {
                            if (materialItemInfo.localUrl.isNullOrBlank()) {
                                itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                            } else {
                                itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                            }
                        }
                    }


                }

                else -> {
                    // Other types show the link icon and skip the local lookup, so localUrl keeps
                    // whatever value it had.
                    with(itemView.findViewById<RCImageView>(R.id.iv_cover)) {
                        setImageResource(R.drawable.material_link_icon)
                    }
                    itemView.findViewById<ImageView>(R.id.iv_download).setVisibility(View.GONE)
                }
            }
            //类型3的素材不可重命名
            itemView.findViewById<TextView>(R.id.tv_rename).setVisibility(if (info.type == 3) View.GONE else View.VISIBLE)
            updateNameAndSize(materialItemInfo)

            // The divider is hidden only when the callback answers true for this position; with no
            // callback, the null result goes to booleanOrDefault.
            itemView.findViewById<View>(R.id.divider).visibility =
                if (evt?.dividerGone(adapterPosition, MaterialItemInfo::class.java).booleanOrDefault()) View.GONE else View.VISIBLE

            // Action codes sent to onCardItemClick are 150 for delete, 1001 for rename with the
            // row view passed along, and -1 for a tap on the row body with the cover view.
            // adapterPosition is read when the tap happens, so a row that moved after binding
            // reports its new position.
            itemView.findViewById<TextView>(R.id.tv_delete).setOnThrottleClickListener {
                cardEvt?.onCardItemClick(
                        adapterPosition,
                        150,
                        materialItemInfo
                )
            }
            itemView.findViewById<TextView>(R.id.tv_rename).setOnThrottleClickListener {
                cardEvt?.onCardItemClick(adapterPosition,
                        1001,
                        materialItemInfo,
                        itemView
                )  //编辑
            }

            itemView.findViewById<TextView>(R.id.tv_time).text =
                info.create_time.formatMillis("yyyy-MM-dd")
            itemView.findViewById<ConstraintLayout>(R.id.item_container).setOnThrottleClickListener {
                cardEvt?.onCardItemClick(adapterPosition,
                        -1,
                        materialItemInfo,
                        itemView.findViewById<RCImageView>(R.id.iv_cover)
                )
            }
            //下载
            itemView.findViewById<ImageView>(R.id.iv_download).setOnThrottleClickListener {
            }
        }

        /**
         * Types 1 and 2 show the formatted stored size, and other types show the formatted length
         * of content, or 0 when content is null. For example, a link whose content has 42
         * characters passes 42 to formatFileSize. A null result from the formatter is shown as 0B.
         */
        fun updateNameAndSize(card: MaterialItemInfo) {
            val size = when (card.info.type) {

                2 -> {
                    FileUtil.formatFileSize(card.info.size) ?: "0B"
                }

                1 -> {
                    FileUtil.formatFileSize(card.info.size) ?: "0B"
                }

                else -> {
                    FileUtil.formatFileSize(card.info.content?.length ?: 0) ?: "0B"
                }
            }
            itemView.findViewById<TextView>(R.id.tv_title).text = card.info.name
            itemView.findViewById<TextView>(R.id.tv_size_and_duration).text = size
        }

    }
}
