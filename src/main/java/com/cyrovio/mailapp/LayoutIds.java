/*
 * Maps layout names to fixed int ids, one public static final int per layout, so other code can
 * name a layout instead of writing its number. As compile-time constants, the values are copied by
 * javac into every class that reads them, so changing a value here reaches a caller only after
 * that caller is recompiled. Constants are declared in groups separated by blank lines, not in
 * value order. In the values shown, the numbers rise with the names in ASCII order, as in
 * about_page 2130903040, accessible_email_content 2130903041 and account189_edit_password
 * 2130903042.
 */
package com.cyrovio.mailapp;

/** 布局资源 id */
public final class LayoutIds {

	/**
	 * Declaration order is not value order: message_list is 2130903186, while the next entry,
	 * cloudtrans_manager_layout, is 2130903086, so a constant's value cannot be read off its
	 * neighbours in the source.
	 */
	public static final int message_list = 2130903186;
	public static final int cloudtrans_manager_layout = 2130903086;
	public static final int verification_view = 2130903267;
	public static final int main_layout = 2130903177;
	public static final int activity_main = 2130903056;
	public static final int mail_contact_choose_layout = 2130903148;
	public static final int agreement_dialog = 2130903058;

	/**
	 * ecloud_fragment_item 2130903109 and ecloud_fragment_layout 2130903111 are declared together,
	 * yet the value between them, 2130903110, belongs to ecloud_fragment_item_back, which is
	 * declared much further down.
	 */
	public static final int cloud_download_bottom = 2130903081;
	public static final int main_upgrade_content = 2130903179;
	public static final int contact_bottom_action_bar = 2130903089;
	public static final int attachment_preview_layout = 2130903068;
	public static final int pop_mail_list_layout = 2130903224;
	public static final int contact_multiautocomplete_textview = 2130903096;
	public static final int phone_first_bind_setup = 2130903221;
	public static final int dialog_progress_layout = 2130903107;
	public static final int image_view = 2130903129;
	public static final int launcher_shortcuts = 2130903137;
	public static final int account_use_component = 2130903048;
	public static final int cloud_batch_bottom = 2130903078;
	public static final int account_choose_spinner = 2130903044;
	public static final int contact_edit_choosegroup = 2130903090;
	public static final int accessible_email_content = 2130903041;
	public static final int ecloud_fragment_item = 2130903109;
	public static final int ecloud_fragment_layout = 2130903111;

	/**
	 * about_page holds the lowest value in the class, 2130903040, while wizard_next in the first
	 * long group below holds the highest, 2130903271.
	 */
	public static final int about_page = 2130903040;
	public static final int message_list_fragment_layout = 2130903191;
	public static final int pull_to_refresh_header = 2130903242;

	/**
	 * message_list_fragment_item 2130903190 and message_list_fragment_layout 2130903191 are
	 * adjacent in value, matching how their names sort, even though they are declared apart here.
	 */
	public static final int navigation_action_bar = 2130903214;
	public static final int search_bar_tips_layout = 2130903248;
	public static final int message_list_fragment_item = 2130903190;
	public static final int more_menu_actionbar = 2130903206;
	public static final int navigation_right_view_button = 2130903215;
	public static final int messagelist_fragment_navigation_bar = 2130903203;
	public static final int message_list_item_footer = 2130903195;
	public static final int contact_group_layout = 2130903093;

	/**
	 * account189_edit_password 2130903042 comes before account_choose_spinner 2130903044 because
	 * the digit 1 precedes the underscore in ASCII, and accounts_item 2130903049 follows
	 * account_use_component 2130903048 because the underscore precedes s.
	 */
	public static final int account_manage_list = 2130903047;
	public static final int account_manage_item = 2130903046;
	public static final int accounts_new = 2130903051;
	public static final int accounts_item = 2130903049;
	public static final int accountusecom_list_item = 2130903052;
	public static final int account_list_item = 2130903045;
	/**
	 * The constant named layout keeps that bare name as written, and its value 2130903138 falls
	 * between launcher_shortcuts 2130903137 and list_item_checked_layout 2130903139.
	 */
	public static final int layout = 2130903138;
	public static final int account189_setup_wizard = 2130903043;
	public static final int wizard_next = 2130903271;
	public static final int account189_edit_password = 2130903042;
	public static final int action_messagelist_bar = 2130903053;
	public static final int menu_set_getmail = 2130903183;
	public static final int more_menu_actionbar_rightmost = 2130903207;
	public static final int navigationfragment_folderlist_item = 2130903216;
	public static final int navigationfragment_group_item = 2130903218;
	/**
	 * navigationfragment_gridview_item is declared after navigationfragment_group_item yet holds
	 * the smaller value, 2130903217 against 2130903218, since gridview sorts before group.
	 */
	public static final int navigationfragment_gridview_item = 2130903217;
	public static final int mainactivity_navigation_fragment = 2130903181;
	public static final int webview_page_fragment = 2130903269;
	public static final int more_gridview = 2130903205;
	public static final int message_compose = 2130903185;
	public static final int mail_personal_contact_layout = 2130903154;
	public static final int choose_identity_item = 2130903074;
	public static final int recipient_dropdown_item = 2130903245;
	public static final int message_list_fragment_bottom_buttons = 2130903189;
	public static final int bubble_buttom = 2130903069;
	public static final int choose_folder_list = 2130903072;
	public static final int choose_folder_list_item = 2130903073;
	/**
	 * The five introduce_lay constants take the consecutive values 2130903131 to 2130903135, with
	 * lay1 the lowest, and item_menu 2130903136 follows directly.
	 */
	public static final int introduce_lay1 = 2130903131;
	public static final int introduce_lay2 = 2130903132;
	public static final int introduce_lay3 = 2130903133;
	public static final int introduce_lay4 = 2130903134;
	public static final int introduce_lay5 = 2130903135;
	public static final int client_introduce_page = 2130903077;
	public static final int contact_edit_listitem = 2130903091;
	public static final int corp_group_item = 2130903105;
	public static final int corp_contact_list_item = 2130903104;
	public static final int contact_group_item = 2130903092;
	public static final int mailcontact_char_list_item = 2130903165;
	public static final int mail_fetch_list = 2130903152;
	public static final int mail_fetch_list_item = 2130903153;
	public static final int preferencescreen_layout = 2130903233;
	public static final int mail189_setsavepath_layout = 2130903145;
	public static final int mail189_setsavepath_list_item = 2130903146;
	public static final int mail189_choosefile_layout = 2130903144;
	public static final int mail_set_custom = 2130903158;
	public static final int mail_set_customer_avatar_choose_layout = 2130903160;

	/**
	 * Several layouts here come as a plain form and an unclicked or unclickable form, each with
	 * its own id, such as preferencescreen_ringtonelayout 2130903238 and
	 * preferencescreen_ringtonelayout_unclicked 2130903239, so code that switches between the two
	 * forms must pick the matching id itself.
	 */
	public static final int dialog_editor_layout = 2130903106;
	public static final int list_item_checked_layout = 2130903139;
	public static final int preferencescreen_item_widgetlayout = 2130903231;
	public static final int prefernce_countlayout = 2130903241;
	public static final int preferencescreen_itemlayout = 2130903232;
	public static final int preferencescreen_editorlayout = 2130903230;
	public static final int mypreference_checkbox_widgetlayout_unclicked = 2130903211;
	public static final int mypreference_checkboxlayout_unclicked = 2130903213;
	public static final int preferencescreen_ringtonelayout_unclicked = 2130903239;
	public static final int mypreference_checkboxlayout = 2130903212;
	public static final int mypreference_checkbox_widgetlayout = 2130903210;
	public static final int preferencescreen_ringtonelayout = 2130903238;
	public static final int preferencescreen_ringtone_widgetlayout = 2130903236;
	public static final int preferencescreen_checkboxlayout_unclickable = 2130903227;
	public static final int preferencescreen_ring_layout = 2130903234;
	public static final int preferencescreen_ring_layout_unclickable = 2130903235;
	public static final int recent_contacts_layout = 2130903244;
	public static final int recent_contacts_item = 2130903243;
	public static final int sms_history_layout = 2130903261;
	public static final int sms_history_thread_item = 2130903262;
	/**
	 * etrans_attachment_fragment_activity 2130903117, etrans_files_back 2130903118 and
	 * etrans_files_item 2130903119 are consecutive in value but declared in three different
	 * groups.
	 */
	public static final int etrans_attachment_fragment_activity = 2130903117;
	public static final int etrans_files_item = 2130903119;
	public static final int set_singlelist_item_lines = 2130903251;
	public static final int mailcontact_list_item = 2130903172;
	public static final int conversation_box_item = 2130903097;
	public static final int mailcontact_recent_contacts_item = 2130903174;
	public static final int mailcontact_current_char = 2130903167;
	
	/**
	 * Conversation entries come in box and mybox forms for plain items, pictures and records, each
	 * with its own id, for example conversation_box_picture_item 2130903098 and
	 * conversation_mybox_picture_item 2130903101.
	 */
	public static final int setting_background = 2130903252;
	public static final int conversation_mybox_picture_item = 2130903101;
	public static final int conversation_box_picture_item = 2130903098;
	public static final int mail_event_layout = 2130903150;
	public static final int mail_event_list_layout = 2130903151;
	public static final int mail_event_item_layout = 2130903149;
	public static final int ecloud_base_fragment_listview = 2130903108;
	public static final int cloud_dialog_layout = 2130903079;
	public static final int cloud_dialog_multi_layout = 2130903080;
	
	public static final int share189_layout = 2130903256;
	
	public static final int tariff_package_view = 2130903265;
	
	public static final int record_layout = 2130903246;
	public static final int conversation_mybox_record_item = 2130903102;
	public static final int conversation_box_record_item = 2130903099;
	public static final int convrersaton_listview = 2130903103;
	
	public static final int error_webview_page = 2130903114;
	
	public static final int setup_quickregister_view = 2130903255;
	
	/**
	 * etrans_activity, etrans_attachment_activity and etrans_root_activity hold 2130903115,
	 * 2130903116 and 2130903120, and the values between them are declared in other groups.
	 */
	public static final int activity_cormmail_setup = 2130903055;
	public static final int activity_phone_bind_msg = 2130903057;
	public static final int etrans_activity = 2130903115;
	public static final int etrans_attachment_activity = 2130903116;
	
	public static final int etrans_root_activity = 2130903120;
	public static final int mail_receiving_listpreference = 2130903155;
	public static final int mail_receiving_listpreference_txt = 2130903156;
	public static final int item_menu = 2130903136;
	public static final int mail_agency_setup_layout = 2130903147;
	
	public static final int colorpicker_dialog = 2130903088;

	public static final int sms_interface = 2130903263;
	
	public static final int sms_contact_multiautocomplete_textview = 2130903259;
	public static final int sms_alertdiglog = 2130903258;
	public static final int setting_run_background = 2130903254;
	
	public static final int run_mode_preference = 2130903247;
	public static final int edit_identity = 2130903113;
	
	public static final int main_welcome = 2130903180;
	
	/**
	 * message_list_header, message_list_item and message_list_item_adv run from 2130903192 to
	 * 2130903194, while message_list_item_footer 2130903195 and message_list_item_touchable
	 * 2130903196 continue the run from other groups.
	 */
	public static final int message_list_header = 2130903192;
	public static final int message_list_item = 2130903193;
	public static final int etrans_files_back = 2130903118;
	public static final int pop_item = 2130903223;

	public static final int message_list_item_adv = 2130903194;

	public static final int folder_list_layout = 2130903126;
	public static final int folder_list_item_main = 2130903125;
	public static final int list_item_checked_layout2 = 2130903140;
	public static final int message_single = 2130903197;
	public static final int choose_account = 2130903070;
	public static final int choose_item_dialog_layout = 2130903075;

	public static final int choose_item_dialog_list_item = 2130903076;

	public static final int message_list_item_touchable = 2130903196;
	public static final int attachment_management_list_item = 2130903066;
	
	
	public static final int phone_bind_setup = 2130903220;
	/**
	 * folder_list_189layout 2130903123 sorts before folder_list_item 2130903124 because a digit
	 * precedes a letter in ASCII.
	 */
	public static final int folder_list_189layout = 2130903123;
	public static final int folder_list_item = 2130903124;
	/**
	 * Attachment constants span 2130903059 to 2130903068, and attachment_list_bottom_bottons2
	 * 2130903062 comes before attachment_list_bottom_buttons 2130903063 because its name sorts
	 * first at the o.
	 */
	public static final int attachment_management_list = 2130903065;
	public static final int attachment_host = 2130903060;
	public static final int attachment_pic_gallery_item = 2130903067;
	public static final int image_view_select = 2130903130;
	public static final int attachment_list_bottom_buttons_batch = 2130903064;
	public static final int attachment_list_bottom_bottons2 = 2130903062;
	public static final int attachment_grid_item = 2130903059;
	public static final int attachment_host_actionbar = 2130903061;
	public static final int attachment_list_bottom_buttons = 2130903063;
	public static final int message_view_crypto_layout = 2130903201;
	public static final int message_view_quick_reply_layout = 2130903202;
	public static final int simple_list = 2130903257;
	public static final int message_view_bottom = 2130903199;
	public static final int message_view_bottom_more = 2130903200;
	public static final int contact_list_bottom = 2130903094;
	public static final int contact_list_bottom_more = 2130903095;
	public static final int colorpicker_chooser = 2130903087;
	public static final int accounts_manager_actionbar = 2130903050;
	public static final int action_messagelist_search_bar = 2130903054;
	
	/**
	 * messagelist_item_advertisement 2130903204 is a distinct id from message_list_item_adv
	 * 2130903194, even though the two names differ only by an underscore and their suffix.
	 */
	public static final int messagelist_item_advertisement = 2130903204;
	
	public static final int ecloud_fragment_listview = 2130903112;
	public static final int ecloud_fragment_item_back = 2130903110;
	public static final int localcontact_import_dialog = 2130903142;
	public static final int localcontact_import_layout = 2130903143;
	public static final int upgrade_download_progress_dialog = 2130903266;
	public static final int exit_confirm_dialog = 2130903121;
	public static final int start_confirm_dialog = 2130903264;
	public static final int floating_pop_layout = 2130903122;

	/**
	 * This last group is declared in strictly ascending value, from choose_account_item 2130903071
	 * to wizard_cancel 2130903270.
	 */
	public static final int choose_account_item = 2130903071;
	public static final int cloud_more_bottom = 2130903082;
	public static final int cloud_save_bottom = 2130903083;
	public static final int cloud_upload_bottom = 2130903084;
	public static final int cloud_uploadordown_bottom = 2130903085;
	public static final int conversation_mybox_item = 2130903100;
	public static final int help_item = 2130903127;
	public static final int help_page = 2130903128;
	public static final int list_page_item = 2130903141;
	public static final int mail_receiving_options = 2130903157;
	public static final int mail_set_customer_avatar_choose_item = 2130903159;
	public static final int mail_set_select = 2130903161;
	public static final int mail_set_select_item = 2130903162;
	public static final int mailagencysetup_actionbar = 2130903163;
	public static final int mailcontact = 2130903164;
	public static final int mailcontact_choose_list = 2130903166;
	public static final int mailcontact_detail = 2130903168;
	public static final int mailcontact_detail_editable = 2130903169;
	public static final int mailcontact_group_popup = 2130903170;
	public static final int mailcontact_list = 2130903171;
	public static final int mailcontact_prompt = 2130903173;
	public static final int mailcontactcorp_list = 2130903175;
	public static final int mailsetcustom_actionbar = 2130903176;
	public static final int main_more_menu = 2130903178;
	public static final int menu_set_gesture_lock = 2130903182;
	public static final int menu_set_singlelist = 2130903184;
	public static final int message_list_bottom_buttons = 2130903187;
	public static final int message_list_bottom_buttons_batch = 2130903188;
	public static final int message_view = 2130903198;
	public static final int more_null_actionbar = 2130903208;
	public static final int more_viewflpper = 2130903209;
	public static final int personal_settings = 2130903219;
	public static final int pic_indext_layout = 2130903222;
	public static final int pop_mail_list_layout_item = 2130903225;
	public static final int preferencescreen_checkboxlayout = 2130903226;
	public static final int preferencescreen_down_layout = 2130903228;
	public static final int preferencescreen_editor_widget_layout = 2130903229;
	public static final int preferencescreen_ringtone_widgetlayout_unclicked = 2130903237;
	public static final int preferencescreen_title_layout = 2130903240;
	public static final int set_gesture_password_activity = 2130903249;
	public static final int set_singlelist_item = 2130903250;
	public static final int setting_help_answer = 2130903253;
	public static final int sms_history_detail_item = 2130903260;
	public static final int webview_page = 2130903268;
	/**
	 * wizard_cancel 2130903270 sits one below wizard_next 2130903271, which is declared in the
	 * first long group.
	 */
	public static final int wizard_cancel = 2130903270;
}
