package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error, which is not served here: what every load of the ad
 * stand-ins answers, since no ad server can be reached.
 */
public class LoadAdError {
}
