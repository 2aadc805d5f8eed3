package com.cyrovio.mailapp.view;

/**
 * The interface for marker.
 *
 */
public abstract interface ViewMarker {

}
