/*
 * Carries one order's fields and lets it cross Android component or process boundaries as a
 * Parcelable. writeToParcel writes the fields in one fixed order, and CREATOR.createFromParcel
 * reads them back in exactly that order. Any field that is added, removed or reordered must change
 * on both sides together. The nullable id list is framed by a presence flag and a count, and the
 * boolean travels as an int.
 */
package com.talrira.commonservice.entity.pay

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

/**
 * desc   : 订单信息
 */
@PoKo
data class OrderInfo(
        var amount: Int = 0,
        var commodity_id: Long = 0,
        var commodity_ids: List<Long>? = null,
        var create_time: Long = 0,
        var id: Long = 0,
        var order_sn: String? = null,
        var need_pay: Boolean = false,
        var need_pay_money: Long = 0,
        var order_expire: Long = 0,
        var order_status: Int = 0,
        var passport: String? = null,
        var pay_method: String? = null,
        var plat: Int = 0,
        var total_money: Long = 0,
        var update_time: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeLong(commodity_id)
        // A presence flag of 0 marks a null list. A flag of 1 is followed by the size and each id,
        // so an empty list writes 1 then 0 and reads back as an empty list, not null.
        if (commodity_ids == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(commodity_ids!!.size)
            for (i in commodity_ids!!.indices) {
                dest.writeLong(commodity_ids!![i])
            }
        }
        dest.writeLong(create_time)
        dest.writeLong(id)
        dest.writeString(order_sn)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (need_pay) 1 else 0)
        dest.writeLong(need_pay_money)
        dest.writeLong(order_expire)
        dest.writeInt(order_status)
        dest.writeString(passport)
        dest.writeString(pay_method)
        dest.writeInt(plat)
        dest.writeLong(total_money)
        dest.writeLong(update_time)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = object : Parcelable.Creator<OrderInfo> {
            override fun createFromParcel(source: Parcel): OrderInfo {
                val amount = source.readInt()
                val commodity_id = source.readLong()
                var commodity_ids: ArrayList<Long>? = null
                if (source.readInt() == 0) {
                    commodity_ids = null
                } else {
                    val count = source.readInt()
                    // Capacity is preset to the written count. For example, a count of 3 reads
                    // three longs in sequence.
                    commodity_ids = ArrayList(count)
                    for (i in 0 until count) {
                        commodity_ids.add(source.readLong())
                    }
                }
                val create_time = source.readLong()
                val id = source.readLong()
                val order_sn = source.readString()
                val need_pay = source.readInt() != 0
                val need_pay_money = source.readLong()
                val order_expire = source.readLong()
                val order_status = source.readInt()
                val passport = source.readString()
                val pay_method = source.readString()
                val plat = source.readInt()
                val total_money = source.readLong()
                val update_time = source.readLong()
                // Arguments are positional, so they must stay in the constructor's parameter
                // order.
                return OrderInfo(amount, commodity_id, commodity_ids,
                        create_time, id, order_sn, need_pay, need_pay_money, order_expire, order_status, passport, pay_method,
                        plat, total_money, update_time)
            }

            override fun newArray(size: Int): Array<OrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
