/*
 * Retrofit endpoints for buying, all tagged Domain-Name: CAMP: reading a commodity, submitting an
 * order, requesting prepay data, reading a fee, fetching a pay result and notifying that an order
 * was paid. prepay, getPayResult and notifyPayResult are all keyed by an order_sn string. Retrofit
 * leaves out null query and field values, so nullable arguments drop out of the request.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.CommodityInfo
import com.talrira.commonservice.entity.pay.HuaBeiFeeInfo
import com.talrira.commonservice.entity.pay.OrderInfo
import com.talrira.commonservice.entity.pay.PayResult
import com.talrira.commonservice.entity.pay.PrepayInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderPayService {
  @GET("/commodity/detail")
  @Headers("Domain-Name: CAMP")
  fun getCommodityDetail(
    @Query("commodity_type") type: Int, @Query("attach_id") attachId: String,
    @Query("attach_key") attachKey: String
  ): Observable<CommonDataModel<CommodityInfo>>

  /**
   * The default for t is evaluated on each call, not once; a null spread is left out of the form.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: CAMP")
  @POST("/v2/order/submit")
  fun submitOrder(
    @Field("commodity_id") commodityId: Long,
    @Field("gift_package") packageId: String,
    @Field("spread") spread: String?,
    @Field("stage_id") stageId: Long,
    @Field("t") t: Long = System.currentTimeMillis()
  ): Observable<CommonDataModel<OrderInfo>>

  /**
   * The argument named type is sent as the prise field; apart from that and the path, the fields
   * match submitOrder.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: CAMP")
  @POST("/v2/order/course/submit")
  fun submitLessonOrder(
    @Field("commodity_id") commodityId: Long,
    @Field("gift_package") packageId: String,
    @Field("prise") type: Int,
    @Field("spread") spread: String?,
    @Field("stage_id") stageId: Long,
    @Field("t") time: Long = System.currentTimeMillis()
  ): Observable<CommonDataModel<OrderInfo>>

  /**
   * Unlike the submit calls, t has no default here and must be passed; a null stageCount omits
   * stage_count.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: CAMP")
  @POST("/pay/prepay")
  fun prepay(
    @Field("order_sn") orderSn: String, @Field("pay_method") payMethod: String,
    @Field("stage_count") stageCount: Int?, @Field("t") t: Long,
    @Field("trade_type") tradeType: String
  ): Observable<CommonDataModel<PrepayInfo>>

  /**
   * Both query values are nullable, so passing null for either removes that parameter from the
   * URL.
   */
  @GET("/pay/huabei_fee")
  @Headers("Domain-Name: CAMP")
  fun getHuaBeiFee(
    @Query("money") money: Long?,
    @Query("commodity_id") commodityId: Long?
  ): Observable<CommonDataModel<HuaBeiFeeInfo>>


  @GET("/v2/order/pay_result")
  @Headers("Domain-Name: CAMP")
  fun getPayResult(@Query("order_sn") orderSn: String): Observable<CommonDataModel<PayResult>>


  /**
   * Like the submit calls, it stamps t with the current time by default and keys the notice on
   * order_sn plus pay_method.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: CAMP")
  @POST("/v2/order/notify_payed")
  fun notifyPayResult(
    @Field("order_sn") orderSn: String,
    @Field("pay_method") payType: String, @Field("t") time: Long = System.currentTimeMillis()
  ): Observable<CommonDataModel<PayResult>>
}
