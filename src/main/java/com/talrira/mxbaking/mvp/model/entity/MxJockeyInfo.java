/*
 * Caches the parameter maps passed in from web page script calls (back button, title, share,
 * channel chat, payment, header and footer) and turns them into typed values with defaults. Each
 * derived accessor looks up one key, converts it with toString or a parse, and falls back to a
 * fixed default when the map is null or the lookup or conversion fails. @JSONField(serialize =
 * false) keeps those derived accessors out of fastjson output, so only the raw maps serialize.
 * reset clears most of the maps between uses.
 */
package com.talrira.mxbaking.mvp.model.entity;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.talrira.commonservice.entity.MXShareModel;

import java.util.List;
import java.util.Map;

@Keep
public class MxJockeyInfo {

    /**
     * 记录关闭activity或者隐藏返回按钮时的回调处理
     * param:{
     *             "showFlag":false, //true为显示返回按钮，默认为显示
     *             "closeFlag":true, //是否关闭activity，默认为false
     *             "url":"back"  //跳转地址
     *     }
     */
    private Map<Object,Object> jockeyBackOnParam;

    /**
     * 群组聊天参数
     * param:{
     *             "channelId":"xxx",//频道id
     *             "messageList":[...] //消息列表
     *     }
     */
    private Map<Object,Object> jockeyChannelChatOnParam;

    /**
     * 调用支付的时候的数据缓存
     * param:{
     *         "commodity_id":"资源ID",
     *         "order_from":"支付来源",
     *         "s_callback":"服务端回调地址",
     *         "pay_method":"支付方式"
     *     }
     */
    private Map<Object,Object> jockeyPayMap;

    /**
     * Its key layout isn't shown; it is only stored and returned.
     */
    private Map<Object,Object> jockeyPayResultSendParam;


    /**
     * 记录跟js交互的数据，此参数用于设置顶导的title
     * param:{
     *             "showFlag":true, //true为显示title顶导，默认为显示
     *             "title":"标题名称"
     *     }
     */
    private Map<Object,Object> jockeySetTitleOnParam;



    /**
     * 记录跟js交互的数据，此参数用于设置分享按钮
     * param:{
     *             "showFlag":true, //true为显示分享按钮，默认不显示
     *             "itemType":2 //分享种类，默认为JOCKEY
     *     }
     */
    private Map<Object,Object> jockeyShareBtnOnParam;


    /**
     * 记录分享数据对象
     * param:{
     *      "subject":"标题名称",
     *      "desc":"描述",
     *      "url":"分享链接",
     *      "image":"xxx",
     *      "shareType":8,//分享方式
     *      "itemType":1//分享种类
     *     }
     */
    private Map<Object,Object> jockeyShareInfoOnParam;

    /**
     * Stored and returned as-is with no derived accessor here.
     */
    private Map<Object,Object> jockeyShareInfoSendParam;


    /**
     * param:{
     *      "enable": true //默认为true
     *     }
     */
    private Map<Object,Object> jockeyWebviewFooterParam;

    /**
     * param:{
     *      "enable": true //默认为true
     *     }
     */
    private Map<Object,Object> jockeyWebviewHeaderParam;


    /**
     * Also only stored and returned; reset clears it.
     */
    private Map<Object,Object> jockeyShareResultSendParam;


    /**
     * serialize = false keeps fastjson from treating this getter-style method as a property to
     * write out.
     */
    @JSONField(serialize = false)
    public boolean isSupportShare(){
        // A missing showFlag makes get return null, so toString throws and the catch falls through
        // to false. Boolean.valueOf is true only for "true" in any case, so "1" or "yes" also
        // gives false.
        if( jockeyShareBtnOnParam != null){
            try {
                Object obj = jockeyShareBtnOnParam.get("showFlag");
                return Boolean.valueOf(obj.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }


    @JSONField(serialize = false)
    public boolean isShowBackIcon(){
        // Defaults to true, so the back button shows unless showFlag is present and reads as
        // "true"-less text such as false.
        if( jockeyBackOnParam != null){

            try {
                return  Boolean.valueOf(jockeyBackOnParam.get("showFlag").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    @JSONField(serialize = false)
    public boolean isCloseActivity(){
        // Defaults to false, so the activity closes only when closeFlag converts to true.
        if( jockeyBackOnParam != null){
            try {
                return  Boolean.valueOf(jockeyBackOnParam.get("closeFlag").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    @JSONField(serialize = false)
    public String getBackUrl(){
        if( jockeyBackOnParam != null){
            try {
                // A missing url key throws on toString, is caught, and yields null.
                return jockeyBackOnParam.get("url").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public String getChannelId(){
        if( jockeyChannelChatOnParam != null){
            try {
                return jockeyChannelChatOnParam.get("channelId").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public List<Map<Object,Object>> getMessageList(){
        if( jockeyChannelChatOnParam != null){
            try {
                // The cast is unchecked because of generic erasure: any List passes, a non-List
                // value throws ClassCastException, which is caught and gives null, and bad
                // elements surface only when the caller reads them.
                return (List<Map<Object, Object>>) jockeyChannelChatOnParam.get("messageList");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @JSONField(serialize = false)
    public boolean isShowTitle(){
        if( jockeySetTitleOnParam != null){
            try {
                // Defaults to true, unlike isSupportShare, so the title bar shows when the map or
                // key is absent.
                return Boolean.valueOf(jockeySetTitleOnParam.get("showFlag").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    @JSONField(serialize = false)
    public String getTitleString(){
        if( jockeySetTitleOnParam != null){
            try {
                return jockeySetTitleOnParam.get("title").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public int getSupportShareItemType(){

        if( jockeyShareBtnOnParam != null){
            try {
                // Integer.valueOf accepts whole-number text, so "2" gives 2, while "2.0" or a
                // missing key throws, is caught, and falls back to the JOCKEY item type.
                return Integer.valueOf(jockeyShareBtnOnParam.get("itemType").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The fallback is the JOCKEY item type index, not 0.
        return MXShareModel.MXItemType.JOCKEY.index;
    }

    @JSONField(serialize = false)
    public String getShareSubject(){
        if( jockeyShareInfoOnParam != null){
            try {
                return jockeyShareInfoOnParam.get("subject").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @JSONField(serialize = false)
    public String getShareDesc(){
        if( jockeyShareInfoOnParam != null){
            try {
                return jockeyShareInfoOnParam.get("desc").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @JSONField(serialize = false)
    public String getShareImage(){
        if( jockeyShareInfoOnParam != null){
            try {
                return jockeyShareInfoOnParam.get("image").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @JSONField(serialize = false)
    public String getShareUrl(){
        if( jockeyShareInfoOnParam != null){
            try {
                return jockeyShareInfoOnParam.get("url").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @JSONField(serialize = false)
    public int getShareItemType(){
        if( jockeyShareInfoOnParam != null){
            try {
                // Unlike getSupportShareItemType, this falls back to 0 on a missing map, key or
                // unparsable value.
                return Integer.valueOf(jockeyShareInfoOnParam.get("itemType").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    @JSONField(serialize = false)
    public int getShareType(){
        if( jockeyShareInfoOnParam != null){
            // Same parsing as the item type: whole-number text only, 0 otherwise.
            try {
                return Integer.valueOf(jockeyShareInfoOnParam.get("shareType").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }
    @JSONField(serialize = false)
    public boolean getJocketWebviewHeaderEnable(){
        if( jockeyWebviewHeaderParam != null){
            try {
                // Header and footer both default to enabled when their map or enable key is
                // missing.
                return Boolean.valueOf(jockeyWebviewHeaderParam.get("enable").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    @JSONField(serialize = false)
    public boolean getJocketWebviewFooterEnable(){
        if( jockeyWebviewFooterParam != null){
            try {
                return Boolean.valueOf(jockeyWebviewFooterParam.get("enable").toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    @JSONField(serialize = false)
    public void reset(){
        // Nine maps are cleared; the webview header and footer maps are not, so their enable flags
        // survive a reset.
        jockeyBackOnParam = null;
        jockeyChannelChatOnParam = null;
        jockeyPayMap = null;
        jockeyPayResultSendParam = null;
        jockeySetTitleOnParam = null;
        jockeyShareBtnOnParam = null;
        jockeyShareInfoOnParam = null;
        jockeyShareInfoSendParam = null;
        jockeyShareResultSendParam = null;
    }

    /**
     * The header and footer maps have setters below but are read only through the two enable
     * accessors above.
     */
    public Map<Object, Object> getJockeyBackOnParam() {
        return jockeyBackOnParam;
    }

    public Map<Object, Object> getJockeyChannelChatOnParam() {
        return jockeyChannelChatOnParam;
    }

    public Map<Object, Object> getJockeyPayMap() {
        return jockeyPayMap;
    }

    public Map<Object, Object> getJockeyPayResultSendParam() {
        return jockeyPayResultSendParam;
    }

    public Map<Object, Object> getJockeySetTitleOnParam() {
        return jockeySetTitleOnParam;
    }

    public Map<Object, Object> getJockeyShareBtnOnParam() {
        return jockeyShareBtnOnParam;
    }

    public Map<Object, Object> getJockeyShareInfoOnParam() {
        return jockeyShareInfoOnParam;
    }

    public Map<Object, Object> getJockeyShareInfoSendParam() {
        return jockeyShareInfoSendParam;
    }

    public Map<Object, Object> getJockeyShareResultSendParam() {
        return jockeyShareResultSendParam;
    }

    public void setJockeyBackOnParam(Map<Object, Object> jockeyBackOnParam) {
        this.jockeyBackOnParam = jockeyBackOnParam;
    }

    public void setJockeyChannelChatOnParam(Map<Object, Object> jockeyChannelChatOnParam) {
        this.jockeyChannelChatOnParam = jockeyChannelChatOnParam;
    }

    public void setJockeyPayMap(Map<Object, Object> jockeyPayMap) {
        this.jockeyPayMap = jockeyPayMap;
    }

    public void setJockeyPayResultSendParam(Map<Object, Object> jockeyPayResultSendParam) {
        this.jockeyPayResultSendParam = jockeyPayResultSendParam;
    }

    public void setJockeySetTitleOnParam(Map<Object, Object> jockeySetTitleOnParam) {
        this.jockeySetTitleOnParam = jockeySetTitleOnParam;
    }

    public void setJockeyShareBtnOnParam(Map<Object, Object> jockeyShareBtnOnParam) {
        this.jockeyShareBtnOnParam = jockeyShareBtnOnParam;
    }

    public void setJockeyShareInfoOnParam(Map<Object, Object> jockeyShareInfoOnParam) {
        this.jockeyShareInfoOnParam = jockeyShareInfoOnParam;
    }

    public void setJockeyShareInfoSendParam(Map<Object, Object> jockeyShareInfoSendParam) {
        this.jockeyShareInfoSendParam = jockeyShareInfoSendParam;
    }

    public void setJockeyShareResultSendParam(Map<Object, Object> jockeyShareResultSendParam) {
        this.jockeyShareResultSendParam = jockeyShareResultSendParam;
    }

    public void setJockeyWebviewFooterParam(Map<Object, Object> jockeyWebviewFooterParam) {
        this.jockeyWebviewFooterParam = jockeyWebviewFooterParam;
    }

    public void setJockeyWebviewHeaderParam(Map<Object, Object> jockeyWebviewHeaderParam) {
        this.jockeyWebviewHeaderParam = jockeyWebviewHeaderParam;
    }

    public String getPayServiceCallback() {
        if( jockeyPayMap != null){
            // String.valueOf never throws here: a missing key yields the text "null", not null, so
            // only a null map returns null. The same holds for the two methods below.
            return String.valueOf(jockeyPayMap.get("s_callback"));
        }
        return null;
    }

    public String getPayOrderFrom() {
        if( jockeyPayMap != null){
            return String.valueOf(jockeyPayMap.get("order_from"));
        }
        return null;
    }

    public String getPayMethod() {
        if( jockeyPayMap != null){
            return String.valueOf(jockeyPayMap.get("pay_method"));
        }
        return null;
    }

    public long getPayCommodityId() {
        // Starts at 0, which stays the result when the map is null or the id can't be parsed.
        long result = 0;
        if( jockeyPayMap != null){
            try {
                // A missing key becomes "null" and fails to parse, like "abc"; the
                // NumberFormatException is caught and 0 is returned, while "123" gives 123.
                result = Long.parseLong(String.valueOf(jockeyPayMap.get("commodity_id")));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
