/*
 * Keeps the ad list in one static field shared across the process and read by PowerAdsDialog; it
 * starts as an empty list.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;

import java.util.ArrayList;

public class PowerAdsStored {
    public static ArrayList<PowerAdsBean> ads = new ArrayList<>();
}
