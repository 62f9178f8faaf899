/*
 * Shared single instance holding one EightVisitorAdjust in a public field, which stays null until
 * a caller assigns it.
 */
package com.dravanex.scale.config;

public class EightVisitorAdjustManager {

    public EightVisitorAdjust adjuster;

    public static EightVisitorAdjustManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final EightVisitorAdjustManager INSTANCE = new EightVisitorAdjustManager();
    }

}
