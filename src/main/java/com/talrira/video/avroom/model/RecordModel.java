/*
 * Wraps a DataBean holding one integer record_id in CommonDataModel; the id is 0 until set.
 */
package com.talrira.video.avroom.model;

import com.talrira.commonsdk.base.entity.CommonDataModel;

public class RecordModel extends CommonDataModel<RecordModel.DataBean> {


    public static class DataBean {

        private int record_id;

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }
    }
}
