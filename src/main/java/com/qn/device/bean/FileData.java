/*
 * Holds configuration data: defaults, flags, a timestamp and a list of per-model entries. Each
 * ModelsBean carries a 64-bit mask whose single bits isIndexFlagSet tests. Apart from that test,
 * both classes only store values and print them.
 */
package com.qn.device.bean;

import java.util.List;

public class FileData {
    public String appId;
    public int serverType;
    public String packageNameArray;
    public int connectOther;
    public String defaultModel;
    public int defaultMethod;
    public long defaultIndexFlag;
    public int defaultAddedFlag;
    public long updateTimeStamp;
    public int physiqueFlag;
    public String dockerSecretKey;
    public List<ModelsBean> models;
    public String defaultScaleName;
    public int followMethodFlag;


    public static class ModelsBean {
        public String model;
        public int method;
        public String internalModel;
        /**
         * Bit mask read through isIndexFlagSet.
         */
        public long bodyIndexFlag;
        public int addedIndexFlag;

        /**
         * Shifts the mask right by bit and keeps the lowest bit. For example, mask 5 (binary 101)
         * gives true for bits 0 and 2 and false for bit 1. Java uses only the low six bits of a
         * long's shift count, so bit 64 tests bit 0 again and bit -1 tests bit 63.
         */
        public final boolean isIndexFlagSet(int bit) {
            //右移后取最低位，判断是否为1
            return (1 == ((bodyIndexFlag >> bit) & 1));
        }

        @Override
        public final String toString() {
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", method=" + method +
                    ", internalModel='" + internalModel + '\'' +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    ", addedIndexFlag=" + addedIndexFlag +
                    '}';
        }
    }

    @Override
    public final String toString() {
        // The models list is printed through List.toString, which calls each ModelsBean.toString
        // in turn.
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", serverType=" + serverType +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", defaultAddedFlag=" + defaultAddedFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", physiqueFlag=" + physiqueFlag +
                ", dockerSecretKey=" + dockerSecretKey +
                ", models=" + models +
                ", defaultScaleName=" + defaultScaleName +
                ", followMethodFlag=" + followMethodFlag +
                '}';
    }
}
