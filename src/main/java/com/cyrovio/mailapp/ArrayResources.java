/*
 * Maps readable names to fixed int identifiers so other code can refer to arrays without spelling
 * out raw numbers. The class has no methods and no mutable state, and is read only through its
 * static fields. Many names come in entries and values pairs, and the two members of each pair sit
 * on adjacent numbers. Each field is a static final int set from a literal, so Java inlines the
 * number into every class that reads it, and a changed value only takes effect once those classes
 * are recompiled.
 */
package com.cyrovio.mailapp;

public final class ArrayResources {

    /**
     * Together the constants in this class cover every number from 2131099648 to 2131099714
     * exactly once, 67 in all, but declaration order does not follow numeric order. A new constant
     * therefore needs a number not already listed anywhere here, not just in its own group.
     */
    public static final int date_formats=2131099687;
    public static final int font_entries=2131099688;
    public static final int font_values=2131099689;
    public static final int font_entries_webview=2131099690;
    public static final int font_values_webview=2131099691;
    
    public static final int supported_languages=2131099682;

    /**
     * Within a pair the entries number is not always the lower one. Here entries come first
     * (2131099650, then 2131099651), while further down the values side is lower for the preview
     * lines pair (2131099699 against 2131099700). Code must not derive one constant of a pair from
     * the other by adding or subtracting one.
     */
    public static final int account_settings_display_count_entries=2131099650;
    public static final int account_settings_display_count_values=2131099651;
    public static final int account_settings_check_frequency_entries=2131099648;
    public static final int account_settings_check_frequency_values=2131099649;
    public static final int account_settings_autodownload_message_size_values=2131099655;
    public static final int account_settings_autodownload_message_size_entries=2131099654;
    public static final int account_settings_message_age_entries=2131099652;
    public static final int account_settings_message_age_values=2131099653;

    public static final int account_settings_show_pictures_values=2131099659;
    public static final int account_settings_show_pictures_entries=2131099658;
    public static final int account_settings_searchable_values=2131099661;
    public static final int account_settings_searchable_entries=2131099660;
    public static final int account_settings_folder_display_mode_entries=2131099656;
    public static final int account_settings_folder_display_mode_values=2131099657;
    public static final int account_settings_folder_sync_mode_values=2131099663;
    public static final int account_settings_folder_sync_mode_entries=2131099662;
    public static final int account_settings_folder_push_mode_values=2131099665;
    public static final int account_settings_folder_push_mode_entries=2131099664;
    public static final int account_settings_push_limit_values=2131099667;
    public static final int account_settings_push_limit_entries=2131099666;
    public static final int account_settings_folder_target_mode_values=2131099669;
    public static final int account_settings_folder_target_mode_entries=2131099668;

    public static final int folder_settings_folder_display_mode_values=2131099671;
    public static final int folder_settings_folder_display_mode_entries=2131099670;
    public static final int folder_settings_folder_push_mode_values=2131099675;
    public static final int folder_settings_folder_push_mode_entries=2131099674;
    public static final int folder_settings_folder_sync_mode_values=2131099673;
    public static final int folder_settings_folder_sync_mode_entries=2131099672;

    public static final int account_setup_expunge_policy_values=2131099679;
    public static final int account_setup_expunge_policy_entries=2131099678;
    public static final int account_setup_delete_policy_values=2131099677;
    public static final int account_setup_delete_policy_entries=2131099676;
 
    public static final int settings_language_values=2131099681;
    public static final int settings_language_entries=2131099680;
    public static final int settings_theme_values=2131099684;
    public static final int settings_theme_entries=2131099683;
    public static final int background_ops_values=2131099686;
    public static final int background_ops_entries=2131099685;
    public static final int account_settings_quote_style_values=2131099702;
    public static final int account_settings_quote_style_entries=2131099701;
    public static final int settings_preview_lines_values=2131099699;
    public static final int settings_preview_lines_entries=2131099700;
    public static final int account_settings_crypto_app_values=2131099698;
    public static final int account_settings_crypto_app_entries=2131099697;
    /**
     * account_settings_vibrate_times_label has no entries or values partner, unlike the vibrate
     * pattern pair declared after it.
     */
    public static final int account_settings_vibrate_times_label=2131099696;
    public static final int account_settings_vibrate_pattern_values=2131099695;
    public static final int account_settings_vibrate_pattern_entries=2131099694;
    public static final int idle_refresh_period_values=2131099693;
    public static final int idle_refresh_period_entries=2131099692;
    public static final int account_settings_message_format_values=2131099704;
    public static final int account_settings_message_format_entries=2131099703;
    
    /**
     * These six form two parallel triples, one plain and one suffixed _for_pop, each with an item
     * list, values and title, on consecutive numbers 2131099705 to 2131099710.
     */
    public static final int account_settings_show_fetch_item = 2131099705;
    public static final int account_settings_show_fetch_item_values = 2131099706;
    public static final int account_settings_show_fetch_item_title = 2131099707;
    public static final int account_settings_show_fetch_item_for_pop = 2131099708;
    public static final int account_settings_show_fetch_item_values_for_pop = 2131099709;
    public static final int account_settings_show_fetch_item_title_for_pop = 2131099710;
    
    /**
     * The last four constants, 2131099711 to 2131099714, stand alone and carry no entries or
     * values suffix.
     */
    public static final int group_items = 2131099711;
    public static final int select = 2131099712;
    public static final int help_titles = 2131099713;
    public static final int help_answers = 2131099714;
}
