/*
 * Binds one list row where the user collects media, shown either as a single video cover or as a
 * three-column grid of images ending in an add cell. bindView loads the row's state from an
 * AddMediaGroupItemInfo and shares its media list, and addMedialByMediaList appends picked media
 * afterwards. Clicks from the inner grid reach the holder's own onCardItemClick. That method
 * updates mMediaList, mCardList and the remaining count mMaxCount, then forwards events to the
 * outer listener tagged with the row's adapter position. bindView must run before the add method,
 * since it sets the lateinit model fields.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonres.view.round.RCRelativeLayout
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo.Companion.MODEL_ADD_IMAGE
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo.Companion.MODEL_ADD_VIDEO
import com.talrira.commonsdk.image.loadWithListener
class AddMediaGroupItemInfoViewBinder(private val mListener: ICardItemClickListener) : ItemViewBinder<AddMediaGroupItemInfo, AddMediaGroupItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: AddMediaGroupItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.media_recycler_item_layout, parent, false), mListener)
    }

    /**
     * Acts as the listener for its own inner grid, so child card clicks are handled here before
     * being passed outward.
     */
    class ViewHolder(itemView: View, val listener: ICardItemClickListener) : RecyclerView.ViewHolder(itemView), ICardItemClickListener {
        private val mGridLayoutManager by lazy { GridLayoutManager(itemView.context, 3) }
        private val mCardList = mutableListOf<WrapperImageModel>()
        /**
         * The adapter is backed directly by mCardList, so every change to that list must be
         * followed by a notify call.
         */
        private val mMultiTypeAdapter = MultiTypeAdapter(mCardList).apply {
            register(WrapperImageModel::class.java, AddMediaItemInfoViewBinder(this@ViewHolder))
        }
        private var mMediaList = mutableListOf<WrapperImageModel>()

        init {
            itemView.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                adapter = mMultiTypeAdapter
                layoutManager = mGridLayoutManager
                addItemDecoration(DividerGridItemDecoration(7.dpToPx(), 3))
            }
        }

        /**
         * Opens the thumbnail preview at pos over the whole media list, not over mCardList, so the
         * add cell is never previewed.
         */
        private fun jumpPicPreviewPage(pos: Int) {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
            val parent = itemView.parent as ViewGroup
            ZoomPreviewUtils.showPreview(recyclerView, parent, 3, mMediaList)
            ArouterUtils.jumpThumbPreviewActivity(itemView.context, mMediaList, pos, false)
        }

        /**
         * Local URIs win over the remote URLs whenever they are non-blank, both for the video and
         * for its cover.
         */
        private fun jumpVideoPlayerPage(pos: Int) {
            val model = mMediaList[pos]
            val url = if (model.localVideoUri.isNullOrBlank()) model.video_url else model.localVideoUri
            val coverUrl = if (model.localImageUri.isNullOrBlank()) model.image_url else model.localImageUri
            ArouterUtils.jumpSingleVideoPlayActivity(itemView.context, itemView.findViewById<ImageView>(R.id.iv_video_cover),
                    url, coverUrl)
        }

        private fun loadVideoCover(videoInfo: WrapperImageModel) {
            val url = if (!videoInfo.localImageUri.isNullOrBlank()) videoInfo.localImageUri else videoInfo.image_url
            itemView.findViewById<ImageView>(R.id.iv_video_cover).apply {
                this.loadWithListener(url)
            }
        }

        /**
         * The video frame and the image grid are mutually exclusive: showing one hides the other.
         */
        private fun showVideo(isShow: Boolean) {
            itemView.findViewById<RCRelativeLayout>(R.id.rfl_video).apply { visibility = if (isShow) View.VISIBLE else View.GONE }
            itemView.findViewById<RecyclerView>(R.id.recycler_view).apply { visibility = if (isShow) View.GONE else View.VISIBLE }
        }

        private lateinit var mCurrentModel: String
        private lateinit var mDefaultModel: String
        private var mMaxCount = 9
        /**
         * A single shared placeholder instance; removal at the nine-card limit finds it by its
         * isAddStatus flag.
         */
        private val addImage = WrapperImageModel().apply { isAddStatus = true }

        /**
         * Video mode needs at least one model, because first() throws on an empty vararg.
         */
        fun addMedialByMediaList(mode: String, vararg mediaListInfo: WrapperImageModel) {
            mCurrentModel = mode
            if (mode == MODEL_ADD_VIDEO) {
                --mMaxCount
                mMediaList.clear()
                mCardList.clear()
                showVideo(true)
                mMediaList.add(mediaListInfo.first())
                loadVideoCover(mediaListInfo.first())
            } else if (mode == MODEL_ADD_IMAGE) {
                if (mediaListInfo.isNotEmpty()) showVideo(false)
                mediaListInfo.forEach {
                    // Inserts before the last card, which is assumed to be the add cell; for
                    // example [a, b, +] plus c and d becomes [a, b, c, d, +].
                    mCardList.add(mCardList.size - 1, it)
                }
                // Nine images plus the add cell make ten cards, so the add cell is dropped once
                // the grid is full.
                if (mCardList.size > 9) mCardList.removeAll { it.isAddStatus }
                mMediaList.addAll(mediaListInfo)
                // Recomputed from a fixed nine rather than from the item's imgMaxCount.
                mMaxCount = 9 - mMediaList.size
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }


        /*************************************** View *********************************************/
        fun bindView(item: AddMediaGroupItemInfo) {
            mCardList.clear()
            mDefaultModel = item.model
            // The remaining count is the video or image maximum depending on the item's starting
            // model, less the media already held, and later add and delete steps count it up or down.
            mMaxCount = (if (item.model == MODEL_ADD_VIDEO) item.videoMaxCount else item.imgMaxCount) - item.mediaList.size
            mCurrentModel = item.model
            // The item's list is shared, not copied, so removals here also change the item's
            // mediaList.
            mMediaList = item.mediaList


            if (mCurrentModel == MODEL_ADD_VIDEO) {
                showVideo(true)
                mMediaList.firstOrNull()?.let { loadVideoCover(it) }
            }
            else {
                showVideo(false)
                // Example: 4 images with imgMaxCount 9 give mMaxCount 5, so the grid shows the 4
                // images plus the add cell.
                mMediaList.forEach { mCardList.add(it) }
                if (mMaxCount > 0) mCardList.add(addImage)
                mMultiTypeAdapter.notifyDataSetChanged()
            }

            // Delete resets the row to the empty state of its starting model with the full limit,
            // then reports code 6 upward.
            itemView.findViewById<ImageView>(R.id.iv_delete).setOnThrottleClickListener {
                mMediaList.clear()
                mCardList.clear()
                mCurrentModel = mDefaultModel
                mMaxCount = if (mDefaultModel == MODEL_ADD_VIDEO) item.videoMaxCount else item.imgMaxCount
                showVideo(false)
                mCardList.add(addImage)
                mMultiTypeAdapter.notifyDataSetChanged()
                listener.onCardItemClick(adapterPosition, 6, mDefaultModel)
            }

            itemView.findViewById<ImageView>(R.id.iv_video_cover).setOnThrottleClickListener { jumpVideoPlayerPage(0) }
        }

        override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
            // Every branch needs a WrapperImageModel as the first argument; otherwise the click is
            // ignored.
            val addMediaInfo = arg.firstOrNull() as? WrapperImageModel ?: return
            when (which) {
                8 -> {
                    listener.onCardItemClick(adapterPosition, 8, mCurrentModel, mMaxCount, position)
                }
                6 -> {
                    if (mCardList.isEmpty()) return
                    mMediaList.remove(addMediaInfo)
                    mCardList.remove(addMediaInfo)
                    ++mMaxCount
                    mMultiTypeAdapter.notifyItemRemoved(position)
                    // Read after removal. For example, with 9 images and no add cell, deleting one
                    // leaves an image last, so the add cell is appended and mMaxCount becomes 1.
                    val lastItem = mCardList.lastOrNull()
                    // Emptying the list reports code 6 upward and returns the row to its starting
                    // model.
                    if (mMediaList.isEmpty()) {
                        listener.onCardItemClick(adapterPosition, which, mDefaultModel)
                        mCurrentModel = mDefaultModel
                    }
                    if (lastItem == null || !lastItem.isAddStatus) {
                        mCardList.add(addImage)
                        mMultiTypeAdapter.notifyItemInserted(mCardList.size - 1)
                    }
                }
                // Chooses image preview or video playback according to the current model.
                11 -> {
                    if (mCurrentModel == MODEL_ADD_IMAGE) jumpPicPreviewPage(position)
                    else jumpVideoPlayerPage(position)
                }
            }
        }
    }
}
