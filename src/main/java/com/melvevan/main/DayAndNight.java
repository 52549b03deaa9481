/*
 * Picks day or night from the device's current local hour: hours 6 through 18 inclusive, so up to
 * 18:59, count as day.
 */
package com.melvevan.main;

import java.util.Calendar;

/**
 * 昼夜模式 6-18 点为白天
 */
public class DayAndNight {
    public enum Which {
        DAY, NIGTH
    }

    /**
     * 判断已当前时间昼夜方式
     *
     * @return DAY/NIGTH
     */
    public static Which decide() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour <= 18 ? Which.DAY : Which.NIGTH;
    }
}
