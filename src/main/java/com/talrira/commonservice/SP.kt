/*
 * Groups persisted settings and caches into nested objects, with every property backed by
 * preferenceDelegate, so reads and writes go through that delegate instead of plain fields.
 * Callers read and write values as SP.Group.property, and every property is nullable. Most
 * properties pass needPartnerNameScope = true, but Home and User do not. Time-limited caches add
 * maxUseTime, and list values name their element class through clazz.
 */
package com.talrira.commonservice

import androidx.annotation.Keep
import com.talrira.commonsdk.utils.preferenceDelegate
import com.talrira.commonservice.entity.ApkDownloadInfo
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.ChatCommon
import com.talrira.commonservice.entity.GroupSignCache
import com.talrira.commonservice.entity.ProgramLiveHistory
import com.talrira.commonservice.entity.ScoreHistory
import com.talrira.commonservice.entity.UserLoginInfo

object SP {
    /**
     * 首页
     */
    @Keep
    object Home {
        /**
         * The first argument is the default, here 0L; maxUseTime is 3 * 60 * 1000 = 180,000, which
         * is three minutes in milliseconds.
         */
        var homePageLasRefreshTime: Long? by preferenceDelegate(0L, maxUseTime = 3 * 60 * 1000)
    }

    /**
     * 权限固定的数据
     */
    @Keep
    object Privacy {
        /**
         * Both flags default to false.
         */
        var hasShownPrivacyPolicy: Boolean? by preferenceDelegate(false, needPartnerNameScope = true)
        var hasAgreedPrivacyPolicy: Boolean? by preferenceDelegate(false, needPartnerNameScope = true)
    }

    @Keep
    object PageFrom {
        /**
         * No default argument is passed, unlike the Boolean and Long properties.
         */
        var pageFrom: String? by preferenceDelegate(needPartnerNameScope = true)
    }

    /**
     * 历史数据
     */
    @Keep
    object History {
        /**
         * Lists pass their element class through clazz; scores, scoresTwo and scoresFAQ are
         * separate properties that share the ScoreHistory element type.
         */
        var historyKeys: ArrayList<String>? by preferenceDelegate(clazz = String::class.java, needPartnerNameScope = true)
        var scores: ArrayList<ScoreHistory>? by preferenceDelegate(clazz = ScoreHistory::class.java, needPartnerNameScope = true)
        var scoresTwo: ArrayList<ScoreHistory>? by preferenceDelegate(clazz = ScoreHistory::class.java, needPartnerNameScope = true)
        var scoresFAQ: ArrayList<ScoreHistory>? by preferenceDelegate(clazz = ScoreHistory::class.java, needPartnerNameScope = true)
    }

    /**
     * 用户信息
     */
    @Keep
    object User {
        /**
         * Unlike most properties here, info passes no arguments, so it sets neither a partner-name
         * scope nor a default.
         */
        var info: UserLoginInfo? by preferenceDelegate()
    }

    @Keep
    object Common {
        // 创建群聊sign缓存
        var groupSignCaches: ArrayList<GroupSignCache>? by preferenceDelegate(clazz = GroupSignCache::class.java, needPartnerNameScope = true)

        /**
         * Same 180,000 maxUseTime as Home's refresh time, with a 0L default.
         */
        var lastGetDataTimeOfStudy: Long? by preferenceDelegate(0L, needPartnerNameScope = true, maxUseTime = 3 * 60 * 1000)

        var languages: List<ChatCommon>? by preferenceDelegate(clazz = ChatCommon::class.java, needPartnerNameScope = true)

        var historys: List<ProgramLiveHistory>? by preferenceDelegate(clazz = ProgramLiveHistory::class.java, needPartnerNameScope = true)

        /**
         * 12 * 60 * 60 * 1000 = 43,200,000, which is twelve hours in milliseconds; the product
         * still fits in an Int.
         */
        var categories: List<Category>? by preferenceDelegate(clazz = Category::class.java, needPartnerNameScope = true, maxUseTime = 12 * 60 * 60 * 1000)

        var inspirationCategories: List<Category>? by preferenceDelegate(clazz = Category::class.java, needPartnerNameScope = true, maxUseTime = 12 * 60 * 60 * 1000)

        /**
         * 最后同步的数据
         */
        var lifeuuid: String? by preferenceDelegate(needPartnerNameScope = true)

        /**
         * 强制升级升级的apk版本
         */
        var apkDownloadInfo: ApkDownloadInfo? by preferenceDelegate(needPartnerNameScope = true)

    }

    @Keep
    object Stage {
        /**
         * Defaults to 0L, as BuyLesson.curTime also does.
         */
        var stageId: Long? by preferenceDelegate(0L, needPartnerNameScope = true)
    }

    @Keep
    object BuyLesson {
        var curTime: Long? by preferenceDelegate(0L, needPartnerNameScope = true)
    }

    @Keep
    object Guide {
        //是否显示 高光学习卡 引导气泡
        var studyCardNotShow: Boolean? by preferenceDelegate(needPartnerNameScope = true)
        //是否显示 高光导引课群 引导气泡
        var studyCampNotShow: Boolean? by preferenceDelegate(true, needPartnerNameScope = true)
        //是否显示 加入群聊 引导气泡
        var groupGuidNotShow: Boolean? by preferenceDelegate(true, needPartnerNameScope = true)
        //是否需要弹出编辑资料提示
        var needEditProfilePop: Boolean? by preferenceDelegate(true, needPartnerNameScope = true)
    }


}
