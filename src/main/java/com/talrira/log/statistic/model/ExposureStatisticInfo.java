/*
 * Holds the logging context for one shown element: column id, card position, column index, page
 * type, item index and column name, all kept out of fastjson output. Values are set through
 * constructors or through chained setters that return this. The is...PageType methods compare
 * es_page_type with the PageType constants. The class extends java.util.Observable. The column
 * item lookup methods here return -1 or null whatever their arguments.
 */
package com.talrira.log.statistic.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Observable;

@SuppressWarnings("unused")
public class ExposureStatisticInfo extends Observable{
    /**
     * These fields start at -1, the same value as PageType.UNKNOWN for es_page_type; es_item_index
     * starts at 0 and es_column_name at null.
     */
    @JSONField(serialize = false)
    private long es_column_id = -1;
    @JSONField(serialize = false)
    private int es_card_position = -1;
    @JSONField(serialize = false)
    private int es_column_index = -1;
    @JSONField(serialize = false)
    private int es_page_type = -1;
    @JSONField(serialize = false)
    private int es_item_index;

    @JSONField(serialize = false)
    private String es_column_name = null;

    /**
     * Returns this so calls can be chained, e.g. new
     * ExposureStatisticInfo().setEs_column_id(7).setEs_card_position(2).setEs_page_type(PageType.DISCOVERY).
     */
    public ExposureStatisticInfo setEs_card_position(int es_card_position) {
        this.es_card_position = es_card_position;
        return this;
    }

    /**
     * serialize = false on these getters keeps fastjson from emitting them as properties; in this
     * class every overload returns -1.
     */
    @JSONField(serialize = false)
    public int getColumnCardItemIndex() {
        return -1;
    }

    @JSONField(serialize = false)
    public int getColumnCardItemIndex(int position) {
        return -1;
    }

    @JSONField(serialize = false)
    public int getColumnCardItemIndex(int position, int idx) {
        return -1;
    }

    /**
     * Both overloads return null here, so a caller must handle a missing id.
     */
    @JSONField(serialize = false)
    public String getColumnItemStatisticId() {
        return null;
    }

    @JSONField(serialize = false)
    public String getColumnItemStatisticId(int idx) {
        return null;
    }

    public int getEs_card_position() {
        return es_card_position;
    }

    public ExposureStatisticInfo setEs_column_id(long es_column_id) {
        this.es_column_id = es_column_id;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot sit inside a setter chain.
     */
    public void setEs_item_index(int es_item_index) {
        this.es_item_index = es_item_index;
    }

    public long getEs_column_id() {
        return es_column_id;
    }

    public int getEs_column_index() {
        return es_column_index;
    }

    public ExposureStatisticInfo setEs_column_index(int es_column_index) {
        this.es_column_index = es_column_index;
        return this;
    }

    public ExposureStatisticInfo setEs_column_name(String es_column_name) {
        this.es_column_name = es_column_name;
        return this;
    }

    public int getEs_page_type() {
        return es_page_type;
    }

    /**
     * Any int is stored without a range check; a value outside PageType makes every page-type
     * check below return false.
     */
    public ExposureStatisticInfo setEs_page_type(int es_page_type) {
        this.es_page_type = es_page_type;
        return this;
    }

    /**
     * With this form es_page_type stays -1, so every page-type check below returns false.
     */
    public ExposureStatisticInfo() {
    }

    /**
     * Page type stays -1 and the name stays null unless a longer constructor or a setter supplies
     * them.
     */
    public ExposureStatisticInfo(long es_column_id, int es_card_position, int es_column_index) {
        this.es_column_id = es_column_id;
        this.es_card_position = es_card_position;
        this.es_column_index = es_column_index;
    }

    public ExposureStatisticInfo(long es_column_id, int es_card_position, int es_column_index, int es_page_type) {
        this.es_column_id = es_column_id;
        this.es_card_position = es_card_position;
        this.es_column_index = es_column_index;
        this.es_page_type = es_page_type;
    }

    public ExposureStatisticInfo(long es_column_id, int es_card_position, int es_column_index, int es_page_type, String es_column_name) {
        this.es_column_id = es_column_id;
        this.es_card_position = es_card_position;
        this.es_column_index = es_column_index;
        this.es_page_type = es_page_type;
        this.es_column_name = es_column_name;
    }

    public String getEs_column_name() {
        return es_column_name;
    }


    public int getEs_item_index() {
        return es_item_index;
    }

    /**
     * Plain int codes stored in es_page_type rather than an enum: 1 to 17, plus -1 for unknown.
     * Any other int matches none of the checks below.
     */
    public static class PageType {
        /**
         * 单体发现页商品列表
         */
        public static final int DISCOVERY = 1;
        /**
         * 订阅页商品列表
         */
        public static final int SUBSCRIBE = 2;
        /**
         * 商品详情页额外商品列表
         */
        public static final int PROGRAM_DETAIL = 3;
        /**
         * 搜索：全部
         */
        public static final int SEARCH_ALL = 4;
        /**
         * 搜索：商品
         */
        public static final int SEARCH_PROGRAM = 5;
        /**
         * 搜索：用户
         */
        public static final int SEARCH_USER = 6;
        /**
         * 搜索：推文
         */
        public static final int SEARCH_POST = 7;
        /**
         * 搜索：学习路径
         */
        public static final int SEARCH_STUDY = 8;
        /**
         * 榜单首页
         */
        public static final int RANK_HOME = 9;
        /**
         * 周榜单 付费销量
         */
        public static final int RANK_WEEK_BEST_SELLER = 10;
        /**
         * 周榜单 免费词云
         */
        public static final int RANK_WEEK_BEST_WORD = 11;
        /**
         * 周榜单 免费航标
         */
        public static final int RANK_WEEK_BEST_FREE = 12;
        /**
         * 250榜
         */
        public static final int RANK_250 = 13;
        /**
         * 榜单分类
         */
        public static final int RANK_CATEGORY = 14;
        /**
         * 全部学习路径列表页
         */
        public static final int ACTION_CONTENT_LIST = 15;

        /**
         * 分类筛选列表
         */
        public static final int CATEGORY_FILTER = 16;
        /**
         * 分类详情页
         */
        public static final int CATEGORY_DETAIL = 17;


        /**
         * This matches the default of es_page_type, so a fresh instance reads as unknown.
         */
        public static final int UNKNOWN = -1;


    }

    /**
     * Each check compares es_page_type with one constant; the annotation keeps fastjson from
     * emitting these booleans.
     */
    @JSONField(serialize = false)
    public boolean isDescoveryPageType() {
        return es_page_type == PageType.DISCOVERY;
    }

    @JSONField(serialize = false)
    public boolean isSubscribePageType() {
        return es_page_type == PageType.SUBSCRIBE;
    }

    @JSONField(serialize = false)
    public boolean isProgramDetailPageType() {
        return es_page_type == PageType.PROGRAM_DETAIL;
    }

    /**
     * True for codes 4 through 8, the five SEARCH_ constants; SEARCH_ALL counts alongside the
     * narrower ones.
     */
    @JSONField(serialize = false)
    public boolean isSearchResultPageType() {
        return es_page_type == PageType.SEARCH_ALL
                || es_page_type == PageType.SEARCH_PROGRAM
                || es_page_type == PageType.SEARCH_USER
                || es_page_type == PageType.SEARCH_POST
                || es_page_type == PageType.SEARCH_STUDY;
    }


    /**
     * Groups codes 10, 11 and 12; RANK_HOME (9) and RANK_250 (13) have their own checks.
     */
    @JSONField(serialize = false)
    public boolean isRankWeekPageType() {
        return es_page_type == PageType.RANK_WEEK_BEST_FREE
                || es_page_type == PageType.RANK_WEEK_BEST_SELLER
                || es_page_type == PageType.RANK_WEEK_BEST_WORD;
    }

    @JSONField(serialize = false)
    public boolean isRankHomePageType() {
        return es_page_type == PageType.RANK_HOME;
    }

    @JSONField(serialize = false)
    public boolean isRank250PageType() { return es_page_type == PageType.RANK_250; }

    @JSONField(serialize = false)
    public boolean isRankCategoryPageType() { return es_page_type == PageType.RANK_CATEGORY; }

    @JSONField(serialize = false)
    public boolean isActionContentListPageType() { return es_page_type == PageType.ACTION_CONTENT_LIST; }

    @JSONField(serialize = false)
    public boolean isCategoryFilterPageType() { return es_page_type == PageType.CATEGORY_FILTER; }

    @JSONField(serialize = false)
    public boolean isCategoryDetailPageType() { return es_page_type == PageType.CATEGORY_DETAIL; }
}
