package com.drarerix.emoticon.love.screen;

/**
 * What a boost frees or lowers: memory, battery drain or the CPU temperature.
 */
public enum BoostType {
    RAM,
    BATTERY,
    CPU_TEMPERATURE
}
