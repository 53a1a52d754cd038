/*
 * Groups three small data holders under an outer class that has no state of its own. One pairs an
 * upload address with a playback address and optional stream ids. Another holds a playback
 * address. The third records cloud type, push and pull SDK choices and picture-mixing support.
 */
package com.talrira.video.avroom.model;

import java.util.List;

public class EventLiveRoomModel {

    /**
     * Has no setters, so its values are fixed once constructed.
     */
    public static class InnerPushStream {
        private String upStream;
        private String playStream;
        private List<StreamIdModel> stream_ids;

        /**
         * This form leaves stream_ids null, so callers of getStream_ids must allow for null.
         */
        public InnerPushStream(String upStream, String playStream) {
            this.upStream = upStream;
            this.playStream = playStream;
        }

        public InnerPushStream(String upStream, String playStream, List<StreamIdModel> stream_ids) {
            this.upStream = upStream;
            this.playStream = playStream;
            this.stream_ids = stream_ids;
        }

        public String getPlayStream() {
            return playStream;
        }

        public List<StreamIdModel> getStream_ids() {
            return stream_ids;
        }

        public String getUpStream() {
            return upStream;
        }

    }

    public static class InnerPlayStream {
        private List<StreamIdModel> stream_ids;
        private String              playStream;

        public InnerPlayStream(String playStream) {
            this.playStream = playStream;
        }

        public String getPlayStream() {
            return playStream;
        }

    }

    /**
     * Mutable, unlike the two stream holders: its constructors fill either two or all four values,
     * and the setters can change any of them later.
     */
    public static class InnerRoomType {
        /**
         * 云类型
         */
        private int cloudType;
        /**
         * 推流
         */
        private int pushSdkType;
        /**
         * 拉流
         */
        private int pullSdkType;
        /**
         * 图片混流支持（1.支持 2.不支持）
         */
        private int pic_stream_type;

        public int getCloudType() {
            return cloudType;
        }

        public int getPic_stream_type() {
            return pic_stream_type;
        }

        public int getPullSdkType() {
            return pullSdkType;
        }

        public int getPushSdkType() {
            return pushSdkType;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }

        public void setPic_stream_type(int pic_stream_type) {
            this.pic_stream_type = pic_stream_type;
        }

        public void setPullSdkType(int pullSdkType) {
            this.pullSdkType = pullSdkType;
        }

        public void setPushSdkType(int pushSdkType) {
            this.pushSdkType = pushSdkType;
        }

        /**
         * Takes cloud type then pull type. pushSdkType and pic_stream_type stay 0, which is
         * neither 1 (supported) nor 2 (not supported) for picture mixing.
         */
        public InnerRoomType(int cloudType, int pullSdkType) {
            this.cloudType = cloudType;
            this.pullSdkType = pullSdkType;
        }

        @Override
        public String toString() {
            // Reports the push, pull and picture-mixing values.
            return "InnerRoomType{"
                    + ", pushSdkType=" + pushSdkType + ", pullSdkType=" + pullSdkType
                    + ", pic_stream_type=" + pic_stream_type + '}';
        }

        /**
         * The argument order is cloud, push, pull, pic. The two-argument form passes pull second,
         * so swapping between them needs care.
         */
        public InnerRoomType(int cloudType, int pushSdkType, int pullSdkType, int pic_stream_type) {
            this.cloudType = cloudType;
            this.pushSdkType = pushSdkType;
            this.pullSdkType = pullSdkType;
            this.pic_stream_type = pic_stream_type;
        }
    }

}
