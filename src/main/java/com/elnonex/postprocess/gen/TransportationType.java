/*
 * Transport modes used by classifier params, results and LocateSmartSettings.
 */
package com.elnonex.postprocess.gen;

/*
 * Trip/Leg transportation types
 */
public enum TransportationType {
    NONE,
    CAR,
    PASSENGER,
    SUBWAY,
    RAILWAY,
    BUS,
    BIKING,
    PLANE;
}
