/*
 * Extends SubCategory with an optional list of child categories so it can be passed as a
 * Parcelable. writeToParcel and CREATOR must use the same field order: a list-presence flag, then
 * the size and each child, then id, name and the selected flag.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

open class Category(
    var categories: MutableList<SubCategory>? = null,
    id: Long = -1L,
    name: String? = null,
    selected: Boolean = false
) : SubCategory(id, name, selected) {

    /**
     * The 0/1 flag lets a null list and an empty list read back differently: null writes only 0,
     * while an empty list writes 1 and then a size of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (categories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(categories?.size!!)
            for (parcelable in categories!!) {
                // writeParcelable also records each child's class, so a child that is itself a
                // Category comes back as a Category with its own list.
                writeParcelable(parcelable, flags)
            }
        }
        writeLong(id)
        writeString(name)
        writeInt((if (selected) 1 else 0))
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                val hasCategries = source.readInt() != 0
                var categories: ArrayList<SubCategory>? = null
                if (hasCategries) {
                    val size = source.readInt()
                    categories = ArrayList(size)
                    for (i in 0 until size) {
                        // Category's class loader resolves the class recorded for each child by
                        // writeParcelable.
                        categories.add(source.readParcelable(Category::class.java.classLoader))
                    }
                }

                val id = source.readLong()
                val name = source.readString()
                val select = source.readInt() != 0
                return Category(categories, id, name, select)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
