package com.cyrovio.mailapp.callback;

/** Hooks of the compose screen; the project's implementation (ComposeEmptyListener) needs none. */
public interface ComposeCallback {
}
