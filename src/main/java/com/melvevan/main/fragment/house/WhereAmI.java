/*
 * Static values shared across screens; communityID starts at 3.
 */
package com.melvevan.main.fragment.house;

public class WhereAmI {
    public static int communityID = 3;
    public static double lat;
    public static double lng;
    public static String houseName;
}
