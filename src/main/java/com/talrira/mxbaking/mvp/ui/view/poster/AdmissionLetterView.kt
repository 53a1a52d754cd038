/*
 * Builds an admission-letter poster that shows the User's avatar, nickname and passport, a program
 * QR code, and the bound card's subject and purchase date. The constructor fills the user fields
 * right away. bindView must then be called with a StudyPosterInfo to fill the subject and date and
 * to store the card that getPosterFileName reads.
 */
package com.talrira.mxbaking.mvp.ui.view.poster

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.mxbaking.R

class AdmissionLetterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, programId: Long = 0) : BasePosterView(context, attrs, programId) {

    override fun getIvQrCode(): ImageView {
        return findViewById(R.id.iv_qrcode)
    }

    override fun getQrCodeSize(): Int {
        return dp54
    }

    init {
        // Inflation must come first, because every findViewById below, and getIvQrCode inside
        // loadQrCodeView, looks up views from this layout.
        View.inflate(context, R.layout.layout_include_admission_letter, this);
        val ivAvatar: RCImageView = findViewById(R.id.iv_avatar)
        ImageLoader2.loadCircle(ivAvatar, User.avatar, dp50)
        val tvNickname: TextView = findViewById(R.id.tv_nickname)
        tvNickname.text = User.nickname
        val tvPassport: TextView = findViewById(R.id.tv_passport)
        tvPassport.text = StringUtils.getString(R.string.with_string_colon, User.passport)
        loadQrCodeView(programId)
    }

    override fun bindView(card: StudyPosterInfo) {
        // The card is stored before the texts are set, so getPosterFileName reflects the subject
        // and purchase_time of the bound card.
        this.card = card
        val tv1: TextView = findViewById(R.id.tv1)
        tv1.text = StringUtils.getString(R.string.admission_letter_content_with_subject, card.subject)
        val tvTime: TextView = findViewById(R.id.tv_time)
        tvTime.text = card.purchase_time.formatMillis("yyyy-MM-dd")
    }

    override fun getPosterFileName(): String {
        // Joins the values drawn on the poster, so changing any of them gives a different name;
        // before bindView, the card parts read "null".
        return "a_${User.avatar}_n_${User.nickname}_pass_${User.passport}_p_${this.programId}_sub_${card?.subject}_pur_${card?.purchase_time}"
    }
}
