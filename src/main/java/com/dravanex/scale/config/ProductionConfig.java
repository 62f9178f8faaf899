/*
 * Plain data holder for production-line values; every field starts at 0.
 */
package com.dravanex.scale.config;

/** Factory test settings sent to a scale on the production line (0 means not sent). */
public class ProductionConfig {
    public int initWeight;
    public int initResistance;
    public int initDeadWeight;
    public int functionSet;
}
