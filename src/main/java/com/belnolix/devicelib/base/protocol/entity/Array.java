/*
 * Groups the protocol's payload structures as static nested classes, several of which have no
 * fields yet, under one outer class that also holds two shared instances. Class initialisation
 * builds one DeviceSurport and one syncUtc and exposes them through public static final fields.
 * Every caller that reads Array.deviceSupport or Array.syncUtcInfo therefore gets the same object,
 * and a write to one of its public fields is seen everywhere in the process.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

public class Array {
    /**
     * One support record for the whole process; the reference cannot change, but its int fields
     * stay writable by any caller.
     */
    public static final DeviceSurport deviceSupport;
    public static final syncUtc syncUtcInfo;

    static {
        new UploadCtrlSwitch();
        deviceSupport = new DeviceSurport();
        syncUtcInfo = new syncUtc();
    }

    /**
     * 上传手机消息内容,控制开关
     */
    public static class UploadCtrlSwitch {
        public int rtDataSetting = 0;//是否上传实时数据

        @Override
        public final String toString() {
            // Only rtDataSetting reflects the object; the other five settings are printed as fixed
            // zeros whatever the state.
            return "UploadCtrlSwitch{RtDatSetting=" + this.rtDataSetting + ", MsgSetting=0, AlarmSetting=0, HealthSetting=0, HeartRateSetting=0, CameraSetting=0, PairSetting=0}";
        }
    }

    public static class UploadSettingAlarmTime {
    }

    public static class UploadSettingHealthTime {
    }

    /**
     * 用户信息
     */
    public static class UserBodyInfo {
    }

    public static class syncUtc{
    }

    /**
     * 手机发起通话
     */
    public static class AndroidCallInfo {
        /**
         * Fixed 15-byte buffer; the reference is final and the length never changes, but the bytes
         * can be overwritten in place.
         */
        public final byte[] phoneNumber = new byte[15];//电话号的字符数组

        @Override
        public final String toString() {
            // ctrlCode and phoneNumLen are printed as literal zeros; only the contents of
            // phoneNumber vary, so a fresh instance prints fifteen zeros in brackets.
            return "AndroidCallInfo{ctrlCode=0, phoneNumLen=0, phoneNumber=" + Arrays.toString(this.phoneNumber) + "}";
        }
    }

    /**
     *手机发送消息
     */
    public static class AndroidMsgInfo{
    }

    /**
     * 实时数据步数，卡路里，距离
     */
    public static class RtData {
        public int totalSteps = 0;
        public float totalCalorie = 0.0f;
        public float totalDistance = 0.0f;

        @Override
        public final String toString() {
            return "RtData{totalSteps=" + this.totalSteps + ", totalCalorie=" + this.totalCalorie + ", totalDistance=" + this.totalDistance + '}';
        }
    }

    /**
     * 实时数据步频
     */
    public static class RtStepFrequencyData{
        public int currentTotalSteps = 0;
        public int stepFrequency = 0;

        @Override
        public final String toString(){
            return "RtStepFrequencyData{currentTotalSteps=" + this.currentTotalSteps + ", stepFrequency=" + this.stepFrequency + '}';
        }

    }

    /**
     *用户睡眠设置
     */
    public static class UserSleepInfo {
        /**
         * Each field is a final constant, so every instance reports the same schedule: start
         * 21:30, wake 9:30, an 8-hour duration and a goal of 10 hours 40 minutes.
         */
        public final int sleepMode = 1;
        public final int startHour = 21;
        public final int startMinute = 30;
        public final int sleepDurationHours = 8;

        public final int wakeHour = 9;
        public final int wakeMinute = 30;

        public final int sleepGoalHours = 10;

        public final int sleepGoalMinutes = 40;

    }

    public static class FileToDeleteInfo{
    }

    /**
     * 支持功能字节并集
     */
    public static class DeviceSurport {
        /**
         * All five fields start at 0 until something writes them.
         */
        public int remindField = 0;
        public int saveDataField = 0;
        public int bicycleField = 0;
        public int heartField = 0;
        public int antField = 0;

        @Override
        public final String toString() {
            return "DeviceSurport{RemindField=" + this.remindField + ", SaveDataField=" + this.saveDataField + ", BycicleField=" + this.bicycleField + ", HeartField=" + this.heartField + ", AntField=" + this.antField + '}';
        }
    }
}
