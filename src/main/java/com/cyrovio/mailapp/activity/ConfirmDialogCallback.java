package com.cyrovio.mailapp.activity;

/** DialogClickListener under the name the setup screens use. */
public interface ConfirmDialogCallback extends DialogClickListener {
}
