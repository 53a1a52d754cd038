/*
 * Records one feature event: which module it concerns (ModuleType), a free-form parameter string,
 * and what happened to the module (ActionType). copy() writes the common PusherBase header fields,
 * here including OS version and device model. It then appends func_name, func_para and func_proc.
 */
package com.pridelix.StreamPusher.base;

/**
 * 上报功能流程
 * 
 */
public final class FuncProcReport extends PusherBase {
    /**
     * 功能模块名<br>
     * (美颜：BEAUTY 滤镜：FILTER 音频混音：AUMIX 音频处理：AUEFF 录制：RECORD 水印：WATER 摄像头：CAMERA SKIP：跳帧逻辑)
     */
    private String funcName;
    /**
     * 功能参数
     */
    private String funcParam;
    /**
     * 功能过程<br>
     * (打开 OPEN、关闭 CLOSE、修改 MODIFY)
     */
    private String funcProc;

    /**
     * Both enums are stored as their text, which for every constant equals its name; passing null
     * for either throws NullPointerException here.
     */
    public FuncProcReport(ModuleType funcName, String funcParam,
            ActionType funcProc) {
        this.funcName = funcName.toString();
        this.funcParam = funcParam;
        this.funcProc = funcProc.toString();
    }

    @Override
    public PusherBase copy() {
        if (builder == null) {
            builder = new StringBuilder();
        }
        // Resetting the length discards any earlier report text, so one call yields e.g.
        // "[rpt_evnt:FUNC_PROC]…[func_name:BEAUTY][func_para:…][func_proc:OPEN]".
        builder.setLength(0);
        builder.append("[rpt_tm:").append(PusherBase.currentTimestamp())
                .append("]");
        builder.append("[evnt_ind:").append(PusherBase.sequence).append("]");
        builder.append("[rpt_evnt:").append("FUNC_PROC").append("]");
        builder.append("[clnt_id:").append(PusherBase.buildStreamId())
                .append("]");
        builder.append("[chan_id:").append(PusherBase.getToken())
                .append("]");
        builder.append("[sys_info:").append(PusherBase.osVersion).append("]");
        builder.append("[dev_type:").append(PusherBase.deviceModel)
                .append("]");
        builder.append("[net_type:").append(PusherBase.getAppInfo())
                .append("]");
        builder.append("[sdk_type:").append(PusherBase.platform).append("]");
        builder.append("[sdk_ver:").append(PusherBase.sdkVersion).append("]");
        builder.append("[func_name:").append(this.funcName).append("]");
        builder.append("[func_para:").append(this.funcParam).append("]");
        builder.append("[func_proc:").append(this.funcProc).append("]");
        return this;
    }

    /**
     * 模块类型
     */
    public enum ModuleType {
        BEAUTY("BEAUTY"), FILTER("FILTER"), AUMIX("AUMIX"), AUEFF("AUEFF"), RECORD(
                "RECORD"), WATER("WATER"), CAMERA("CAMERA"), SKIP("SKIP");

        /**
         * toString returns this text, so report output follows this string rather than the
         * declared constant name, though the two currently match.
         */
        private final String text;

        private ModuleType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * 行为枚举
     */
    public enum ActionType {
        OPEN("OPEN"), CLOSE("CLOSE"), MODIFY("MODIFY");

        private final String text;

        private ActionType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

}
