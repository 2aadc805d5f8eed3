/*
 * Maps each ECloudFragmentModels constant's ordinal to a small case number, with BROWSER giving 1
 * and SELECTER giving 2.
 */
package com.cyrovio.mailapp.fragment;

/* package */class ModelSwitchMap {
    /**
     * Sized to the enum's constant count, so any constant not assigned below keeps 0.
     */
    static final int[] modelIndexes = new int[ECloudAttachmentManageFragment.ECloudFragmentModels.values().length];
    static {
        // A NoSuchFieldError only leaves that slot at 0 instead of failing class initialisation.
        try {
            modelIndexes[ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER.ordinal()] = 1;
        } catch (final NoSuchFieldError ex) {
        }

        try {
            modelIndexes[ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER.ordinal()] = 2;
        } catch (final NoSuchFieldError ex) {
        }
    }
}
