/*
 * Builds a daily study poster: avatar, nickname and QR code at construction, then in bindView a
 * background image plus slogan, author, share text, subject status, date, study days and beyond
 * ratio from the card. A mask group stays visible over the background until the image settles.
 * Each settling path (default image, failed load or real drawable) hides the mask and sets
 * loadedComplete, which callers read through loadedComplete().
 */
package com.talrira.mxbaking.mvp.ui.view.poster

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.commonservice.entity.event.IPosterView
import com.talrira.mxbaking.R

class StudyingPosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, programId: Long = 0) : BasePosterView(context, attrs, programId), IPosterView {

    override fun getIvQrCode(): ImageView {
        return findViewById(R.id.iv_qrcode)
    }

    override fun getQrCodeSize(): Int {
       return dp50
    }

    init {
        View.inflate(context, R.layout.layout_include_studying_poster, this)
        val ivAvatar: RCImageView = findViewById(R.id.iv_avatar)
        ImageLoader2.loadCircle(ivAvatar, User.avatar, dp50)
        val tvNickname: TextView = findViewById(R.id.tv_nickname)
        tvNickname.text = User.nickname
        val maskGroup: Group = findViewById(R.id.mask_group)
        // Shown while no background is in place; each branch of bindView hides it again once the
        // background is final.
        maskGroup.visibility = View.VISIBLE
        loadQrCodeView(programId)
    }

    override fun bindView(card: StudyPosterInfo) {
        this.card = card
        // A null or blank URL never reaches Glide: the bundled default image is used and the view
        // counts as loaded at once.
        if (card.background_url.isNullOrBlank()) {
            (findViewById<ImageView>(R.id.iv_bg)).setImageResource(R.mipmap.ad_default)
            (findViewById<Group>(R.id.mask_group)).visibility = View.GONE
            loadedComplete = true
        }else {
            // Glide loads asynchronously, so loadedComplete stays false until one of the target
            // callbacks below runs, while the texts further down are set immediately. Placeholder
            // and error both use the default image, and DiskCacheStrategy.ALL caches both original
            // and transformed data.
            Glide.with(context)
                .load(card.background_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ad_default)
                .error(R.mipmap.ad_default)
                .into(object : DrawableImageViewTarget(findViewById<ImageView>(R.id.iv_bg)) {
                    // Does not call super; it sets the default image itself and still marks
                    // loading done, so a failed download does not leave the poster waiting.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        (findViewById<ImageView>(R.id.iv_bg)).setImageResource(R.mipmap.ad_default)
                        (findViewById<Group>(R.id.mask_group)).visibility = View.GONE
                        loadedComplete = true
                    }

                    // Called with null when loading starts and with the loaded drawable later;
                    // Glide's own handling runs first, then, for a real drawable, the mask is
                    // hidden and loading is marked done.
                    override fun setResource(resource: Drawable?) {
                        super.setResource(resource)
                        if (resource != null) {
                            (findViewById<Group>(R.id.mask_group)).visibility = View.GONE
                            loadedComplete = true
                        }
                    }
                })
        }
        val tvSlogan: TextView = findViewById(R.id.tv_slogan)
        tvSlogan.text = card.content
        val tvAuthor: TextView = findViewById(R.id.tv_author)
        tvAuthor.text = card.author
        val tv1: TextView = findViewById(R.id.tv1)
        tv1.text = card.share
        val tvStatus: TextView = findViewById(R.id.tv_status)
        tvStatus.text = StringUtils.getString(R.string.program_studying_poster_status, card.subject)
        val tvTime: TextView = findViewById(R.id.tv_time)
        tvTime.text = card.today_time.formatMillis("yyyy-MM-dd")
        val tvStudyDays: TextView = findViewById(R.id.tv_study_days)
        // days and beyond_ratio are shown as plain toString values, with no unit or formatting
        // added.
        tvStudyDays.text = card.days.toString()
        val tvStudyBeyond: TextView = findViewById(R.id.tv_study_beyond)
        tvStudyBeyond.text = card.beyond_ratio.toString()
    }

    override fun getPosterFileName(): String {
        // Includes the background URL and every text shown, so any change in the card yields a new
        // name; before bindView, each card part reads "null".
        return "a_${User.avatar}_n_${User.nickname}_p_${this.programId}_bg_${card?.background_url}_s_${card?.content}_a_${card?.author}_sub_${card?.share}_t_${card?.today_time}_d_${card?.days}_r_${card?.beyond_ratio}"
    }
}
