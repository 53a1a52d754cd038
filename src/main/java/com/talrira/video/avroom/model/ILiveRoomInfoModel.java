/*
 * Wraps a DataBean of room information in CommonDataModel. The bean holds cloud and link types,
 * stream ids, download addresses and a pull configuration. It is a subset of the create-room bean,
 * with no upload address, picture-mixing value or push configuration.
 */
package com.talrira.video.avroom.model;

import com.talrira.commonsdk.base.entity.CommonDataModel;

import java.util.List;

public class ILiveRoomInfoModel extends CommonDataModel<ILiveRoomInfoModel.DataBean> {

    public static class DataBean {

        private int cloud_type;
        /**
         * Has a getter but no setter here, so it keeps 0 unless assigned outside these accessors.
         */
        private int link_type;

        private List<StreamIdModel> stream_ids;


        public int getCloud_type() {
            return cloud_type;
        }

        public List<DownStreamsBean> getDown_streams() {
            return down_streams;
        }

        public int getLink_type() {
            return link_type;
        }

        public PullConfigBean getPull_config() {
            return pull_config;
        }

        public List<StreamIdModel> getStream_ids() {
            return stream_ids;
        }

        public void setCloud_type(int cloud_type) {
            this.cloud_type = cloud_type;
        }

        private List<DownStreamsBean> down_streams;
        /**
         * Also readable but not settable through this class, so it stays null unless assigned
         * otherwise.
         */
        private PullConfigBean        pull_config;

        public void setDown_streams(List<DownStreamsBean> down_streams) {
            this.down_streams = down_streams;
        }

        public void setStream_ids(List<StreamIdModel> streamIds) {
            this.stream_ids = streamIds;
        }


    }
}
