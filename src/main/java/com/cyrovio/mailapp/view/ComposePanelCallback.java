package com.cyrovio.mailapp.view;

/** Opens one of the compose screen's panels. */
public interface ComposePanelCallback {
	void showRecordPanel();

	void showAttachmentPanel();
}
