/*
 * Holds a list of AnolistEntity items, each carrying an int type plus three optional payloads: a
 * HashMap, an AppSummaryObject and a Map. Every class here implements Serializable, but Java
 * serialization still fails with NotSerializableException if a map value or the youmi object is
 * not serializable.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.tasks.AppSummaryObject;

public class MyRead implements Serializable {

    private List<AnolistEntity> anolist;

    public List<AnolistEntity> getAnolist() {
        return anolist;
    }

    public void setAnolist(List<AnolistEntity> anolist) {
        this.anolist = anolist;
    }

    public static class AnolistEntity implements Serializable {

        /**
         * Declared as HashMap rather than Map, so only a HashMap or a subclass of it can be set.
         */
        private HashMap<String, Object> dianle;

        /**
         * Defaults to 0; nothing here ties its value to which payload is filled.
         */
        private int type;
        private AppSummaryObject youmi;
        private Map<String, Object> list;

        public HashMap<String, Object> getDianle() {
            return dianle;
        }

        public void setDianle(HashMap<String, Object> dianle) {
            this.dianle = dianle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public AppSummaryObject getYoumi() {
            return youmi;
        }

        public void setYoumi(AppSummaryObject youmi) {
            this.youmi = youmi;
        }


        public Map<String, Object> getList() {
            return list;
        }

        public void setList(Map<String, Object> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Leaves out dianle and type, so two entries that differ only in those print the same.
            return "AnolistEntity{" +
                    "youmi=" + youmi +
                    ", list=" + list +
                    '}';
        }
    }
}
