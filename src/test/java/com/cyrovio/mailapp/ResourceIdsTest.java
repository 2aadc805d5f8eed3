package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceIdsTest {

    @Test
    public void generatedIdsEqualTheFixedIds() {
        assertEquals(LayoutIds.main_welcome, R.layout.main_welcome);
        assertEquals(ArrayResources.account_settings_check_frequency_values, R.array.account_settings_check_frequency_values);
        assertEquals(ColorResources.gesture_preview_view_bg, R.color.gesture_preview_view_bg);
        assertEquals(DimenResources.pull_to_refreshing_view_height, R.dimen.pull_to_refreshing_view_height);
        assertEquals(StringIds.settings_import_success, R.string.settings_import_success);
        assertEquals(StyleIds.Theme_K9_Light, R.style.Theme_K9_Light);
    }
}
