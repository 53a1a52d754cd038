/*
 * Holds a product's detail data: media lists, steps, tools, formula, category ids and has_ flags.
 * It can be carried across an Android Parcel. playVideos builds a playback list on first read and
 * caches it, and fixData rescales formula material amounts in place. writeToParcel and CREATOR
 * must handle the fields in the same order. Each list is encoded as a presence flag, then its
 * size, then its elements, and each boolean as an int of 1 or 0.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.base.User
import com.talrira.commonsdk.utils.roundToTwoDecimals

/**
 * The constructor's parameter order is the order CREATOR passes the values it reads back. Adding
 * or moving a field means changing the constructor, writeToParcel and createFromParcel together.
 */
open class ProductDetail constructor(
        open var aspect_images: List<AspectMedia>? = null,
        open var custom_time: List<VideoTarget>? = null,
        open var difficulty: Int = 0,
        open var first_c_id: Long = 0,
        open var first_c_name: String? = null,
        open var second_c_id: Long = 0,
        open var second_c_name: String? = null,
        open var make_time: Long = 0,
        open var finish_images: List<AspectMedia>? = null,
        open var formula_images: List<AspectMedia>? = null,
        open var product_amount: Float = 1f,
        open var product_formula: ProductFormula? = null,
        open var relative_formulas: List<ProductFormula>? = null,
        open var state_images: List<AspectMedia>? = null,
        open var steps: List<ProductStep>? = null,
        open var tips: List<AspectMedia>? = null,
        open var tools: List<FormulaTool>? = null,
        open var total_amount: Double = 0.0,
        open var total_cost: Int = 0,
        open var free_watches: List<AspectMedia>? = null,
        open var videos: List<AspectMedia>? = null,
        /* 子标签*/
        open var tags: List<SubCategory>? = null,
        open var has_aspect_images : Boolean = false,
        open var has_finish_images : Boolean = false,
        open var has_formula_images : Boolean = false,
        open var has_product_formula : Boolean = false,
        open var has_relative_formulas : Boolean = false,
        open var has_state_images : Boolean = false,
        open var has_steps : Boolean = false,
        open var has_tips : Boolean = false,
        open var has_tools : Boolean = false
): BaseProduct(), Parcelable {

    // The list is built only while the backing field is null. Later changes to videos,
    // free_watches or VIP state are not seen until the field is set back to null. The property is
    // not written to the parcel, so a recreated instance builds it again.
    open var playVideos : List<AspectMedia>? = null
        get() {
            if (field == null) {
                val list = ArrayList<AspectMedia>()
                // Free watches go first, and only for users who are not active VIPs. With 2 free
                // watches and 3 videos, a non-VIP gets 5 entries and a VIP gets 3.
                if (!User.isActiveVip()) {
                    this.free_watches?.run {
                        list.addAll(this)
                    }

                }
                this.videos?.run {
                    forEach {
                        // This sets the flag on the same AspectMedia objects held in videos, not
                        // on copies.
                        it.positive = true
                        list.add(it)
                    }
                }
                // An empty list is stored too, so the build runs once even when both source lists
                // are null.
                field = list
            }
            return field
        }


    // For each formula under product_formula, this copies the parent's product_amount down and
    // saves each material's amount into ori_amount. It then rescales the materials when their
    // summed amounts differ from the formula's amount. Nothing happens if product_formula or its
    // formulas is null. It returns this so calls can be chained.
    open fun fixData(): ProductDetail {
        // The formula@ label is needed because inside the formulas block, this is the list;
        // this@formula reaches the ProductFormula itself.
        product_formula?.run formula@{
            formulas?.run {
                forEach {
                    it.product_amount = this@formula.product_amount
                    var totalAmount: Float = 0f
                    it.materials?.run {
                        forEach {
                            // ori_amount keeps the value from before any scaling.
                            it.ori_amount = it.amount
                            // The sum adds the values returned by roundToTwoDecimals, not the raw
                            // amounts.
                            totalAmount +=  roundToTwoDecimals(it.amount)
                        }
                    }
                    // Scaling is skipped when the sum already matches, or when it is zero, which
                    // would divide by zero. Take a formula amount of 10 with materials 3 and 2,
                    // values that roundToTwoDecimals leaves unchanged. The total is 5, so sc is 2
                    // and the materials become 6 and 4.
                    if (totalAmount != it.amount && totalAmount > 0) {
                        val sc: Float = it.amount / totalAmount
                        it.materials?.run {
                            forEach {
                                it.amount = it.amount * sc
                            }
                        }
                        // The total is summed again after scaling because rounding each scaled
                        // amount can move it away from the target.
                        totalAmount = 0f
                        it.materials?.run {
                            forEach {
                                totalAmount += roundToTwoDecimals(it.amount)
                            }
                        }
                        // The formula's amount becomes that re-summed total, so it can differ
                        // slightly from its old value. The materials keep their unrounded scaled
                        // amounts.
                        it.amount = totalAmount
                    }
                }
            }
        }
        return this
    }

    override fun describeContents(): Int = 0

    // The write order here must match the argument order in createFromParcel exactly; a mismatch
    // shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null list writes only 0. A non-null one writes 1, its size, then each element, so
            // an empty list (1, 0) stays apart from null after a round trip.
            if (aspect_images == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                // The !! is needed because these are open mutable properties, which Kotlin cannot
                // smart-cast after the null check.
                writeInt(aspect_images!!.size)
                for (i in aspect_images!!) {
                    writeParcelable(i, flags)
                }
            }
            if (custom_time == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(custom_time!!.size)
                for (i in custom_time!!) {
                    writeParcelable(i, flags)
                }
            }
            writeInt(difficulty)
            writeLong(first_c_id)
            writeString(first_c_name)
            writeLong(second_c_id)
            writeString(second_c_name)
            writeLong(make_time)

            if (finish_images == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(finish_images!!.size)
                for (i in finish_images!!) {
                    writeParcelable(i, flags)
                }
            }
            if (formula_images == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(formula_images!!.size)
                for (i in formula_images!!) {
                    writeParcelable(i, flags)
                }
            }
            writeFloat(product_amount)
            // Unlike the lists, product_formula goes through writeParcelable directly, which
            // records null on its own.
            writeParcelable(product_formula, flags)
            if (relative_formulas == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(relative_formulas!!.size)
                for (i in relative_formulas!!) {
                    writeParcelable(i, flags)
                }
            }
            if (state_images == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(state_images!!.size)
                for (i in state_images!!) {
                    writeParcelable(i, flags)
                }
            }
            if (steps == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(steps!!.size)
                for (i in steps!!) {
                    writeParcelable(i, flags)
                }
            }
            if (tips == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(tips!!.size)
                for (i in tips!!) {
                    writeParcelable(i, flags)
                }
            }
            if (tools == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(tools!!.size)
                for (i in tools!!) {
                    writeParcelable(i, flags)
                }
            }
            writeDouble(total_amount)
            writeInt(total_cost)
            if (free_watches == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(free_watches!!.size)
                for (i in free_watches!!) {
                    writeParcelable(i, flags)
                }
            }
            if (videos == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(videos!!.size)
                for (i in videos!!) {
                    writeParcelable(i, flags)
                }
            }
            if (tags == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(tags!!.size)
                for (i in tags!!) {
                    writeParcelable(i, flags)
                }
            }
            // Each boolean becomes 1 or 0 and is read back as true when the int is not 0.
            writeInt(if (has_aspect_images) 1 else 0)
            writeInt(if (has_finish_images) 1 else 0)
            writeInt(if (has_formula_images) 1 else 0)
            writeInt(if (has_product_formula) 1 else 0)
            writeInt(if (has_relative_formulas) 1 else 0)
            writeInt(if (has_state_images) 1 else 0)
            writeInt(if (has_steps) 1 else 0)
            writeInt(if (has_tips) 1 else 0)
            writeInt(if (has_tools) 1 else 0)
        }
    }
    companion object {
        // Reads a list written as a presence flag, a size and then each element.
        @Suppress("UNCHECKED_CAST")
        private fun <T : Parcelable> readParcelableList(parcel: Parcel): List<T>? {
            // A flag of 0 means the list was null when written.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            var i = 0
            while (i != size) {
                // Elements are loaded with ProductDetail's class loader. The cast to T is
                // unchecked, so an element of the wrong type shows up only where the list is later
                // used.
                list.add(parcel.readParcelable<T>(ProductDetail::class.java.classLoader) as T)
                i++
            }
            return list
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetail> = object : Parcelable.Creator<ProductDetail> {
            // Arguments are positional in constructor order. Each readParcelableList call takes
            // its element type from the parameter it fills.
            override fun createFromParcel(parcel: Parcel): ProductDetail = ProductDetail(
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    parcel.readFloat(),
                    parcel.readParcelable(ProductDetail::class.java.classLoader),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    parcel.readDouble(),
                    parcel.readInt(),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    readParcelableList(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
            // Arrays start filled with nulls, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<ProductDetail?> = arrayOfNulls(size)
        }
    }
}
