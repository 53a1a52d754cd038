/*
 * Builds a graduation poster showing the User's avatar, nickname, passport and program QR code. In
 * bindView it adds a congratulation line built from the nickname, the card's start and end dates
 * and its subject. The nickname and the bracketed subject are then made bold with spans over that
 * line.
 */
package com.talrira.mxbaking.mvp.ui.view.poster

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.commonservice.utils.formatDate
import com.talrira.mxbaking.R

class GraduationPosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, programId: Long = 0) : BasePosterView(context, attrs, programId) {

    override fun getIvQrCode(): ImageView {
        return findViewById(R.id.iv_qrcode)
    }

    override fun getQrCodeSize(): Int {
       return dp50
    }

    init {
        View.inflate(context, R.layout.layout_include_graduation_poster, this);
        val ivAvatar: RCImageView = findViewById(R.id.iv_avatar)
        ImageLoader2.loadCircle(ivAvatar, User.avatar, dp50)
        val tvNickname: TextView = findViewById(R.id.tv_nickname)
        tvNickname.text = User.nickname
        val tvPassport: TextView = findViewById(R.id.tv_passport)
        tvPassport.text = StringUtils.getString(R.string.with_string_colon, User.passport)
        loadQrCodeView(programId)
    }

    override fun bindView(card: StudyPosterInfo) {
        this.card = card
        val graduationContent = StringUtils.getString(R.string.friend_post_graduation_tips,
            User.nickname, formatDate(card.start_time, "yyyy年M月d日"), formatDate(card.end_time, "yyyy年M月d日"), card.subject)
        val spannableTips = SpannableString(graduationContent)
        // Bold the subject together with its surrounding 《》 brackets
        val startIndex = graduationContent.indexOf("《")
        // Adds 2 for the opening and closing brackets: if 《 sits at index 10 and the subject is
        // "Bread" (5 characters), endIndex is 17 and the span covers indices 10 to 16, the whole
        // 《Bread》.
        val endIndex = startIndex + 2 + card.subject.stringOrDefault().length
        // Bolds the first User.nickname.length characters, which match the nickname only while the
        // formatted text starts with it; EXCLUSIVE_INCLUSIVE lets text inserted at a span's end
        // take the bold style too.
        spannableTips.setSpan(StyleSpan(Typeface.BOLD), 0, User.nickname.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableTips.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val tv0: TextView = findViewById(R.id.tv0)
        tv0.text = spannableTips
    }

    override fun getPosterFileName(): String {
        // The dates are not part of the name, so cards that differ only in start_time or end_time
        // map to the same name.
        return "a_${User.avatar}_n_${User.nickname}_pass_${User.passport}_p_${this.programId}_sub_${card?.subject}"
    }
}
