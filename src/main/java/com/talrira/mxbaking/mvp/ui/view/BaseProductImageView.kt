/*
 * Provides a ConstraintLayout base that keeps product data, a card list and a MultiTypeAdapter
 * built over that list for subclasses. registerCardView maps eight card item classes to binders,
 * two of which receive this view as their ICardItemClickListener. onCardItemClick does nothing
 * here unless a subclass overrides it. getFileName combines the lesson id, the current time and
 * the subclass's mType into a .png name.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductBottomQrCodeInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductBottomQrCodeInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItem
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfoViewBinder

/**
 * description：课程各个生产步骤图片
 */
abstract class BaseProductImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr), ICardItemClickListener{

    var mIdentifyStr: String? = null

    /**
     * Stays 0 unless a subclass sets it, and then appears as 0 in getFileName.
     */
    protected var mLessonId: Long = 0L

    /**
     * 产品详情数据
     */
    lateinit var productionDetail: ProductDetail

    var mAmountArray: MutableList<Float> = mutableListOf()

    protected var mLessonCover:String? = ""

    /**
     * The adapter wraps this same list instance, so items added here show up once the adapter is
     * notified.
     */
    val mCardList: MutableList<Any> = mutableListOf()

    /**
     * Created on first access, which registerCardView's calls can trigger.
     */
    val mMultiTypeAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mCardList)
    }

    /**
     * Each subclass supplies this value; it forms the last part of getFileName's result.
     */
    abstract val mType: String

    open fun getFileName(): String {
        // With mLessonId 42, mType "step" and a clock of 1000, this gives "42_1000_step.png"; the
        // timestamp makes successive calls differ.
        return "${mLessonId}_${System.currentTimeMillis()}_${mType}.png"
    }

    /**
     * Subclasses that override this should call super to keep these eight mappings.
     */
    open fun registerCardView() {
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
        mMultiTypeAdapter.register(ClassDetailDialogTitleInfo::class.java, ClassDetailDialogTitleInfoViewBinder(this))
        mMultiTypeAdapter.register(ClassDetailDialogSubTitleInfo::class.java, ClassDetailDialogSubTitleInfoViewBinder())
        mMultiTypeAdapter.register(ProductImageViewItem::class.java, ProductImageViewItemViewBinder())
        mMultiTypeAdapter.register(ProductImagesInGridItemInfo::class.java, ProductImagesInGridItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductDescItemInfo::class.java, ProductDescItemInfoViewBinder(this))
        mMultiTypeAdapter.register(ProductSubFormulaItemInfo::class.java, ProductSubFormulaItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductBottomQrCodeInfo::class.java, ProductBottomQrCodeInfoViewBinder())
    }

    /**
     * Empty default; the title and description binders were given this view as their click
     * listener.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {

    }
}
