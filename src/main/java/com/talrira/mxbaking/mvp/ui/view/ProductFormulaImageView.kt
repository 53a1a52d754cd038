/*
 * Renders a product formula as a vertical card list under a title and cover image, for a snapshot
 * whose file name comes from getFileName. bindData stores the formula, tool list, cover path and
 * lesson id, then bindView registers the binders, builds the cards through assembleFormula and
 * fills the title and cover. The card list, adapter, cover and lesson id are inherited state, and
 * two of the binders receive this view. assembleFormula and bindView are open, so subclasses can
 * reshape the cards.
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
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.FormulaTool
import com.talrira.commonservice.entity.ProductFormula
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaDetailsItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaDetailsItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaTitleItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaTitleItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductResAmountItem
import com.talrira.mxbaking.mvp.ui.binder.ProductResAmountItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubMaterialItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubMaterialItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsDescItem
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsDescItemViewBinder

/**
 * @desc: 配方截图
 */
open class ProductFormulaImageView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseProductImageView(context, attrs, defStyleAttr) {
    /**
     * Kept between bindData and bindView so bindView rebuilds from the last bound values; null
     * makes bindView skip the cards and the title.
     */
    private var mFormulaInfo: ProductFormula? = null
    private var mToolsList: List<FormulaTool>? = null
    init {
        // Must run before initView, which looks up the RecyclerView inside this layout.
        View.inflate(context, R.layout.item_product_step_image, this)
        initView()
    }

   private fun initView() {
       findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
       findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)

    }

   /**
    * Cards are added in display order: tools section (subtitle, tool card, 8f divider) only for a
    * non-empty tool list; a composition section only for two or more sub-formulas; then a detail
    * title and one detail row per sub-formula. Example: 3 sub-formulas give 3 composition rows and
    * 3 detail rows with single false, while 1 gives no composition section and one row with single
    * true.
    */
   open fun assembleFormula(formula: ProductFormula, toolsList: List<FormulaTool>?) {
       if (!toolsList.isNullOrEmpty()) {
           mCardList.add(ClassDetailDialogSubTitleInfo("操作工具"))
           mCardList.add(ProductToolsDescItem(toolsList as MutableList<FormulaTool>))
           mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
       }
       val formulas = formula.formulas
       if (formulas.isNullOrEmpty()) return
        // formulas is non-empty here, so single means exactly one sub-formula.
        val single = formulas.size <= 1

        if (!single) {
            mCardList.add(ClassDetailDialogSubTitleInfo("配方组成"))
            mCardList.add(ProductDescItemInfo(formula, formula.remark))
            mCardList.add(CardDividerItemInfo(3f, R.color.transparent))
            formulas.forEach {
                mCardList.add(ProductSubFormulaItemInfo(formula, it))
                mCardList.add(CardDividerItemInfo(0.5f, R.color.c_f8f8f8, 0, 17f, 17f))
            }
        }
        mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
        mCardList.add(ProductFormulaTitleItemInfo("配方详情"))
        mCardList.add(CardDividerItemInfo(10f, R.color.transparent))
        formulas.forEach {
            mCardList.add(ProductFormulaDetailsItemInfo(it, single))
        }
    }

   /**
    * Returns this so creation and binding can be chained; coverUrl is later read as a local file
    * path by BitmapFactory.decodeFile.
    */
   fun  bindData(info: ProductFormula?, toolsList: List<FormulaTool>?, coverUrl: String?, lessonId: Long): ProductFormulaImageView {
       LogHelper.logDebug(this, "coverUrl : " + coverUrl)
        mToolsList = toolsList
        mLessonCover = coverUrl
        mLessonId = lessonId
        mFormulaInfo = info
        bindView()
        return this
    }

  /**
   * Binders are registered before cards are built, so every added item type has a binder; a null
   * formula returns early and leaves title and cover unchanged.
   */
  open fun  bindView() {
        registerCardView()
        val formulaInfo = mFormulaInfo ?: return
        assembleFormula(formulaInfo, mToolsList)
        findViewById<TextView>(R.id.tv_title).text = formulaInfo.name ?: ""
        if (mLessonCover != null) {
            // decodeFile gives null for a missing or undecodable file, which clears the image.
            findViewById<ImageView>(R.id.iv_cover).setImageBitmap(BitmapFactory.decodeFile(mLessonCover))
        }
    }


    override fun getFileName(): String {
        // Builds lessonId_millis_type.png, e.g. lesson 42 gives 42_<current millis>_formula.png,
        // so each call yields a new name.
        return "${mLessonId.toString()}_${System.currentTimeMillis()}_${mType}.png"
    }

    /**
     * Super registrations run first; this adds the formula-specific binders on the same adapter.
     */
    override fun  registerCardView() {
        super.registerCardView()
        mMultiTypeAdapter.register(ProductToolsDescItem::class.java, ProductToolsDescItemViewBinder())
        mMultiTypeAdapter.register(ProductResAmountItem::class.java, ProductResAmountItemViewBinder(this))
        mMultiTypeAdapter.register(ProductSubMaterialItemInfo::class.java, ProductSubMaterialItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductFormulaTitleItemInfo::class.java, ProductFormulaTitleItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductFormulaDetailsItemInfo::class.java, ProductFormulaDetailsItemInfoViewBinder(this))
    }

    override val mType: String
        get() = "formula"
}
