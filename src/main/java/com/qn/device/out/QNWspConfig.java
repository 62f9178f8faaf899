/*
 * Bundles the settings for a user-managing scale session: optional network and OTA sub-configs,
 * the current user and the users to delete, server addresses, location and a set of feature flags.
 * Instances cross a Parcel, and writeToParcel and the Parcel constructor must stay in lock-step,
 * because both follow one sequence that differs from the field declaration order. Nested configs
 * go through writeParcelable and readParcelable, so a null wifiConfig, curUser or bleOtaConfig
 * comes back as null.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QNWspConfig implements Parcelable {
    public QNWiFiConfig wifiConfig = null;//wifi配置，配网秤需要
    //用户管理，wsp用户需要
    public ArrayList deleteUsers = new ArrayList();//删除的用户
    public QNUser curUser = null; //当前的用户
    public boolean isRegist = false;//是否注册用户
    public boolean isChange = false;//是否修改用户
    public boolean isDelayScreenOff = false; //是否延时锁屏
    public boolean isHideWeight = false; //是否隐藏体重
    public boolean isCloseHeartRate = false;//是否关闭心率
    public boolean isBleTransfer = false;//是否蓝牙传输

    public QNBleOTAConfig bleOtaConfig = null;//OTA配置

    public String dataUrl; //数据上报服务器地址
    /**
     * This default and the one for encryption hold only for a newly built instance; the Parcel
     * constructor replaces both with whatever was written, including null.
     */
    public String otaUrl = "https://ota.scale-vendor.example"; //ota服务器
    public String encryption = "ENCRYPTION_KEY_PLACEHOLDER"; //加密
    public boolean isVisitor = false; //是否支持访客模式
    public String longitude;
    public String latitude;
    public boolean isReadSN = false; //是否读取SN码

    public QNWspConfig() {
    }

    public QNWspConfig(Parcel in) {
        wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        // readList appends into the list it is given and resolves the elements written by
        // writeList through the Integer class loader, so deleteUsers should hold only types that
        // writeList supports.
        deleteUsers = new ArrayList();
        in.readList(deleteUsers, Integer.class.getClassLoader());
        curUser = in.readParcelable(QNUser.class.getClassLoader());
        bleOtaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());

        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isRegist = in.readByte() != 0;
        isChange = in.readByte() != 0;
        dataUrl = in.readString();
        otaUrl = in.readString();
        encryption = in.readString();
        isVisitor = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        isReadSN = in.readByte() != 0;
        isDelayScreenOff = in.readByte() != 0;
        isHideWeight = in.readByte() != 0;
        isCloseHeartRate = in.readByte() != 0;
        isBleTransfer = in.readByte() != 0;
    }

    public static final Creator<QNWspConfig> CREATOR = new Creator<QNWspConfig>() {
        @Override
        public QNWspConfig createFromParcel(Parcel in) {
            return new QNWspConfig(in);
        }

        @Override
        public QNWspConfig[] newArray(int size) {
            return new QNWspConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wifiConfig, flags);
        dest.writeList(deleteUsers);
        dest.writeParcelable(curUser, flags);
        dest.writeParcelable(bleOtaConfig, flags);
        // Flags and strings are interleaved here in the exact order the Parcel constructor reads
        // them. For example, isRegist is the fifth item written and the fifth read, after the
        // three parcelables and the list.
        dest.writeByte((byte) (isRegist ? 1 : 0));
        dest.writeByte((byte) (isChange ? 1 : 0));
        dest.writeString(dataUrl);
        dest.writeString(otaUrl);
        dest.writeString(encryption);
        dest.writeByte((byte) (isVisitor ? 1 : 0));
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeByte((byte) (isReadSN ? 1 : 0));
        dest.writeByte((byte) (isDelayScreenOff ? 1 : 0));
        dest.writeByte((byte) (isHideWeight ? 1 : 0));
        dest.writeByte((byte) (isCloseHeartRate ? 1 : 0));
        dest.writeByte((byte) (isBleTransfer ? 1 : 0));
    }

    @Override
    public String toString() {
        // bleOtaConfig is left out of this text, while the encryption value is included;
        // wifiConfig appears through its own toString.
        return "QNWspConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", dataUrl='" + dataUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                ", isBleTransfer=" + isBleTransfer +

                '}';
    }
}
