/*
 * Describes the person being weighed for the body calculations; getAge turns the birth date into
 * whole years, and toBirthDate goes the other way so that an age can be stored as a date.
 */
package com.dravanex.scale.model;

import java.util.Calendar;
import java.util.Date;

/** The person on the scale: height in cm, gender (1 male, 0 female) and birth date. */
public class BleUser {
    public String userTag;
    public String userIndex;
    public Date birthDate;
    public int height;
    public int gender;
    public int userType;
    public int resistance;
    public double heightLb;
    public double heightKg;

    /** Whole years from the birth date to today; 0 without a birth date. */
    public int getAge() {
        if (birthDate == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // By month and day: the day of the year shifts by one after February in leap years.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            // Example: for someone born on 15 August, on 10 March 210 < 715 (Calendar.MONTH counts
            // from 0), so one year comes off.
            age--;
        }
        // A birth date in the future gives 0 rather than a negative age.
        return Math.max(age, 0);
    }

    /** A birth date that gives the age: today, that many years back. */
    public Date toBirthDate(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTime();
    }
}
