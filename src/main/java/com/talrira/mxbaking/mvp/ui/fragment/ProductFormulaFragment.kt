/*
 * Turns a ProductDetail passed in the fragment arguments into a scrolling list of cards, and lets
 * the user change portion amounts through a decimal input dialog. loadData stores the product,
 * cover and id from the arguments. assembleCardList then rebuilds mCardList from that product
 * through assembleFormula and refreshes the adapter. Cards hold the same FormulaDetail and
 * ProductFormula objects that onCardItemClick edits. An edit therefore changes currentAmount or
 * currentTotalAmount in place and only asks the adapter to redraw. Each card class put into
 * mCardList needs a binder registered in registerCardBinder.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.customview.getCustomView
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.FormulaDetail
import com.talrira.commonservice.entity.FormulaTool
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProductFormula
import com.talrira.commonservice.utils.showDecimalEditDialog
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaDetailsItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaDetailsItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaTitleItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFormulaTitleItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItem
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductResAmountItem
import com.talrira.mxbaking.mvp.ui.binder.ProductResAmountItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductSubMaterialItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubMaterialItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsDescItem
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsDescItemViewBinder

open class ProductFormulaFragment : BaseLocalListFragment() {

    /**
     * Read from the "extra_id" argument, and 0 when there are no arguments.
     */
    protected var mLessonId: Long = 0L

    /**
     * Source of every formula card; while it is null, assembleCardList leaves the list empty.
     */
    protected var mLiveProductRes: ProductDetail? = null

    override fun getContentViewId(): Int = com.talrira.mxbaking.R.layout.fragment_product_formula

    private var mLessonCover: String? = ""

    /**
     * Index of the first card after the "配方详情" title, so the details section can be located; it
     * stays -1 until assembleFormula gets that far.
     */
    protected var mAnchorIndex: Int = -1

    override fun initView(view: View) {
        super.initView(view)
        // The base title bar is hidden for this list.
        mTitleBar?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cards are built only after the base class has set up the view.
        assembleCardList()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun loadData() {
        // Keys "extra_info", "extra_cover" and "extra_id" are what newInstance callers must put in
        // the bundle; with no arguments the product becomes null.
        mLiveProductRes = arguments?.getParcelable("extra_info") as ProductDetail?
        mLessonCover = arguments?.getString("extra_cover")
        mLessonId = arguments?.getLong("extra_id") ?: 0L
    }

    override fun assembleCardList() {
        // Cleared first so that calling this again rebuilds the list instead of adding duplicate
        // cards.
        mCardList.clear()
        val productRes = mLiveProductRes
        if (productRes != null) {
            val productFormula = productRes.product_formula
            if (productFormula != null) {
                // For type 1 the root product_amount is copied into every sub formula, so the
                // starting amount set in assembleFormula matches the root amount.
                if (mLiveProductRes?.type == 1) {
                    productFormula.formulas?.forEach {
                        it.product_amount = productFormula.product_amount
                    }
                }
                val mediaList = mLiveProductRes?.aspect_images
                assembleFormula(productFormula, mediaList, mLiveProductRes?.tools)
            }
        }
        // Runs even when nothing was added, so old cards vanish when the product or its formula is
        // null.
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Sections are added in a fixed order: cross-section images, tools, composition, then details.
     * With media, tools and three sub formulas, every section appears. With one sub formula and no
     * media or tools, the list holds only the details section.
     */
    protected fun assembleFormula(
        productFormula: ProductFormula,
        media: List<AspectMedia>?,
        tools: List<FormulaTool>?
    ) {
        if (!media.isNullOrEmpty()) {
            mCardList.add(ClassDetailDialogSubTitleInfo("切面图"))
            mCardList.add(ProductImageViewItem(media))
            mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
            mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
        }
        if (!tools.isNullOrEmpty()) {
            mCardList.add(ClassDetailDialogSubTitleInfo("操作工具"))
            mCardList.add(ProductToolsDescItem(tools as MutableList<FormulaTool>))
            mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
        }
        val subFormulaList = productFormula.formulas
        // With no sub formulas, the image and tool cards remain, but the details title is never
        // added and mAnchorIndex keeps its earlier value.
        if (subFormulaList.isNullOrEmpty()) {
            return
        }
        // a single sub formula is shown directly in the details part
        val isShowPart = subFormulaList.size <= 1
        // Two or more sub formulas get a composition section: the root description, then one row
        // per sub formula with inset dividers between rows. The root currentAmount is reset to
        // product_amount here, so an earlier edit is lost on rebuild.
        if (!isShowPart) {
            productFormula.currentAmount = productFormula.product_amount
            mCardList.add(ClassDetailDialogSubTitleInfo("配方组成"))
            mCardList.add(ProductDescItemInfo(productFormula, productFormula.remark))
            mCardList.add(CardDividerItemInfo(3f, R.color.transparent))
            subFormulaList.forEach {
                mCardList.add(ProductSubFormulaItemInfo(productFormula, it))
                mCardList.add(CardDividerItemInfo(0.5f, R.color.c_f8f8f8, marginLeft = 17f, marginRight = 17f))
            }
        }
        mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
        mCardList.add(ProductFormulaTitleItemInfo("配方详情"))
        // Taken after the title is added, so it points at the next card. With no media, no tools
        // and one sub formula, the cards are divider 0 and title 1, giving an anchor of 2.
        mAnchorIndex = mCardList.size
        mCardList.add(CardDividerItemInfo(0.5f, R.color.transparent))
        mCardList.add(CardDividerItemInfo(10f, R.color.transparent))
        subFormulaList.forEach {
            // Each rebuild resets the editable amount to the stored product_amount.
            it.currentAmount = it.product_amount
            // With only one sub formula, the composition section that would show the root remark
            // is skipped, so a type 1 sub formula carries that remark itself.
            if (it.type == 1 && isShowPart) {
                it.currentRemark = productFormula.remark
            }
            mCardList.add(ProductFormulaDetailsItemInfo(it, isShowPart))
        }
    }

    /**
     * Binders created with this receive the fragment, which lets their clicks come back through
     * onCardItemClick.
     */
    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
        mMultiTypeAdapter.register(ClassDetailDialogSubTitleInfo::class.java, ClassDetailDialogSubTitleInfoViewBinder())
        mMultiTypeAdapter.register(ProductFormulaTitleItemInfo::class.java, ProductFormulaTitleItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductFormulaDetailsItemInfo::class.java, ProductFormulaDetailsItemInfoViewBinder(this))
        mMultiTypeAdapter.register(ProductImageViewItem::class.java, ProductImageViewItemViewBinder())
        mMultiTypeAdapter.register(ProductImagesInGridItemInfo::class.java, ProductImagesInGridItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductDescItemInfo::class.java, ProductDescItemInfoViewBinder(this))
        mMultiTypeAdapter.register(ProductSubFormulaItemInfo::class.java, ProductSubFormulaItemInfoViewBinder())
        mMultiTypeAdapter.register(ProductToolsDescItem::class.java, ProductToolsDescItemViewBinder())
        mMultiTypeAdapter.register(ProductResAmountItem::class.java, ProductResAmountItemViewBinder(this))
        mMultiTypeAdapter.register(ProductSubMaterialItemInfo::class.java, ProductSubMaterialItemInfoViewBinder())
    }

    /**
     * type picks the action, and arg[0] must be the object to edit. A different type, or an arg of
     * the wrong class, does nothing.
     */
    override fun onCardItemClick(position: Int, type: Int, vararg arg: Any?) {
        when (type) {
            // edit the amount of a single sub formula
            4007 -> {
                val detail = arg.firstOrNull() as? FormulaDetail ?: return
                // The dialog opens filled with the current amount. If no dialog or custom view is
                // returned, the click is ignored.
                val inputDialog = showDecimalEditDialog(
                    com.talrira.mxbaking.R.string.formula_amount_title,
                    R.string.cancel,
                    com.talrira.mxbaking.R.string.formula_amount_confirm,
                    com.talrira.mxbaking.R.string.formula_amount_hint,
                    detail.currentAmount
                ) ?: return
                val dialogView = inputDialog.getCustomView() ?: return
                // This handler decides whether the dialog closes, so invalid input keeps it open
                // and shows a toast.
                dialogView.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                    var inputAmount = 0f
                    try {
                        val inputText = dialogView.findViewById<EditText>(com.talrira.commonservice.R.id.et_input)
                        val currText = inputText?.text?.toString()
                        // Text that cannot be parsed throws, the catch leaves inputAmount at 0f,
                        // and the minimum check below then rejects it.
                        inputAmount = currText?.toFloat().floatOrDefault()
                    } catch (e: Exception) {
                    }
                    // The rounded value, not the raw text, is both range-checked and stored.
                    inputAmount = DecimalUtils.roundToTwoDecimals(inputAmount)
                    var canSubmit = true
                    // Accepted range is 0.1 to 99.99 portions, inclusive.
                    if (inputAmount < 0.1f) {
                        canSubmit = false
                        ToastUtils.showNormal("最小0.1份")
                    } else if (inputAmount > 99.99f) {
                        canSubmit = false
                        ToastUtils.showNormal("最大99.99份")
                    }
                    if (canSubmit) {
                        // Unchanged input causes no redraw; a change redraws only the clicked
                        // card.
                        if (detail.currentAmount != inputAmount) {
                            detail.currentAmount = inputAmount
                            mMultiTypeAdapter.notifyItemChanged(position)
                        }
                    }
                    // The dialog closes only for an accepted value.
                    if (canSubmit) {
                        inputDialog.dismiss()
                    }
                }
            }
            // edit the amount of the whole formula and rescale every sub formula
            4008 -> {
                // Editing the whole formula rescales every sub formula, so several cards change at
                // once.
                val rootFormula = arg.firstOrNull() as? ProductFormula ?: return
                val inputDialog = showDecimalEditDialog(
                    com.talrira.mxbaking.R.string.formula_amount_title,
                    R.string.cancel,
                    com.talrira.mxbaking.R.string.formula_amount_confirm,
                    com.talrira.mxbaking.R.string.formula_amount_hint,
                    rootFormula.currentAmount
                ) ?: return
                val dialogView = inputDialog.getCustomView() ?: return
                dialogView.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                    var inputAmount = 0f
                    try {
                        val inputText = dialogView.findViewById<EditText>(com.talrira.commonservice.R.id.et_input)
                        val currText = inputText?.text?.toString()
                        inputAmount = currText?.toFloat().floatOrDefault()
                    } catch (e: Exception) {
                    }
                    inputAmount = DecimalUtils.roundToTwoDecimals(inputAmount)
                    var canSubmit = true
                    if (inputAmount < 0.1f) {
                        canSubmit = false
                        ToastUtils.showNormal("最小0.1份")
                    } else if (inputAmount > 99.99f) {
                        canSubmit = false
                        ToastUtils.showNormal("最大99.99份")
                    }
                    if (canSubmit) {
                        if (rootFormula.currentAmount != inputAmount) {
                            rootFormula.currentAmount = inputAmount
                            // All material amounts are multiplied by the ratio to the stored root
                            // amount. For example, product_amount 2 and input 3 give 1.5, so a
                            // material of 100 becomes 150. A product_amount of 0 makes the float
                            // ratio infinite or NaN.
                            val scale = inputAmount / rootFormula.product_amount
                            rootFormula.formulas?.forEach { detail ->
                                detail.currentAmount = inputAmount
                                // Each sub formula's total is the sum of its materials after each
                                // one is rounded on its own. For example, 33.333 and 66.666 at
                                // scale 1 give 33.33 + 66.67.
                                var currentTotalAmount = 0f
                                detail.materials?.forEach { material ->
                                    currentTotalAmount += DecimalUtils.roundToTwoDecimals(material.amount * scale)
                                }
                                // Every sub formula gets the root input as its currentAmount and
                                // the same root scale, whatever its own product_amount is.
                                detail.currentTotalAmount = currentTotalAmount
                            }
                            // A full refresh is used because both the composition cards and the
                            // detail cards depend on the values just changed.
                            mMultiTypeAdapter.notifyDataSetChanged()
                        }
                    }
                    if (canSubmit) {
                        inputDialog.dismiss()
                    }
                }
            }
            // Redraws every card without changing data here; the binder that sends this type has
            // already changed the shared objects.
            4009 -> {
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {

        /**
         * The bundle becomes the arguments that loadData reads later. This always creates the base
         * class, even when called through a subclass.
         */
        fun newInstance(bundle: Bundle?): ProductFormulaFragment {
            val fragment = ProductFormulaFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
