/*
 * Declares a final class with no fields or methods.
 */
package com.cyrovio.mailapp;

public final class EmptyHolder {

}
