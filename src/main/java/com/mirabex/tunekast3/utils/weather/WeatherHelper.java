package com.mirabex.tunekast3.utils.weather;

/**
 * Injected into the weather button; it has no members the app calls yet.
 */
public class WeatherHelper {
}
