package com.cyrovio.mailapp.util;

/** Marks the helper a message screen keeps for its message source. */
public interface MessageSourceCallback {
}
