package com.cyrovio.mailapp.fragment;

/**
 * Tells the user that no file is selected.
 */
class NoSelectionRunnable implements Runnable {
    final ToolbarClickListener listener;

    NoSelectionRunnable(ToolbarClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.showToast("无选中文件");
    }
}
