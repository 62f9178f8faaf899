/*
 * Collects a device's feature-support flags into five nested records: big-data storage, reminders,
 * bicycle, heart rate and ANT. The outer fields start out null until some other code assigns them.
 * Each nested record keeps its values as plain ints and prints them with its own toString, and the
 * outer toString chains those results together.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class DeviceSupportEntity{
    /**
     * May stay null; the outer toString then prints the word null for this part, because string
     * concatenation accepts null references.
     */
    public BigDataSaveSupport bigData;
    public RemindSupport remindSupport;
    public BicycleSupport bicycle;
    public HeartRateSupport heartRate;
    public ANTSupport antSupport;


    /**
     * 大数据保存功能的支持
     */
    public static class BigDataSaveSupport {
        public int totalData;
        public int sleep;
        public int train;
        public int cadence;
        public int heartRate;
        public int sportDetail;

        @Override
        public final String toString() {
            return "BigDataSaveSupport{totalData=" + this.totalData + ", sleep=" + this.sleep + ", train=" + this.train + ", cadence=" + this.cadence + ", heartRate=" + this.heartRate + ", sportDetail=" + this.sportDetail + '}';
        }
    }

    /**
     * 提醒功能的支持
     */
    public static class RemindSupport {
        public int keepField;
        public int drinkWater;
        public int longSeat;
        public int alarmShow;
        public int alarmRemind;
        public int messageShow;
        public int messageRemind;
        public int callMsgShow;
        public int telephone;

        @Override
        public final String toString() {
            // The printed labels are spelled keepFiled, longSeate and alarmReimd, so searches in
            // log output must use these forms rather than the field names.
            return "RemindSupport{keepFiled=" + this.keepField + ", drinkWater=" + this.drinkWater + ", longSeate=" + this.longSeat + ", alarmShow=" + this.alarmShow + ", alarmReimd=" + this.alarmRemind + ", messageShow=" + this.messageShow + ", messageRemind=" + this.messageRemind + ", callMsgShow=" + this.callMsgShow + ", telephone=" + this.telephone + '}';
        }
    }

    /**
     * 车速码表Model
     */
    public static class BicycleSupport {
    }

    /**
     *心率支持
     */
    public static class HeartRateSupport{
        public int heartRate;

        @Override
        public final String toString(){
            return "HeartRateSupport{heartRate=" + this.heartRate + '}';
        }
    }

    /**
     *ANT支持
     */
    public static class ANTSupport {
        public int ant;

        @Override
        public final String toString() {
            return "ANTSupport{ant=" + this.ant + '}';
        }
    }

    @Override
    public final String toString() {
        // The label remind is used for the remindSupport field, so printed output and field names
        // differ here as well.
        return "DeviceSupportEntity{bigData=" + this.bigData + ", remind=" + this.remindSupport + ", bicycle=" + this.bicycle + ", heartRate=" + this.heartRate + ", antSupport=" + this.antSupport + "}";
    }
}
