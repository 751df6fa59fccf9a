package com.elnonex.postprocess.gen;

/*
 * Point type of a road event point
 */
public enum PointType {
    /*
     * start/end leg/trip waypoint
     */
    START_OR_END_POINT,
    /*
     * corner turns
     */
    CORNER_POINT,
    /*
     * trip point
     */
    TRIP_POINT,
    /**
     * Catch-all constant. Appending or reordering constants changes the ordinals of those after
     * it.
     */
    UNKNOWN;
}
