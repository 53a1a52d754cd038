/*
 * Wraps a DataBean of room setup data in CommonDataModel. The bean holds cloud and link types, an
 * upload address, stream ids, download addresses, and push and pull configurations. Every member
 * has a getter and setter. Lists and configs stay null until set, and pic_stream_type starts
 * enabled.
 */
package com.talrira.video.avroom.model;

import com.talrira.commonsdk.base.entity.CommonDataModel;

import java.util.List;

public class ILiveCreateRoomModel extends CommonDataModel<ILiveCreateRoomModel.DataBean> {
    /**
     * Values for pic_stream_type. They follow the same 1/2 convention that InnerRoomType documents
     * for picture mixing.
     */
    public static final int IMAGE_RENDER_ENABLE = 1;
    public static final int IMAGE_RENDER_UNENABLE = 2;

    public static class DataBean {

        private int cloud_type;
        private int link_type;
        /**
         * Defaults to 1, so a bean whose value is never set reports rendering enabled rather than
         * 0.
         */
        private int pic_stream_type = IMAGE_RENDER_ENABLE;
        private String up_stream;


        private List<StreamIdModel> stream_ids;

        public int getCloud_type() {
            return cloud_type;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to it show up in
         * this bean.
         */
        public List<DownStreamsBean> getDown_streams() {
            return down_streams;
        }

        public int getLink_type() {
            return link_type;
        }

        public int getPic_stream_type() {
            return pic_stream_type;
        }

        public PullConfigBean getPull_config() {
            return pull_config;
        }

        public PushConfigBean getPush_config() {
            return push_config;
        }

        public List<StreamIdModel> getStream_ids() {
            return stream_ids;
        }

        public String getUp_stream() {
            return up_stream;
        }

        public void setCloud_type(int cloud_type) {
            this.cloud_type = cloud_type;
        }

        /**
         * Field position after the accessors has no effect. These references stay null until their
         * setters are called.
         */
        private List<DownStreamsBean> down_streams;
        private PullConfigBean        pull_config;
        private PushConfigBean        push_config;

        public void setDown_streams(List<DownStreamsBean> down_streams) {
            this.down_streams = down_streams;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public void setPic_stream_type(int pic_stream_type) {
            this.pic_stream_type = pic_stream_type;
        }

        public void setPull_config(PullConfigBean pull_config) {
            this.pull_config = pull_config;
        }

        public void setPush_config(PushConfigBean push_config) {
            this.push_config = push_config;
        }

        public void setStream_ids(List<StreamIdModel> stream_ids) {
            this.stream_ids = stream_ids;
        }

        public void setUp_stream(String up_stream) {
            this.up_stream = up_stream;
        }


    }
}
