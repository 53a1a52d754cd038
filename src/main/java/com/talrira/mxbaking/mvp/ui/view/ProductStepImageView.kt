/*
 * Renders a product's production steps as a vertical card list under a title, a fixed description
 * label and a cover image, with mType "step". bindData stores the detail, cover path and lesson
 * id, then bindView registers binders, rebuilds the cards and fills the header views.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ProductStepContentItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepContentItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepNavItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepNavItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepStatusImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepStatusImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepTitleItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepTitleItemInfoViewBinder

/**
 * @desc: 制作步骤截图
 */
class ProductStepImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseProductImageView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.item_product_step_image, this)
        initView()
    }


    /**
     * Clears first so rebinding replaces the old cards. With non-empty steps it adds a header of
     * spacer, title, thin spacer and spacer, then per step a 0.5f grey divider, one content card
     * per detail entry carrying the step name, detail index and step index, and a 20f spacer.
     * Example: steps with 2 and 1 details give 4 + 4 + 3 = 11 cards.
     */
    private fun assembleDataCard() {
        mCardList.clear()
        if (!productionDetail.steps.isNullOrEmpty()) {
            mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
            mCardList.add(ProductStepTitleItemInfo("制作步骤"))
            mCardList.add(CardDividerItemInfo(0.5f, R.color.transparent))
            mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
            productionDetail.steps?.forEachIndexed{parentIndex , bean ->
                mCardList.add(CardDividerItemInfo(0.5f, R.color.c_eeeeee))
                bean.detail?.forEachIndexed { index, it ->
                    mCardList.add(ProductStepContentItemInfo(bean.name, it, index, parentIndex))
                }
                mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
            }
        }
        // Runs even when nothing was added, so a cleared list also shows as empty.
        mMultiTypeAdapter.notifyDataSetChanged()

    }

    /**
     * Registration precedes assembly because assembleDataCard notifies the adapter, which needs a
     * binder for each item type.
     */
    private fun bindView() {
        registerCardView()
        assembleDataCard()
        findViewById<TextView>(R.id.tv_title).text = productionDetail.name ?: ""
        findViewById<TextView>(R.id.tv_desc).text = "制作步骤"
        if (mLessonCover != null) {
            findViewById<ImageView>(R.id.iv_cover).setImageBitmap(BitmapFactory.decodeFile(mLessonCover))
        }
    }


    private fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)

    }

    fun bindData(info: ProductDetail, coverUrl: String?, lessonId: Long): ProductStepImageView {
        // Assigned before bindView, since assembleDataCard and the title read productionDetail.
        productionDetail = info
        mLessonCover = coverUrl
        mLessonId = lessonId
        bindView()
        return this
    }

    override fun registerCardView() {
        super.registerCardView()
        mMultiTypeAdapter.register(ProductStepContentItemInfo::class.java, ProductStepContentItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductStepTitleItemInfo::class.java, ProductStepTitleItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductStepNavItemInfo::class.java, ProductStepNavItemInfoViewBinder(this))
        mMultiTypeAdapter.register(ProductStepStatusImgItemInfo::class.java, ProductStepStatusImgItemInfoViewBinder())

    }

    override val mType: String
        get() = "step"
}
