/*
 * Holds the SSID, password, authentication mode and cipher for the network the hub should join in
 * station mode. The nested AuthMode and EncryptionAlgorithm enums each offer two lookups: one by
 * numeric position, and a parser that scans free text for known keywords and falls back to
 * INVALID. The parsers test keywords in a fixed order, so when a description names several modes
 * or ciphers, the first match wins.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.text.TextUtils;

/**
 * Station mode 模式下的要连接的 WIFI 的相关信息
 */
public class WifiStaInfo {
    /**
     * WIFI SID
     */
    public String ssid;
    public String pwd;

    public AuthMode authMode;
    public EncryptionAlgorithm encryptionAlgorithm;

    public WifiStaInfo() {
    }

    public WifiStaInfo(String ssid, String pwd, AuthMode authMode, EncryptionAlgorithm encryptionAlgorithm) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.authMode = authMode;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }


    public static enum AuthMode {
        INVALID(0x00),
        OPEN(0x01),        //AUTH_MODE_OPEN
        SHARED(0x02),
        WPAPSK(0x03),
        WAP2PSK(0x04),      //AUTH_MODE_WPA2_PSK
        ;
        private int val;

        AuthMode(int val) {
            this.val = val;
        }

        public static AuthMode getAuthMode(String sym) {
            // Null or empty text gives INVALID, whereas getInstance gives null for an id it cannot
            // map.
            if (TextUtils.isEmpty(sym)) {
                return INVALID;
            }

            AuthMode am = INVALID;
            // Only all-upper or all-lower keywords match, and WPA2 is tested before WPA;
            // "WPAPSK/WPA2PSK" gives WAP2PSK, while mixed-case "Open" and hyphenated "WPA-PSK"
            // both give INVALID.
            if (sym.contains("WPA2PSK") || sym.contains("wpa2psk")) {
                am = WAP2PSK;
            } else if (sym.contains("WPAPSK") || sym.contains("wpapsk")
                    || sym.contains("WPA1PSK") || sym.contains("wpa1psk")) {
                am = WPAPSK;
            } else if (sym.contains("SHARED") || sym.contains("shared")) {
                am = SHARED;
            } else if (sym.contains("OPEN") || sym.contains("open")) {
                am = OPEN;
            }
            return am;
        }

        /**
         * Indexes by position, which equals val for every constant: 3 gives WPAPSK, and 5 or -1
         * gives null.
         */
        public static AuthMode getInstance(int id) {
            AuthMode[] ams = AuthMode.values();
            if (id >= 0 && id < ams.length) {
                return ams[id];
            } else {
                return null;
            }
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            // Prints val followed by the constant name, e.g. AuthMode{val=1} OPEN.
            return "AuthMode{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    public static enum EncryptionAlgorithm {
        INVALID(0x00),
        NONE(0x01),
        WEP_H(0x02),
        WEP_A(0x03),
        TKIP(0x04),
        AES(0x05),
        ;
        private int val;

        EncryptionAlgorithm(int val) {
            this.val = val;
        }

        public static EncryptionAlgorithm getEncryptionAlgorithm(String sym) {
            // As in getAuthMode, empty or null text gives INVALID rather than null.
            if (TextUtils.isEmpty(sym)) {
                return INVALID;
            }

            EncryptionAlgorithm ea = INVALID;
            // AES is tested first, so text naming both ciphers, such as "TKIPAES", gives AES; the
            // WEP forms accept an underscore or a hyphen in all-upper or all-lower case, and
            // anything unmatched stays INVALID.
            if (sym.contains("AES") || sym.contains("aes")) {
                ea = AES;
            } else if (sym.contains("TKIP") || sym.contains("tkip")) {
                ea = TKIP;
            } else if (sym.contains("WEP_A") || sym.contains("wep_a")
                    || sym.contains("WEP-A") || sym.contains("wep-a")) {
                ea = WEP_A;
            } else if (sym.contains("WEP_H") || sym.contains("wep_h")
                    || sym.contains("WEP-H") || sym.contains("wep-h")) {
                ea = WEP_H;
            } else if (sym.contains("NONE") || sym.contains("none")) {
                ea = NONE;
            }

            return ea;
        }

        public static EncryptionAlgorithm getInstance(int id) {
            EncryptionAlgorithm[] eas = EncryptionAlgorithm.values();
            // Position equals val here: 5 gives AES, and 6 or any negative id gives null.
            if (id >= 0 && id < eas.length) {
                return eas[id];
            } else {
                return null;
            }
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            // Prints val followed by the constant name, e.g. EncryptionAlgorithm{val=5} AES.
            return "EncryptionAlgorithm{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    @Override
    public final String toString() {
        return "WifiStaInfo{" +
                "ssid='" + ssid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", authMode=" + authMode +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                '}';
    }
}
