/*
 * Holds a server-supplied settings snapshot split into sections, each a nested Serializable bean
 * reached through a getter on the outer object. Most values are kept as raw strings or ints with
 * no parsing or validation, so callers convert and range-check them. Sections start null until set
 * or deserialized, and some nested beans carry their own defaults through field initializers and
 * constants. The whole tree is Java-serializable, so every section type must stay Serializable for
 * the outer object to be written.
 */
package com.talrira.commonsdk.base.entity;

import java.io.Serializable;

public class ServerSettingData implements Serializable {
    /**
     * Off and on values for integer switches; SWITCH_ON equals LogStatisticBean.DEFAULT_OPEN, the
     * default of that bean's open field.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    /**
     * Fixed stream ID so serialized instances still load after compatible edits; changing it makes
     * previously written data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6763762791179064958L;
    /**
     * Java serialization matches fields by name, so renaming any of these section fields drops its
     * stored value when reading old data and leaves the new field null.
     */
    private CustomerServiceBean customer_service;//本地客服房间号
    private LogStatisticBean log;//推流，卡顿统计
    private NetConditionModel net;//网络状态
    private PlayerBean player;//播放器
    private PreviewBean preview;//预览
    private RecordBean record;//录制
    private SecurityBean security;//安全相关
    private StaticsBean statics;//物理IP
    private SystemBean system;//系统
    private PCUploadBean upload;//PC上传接口
    private VipBean vip;//vip

    /**
     * Getters hand back the stored section object itself, so changes made through it show up in
     * this instance, and each returns null for a section never set.
     */
    public CustomerServiceBean getCustomer_service() {
        return customer_service;
    }

    public LogStatisticBean getLog() {
        return log;
    }

    public NetConditionModel getNet() {
        return net;
    }

    /**
     * Returns null until a player section is set, so PlayerBean defaults such as fee_audio "1" are
     * seen only once one exists.
     */
    public PlayerBean getPlayer() {
        return player;
    }

    public PreviewBean getPreview() {
        return preview;
    }

    public RecordBean getRecord() {
        return record;
    }

    /**
     * security has no setter in this class, so it is filled only by writing the field directly, as
     * deserialization does; a new ServerSettingData keeps it null.
     */
    public SecurityBean getSecurity() {
        return security;
    }


    public StaticsBean getStatics() {
        return statics;
    }

    public SystemBean getSystem() {
        return system;
    }

    public PCUploadBean getUpload() {
        return upload;
    }

    public VipBean getVip() {
        return vip;
    }

    /**
     * Setters store the reference as given, including null, without copying it.
     */
    public void setCustomer_service(CustomerServiceBean customer_service) {
        this.customer_service = customer_service;
    }

    public void setLog(LogStatisticBean log) {
        this.log = log;
    }

    public void setNet(NetConditionModel net) {
        this.net = net;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public void setPreview(PreviewBean preview) {
        this.preview = preview;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setStatics(StaticsBean statics) {
        this.statics = statics;
    }

    public void setSystem(SystemBean system) {
        this.system = system;
    }

    public void setUpload(PCUploadBean upload) {
        this.upload = upload;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * StaticsBean and RecordBean declare no serialVersionUID, so the JVM derives one from their
     * class shape; changes to their members can alter it and break reading older serialized data.
     */
    public static class StaticsBean implements Serializable{
        private String ipurl;

        public String getIpurl() {
            return ipurl;
        }

        public void setIpurl(String ipurl) {
            this.ipurl = ipurl;
        }
    }

    public static class RecordBean implements Serializable{
        /**
         * Kept as text with no numeric check here, so parsing is left to callers and fails there
         * on null or non-numeric values.
         */
        private String min_record_time;

        public String getMin_record_time() {
            return min_record_time;
        }

        public void setMin_record_time(String min_record_time) {
            this.min_record_time = min_record_time;
        }
    }

    public static class PreviewBean implements Serializable{
        private static final long serialVersionUID = 9029576039848925453L;
        /**
         * Both limits are strings with no parsing or ordering check, so nothing here ensures
         * min_time is below max_time.
         */
        private String max_time;//最大预览时长
        private String min_time;

        public String getMax_time() {
            return max_time;
        }

        public String getMin_time() {
            return min_time;
        }

        public void setMax_time(String max_time) {
            this.max_time = max_time;
        }

        public void setMin_time(String min_time) {
            this.min_time = min_time;
        }
    }

    public static class NetConditionModel implements Serializable{
        private static final long serialVersionUID = -566105991707530424L;
        /**
         * All retry settings are strings; a caller turning push_fail_retry_count into a loop bound
         * must parse it and handle null, which is the value until set.
         */
        private String push_fail_retry_count;
        private String push_fail_retry_limit_time;
        /**
         * net_switch is a string, not an int, so it is not directly comparable with SWITCH_ON or
         * SWITCH_OFF.
         */
        private String net_switch;
        //重试次数
        private String push_weak_retry_count;
        //重试时间间隔
        private String push_weak_retry_limit_time;


        public String getNet_switch() {
            return net_switch;
        }

        public String getPush_fail_retry_count() {
            return push_fail_retry_count;
        }

        public String getPush_fail_retry_limit_time() {
            return push_fail_retry_limit_time;
        }

        public String getPush_weak_retry_count() {
            return push_weak_retry_count;
        }

        public String getPush_weak_retry_limit_time() {
            return push_weak_retry_limit_time;
        }

        public void setNet_switch(String net_switch) {
            this.net_switch = net_switch;
        }

        public void setPush_fail_retry_count(String push_fail_retry_count) {
            this.push_fail_retry_count = push_fail_retry_count;
        }

        public void setPush_fail_retry_limit_time(String push_fail_retry_limit_time) {
            this.push_fail_retry_limit_time = push_fail_retry_limit_time;
        }

        public void setPush_weak_retry_count(String push_weak_retry_count) {
            this.push_weak_retry_count = push_weak_retry_count;
        }

        public void setPush_weak_retry_limit_time(String push_weak_retry_limit_time) {
            this.push_weak_retry_limit_time = push_weak_retry_limit_time;
        }
    }

    public static class PlayerBean implements Serializable{
        private static final long serialVersionUID = -1181126065961163714L;
        private String bps;
        private String camera;
        private String format;
        private String whitening;
        private String beauty_param;
        private String definition;
        private String fps;
        private String resolution;
        /**
         * Field initializers give new instances fee_audio "1" and vod_format 1. Java
         * deserialization restores the stored values instead of rerunning these initializers,
         * since a Serializable class's own constructor is not called while reading.
         */
        private String fee_audio = "1";
        private String hardware_decode;
        private String pull_sdk;
        private String push_sdk;
        //点播列表请求格式，默认为1
        private int vod_format  = 1;

        public String getBeauty_param() {
            return beauty_param;
        }

        public String getBps() {
            return bps;
        }

        public String getCamera() {
            return camera;
        }

        public String getDefinition() {
            return definition;
        }

        public String getFee_audio() {
            return fee_audio;
        }

        public String getFormat() {
            return format;
        }

        public String getFps() {
            return fps;
        }

        public String getHardware_decode() {
            return hardware_decode;
        }

        public String getPull_sdk() {
            return pull_sdk;
        }

        public String getPush_sdk() {
            return push_sdk;
        }

        public String getResolution() {
            return resolution;
        }

        /**
         * vod_format is the only int in this bean, and its setter accepts any value without a
         * range check.
         */
        public int getVod_format() {
            return vod_format;
        }

        public String getWhitening() {
            return whitening;
        }

        public void setBeauty_param(String beauty_param) {
            this.beauty_param = beauty_param;
        }

        public void setBps(String bps) {
            this.bps = bps;
        }

        public void setCamera(String camera) {
            this.camera = camera;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setFee_audio(String fee_audio) {
            this.fee_audio = fee_audio;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setFps(String fps) {
            this.fps = fps;
        }

        public void setHardware_decode(String hardware_decode) {
            this.hardware_decode = hardware_decode;
        }

        public void setPull_sdk(String pull_sdk) {
            this.pull_sdk = pull_sdk;
        }

        public void setPush_sdk(String push_sdk) {
            this.push_sdk = push_sdk;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setVod_format(int vod_format) {
            this.vod_format = vod_format;
        }

        public void setWhitening(String whitening) {
            this.whitening = whitening;
        }
    }

    public static class VipBean implements Serializable {
        private static final long serialVersionUID = -7898252681538384907L;

        /**
         * These defaults are not applied to the fields below: a new VipBean reports 0 for both
         * incomes and null for the discount, so callers wanting fallbacks must substitute these
         * constants themselves.
         */
        public static final int DEFAULT_VIP_INDIRECT_SHARER_INCOME = 900;
        public static final int DEFAULT_VIP_DIRECT_SHARER_INCOME = 4900;
        /**
         * DEFAULT_VIP_DISCOUNT is a string to match the type of vip_discount.
         */
        public static final String DEFAULT_VIP_DISCOUNT = "8";

        //vip间接分销收益
        private int vip_indirect_sharer_income;
        //VIP直接分销收益
        private int vip_direct_sharer_income;
        //VIP 折扣
        private String vip_discount;

        public int getVip_direct_sharer_income() {
            return vip_direct_sharer_income;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public int getVip_indirect_sharer_income() {
            return vip_indirect_sharer_income;
        }

        public void setVip_direct_sharer_income(int vip_direct_sharer_income) {
            this.vip_direct_sharer_income = vip_direct_sharer_income;
        }

        public void setVip_discount(String vip_discount) {
            this.vip_discount = vip_discount;
        }

        public void setVip_indirect_sharer_income(int vip_indirect_sharer_income) {
            this.vip_indirect_sharer_income = vip_indirect_sharer_income;
        }
    }

    //system
    public static class SystemBean implements Serializable {

        //是否需要实名验证
        private int need_IDCertificated;
        private String mibei_teacher_qrcode;
        //服务助教二维码
        private String service_teacher_qrcode;
        private String public_QR_url;
        private String public_name;
        private String mibei_teacher_wechat;
        private String mibei_teacher_wechat_name;
        private String talrira_version;

        /**
         * Defaults to 0, which differs from WATER_OFF (2), so a bean whose value was never set
         * does not compare equal to WATER_OFF.
         */
        private int courseware_water;

        /**
         * WATER_OFF is the only named value for courseware_water; other values pass through
         * unchanged.
         */
        public static final int WATER_OFF = 2;

        public String getMibei_teacher_wechat_name() {
            return mibei_teacher_wechat_name;
        }

        public void setMibei_teacher_wechat_name(String mibei_teacher_wechat_name) {
            this.mibei_teacher_wechat_name = mibei_teacher_wechat_name;
        }

        /**
         * Returns 0 until set, since the int field has no initializer.
         */
        public int getNeed_IDCertificated() {
            return need_IDCertificated;
        }

        public String getMibei_teacher_qrcode() {
            return mibei_teacher_qrcode;
        }

        /**
         * service_teacher_qrcode has a getter but no setter here, so only direct field writes such
         * as deserialization fill it.
         */
        public String getService_teacher_qrcode() {
            return service_teacher_qrcode;
        }

        public String getPublic_QR_url() {
            return public_QR_url;
        }

        public String getPublic_name() {
            return public_name;
        }

        public String getMibei_teacher_wechat() {
            return mibei_teacher_wechat;
        }


        public void setNeed_IDCertificated(int need_IDCertificated) {
            this.need_IDCertificated = need_IDCertificated;
        }

        public void setMibei_teacher_qrcode(String mibei_teacher_qrcode) {
            this.mibei_teacher_qrcode = mibei_teacher_qrcode;
        }

        public void setPublic_QR_url(String public_QR_url) {
            this.public_QR_url = public_QR_url;
        }

        public void setPublic_name(String public_name) {
            this.public_name = public_name;
        }

        public void setMibei_teacher_wechat(String mibei_teacher_wechat) {
            this.mibei_teacher_wechat = mibei_teacher_wechat;
        }

        public int getCourseware_water() {
            return courseware_water;
        }

        public void setCourseware_water(int courseware_water) {
            this.courseware_water = courseware_water;
        }

        /**
         * Held as a string, so any comparison made with it is textual unless the caller parses it.
         */
        public String getTalrira_version() {
            return talrira_version;
        }

        public void setTalrira_version(String talrira_version) {
            this.talrira_version = talrira_version;
        }
    }

    //本地客服房间号
    public static class CustomerServiceBean implements Serializable {
        private static final long serialVersionUID = 6384716881037390725L;
        /**
         * room_id defaults to 0, which isValid treats as absent.
         */
        private int room_id;//房间号
        private String service_time;//接待服务时间
        private String nickname; //昵称
        private String passport;//登入账号

        public String getNickname() {
            return nickname;
        }

        public String getPassport() {
            return passport;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getService_time() {
            return service_time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        /**
         * The section counts as usable only when room_id is positive: 0 (the unset default) and
         * any negative value give false, while 1 gives true; the other fields are not checked.
         */
        public boolean isValid() {
            return room_id > 0;
        }


    }

    public static class PCUploadBean implements Serializable{
        private static final long serialVersionUID = -1871293283216922141L;
        /**
         * Both upload addresses are plain strings with no URL validation here, and each is null
         * until set.
         */
        private String pc_video_resource_upload_url;//ppt等课程资源
        private String pc_video_upload_url;//视频

        public String getPc_video_resource_upload_url() {
            return pc_video_resource_upload_url;
        }

        public String getPc_video_upload_url() {
            return pc_video_upload_url;
        }

        public void setPc_video_resource_upload_url(String pc_video_resource_upload_url) {
            this.pc_video_resource_upload_url = pc_video_resource_upload_url;
        }

        public void setPc_video_upload_url(String pc_video_upload_url) {
            this.pc_video_upload_url = pc_video_upload_url;
        }
    }

    //推流统计
    public static class LogStatisticBean implements Serializable {
        private static final long serialVersionUID = -4493995271088895452L;

        /**
         * DEFAULT_ constants seed the fields below, so a new LogStatisticBean reports open 1,
         * of_len 20, ua_len 20 and flush_interval 300 before any setter runs.
         */
        public static final int DEFAULT_OPEN = 1;
        public static final int DEFAULT_OF_LEN = 20;
        public static final int DEFAULT_UA_LEN = 20;
        public static final int DEFAULT_FLUSH_INTERVAL = 300;

        /**
         * 上报开关，默认为1
         */
        private int open = DEFAULT_OPEN;
        /**
         * 缓存数量，默认为20
         */
        private int of_len = DEFAULT_OF_LEN;
        /**
         * 默认为20
         */
        private int ua_len = DEFAULT_UA_LEN;

        /**
         * 收集日志时间间隔，单位秒，默认为300
         */
        private int flush_interval = DEFAULT_FLUSH_INTERVAL;

        /**
         * flush_interval is documented in seconds, so the default 300 is five minutes.
         */
        public int getFlush_interval() {
            return flush_interval;
        }

        public int getOf_len() {
            return of_len;
        }

        public int getOpen() {
            return open;
        }

        public int getUa_len() {
            return ua_len;
        }

        /**
         * Setters store any int without checks; for example setFlush_interval(0) or a negative
         * value is kept as is, so callers scheduling on it must guard.
         */
        public void setFlush_interval(int flush_interval) {
            this.flush_interval = flush_interval;
        }

        public void setOf_len(int of_len) {
            this.of_len = of_len;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setUa_len(int ua_len) {
            this.ua_len = ua_len;
        }
    }

    //反作弊相关
    public static class SecurityBean implements Serializable {
        private static final long serialVersionUID = -2103314961248231365L;

        /**
         * 反作弊检查，默认为0
         */
        private int anti_check;
        /**
         * 是否拦截模拟器用户，默认为1
         */
        private int simulator_check = 1;

        /**
         * The getter is named getAntiCheck while the setter is setAnti_check, so the two do not
         * share one JavaBeans property name, and tools pairing accessors by name treat them as
         * separate properties.
         */
        public int getAntiCheck() {
            return anti_check;
        }

        public int getSimulator_check() {
            return simulator_check;
        }

        public void setAnti_check(int anti_check) {
            this.anti_check = anti_check;
        }

        /**
         * Both setters accept any int; nothing limits them to 0 or 1.
         */
        public void setSimulator_check(int simulator_check) {
            this.simulator_check = simulator_check;
        }
    }
}
