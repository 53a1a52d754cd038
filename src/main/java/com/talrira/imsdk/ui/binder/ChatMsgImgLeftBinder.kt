/*
 * Binds standard image messages in the left-side layout, with onBindViewHolder delegating to
 * ViewHolder.bindView. bindView sets the view's aspect ratio from the message's ratio size and
 * then picks a source. An existing local file comes first; otherwise the remote thumbnail is used
 * for database, sent or revoked messages, and the local path in every other case. Remote loads use
 * a Glide target that can re-measure the view once the real image size is known.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.extend.orDefault
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.IAvChatMsg
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.ui.view.IMImageView
import com.talrira.imsdk.utils.imgElem
import com.talrira.imsdk.utils.ratioSize
import com.talrira.imsdk.utils.thumb
import com.talrira.imsdk.utils.showLocalThumb
import com.tencent.imsdk.TIMMessageStatus

open class ChatMsgImgLeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<ImageMessage, ChatMsgImgLeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_image_left, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ImageMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {

        var mIvImage: ImageView? = null

        init {
            this.mIvImage = itemView.findViewById(R.id.iv_image)
            mResponseView?.setTag(-986896, 2)
        }

        open fun bindView(card: ImageMessage) {
            super.bindView(card)
            val imgElem = card.message.imgElem
            if (imgElem != null) {
                // The ratio is applied and a layout is requested before any source is chosen, so
                // the view has its size even while a placeholder shows.
                val ratioSize = card.ratioSize
                (mIvImage as? IMImageView)?.refreshRatio(ratioSize[0], ratioSize[1])
                LogUtil.d(this, "bindView ImageMessage ratioSize:===width:==" + ratioSize[0] + "==height:==" + ratioSize[1])
                mIvImage?.requestLayout()

                val path = imgElem.path
                // A non-blank path to an existing file always wins, whatever the message's send
                // status.
                if (!path.isNullOrBlank() && isFileExisting(path)) {
                    mIvImage.showLocalThumb(path)
                } else {
                    val status = card.message?.status()
                    // Because && binds tighter than ||, this reads as (IAvChatMsg and from the
                    // database) or SendSucc or HasRevoked. Any other status goes to the else
                    // branch.
                    if (card is IAvChatMsg && card.isDBMsg() || status === TIMMessageStatus.SendSucc || status === TIMMessageStatus.HasRevoked) {
                        imgElem.thumb?.apply {
                            // A thumbnail URL that points to a local location is turned into a
                            // file path and shown locally instead of going through Glide.
                            if (FileUtil.isLocalUrl(url)) {
                                mIvImage.showLocalThumb(FileUtil.toLocalPath(url))
                            } else {
                                val view = mIvImage
                                if (view != null) {
                                    // bg_rect is both the placeholder and the error drawable.
                                    // onLoadFailed also sets it as the background and clears the
                                    // bitmap.
                                    val r = R.drawable.bg_rect
                                    Glide.with(view)
                                        .asDrawable()
                                        .load(url)
                                        .placeholder(r)
                                        .error(r)
                                        .into(object : DrawableImageViewTarget(view) {
                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                view.setBackgroundResource(R.drawable.bg_rect)
                                                view.setImageBitmap(null)
                                            }

                                            override fun setResource(resource: Drawable?) {
                                                val width = resource?.intrinsicWidth.orDefault()
                                                val height = resource?.intrinsicHeight.orDefault()
                                                // Example: the view's ratioSize is 1.0 and the image
                                                // is 300x200, so 1.5 - 1.0 = 0.5 ≥ 0.1 and the view
                                                // takes 300x200. For a 210x200 image the gap is
                                                // about 0.05, so no re-layout happens.
                                                if (width > 0 && height > 0) {
                                                    (view as? IMImageView)?.let {
                                                        // re-measure only when the loaded ratio differs noticeably
                                                        if (Math.abs(1f * width / height - it.ratioSize) >= 0.1f) {
                                                            LogUtil.d(this, "Glide setResource resize ratio!")
                                                            it.refreshRatio(width, height)
                                                            view.requestLayout()
                                                        }
                                                    }
                                                }
                                                // The background is cleared before the drawable is
                                                // handed to the default target, so bg_rect no longer
                                                // shows behind the loaded image.
                                                view.setBackground(null)
                                                super.setResource(resource)
                                            }
                                        })
                                }
                            }
                        }
                    } else {
                        mIvImage.showLocalThumb(path)
                    }
                }
            } else {
                // With no image element, the view gets a zero ratio, is laid out again and shows
                // only the bg_rect background with no bitmap. This clears any image left from a
                // recycled row.
                LogUtil.d(this, "bindView ImageMessage null imgElement! ratioSize:===width:==" + 9 + "==height:==" + 16)
                (mIvImage as? IMImageView)?.refreshRatio(0, 0)
                mIvImage?.requestLayout()
                mIvImage?.setBackgroundResource(R.drawable.bg_rect)
                mIvImage?.setImageBitmap(null)
            }
        }

        override fun getMessageBodyOnLongClickResponseView(): View? {
            return mResponseView
        }

    }

}
