package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.AlbumPage
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.HomeSection
import com.talrira.commonservice.entity.HomeV3
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.commonservice.entity.SearchSuggestList
import com.talrira.commonservice.entity.SearchV3
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * 内容API 课程+专栏+发现+搜索之类
 */
interface ContentApi {

    //取得首页内容
    @Headers("Domain-Name: CAMP")
    @GET("/v3/home")
    fun getHome(): Observable<CommonDataModel<HomeV3>>

    //取得首页更多内容
    @Headers("Domain-Name: CAMP")
    @GET("/v2/home/section")
    fun getHomeSection(@Query("id") id: Long, @Query("offset") offset: Int, @Query("size") size: Int):
            Observable<CommonDataModel<HomeSection>>

    //获取课程一系列分类，用于筛选
    @Headers("Domain-Name: CAMP")
    @GET("/vip/lesson/categories")
    fun getLessonCategories(): Observable<CommonDataListModel<Category>>

    //获取课程列表 含筛选条件
    @Headers("Domain-Name: CAMP")
    @GET("/vip/lesson/list")
    fun getVipLessonList(@Query("first_c_id") first_c_id: Long = -1,
                         @Query("second_c_id") second_c_id: Long = -1,
                         @Query("offset") offset: Int = 0,
                         @Query("size") size: Int = 20,
                         @Query("tag") tag: Long = -1): Observable<CommonDataListModel<Lesson>>

    //获取限免课程列表
    @Headers("Domain-Name: CAMP")
    @GET("/vip/lesson/list")
    fun getVipLimitFreeLessonList(@Query("offset") offset: Int = 0,
                                  @Query("size") size: Int = 20,@Query("is_free") is_free: Int = 1): Observable<CommonDataListModel<Lesson>>

    //获课程详情
    @Headers("Domain-Name: CAMP")
    @GET("/vip/lesson/detail")
    fun getLessonDetail(@Query("id") lesson_id: Long): Observable<CommonDataModel<LessonDetail>>


    // 取得直播课程列表 type == 6
    @Headers("Domain-Name: CAMP")
    @GET("/vip/timetable/client/list")
    fun getVipTimeTableComingLessons(@Query("type") type: Int = 6): Observable<CommonDataListModel<ScheduleLesson>>


    //取得已经结束的直播课程列表
    @Headers("Domain-Name: CAMP")
    @GET("/vip/timetable/client/list")
    fun getVipLessonTimeTables(@Query("offset") offset: Int = 0,
                               @Query("size") size: Int = 20, @Query("type") type: Int = 2): Observable<CommonDataListModel<ScheduleLesson>>


    //获取专栏的课程，专栏的id是 column_id
    @Headers("Domain-Name: CAMP")
    @GET("/column/list_by_column_id")
    fun getColumnLessons(@Query("column_id") column_id: Long, @Query("offset") offset: Int,
                         @Query("size") size: Int): Observable<CommonDataListModel<Lesson>>

    //获取专栏的TIP列表
    @Headers("Domain-Name: CAMP")
    @GET("/column/list_by_column_id")
    fun getColumnTips(@Query("column_id") column_id: Long, @Query("offset") offset: Int, @Query("size") size: Int):
            Observable<CommonDataListModel<ColumnTip>>

    //获取专栏的灵感列表
    @Headers("Domain-Name: CAMP")
    @GET("/column/list_by_column_id")
    fun getInspirationsByColumn(@Query("column_id") column_id: Long, @Query("offset") offset: Int,
                                @Query("size") size: Int): Observable<CommonDataListModel<Inspiration>>

    //取得灵感列表
    @Headers("Domain-Name: CAMP")
    @GET("/inspiration/list")
    fun getInspirations(@Query("first_c_id") first_c_id: Long, @Query("offset") offset: Int,
                        @Query("size") size: Int): Observable<CommonDataListModel<Inspiration>>

    //取得专辑列表
    @Headers("Domain-Name: CAMP")
    @GET("/v2/album/list")
    fun getAlbumList(@Query("offset") offset: Int = 0, @Query("size") size: Int = 20,
                     @Query("keyword") keyword: String? = null): Observable<CommonDataModel<AlbumPage>>

    //取得TIP列表
    @Headers("Domain-Name: CAMP")
    @GET("/tip/list")
    fun getTipList(@Query("offset") offset: Int = 0, @Query("size") size: Int = 20, @Query("status") status: Int = 1): Observable<CommonDataListModel<ColumnTip>>

    //获取课程列表，可隐藏其他产品
    @Headers("Domain-Name: CAMP")
    @GET("/vip/lesson/list")
    fun getVipLessons(@Query("offset") offset: Int = 0, @Query("size") size: Int = 20, @Query("need_hide_other_product") need_hide_other_product: Int = 1): Observable<CommonDataListModel<Lesson>>

    //取得搜索信息
    @Headers("Domain-Name: CAMP")
    @GET("/v3/search")
    fun searchV3(@Query("q") q: String, @Query("offset") offset: Int, @Query("size") size: Int): Observable<CommonDataModel<SearchV3>>

    //取得搜索建议
    @Headers("Domain-Name: CAMP")
    @GET("/v3/search/suggest")
    fun getSearchSuggest(@Query("q") q: String): Observable<CommonDataModel<SearchSuggestList>>


}
