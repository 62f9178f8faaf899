/*
 * Describes one training summary: weight, user number, session count, start and end times, and a
 * list of durations for each exercise kind. SportType maps a numeric index to an exercise kind by
 * ordinal, and each SingleSportTypeTimer pairs one kind with a duration. toString prints each
 * field on its own line and shows both times as dates through the object's own formatter.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SportTypeCntEntity {
    /**
     * 体重
     */
    public int weight;
    public int userNumber;
    /**
     * 训练总次数
     */
    public int sportCnt;
    public long startSportUtc;
    public long endSportUtc;

    /**
     * Passing a long to format treats it as milliseconds since the epoch in the default time zone,
     * so the two times print as correct dates only if they are stored in milliseconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public final ArrayList<SingleSportTypeTimer> singleSportTypeCntList = new ArrayList<>();

    public enum SportType {
        Other, AtlasSwing, PullOver, HighPull, Extension;

        /**
         * Matches by ordinal: 0 gives Other, 2 gives PullOver, and any index outside 0 to 4, such
         * as 5 or -1, gives null.
         */
        public static SportType getInstance(int index){
            for (SportType lc : SportType.values()) {
                if (lc.ordinal() == index){
                    return lc;
                }
            }
            return null;
        }
    }

    public static class SingleSportTypeTimer {
        public SportType sportType;
        public long sportDuration;

        @Override
        public final String toString() {
            return "\n" +
                    "SingleSportTypeTimer{" +
                    "\nsportType=" + sportType +
                    ", sportDuration=" + sportDuration +
                    '}';
        }
    }


    @Override
    public final String toString() {
        return "\n" +
                "SportTypeCntEntity" + "{" +
                "\n" +
                "weight=" + weight +
                "\n" +
                "userNumber=" + userNumber +
                "\n" +
                "sportCnt=" + sportCnt +
                "\n" +
                "startSportUtc=" + startSportUtc + " " + dateFormat.format(startSportUtc) +
                "\n" +
                "endSportUtc=" + endSportUtc + " " + dateFormat.format(endSportUtc) +
                "\n" +
                "singleSportTypeCntList=" + singleSportTypeCntList +
                "\n" +
                '}';
    }

}
