/*
 * Builds a study-note poster view on top of BasePosterView. Construction inflates the layout,
 * shows the current user's avatar and nickname, and starts loading the QR code for programId. The
 * mask group stays visible until bindView has a background to show. bindView stores the card,
 * loads its background with Glide and fills the text fields from it. It sets loadedComplete only
 * once the background is settled. The poster file name is built from the same user and card
 * values.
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
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.utils.formatDate
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.log.R as LogR
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadCircle

/**
 * programId defaults to 0 and is handed to the base class. It feeds both the QR code and the
 * poster file name.
 */
class NotePosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, programId: Long = 0) : BasePosterView(context, attrs, programId) {

    init {
        View.inflate(context, R.layout.view_poster_note, this)

        setBackgroundResource(LogR.color.c_0f1e66)
        findViewById<RCImageView>(R.id.iv_avatar).let {
            it.loadCircle(User.avatar, dp50)
        }
        findViewById<TextView>(R.id.tv_nickname).text = User.nickname
        findViewById<Group>(R.id.mask_group).visibility = View.VISIBLE

        // The QR code is requested during construction. The base class gets its target view and
        // size from getIvQrCode and getQrCodeSize below.
        loadQrCodeView(programId)
    }

    override fun bindView(card: StudyPosterInfo) {
        this.card = card
        // With a null or blank URL the default image is set at once, so loadedComplete is already
        // true when bindView returns. Otherwise the flag is set later, in a Glide callback.
        if (card.background_url.isNullOrBlank()) {
            findViewById<ImageView>(R.id.iv_bg_cover).setImageResource(LogR.mipmap.ad_default)
            findViewById<Group>(R.id.mask_group).visibility = View.GONE
            loadedComplete = true
        } else {
            Glide.with(context)
                    .load(card.background_url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(LogR.mipmap.ad_default)
                    .error(LogR.mipmap.ad_default)
                    .into(object : DrawableImageViewTarget(findViewById<ImageView>(R.id.iv_bg_cover)) {
                        override fun setResource(resource: Drawable?) {
                            super.setResource(resource)
                            // The mask stays visible from init until a background is shown, then
                            // is hidden on success and on failure alike; the null of the load
                            // start is not a background.
                            if (resource != null) {
                                findViewById<Group>(R.id.mask_group).visibility = View.GONE
                                loadedComplete = true
                            }
                        }

                        // super is not called here. The default image is set directly, and a
                        // failed load still counts as complete.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            findViewById<ImageView>(R.id.iv_bg_cover).setImageResource(LogR.mipmap.ad_default)
                            findViewById<Group>(R.id.mask_group).visibility = View.GONE
                            loadedComplete = true
                        }
                    })
        }
        findViewById<TextView>(R.id.tv_live_subject).text = card.live_subject
        // today_time is shown as a date only, for example 2024-03-05, with no time of day.
        findViewById<TextView>(R.id.tv_study_time).text = formatDate(card.today_time, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_program_name).text = StringUtils.getString(R.string.format_program_title, card.subject.orDefault())
        // days and beyond_ratio are shown as plain toString output, with no unit or rounding.
        findViewById<TextView>(R.id.tv_study_days).text = card.days.toString()
        findViewById<TextView>(R.id.tv_study_beyond).text = card.beyond_ratio.toString()
        findViewById<TextView>(R.id.tv_note).text = card.note
        findViewById<TextView>(R.id.tv_name).text = card.share
    }

    override fun getIvQrCode(): ImageView = findViewById(R.id.iv_qrcode)
    override fun getQrCodeSize(): Int = dp50
    override fun getPosterFileName(): String {
        // With card null, each card field becomes the text "null" in the template. Identical user,
        // program and card values therefore always give the same name.
        return "a_${User.avatar}_n_${User.nickname}_p_${programId}_bg_${card?.background_url}_s_${card?.live_subject}_no_${card?.note}_sub_${card?.share}_t_${card?.purchase_time}_d_${card?.days}_r_${card?.beyond_ratio}"
    }
}
