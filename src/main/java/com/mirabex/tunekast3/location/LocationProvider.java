package com.mirabex.tunekast3.location;

/**
 * Injected into the weather button; it has no members the app calls yet.
 */
public class LocationProvider {
}
