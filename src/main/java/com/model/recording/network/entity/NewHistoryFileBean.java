/*
 * Holds one page of records with a total. Each ListDTO exposes the inherited
 * HistoryFileBean.ListDTO fields through plain getters and adds fieldType, which also serves as
 * its item type in a multi-type list.
 */
package com.model.recording.network.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of getServiceFileNew: usage records like HistoryFileBean's, each with the side it was
 * spoken on (fieldType: 0 source language, 1 target language, -1 not recorded).
 */
public class NewHistoryFileBean {

    public int total;
    public List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO extends HistoryFileBean.ListDTO implements MultiItemEntity {

        public int fieldType;

        public int getId() {
            return id;
        }

        public String getInput() {
            return input;
        }

        public String getOutput() {
            return output;
        }

        public String getOutput_language() {
            return output_language;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        @Override
        public int getItemType() {
            // Returns fieldType unchanged, so the values 0, 1 and -1 are the item types;
            // renumbering fieldType changes which layout a record gets.
            return fieldType;
        }
    }
}
