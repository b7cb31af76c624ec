/*
 * String constants for the menu broadcasts. Traffic and weather each pair a menu name with an
 * event name.
 */
package com.mirabex.tunekast3.ui;

/**
 * Names the menu broadcasts carry.
 */
public class MenuActions {

    public static final String OPEN_MENU = "open_menu";
    public static final String TRAFFIC_NAME = "traffic";
    public static final String EVENT_TRAFFIC = "event_traffic";
    public static final String WEATHER_MENU_NAME = "weather";
    public static final String EVENT_WEATHER = "event_weather";
}
