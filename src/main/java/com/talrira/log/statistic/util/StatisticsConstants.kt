/*
 * Holds the fixed identifiers a statistics logger needs: numeric event IDs, the short string keys
 * that values are reported under, and small integer codes for those values. They are all
 * compile-time constants, grouped by nested classes that serve only as namespaces. Event splits
 * them by kind of event (auto, path, video, behavior), each kind with its own Ids and Params and
 * often an Enum group. Report, CommonParam and the outer companion hold report keys and types,
 * device and app keys, and retry, expiry and status numbers. Nothing here keeps state or needs an
 * instance; a caller names the full path, such as StatisticsConstants.Event.PathEvent.Ids.ID_1001,
 * and const values are inlined into callers, so a changed value only reaches them when they are
 * recompiled.
 */
package com.talrira.log.statistic.util

/**
 * 埋点相关常量
 */
class StatisticsConstants {

    class HttpUrl {
        companion object
    }

    /**
     * Event nests one group per kind of event, and the groups share no constants, so two of them
     * may reuse a number: PathEvent.Ids and BehaviorEvent.Ids both define 1001 to 1006 and 2001 to
     * 2005.
     */
    class Event {

        /**
         * 自动上报事件
         */
        class AutoEvent {
            /**
             * Automatic-report IDs sit in the 9000s, apart from every other Ids group in this file
             * (1000s to 4000s, 8000s and 10001), so a value from 9001 to 9003 can only come from
             * here.
             */
            class Ids {
                /**
                 * Constants sit in a companion object, so they are reached through the class name
                 * without creating an instance.
                 */
                companion object {
                    /*
                     * 本地存储埋点文件大小
                     */
                    const val ID_9001: Int = 9001
                    /**
                     * 新闻列表
                     */
                    const val ID_9002: Int = 9002
                    /**
                     * 发现页大分类,一级path
                     */
                    const val ID_9003: Int = 9003
                }
            }

            /**
             * Keys for auto-reported events are one or two letters; "st" is also the literal of
             * BehaviorEvent.Params.PARAM_DURATION, and "id" that of PathEvent and BehaviorEvent
             * PARAM_ID.
             */
            class Params {
                companion object {
                    const val PARAM_ID = "id"
                    const val PARAM_PAGE_NAME = "pn"
                    const val PARAM_SHOW_TIME = "st"
                    const val PARAM_STAY_TIME = "tt"
                }
            }
        }

        /**
         * Path-event constants: Ids name the screens and steps along a user's path, Params the
         * keys sent with them, and Enum the small code tables for some of those values.
         */
        class PathEvent {
            /**
             * Enum is a plain class grouping code tables, not a Kotlin enum class, so every code
             * under it is a bare Int and is read through its table's name.
             */
            class Enum {
                /**
                 * Codes run 1 to 9 with no 0; they are Ints and have nothing to do with the String
                 * codes in Report.ReportType, even though both groups are named ReportType.
                 */
                class ReportType {
                    companion object {
                        //进入app
                        const val LEVEL_1_PATH: Int = 1
                        //点击立即支付
                        const val FINISH_PAY: Int = 2
                        //点击暂不购买
                        const val NO_PAY: Int = 3
                        //点击加入购物车
                        const val INSERT_SHOPPING_CART: Int = 4
                        //点击会员支付
                        const val VIP_PAY: Int = 5
                        //点击会员支付失败
                        const val VIP_PAY_FAIL: Int = 6
                        //点击秒币支付
                        const val MICOIN_PAY: Int = 7
                        //点击秒币支付失败
                        const val MICOIN_PAY_FAIL: Int = 8
                        //30分钟退出
                        const val TO_LONG: Int = 9
                    }
                }

                /**
                 * Only 2 and 3 are defined; PROGRAM has no declared type and is inferred as Int,
                 * like SHORT_VIDEO.
                 */
                class VideoStreamInfoType {
                    companion object {
                        /** 课程简介页面的试学列表的课程[课程播放器](此时id需要传入课程id) */
                        const val PROGRAM = 3
                        //课程播放页的试看列表的课程
                        const val SHORT_VIDEO: Int = 2
                    }
                }

                /**
                 * PersonalTab.PROGRAM is 2 while VideoStreamInfoType.PROGRAM is 3, so a PROGRAM
                 * constant has to be read through its enclosing class to get the intended value.
                 */
                class PersonalTab {
                    companion object {
                        //任务
						const val HOME: Int = 1;
						//其他老师的课程
						const val PROGRAM: Int = 2;
                    }
                }
            }

            /**
             * Every constant here equals the number in its name except ACTION_ID, which is 10001
             * and the only five-digit value; the thousands digit splits the rest into blocks of
             * 1000s, 2000s, 3000s and 4000s.
             */
            class Ids {
                companion object {
                    //**进入app
                    const val ACTION_ID: Int = 10001
                    /**
                     * 系统推荐页面
                     * //课程播放页的课程分P列表
                     */
                    const val ID_1001: Int = 1001
                    //课程播放页的试学列表
                    const val ID_1002: Int = 1002
                    /**
                     * 课程播放页的相关推荐列表
                     * 视频播放页面相关推荐的listview
                     */
                    const val ID_1003: Int = 1003
                    //[点击]离线缓存中课程列表---*//
                    const val ID_1004: Int = 1004
                    //点击首页banner
                    const val ID_1005: Int = 1005
                    //**点击[首页 最热浓缩课程列表]
                    const val ID_1006: Int = 1006
                    //**点击最新免费
                    const val ID_1007: Int = 1007
                    //**点击[发现]
                    const val ID_1008: Int = 1008

					//**点击[个人]-入口
					const val ID_1009: Int = 1009;
					//**点击搜索
					const val ID_1010: Int = 1010;
					//**点击[消息] 上报id为: 1011~
					const val ID_1011: Int = 1011;
					//**点击vip
					const val ID_1012: Int = 1012;
					//**点击秒学币
					const val ID_1013: Int = 1013;
					//**点击[征文比赛]
					const val ID_1014: Int = 1014;
					//**点击课程介绍中的 选择免费试学
					const val ID_1015: Int = 1015;
					//**点击热门搜索词
					const val ID_1016: Int = 1016;
					//**点击首页更多课程
					const val ID_1017: Int = 1017;
					//**课程播放页的分P列表的课程
					const val ID_1018: Int = 1018;
					//**课程简介页面的试学列表的课程
					const val ID_1019: Int = 1019;
					//**点击未购买课程的课程简介的print图标
					const val ID_1020: Int = 1020;
					//**点击视频播放页的分享按钮
					const val ID_1021: Int = 1021;
					const val ID_1022: Int = 1022;
					const val ID_1023: Int = 1023;

					//**[点击]支付第一级步骤 级别group的id是0
					const val ID_2001: Int = 2001;
					//**微信支付检查
					const val ID_2002: Int = 2002;
					const val ID_2003: Int = 2003;

					//**listView得显示时间,上报即可，不传参数
					const val ID_2004: Int = 2004;
					//**点击屏幕
					const val ID_2005: Int = 2005;
					//修改课程页面 选择音质
					const val ID_2006: Int = 2006;
					//**视频播放页的相关推荐列表回调中有data,但没有对应显示啊,得上报相关的id
					const val ID_2007: Int = 2007;
					//**点击相关推荐列表
					const val ID_2008: Int = 2008;
					//**点击视频画面,事件同ID_2005
					const val ID_2009: Int = 2009;
					const val ID_2010: Int = 2010;
					//**点击[去购买]图片或者button
					const val ID_2011: Int = 2011;
					//**支付时,[去充值]
					const val ID_2012: Int = 2012;
					//**点击秒学币时,没有登录,跳转过去的登录
					const val ID_2013: Int = 2013;
					//**选择免费试学的回调
					const val ID_2014: Int = 2014;

					//**点击putAndExit中的left
					const val ID_2015: Int = 2015;
					//**点击putAndExit中的right
					const val ID_2016: Int = 2016;
					/**
					 * ID_2017 to ID_2022 continue the 2000s block without gaps, which ends at 2022
					 * before the 3000s block starts at ID_3001.
					 */
					const val ID_2017: Int = 2017;
					const val ID_2018: Int = 2018;
					const val ID_2019: Int = 2019;
					const val ID_2020: Int = 2020;

					const val ID_2021: Int = 2021;
					const val ID_2022: Int = 2022;

					//**[记录]成功发起支付 级别group的id是2 event仅需指定第一级步骤id,个阶段id不用指定
					const val ID_3001: Int = 3001;
					//**[记录] 依次得记录,v2课程页点击购买->点击去支付->下单->支付,ID_4009取下单号
					const val ID_3002: Int = 3002;
					//**[记录]申请支付取下单号
					const val ID_3003: Int = 3003;
					//**[记录]拉起微信第三方支付
					const val ID_3004: Int = 3004;
					//**[记录]支付成功
					const val ID_3005: Int = 3005;
					//**[记录]支付失败
					const val ID_3006: Int = 3006;
					//**[记录]用户取消支付
					const val ID_3007: Int = 3007;
					//**[记录]微信客户端支付请求执行webview的请求
					const val ID_3008: Int = 3008;

					//**[其他]进入选课成功页面 级别group的id是4 event仅需指定第一级步骤id,个阶段id不用指定
					const val ID_4001: Int = 4001;
					//**[其他]进入进入充值界面 级别group的id是5 event仅需指定第一级步骤id,个阶段id不用指定
					const val ID_4002: Int = 4002;
					//**[其他]登录界面
					const val ID_4003: Int = 4003;
					//购买成功后的老师主页
					const val ID_4004: Int = 4004;
					//发现webview页(此页是点聊天的图标后出现)
					const val ID_4005: Int = 4005;
					//请求webview
					const val ID_4006: Int = 4006;
					//**跳转到一级step的目标页面
					const val ID_4007: Int = 4007;
					//**跳转到二级step的目标页面
					const val ID_4008: Int = 4008;
					//v2课程页点击购买后的下单值:orderSN
					const val ID_4009: Int = 4009;
				}
            }

            /**
             * Path-event keys; several repeat literals found in BehaviorEvent.Params (cid, pid,
             * cna, cnt, idx, key, id, tab, url, op, vid), but each is its own constant, so editing
             * one leaves the other group's key as it was.
             */
            class Params {
                companion object {
                    //课程id
                    const val PARAM_CID: String = "cid"
                    //课程名称
                    const val PARAM_CNAME: String = "cna"
                    //容器
                    const val PARAM_CONTAINER: String = "cnt"
                    //子课程索引
                    const val PARAM_C_INDEX: String = "cidx"
                    /**
                     * The key "id" is also the literal of AutoEvent.Params.PARAM_ID and
                     * BehaviorEvent.Params.PARAM_ID.
                     */
                    const val PARAM_ID: String = "id"
                    //索引
                    const val PARAM_INDEX: String = "idx"
                    //下单号
                    const val PARAM_ORDER_SN: String = "sn"
                    //页面动作
                    const val PARAM_PAGE_ACTION: String = "p"
                    //路径数组
                    const val PARAM_PATH_ARRAY: String = "ppa"
                    //父课程id
                    const val PARAM_PID: String = "pid"
                    //上报类型
                    const val PARAM_REPORT_TYPE: String = "ty"
                    //搜索按钮的字符串
                    const val PARAM_SEARCH_KEY: String = "key"
                    //子课程id
                    const val PARAM_SUB_CID: String = "scid"
                    //子课程父id
                    const val PARAM_SUB_PID: String = "scpid"
                    //开关
                    const val PARAM_SWITCH: String = "op"
                    const val PARAM_TAB: String = "tab"
                    /**
                     * "url" is also the literal of VideoEvent.Params.PARAM_URL and
                     * BehaviorEvent.Params.PARAM_URL.
                     */
                    const val PARAM_URL: String = "url"
                    const val PARAM_VID: String = "vid"
                }
            }

        }

        /**
         * Video-player event constants: Ids name playback stages and error kinds, Params hold the
         * keys sent with them, and Enum holds the codes placed under the res and oty keys.
         */
        class VideoEvent {
            class Enum {
                /**
                 * Codes start at 0 here, unlike EndReson, which starts at 1; both go under
                 * PARAM_RESON ("res"), so a value of 1 means NET with a resume event but NORMAL
                 * with a stop event, and the event ID decides which table applies.
                 */
                class ResumePushReson {
                    companion object{
                        /**
                         * 后台来自于后台切换
                         */
                        const val BACKGROUND: Int = 0;
                        /**
                         * 后台来自于网络
                         */
                        const val NET: Int = 1;
                        /**
                         * 播放器的OnError异常，崩溃
                         */
                        const val CRASH: Int = 2;
                    }
                }

                /**
                 * NORMAL and ERROR have the same numbers, 1 and 2, as the outer PLAYER_STOP_NORMAL
                 * and PLAYER_STOP_EXCEPTION, but they are separate constants and can drift apart
                 * if only one is edited.
                 */
                class EndReson {
                    companion object{
                        /**
                         * 正常播放结束
                         */
                        const val NORMAL: Int = 1;
                        /**
                         * 错误停止
                         */
                        const val ERROR: Int = 2;
                        /**
                         * 回退
                         */
                        const val BACK: Int = 3;
                    }
                }

                /**
                 * Touch positions run from 0 to 5 with no gaps and are sent under PARAM_TOUCH
                 * ("oty"); SCREEN is the 0 value.
                 */
                class Touch {
                    companion object {
                        /**
                         * 老师信息栏
                         * 点击屏幕
                         */
                        const val SCREEN: Int = 0;
                        /**
                         * 老师信息栏
                         * 点击课程信息
                         */
                        const val COURSE: Int = 1;
                        /**
                         * 老师信息栏
                         * 点击播放按钮
                         */
                        const val PLAY_ICON: Int = 2;
                        /**
                         * 老师信息栏
                         * 点击播放速度设置
                         */
                        const val SPEED: Int = 3;
                        /**
                         * 老师信息栏
                         * 点击全屏
                         */
                        const val FULL_SCREEN: Int = 4;
                        /**
                         * 老师信息栏
                         * 点击清晰度设置
                         */
                        const val CLEAR: Int = 5;
                    }
                }
            }

            /**
             * Video IDs cover 8001 to 8005 for playback stages and 8010 to 8017 for errors, and
             * nothing is defined from 8006 to 8009.
             */
            class Ids {
                companion object {
                    /**
                     * 启动开始
                     */
                    const val ID_8001: Int = 8001;
                    /**
                     * 黑屏开始
                     */
                    const val ID_8002: Int = 8002;
                    /**
                     * 黑屏结束
                     */
                    const val ID_8003: Int = 8003;
                    /**
                     * 播放停止
                     */
                    const val ID_8004: Int = 8004;
                    /**
                     * 播放恢复(如果从后台切换到前台,不进行恢复推送)
                     */
                    const val ID_8005: Int = 8005;
                    /**
                     * DNS解析失败			8010
                     * 连接服务器失败		8011
                     * 素材路径不存在		8012
                     * seek失败     8013
                     * 切换速度失败			8014

							 API接口错误		异常状态
                     * 播放中断开连接		8016
                     * 异常未知			8017
                     */
                    const val ID_8010: Int = 8010;
                    /**
                     * ID_8011 to ID_8017 each equal the number in their name and continue the
                     * error block begun at ID_8010.
                     */
                    const val ID_8011: Int = 8011;
                    const val ID_8012: Int = 8012;
                    const val ID_8013: Int = 8013;
                    const val ID_8014: Int = 8014;
                    const val ID_8015: Int = 8015;
                    const val ID_8016: Int = 8016;
                    const val ID_8017: Int = 8017;
                }
            }

            /**
             * PARAM_ACTION_ID here is "rid", not the "a" of Report.Params.PARAM_ACTION_ID, so the
             * two same-named constants are not interchangeable; PARAM_RESOLUTION has no declared
             * type and is inferred as String, and "pt" is also
             * BehaviorEvent.Params.PARAM_PLAY_DURATION.
             */
            class Params {
                companion object {
                    //视频日志所有事件Params.PARAM_ACTION_ID
                    const val PARAM_ACTION_ID: String = "rid";
                    //视频所有事件 id
                    const val PARAM_ROOM_ID: String = "rd";
                    //视频所有事件 播放地址
                    const val PARAM_URL: String = "url";
                    //视频 ip地址
                    const val PARAM_IP: String = "ip";

                    //视频 ip地址
                    const val PARAM_IP2: String = "ip2";

                    //视频 ip地址
                    const val PARAM_IP3: String = "ip3";
                    //视频 时间
                    const val PARAM_TIME: String = "time";
                    //视频 分区
                    const val PARAM_RESOLUTION = "rs";
                    //视频 码率
                    const val PARAM_BATE_RATE: String = "br";
                    //视频 帧率
                    const val PARAM_FRAME: String = "fps";
                    //视频 播放
                    const val PARAM_PLAY_DURATION: String = "pt";
                    //播放暂停或停止的原因,见EndReson;播放恢复的原因,见ResumePushReson
                    const val PARAM_RESON: String = "res";
                    //视频 点击位置,见Touch
                    const val PARAM_TOUCH: String = "oty";
                }
            }
        }

        /**
         * Behavior-event constants, parallel to PathEvent in layout but with their own Ids, Params
         * and an Enum group of tab, filter, column and switch codes.
         */
        class BehaviorEvent {
            /**
             * Values 1001 to 1006 match PathEvent.Ids in number, but the 2000s differ in meaning:
             * here ID_2001 is the click on the discover page, while PathEvent.Ids.ID_2001 is the
             * first payment step.
             */
            class Ids {
                companion object {
                    /**
                     * 系统推荐页面
                     * //课程播放页的课程分P列表
                     */
                    const val ID_1001: Int = 1001
                    //课程播放页的试学列表
                    const val ID_1002: Int = 1002
                    /**
                     * 课程播放页的相关推荐列表
                     * 视频播放页面相关推荐的listview
                     */
                    const val ID_1003: Int = 1003
                    //[点击]离线缓存中课程列表---*//
                    const val ID_1004: Int = 1004
                    //点击首页banner
                    const val ID_1005: Int = 1005
                    //点击[首页 最热浓缩课程列表]
                    const val ID_1006: Int = 1006

                    /**
                     * 点击[发现]
                     * 更多
                     * 各种轮播图,机厂广告图,随机滚动图
                     * 大分类子目录,如数学
                     * 新上课程--不区分分类
                     * 最热浓缩课程-- 不区分分类
                     * 全部课程--不区分分类
                     * 排行榜:新上课程,最热浓缩,其课程必定有分类,如果需要查看分类,查看最热浓缩合集的3个分类,在看一级分类即可得出
                     * 最新免费:获取分类数据,即可,所有课程都是统一的round:2,state:1
                     * 搜索,分类查看
                     */
                    const val ID_2001: Int = 2001
                    //点击其他老师的课程
                    const val ID_2002: Int = 2002
                    //listView得显示时间,上报即可，不传参数
                    const val ID_2003: Int = 2003
                    //点击屏幕
                    const val ID_2004: Int = 2004
                    //点击视频画面
                    const val ID_2005: Int = 2005
                }
            }

            /**
             * PARAM_DURATION ("st") and PARAM_PLAY_DURATION ("pt") reuse the literals of
             * AutoEvent.Params.PARAM_SHOW_TIME and VideoEvent.Params.PARAM_PLAY_DURATION, so the
             * same key string appears with different meanings depending on the event.
             */
            class Params {
                companion object {
                    //**课程id
                    const val PARAM_CID: String = "cid"
                    //**父课程id
                    const val PARAM_PID: String = "pid"
                    //课程名称 课程名称超过64长度会报path过长的错(由于跟着服务器的接口校验参数,所以无法再改)
                    const val PARAM_CNAME: String = "cna"
                    //**搜索老师的passport构成的拼接字符串
                    const val PARAM_T_PASSPORT: String = "tid"
                    //**轮播图或者banner的中点击的searchurl,或者分类子目录,如数学中的dimension的urlpath
                    const val PARAM_URL: String = "url"
                    //**当前课程索引,如果旧有的字段显示 第一个P[index=1],第二个P[index=2]
                    const val PARAM_INDEX: String = "idx"
                    //**分类页面点击更多的跳转的列表,传container,为发现页:2001,跳转到内部容器对应详情的页面
                    const val PARAM_CONTAINER: String = "cnt"
                    //**分类数据的urlpath,如:education, cuisine,image_draw等等
                    const val PARAM_CTY: String = "cty"
                    //* 秒币仓,pay_select_page sft
                    //* <1001>直播,普通课程,拍照的课程大类,如果为<0>类型,则从分类查看中查看都有哪些 cateid
                    const val PARAM_CLICK_TYPE: String = "cate"
                    //搜索按钮的字符串
                    const val PARAM_SEARCH_KEY: String = "key"
                    //启动app的id
                    const val PARAM_ID: String = "id"
                    //发现页的一级分类item点击的item列表中的记录,老师频道的课程独有此字段
                    const val PARAM_TAB: String = "tab"
                    //分类查看的顶部bar container 已存在课程id,老师passport的id
                    const val PARAM_SID: String = "sid"
                    //记录上次启动时间
                    const val PARAM_STARTING_TIME: String = "lt"
                    //视频播放暂停的事件,8004
                    const val PARAM_DURATION: String = "st"
                    //视频播放暂停的事件,8005
                    const val PARAM_PLAY_DURATION: String = "pt"
                    //点击首页的打印图标的开关
                    const val PARAM_SWITCH: String = "op"
                    //vid号,1002时传
                    const val PARAM_VID: String = "vid"
                }
            }

            class Enum {
                /**
                 * Switch uses 1 for on and 2 for off rather than 1 and 0, so a boolean sent under
                 * PARAM_SWITCH ("op") has to be mapped to these two values; 0 is neither.
                 */
                class Switch {
                    companion object {
                        const val SWITCH_ON: Int = 1;
                        const val SWITCH_OFF: Int = 2;
                    }
                }

                /**
                 * SearchTab values run 1 to 5 as Ints, and their numbers do not line up with
                 * SearchColumn: PROGRAM is 2 here but 1 there, USER 3 against 2, FORUM 4 against
                 * 3.
                 */
                class SearchTab {
                    companion object {
                        /**
                         * 全部
                         */
                        const val ALL: Int = 1;
                        /**
                         * 课程
                         */
                        const val PROGRAM: Int = 2;

                        /**
                         * 老师
                         */
                        const val USER: Int = 3;

                        /**
                         * 论坛
                         */
                        const val FORUM: Int = 4;

                        /**
                         * 学习
                         */
                        const val STUDY: Int = 5;
                    }
                }

                /**
                 * SearchColumn values are Long, not Int like the other codes, and Kotlin does not
                 * compare a Long with an Int by ==, so an Int column value needs an explicit
                 * conversion first.
                 */
                class SearchColumn {
                    companion object {
                        /**
                         * 课程
                         */
                        const val PROGRAM: Long = 1;

                        /**
                         * 老师
                         */
                        const val USER: Long = 2;

                        /**
                         * 论坛
                         */
                        const val FORUM: Long = 3;
                    }
                }

                /**
                 * RankWeekTab and RankCategoryFilter hold the same three names with the same
                 * values 1 to 3; they are separate constants, so changing one does not change the
                 * other.
                 */
                class RankWeekTab {
                    companion object {
                        /**
                         * 新上课程
                         */
                        const val BEST_SELLER: Int = 1;
                        /**
                         * 最热浓缩
                         */
                        const val BEST_WORD: Int = 2;

                        /**
                         * 最新免费
                         */
                        const val BEST_FREE: Int = 3;
                    }
                }

                class Rank250Tab {
                    companion object {
                        /**
                         * 新上课程
                         * 热搜榜
                         */
                        const val PAY: Int = 1;
                        /**
                         * 好评榜
                         */
                        const val FREE: Int = 2;
                    }
                }

                class RankCategoryFilter {
                    companion object {
                        /**
                         * 新上课程
                         */
                        const val BEST_SELLER: Int = 1;
                        /**
                         * 最热浓缩
                         */
                        const val BEST_WORD: Int = 2;

                        /**
                         * 最新免费
                         */
                        const val BEST_FREE: Int = 3;
                    }
                }

                class CategoryDetailType {
                    companion object {
                        //首页的四个大分类
                        const val PROGRAM: Int = 1;
                        //课程列表中的子分类
                        const val CATEGORY: Int = 2;
                    }
                }
            }
        }
    }

	/**
	 * Report holds the keys and type codes for a report as a whole, separate from the per-event
	 * keys under Event.
	 */
	class Report {
		/**
		 * Report keys are single letters except "rety"; PARAM_REPORT_TYPE here is "rety" while
		 * PathEvent.Params.PARAM_REPORT_TYPE is "ty", so the two same-named constants are not
		 * interchangeable.
		 */
		class Params {
			companion object {
				const val PARAM_REPORT_TYPE: String = "rety";
				const val PARAM_JSON: String = "j";
				const val PARAM_REPORT_TIME: String = "t";
				const val PARAM_ACTION_ID: String = "a";
				const val PARAM_EXTRA: String = "e";
			}
		}

		/**
		 * Report types are Strings ("101", "102", "201", "301", "401"), so they match only other
		 * strings; an Int such as 101 compares unequal to TYPE_101.
		 */
		class ReportType {
			companion object {
				/**
				 * 请求的外部链接
				 */
				const val TYPE_101: String = "101";

				/**
				 * 页面的跳转
				 * page_jump
				 */
				const val TYPE_102: String = "102";

				/**
				 * 学习-会员
				 * 特权课程
				 * 编辑精讲
				 * 特权老师
				 */
				const val TYPE_201: String = "201";

				/**
				 * 播放模块
				 */
				const val TYPE_301: String = "301";

				/**
				 * 播放错误
				 */
				const val TYPE_401: String = "401";
			}
		}
	}

	/**
	 * Keys for device, app-build, account and network values, as their docs describe; the two
	 * arrays in the companion list which of these keys belong to every report and which are
	 * re-read.
	 */
	class CommonParam {
		/**
		 * Each of the 12 keys appears once in ALL_COMMON_PARAMS, and MAYCHANGE_PARAMS is the
		 * subset of 5 (v, sv, pp, wt, auid) that its doc marks for fetching the current value at
		 * the next report. Arrays cannot be const, so both are plain vals built when this
		 * companion is first used and are not inlined into callers.
		 */
		companion object {
			/**
			 * 平台 android
			 */
			const val PARAM_PLATFORM: String = "pl";
			/**
			 * 设备id
			 */
			const val PARAM_DEVICE_ID: String = "u";
			/**
			 * 客户端版本号 versionname
			 */
			const val PARAM_CLIENT_VERSION: String = "v";
			/**
			 * versionCode versionCode
			 */
			const val PARAM_PN: String = "cd";
			/**
			 * 操作系统版本 android sdk version如Build.VERSION.SDK_INT
			 */
			const val PARAM_OPERATING_SYSTEM_VERSION: String = "sv";

			/**
			 * 厂商 Build.MANUFACTURER
			 */
			const val PARAM_MANUFACTURER: String = "mf";
			/**
			 * 机型 Build.MODEL
			 */
			const val PARAM_MODEL: String = "mv";
			/**
			 * passport
			 */
			const val PARAM_PASSPORT: String = "pp";
			/**
			 * 网络类型 2g,3g,1:wifi,其他:下一次进app再上报
			 */
			const val PARAM_NETWORK_TYPE: String = "wt";
			/**
			 * auid
			 */
			const val PARAM_AUID: String = "auid";

			/**
			 * 手机的imei串
			 */
			const val PARAM_IMEI: String = "mi";

			/**
			 * 创建时间
			 */
			const val PARAM_CREATE_TIME: String = "ct";

			/**
			 * 一些可以变换的参数,以便下一次上报,获取当前值
			 */
			val MAYCHANGE_PARAMS=arrayOf(PARAM_CLIENT_VERSION,PARAM_OPERATING_SYSTEM_VERSION,
				PARAM_PASSPORT,PARAM_NETWORK_TYPE,PARAM_AUID);

			/**
			 * 所有的通用参数
			 */
			val ALL_COMMON_PARAMS=arrayOf(PARAM_PLATFORM,PARAM_DEVICE_ID,PARAM_CLIENT_VERSION,
				PARAM_PN,PARAM_OPERATING_SYSTEM_VERSION,PARAM_MANUFACTURER,PARAM_MODEL,PARAM_PASSPORT,
				PARAM_NETWORK_TYPE,PARAM_AUID,PARAM_IMEI,PARAM_CREATE_TIME);
		}
	}

	/**
	 * EXPIRE_TIME is 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which is five days, and
	 * VISIBILITY_PERCENT is a fraction, so 0.80 means 80 percent rather than 80. SEND_STATUS_FAIL
	 * (1) and SEND_STATUS_SENDING (2) are the only send states defined, HTTP_STATUS_CODE_OK and
	 * HTTP_STATUS_CODE_ERROR are the standard HTTP codes 200 and 400, and STUDY_MODULE_TIPS is
	 * inferred as Int, continuing STUDY_MODULE_FORMULA to STUDY_MODULE_FINISH_IMGS as 1 to 5.
	 */
	companion object {
		/**
		 * 获取失败的时候，填充字段
		 */
		const val CHAR_WHITE_SPACE: String = "";
		/**
		 * 文件法师失败的最大次数
		 */
		const val MAX_SEND_FAIL_TIMES: Int = 100;
		/**
		 * 文件读取重试 次数
		 */
		const val SEND_RETRY_TIME: Int = 3;
		/**
		 * 视频滑动停留事件
		 */
		const val VISIBILITY_PERCENT: Double = 0.80;

		/**
		 * EVENT 录播播放结束 状态
		 */
		const val PLAYER_STOP_NORMAL: Int = 1;
		/**
		 * PLAYER_STOP_EXCEPTION (2) pairs with PLAYER_STOP_NORMAL (1), the same numbers as
		 * VideoEvent.Enum.EndReson.ERROR and NORMAL, though nothing ties the two pairs together.
		 */
		const val PLAYER_STOP_EXCEPTION: Int = 2;

		/**
		 * 待发送信息
		 */
		const val SEND_STATUS_FAIL: Int = 1;
		/**
		 * 文件读取
		 */
		const val SEND_STATUS_SENDING: Int = 2;
		/**
		 * log的开关
		 */
		const val EXTRA_MX_LOG: String = "EXTRA_MX_LOG";
		/**
		 * 发送缓存的过期时间
		 */
		const val EXPIRE_TIME: Long = 5 * 24 * 60 * 60 * 1000;
		/**
		 * http返回状态码正常
		 */
		const val HTTP_STATUS_CODE_OK: Int = 200;

		/**
		 * http返回状态码不正常
		 */
		const val HTTP_STATUS_CODE_ERROR: Int = 400;

		/**
		 * 实验模块 微积分
		 */
		const val STUDY_MODULE_FORMULA: Int = 1;
		/**
		 * 实验模块 相对性
		 */
		const val STUDY_MODULE_RELATIVE_FORMULA: Int = 2;
		/**
		 * 实验模块 微积分步骤
		 */
		const val STUDY_MODULE_STEPS: Int = 3;
		/**
		 * 实验模块 完成作品
		 */
		const val STUDY_MODULE_FINISH_IMGS: Int = 4;
		/**
		 * 实验模块 微积分 教学提示
		 * */
		const val STUDY_MODULE_TIPS = 5;
	}


}
