/*
 * Shared base for the poster views: it holds the bound card, the program id, a loaded flag and dp
 * sizes, and renders the program QR code into the ImageView and size a subclass supplies.
 * Subclasses inflate their layout in init and only then call loadQrCodeView, because this base
 * init runs before any subclass layout exists.
 */
package com.talrira.mxbaking.mvp.ui.view.poster

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonsdk.utils.QRCodeUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.commonservice.entity.event.IPosterView

abstract class BasePosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, programId: Long = 0) : ConstraintLayout(context, attrs), IPosterView{

    val dp50 by lazy { SizeUtils.dp2px(50f) }
    val dp54 by lazy { SizeUtils.dp2px(54f) }

    var card: StudyPosterInfo? = null

    var programId : Long = 0

    /**
     * Reported through loadedComplete(); StudyingPosterView sets it to true once its background
     * image is settled.
     */
    var loadedComplete = false

    init {
        this.programId = programId
    }

    abstract fun getIvQrCode(): ImageView
    abstract fun getQrCodeSize(): Int

    fun loadQrCodeView(programId: Long) {
        // An id of 0 or below, including the default, skips QR creation and leaves the image view
        // as the layout defines it.
        if (programId > 0) {
            this.programId = programId
            val bitmap = QRCodeUtils.createQrCode(h5URL.getProgramUrl(programId), getQrCodeSize(), getQrCodeSize(), 0)
            getIvQrCode().setImageBitmap(bitmap)
        }
    }

    override fun loadedComplete(): Boolean {
        return loadedComplete
    }
}
