/*
 * Holds a flat table of named int constants, one per drawable name, which other code uses in place
 * of the name. Every field is a public static final int set from a hex literal, so each is a
 * compile-time constant. javac copies its number into any class that reads it, and the fields can
 * serve as switch case labels or annotation values. All values share the upper half 0x7f02, and
 * the lower sixteen bits run from 0x0000 at aastat_notify_email_generic to 0x0317 at write_white.
 */
package com.cyrovio.mailapp;

// Drawable resource identifiers.
public final class DrawableRes {
    /**
     * about_logo is declared first but holds 0x7f020001 (2130837505), one above the value on the
     * next field. Source order therefore does not set the numbers. Callers should read values only
     * through these names and never assume the first declared field is the smallest.
     */
    public static final int about_logo = 0x7f020001;
    /**
     * This field holds the lowest value in the table, 0x7f020000, which is 2130837504 in decimal.
     * Comparing names character by character, "aastat" comes before "about" because their second
     * characters are 'a' and 'b'. The numbers agree: this name has offset 0 and about_logo has
     * offset 1.
     */
    public static final int aastat_notify_email_generic =
            0x7f020000;
    /**
     * The eight acc_loading constants run from 0x7f020002 to 0x7f020009, so acc_loading8 minus
     * acc_loading1 is 7. Code that steps through them by adding 1 to acc_loading1 reaches each in
     * name order. That holds only while no other name that sorts between them is given a number
     * inside that gap.
     */
    public static final int acc_loading1 = 0x7f020002;
    public static final int acc_loading2 = 0x7f020003;
    public static final int acc_loading3 = 0x7f020004;
    public static final int acc_loading4 = 0x7f020005;
    public static final int acc_loading5 = 0x7f020006;
    public static final int acc_loading6 = 0x7f020007;
    public static final int acc_loading7 = 0x7f020008;
    public static final int acc_loading8 = 0x7f020009;
    /**
     * The value 0x7f02000a follows acc_loading8 at 0x7f020009. "acc_" sorts before "acco" because
     * '_' is 0x5F and 'o' is 0x6F, so all of the acc_loading names take lower numbers than the
     * account names that follow.
     */
    public static final int account_agency_plus_button =
            0x7f02000a;
    public static final int account_list_current = 0x7f02000b;
    public static final int account_list_divider_closed =
            0x7f02000c;
    public static final int account_list_divider_open =
            0x7f02000d;
    public static final int account_list_head = 0x7f02000e;
    /**
     * account_list_item_delete (0x7f02000f) is a prefix of the two names after it, and a prefix
     * sorts ahead of its longer forms, so it takes the smaller number. The longer forms then order
     * by their next differing character: "_background" (0x10) comes before "_p" (0x11) since 'b'
     * precedes 'p'.
     */
    public static final int account_list_item_delete = 0x7f02000f;
    public static final int account_list_item_delete_background =
            0x7f020010;
    public static final int account_list_item_delete_p =
            0x7f020011;
    public static final int account_list_item_edit = 0x7f020012;
    public static final int account_list_item_edit_background =
            0x7f020013;
    public static final int account_list_item_edit_p = 0x7f020014;
    public static final int account_list_promptbox_bg =
            0x7f020015;
    public static final int account_managing_editor_bg =
            0x7f020016;
    public static final int account_new_btn = 0x7f020017;
    public static final int account_setup_head = 0x7f020018;
    public static final int account_setup_pwd = 0x7f020019;
    public static final int account_setup_user = 0x7f02001a;
    /**
     * accounts_delete (0x7f02001b) comes right after account_setup_user (0x7f02001a). At the
     * eighth character, "account_" has '_' (0x5F) and "accounts" has 's' (0x73), so every account_
     * name shown here sorts lower.
     */
    public static final int accounts_delete = 0x7f02001b;
    public static final int accounts_new = 0x7f02001c;
    /**
     * actionbar_back_background (0x1d) and actionbar_bg (0x1e) differ at the character after
     * "actionbar_b": 'a' precedes 'g', so the longer name still takes the smaller number. Length
     * plays no part in the ordering.
     */
    public static final int actionbar_back_background =
            0x7f02001d;
    public static final int actionbar_bg = 0x7f02001e;
    public static final int actionbar_but_addcontact =
            0x7f02001f;
    public static final int actionbar_but_addcontact_p =
            0x7f020020;
    public static final int actionbar_but_addgroup =
            0x7f020021;
    public static final int actionbar_but_addgroup_p =
            0x7f020022;
    /**
     * Any field can be turned into a plain offset by subtracting 0x7f020000. For
     * actionbar_but_annex that gives 0x23, which is 35. Adding 35 back to 2130837504 returns
     * 2130837539, the field's decimal value.
     */
    public static final int actionbar_but_annex = 0x7f020023;
    public static final int actionbar_but_annex_p =
            0x7f020024;
    public static final int actionbar_but_backup =
            0x7f020025;
    public static final int actionbar_but_backup_p =
            0x7f020026;
    public static final int actionbar_but_before =
            0x7f020027;
    public static final int actionbar_but_before_p =
            0x7f020028;
    public static final int actionbar_but_cloud =
            0x7f020029;
    public static final int actionbar_but_cloud_p =
            0x7f02002a;
    public static final int actionbar_but_contact =
            0x7f02002b;
    public static final int actionbar_but_contact_p =
            0x7f02002c;
    public static final int actionbar_but_contactimport =
            0x7f02002d;
    public static final int actionbar_but_contactimport_p =
            0x7f02002e;
    public static final int actionbar_but_contents =
            0x7f02002f;
    public static final int actionbar_but_contents_p =
            0x7f020030;
    /**
     * actionbar_but_del (0x31) and actionbar_but_del_p (0x32) come before actionbar_but_down
     * (0x33). After "actionbar_but_d", 'e' precedes 'o', so both del names sit below the down
     * names.
     */
    public static final int actionbar_but_del = 0x7f020031;
    public static final int actionbar_but_del_p = 0x7f020032;
    public static final int actionbar_but_down = 0x7f020033;
    public static final int actionbar_but_down_p =
            0x7f020034;
    public static final int actionbar_but_editor =
            0x7f020035;
    public static final int actionbar_but_editor_p =
            0x7f020036;
    public static final int actionbar_but_freesms =
            0x7f020037;
    public static final int actionbar_but_freesms_p =
            0x7f020038;
    public static final int actionbar_but_managergroup =
            0x7f020039;
    public static final int actionbar_but_managergroup_p =
            0x7f02003a;
    /**
     * Because this is a compile-time constant, a class that reads actionbar_but_more gets
     * 0x7f02003b (2130837563) copied into its own bytecode. Editing the number here changes what
     * another class sees only after that class is recompiled as well.
     */
    public static final int actionbar_but_more = 0x7f02003b;
    public static final int actionbar_but_more_p =
            0x7f02003c;
    public static final int actionbar_but_next = 0x7f02003d;
    public static final int actionbar_but_next_p =
            0x7f02003e;
    public static final int actionbar_but_selectall =
            0x7f02003f;
    public static final int actionbar_but_selectall_p =
            0x7f020040;
    public static final int actionbar_but_set_nostar =
            0x7f020041;
    public static final int actionbar_but_set_nostar_p =
            0x7f020042;
    public static final int actionbar_but_set_read =
            0x7f020043;
    public static final int actionbar_but_set_read_p =
            0x7f020044;
    public static final int actionbar_but_set_star =
            0x7f020045;
    public static final int actionbar_but_set_star_p =
            0x7f020046;
    public static final int actionbar_but_set_unread =
            0x7f020047;
    public static final int actionbar_but_set_unread_p =
            0x7f020048;
    /**
     * actionbar_but_write (0x49) is followed by write_notxt (0x4a) and write_notxt_p (0x4b), and
     * only then by write_p (0x4c). After "write_", 'n' sorts before 'p', so both notxt names fall
     * between the plain name and its _p form.
     */
    public static final int actionbar_but_write = 0x7f020049;
    public static final int actionbar_but_write_notxt =
            0x7f02004a;
    public static final int actionbar_but_write_notxt_p =
            0x7f02004b;
    public static final int actionbar_but_write_p =
            0x7f02004c;
    /**
     * actionbar_menu_background (0x4d) comes after every actionbar_but_ name because 'm' follows
     * 'b' at the character after "actionbar_". Its offset is 77.
     */
    public static final int actionbar_menu_background =
            0x7f02004d;
    /**
     * add_contact_button (0x7f02004e) follows the whole actionbar group because "ad" sorts after
     * "ac". Its offset is 0x4e, which is 78.
     */
    public static final int add_contact_button = 0x7f02004e;
    public static final int add_speech_button = 0x7f02004f;
    public static final int address_book_btn = 0x7f020050;
    public static final int advance_down = 0x7f020051;
    public static final int advance_up = 0x7f020052;
    public static final int arrows_gray_right = 0x7f020053;
    public static final int arrows_white_right = 0x7f020054;
    public static final int attached_image_placeholder =
            0x7f020055;
    public static final int attachment_add_btn = 0x7f020056;
    public static final int attachment_background =
            0x7f020057;
    public static final int attachment_bar_background =
            0x7f020058;
    public static final int attachment_default_icon =
            0x7f020059;
    public static final int attachment_download_cancel_bg =
            0x7f02005a;
    public static final int attachment_download_complete =
            0x7f02005b;
    public static final int attachment_download_progress_style =
            0x7f02005c;
    public static final int attachment_download_waiting =
            0x7f02005d;
    public static final int attachment_excel_icon =
            0x7f02005e;
    public static final int attachment_file_icon = 0x7f02005f;
    public static final int attachment_filter_bg = 0x7f020060;
    public static final int attachment_host_tag = 0x7f020061;
    public static final int attachment_input_bg = 0x7f020062;
    public static final int attachment_item_bg = 0x7f020063;
    public static final int attachment_item_bg_p = 0x7f020064;
    public static final int attachment_item_msginfo_separator =
            0x7f020065;
    public static final int attachment_list_item_att_down =
            0x7f020066;
    public static final int attachment_list_item_att_down_p =
            0x7f020067;
    /**
     * att_download_cancel (0x68) sits after att_down_p (0x67). Both names share "att_down"; at the
     * next character '_' (0x5F) is lower than 'l' (0x6C), so "att_down_p" sorts first. The bare
     * att_down (0x66) comes ahead of both because it is their common prefix.
     */
    public static final int attachment_list_item_att_download_cancel =
            0x7f020068;
    public static final int attachment_list_item_att_download_cancel_p =
            0x7f020069;
    public static final int attachment_list_item_att_open =
            0x7f02006a;
    public static final int attachment_list_item_att_open_p =
            0x7f02006b;
    public static final int attachment_list_item_background =
            0x7f02006c;
    public static final int attachment_list_item_btn_bg =
            0x7f02006d;
    public static final int attachment_list_item_cloud_open =
            0x7f02006e;
    public static final int attachment_list_item_cloud_open_p =
            0x7f02006f;
    /**
     * attachment_list_item_download is 0x7f020070. The item names before it begin att, background,
     * btn and cloud, and a<b<c<d puts download after them, at offset 112.
     */
    public static final int attachment_list_item_download =
            0x7f020070;
    public static final int attachment_list_item_download_cancel =
            0x7f020071;
    public static final int attachment_list_item_open =
            0x7f020072;
    public static final int attachment_list_item_save_to_cloud =
            0x7f020073;
    public static final int attachment_mail_btn = 0x7f020074;
    public static final int attachment_mail_btn_normal =
            0x7f020075;
    public static final int attachment_mail_btn_pressed =
            0x7f020076;
    public static final int attachment_man_list_item_cloud_btn_bg =
            0x7f020077;
    public static final int attachment_man_list_item_down_btn_bg =
            0x7f020078;
    public static final int attachment_man_list_item_down_cancel_btn_bg =
            0x7f020079;
    public static final int attachment_man_list_item_open_btn_bg =
            0x7f02007a;
    public static final int attachment_movie_icon =
            0x7f02007b;
    public static final int attachment_music_icon =
            0x7f02007c;
    /**
     * attachment_pdf_icon (0x7d), attachment_picture_icon (0x7e) and attachment_ppt_icon (0x7f)
     * share "attachment_p". They are ordered by the next letter: 'd' < 'i' < 'p'.
     */
    public static final int attachment_pdf_icon = 0x7f02007d;
    public static final int attachment_picture_icon =
            0x7f02007e;
    public static final int attachment_ppt_icon = 0x7f02007f;
    public static final int attachment_rar_icon = 0x7f020080;
    public static final int attachment_txt_icon = 0x7f020081;
    public static final int attachment_view_btn_tex_color_selector =
            0x7f020082;
    public static final int attachment_word_icon = 0x7f020083;
    public static final int attact_select_background =
            0x7f020084;
    public static final int audiorecorder_button_background =
            0x7f020085;
    public static final int avatar_image_choose_action_btn =
            0x7f020086;
    public static final int bg_agreement_content_style =
            0x7f020087;
    public static final int bg_agreement_dialog_style =
            0x7f020088;
    public static final int bind_btn = 0x7f020089;
    public static final int bind_first_btn = 0x7f02008a;
    public static final int black_border_bg = 0x7f02008b;
    public static final int black_point = 0x7f02008c;
    public static final int blue_background = 0x7f02008d;
    public static final int blue_button_bg = 0x7f02008e;
    public static final int bottom_background = 0x7f02008f;
    public static final int bottom_keyboard_btn = 0x7f020090;
    public static final int bottom_more_white = 0x7f020091;
    public static final int bottom_photo_btn = 0x7f020092;
    public static final int bottom_record_btn = 0x7f020093;
    public static final int bottom_send_black_btn =
            0x7f020094;
    public static final int bottom_send_btn = 0x7f020095;
    public static final int bottom_send_gray_btn =
            0x7f020096;
    public static final int bottom_send_record_btn =
            0x7f020097;
    public static final int bottom_send_record_unwork_btn =
            0x7f020098;
    /**
     * btn_a is 0x7f020099 (offset 153) and btn_b is 0x7f02009a (offset 154). The two values differ
     * by exactly 1.
     */
    public static final int btn_a = 0x7f020099;
    public static final int btn_b = 0x7f02009a;
    public static final int btn_check_buttonless_off =
            0x7f02009b;
    public static final int btn_check_buttonless_on =
            0x7f02009c;
    public static final int btn_code_lock_default_holo =
            0x7f02009d;
    public static final int btn_code_lock_touched_holo =
            0x7f02009e;
    /**
     * btn_dialog (0x9f) is followed by its _disable, _normal, _pressed and _selected forms at 0xa0
     * to 0xa3, in d<n<p<s order. The btn_edit group at 0xa4 to 0xa8 repeats the same suffixes in
     * the same order. For each shared suffix, btn_edit minus btn_dialog is therefore 5, but only
     * while both groups keep these exact values.
     */
    public static final int btn_dialog = 0x7f02009f;
    public static final int btn_dialog_disable = 0x7f0200a0;
    public static final int btn_dialog_normal = 0x7f0200a1;
    public static final int btn_dialog_pressed = 0x7f0200a2;
    public static final int btn_dialog_selected = 0x7f0200a3;
    public static final int btn_edit = 0x7f0200a4;
    public static final int btn_edit_disable = 0x7f0200a5;
    public static final int btn_edit_normal = 0x7f0200a6;
    public static final int btn_edit_pressed = 0x7f0200a7;
    public static final int btn_edit_selected = 0x7f0200a8;
    public static final int btn_null = 0x7f0200a9;
    public static final int btn_star_big_buttonless_on =
            0x7f0200aa;
    public static final int bubble_btn_bg4correct =
            0x7f0200ab;
    public static final int bubble_btn_bg4error = 0x7f0200ac;
    public static final int bubble_btn_bg_p = 0x7f0200ad;
    public static final int bubble_del_btn = 0x7f0200ae;
    public static final int build_list_bg = 0x7f0200af;
    public static final int build_list_bg_p = 0x7f0200b0;
    /**
     * business_icon_126 (0xb1), _139 (0xb2), _163 (0xb3) and _189 (0xb4) are ordered by their
     * digit characters. Digits (0x30 to 0x39) sort below lowercase letters, so these names precede
     * the letter-led business_icon names that follow.
     */
    public static final int business_icon_126 = 0x7f0200b1;
    public static final int business_icon_139 = 0x7f0200b2;
    public static final int business_icon_163 = 0x7f0200b3;
    public static final int business_icon_189 = 0x7f0200b4;
    public static final int business_icon_21cn = 0x7f0200b5;
    public static final int business_icon_360buy = 0x7f0200b6;
    public static final int business_icon_amazon = 0x7f0200b7;
    public static final int business_icon_bill = 0x7f0200b8;
    public static final int business_icon_qq = 0x7f0200b9;
    public static final int business_icon_sina = 0x7f0200ba;
    public static final int business_icon_suning = 0x7f0200bb;
    public static final int business_icon_yeah = 0x7f0200bc;
    /**
     * but (0x7f0200bd, offset 189) comes after business_icon_yeah because "bus" sorts before
     * "but". It also comes ahead of the buttom names, since "but_" has '_' where "butt" has 't'.
     */
    public static final int but = 0x7f0200bd;
    public static final int but_on = 0x7f0200be;
    public static final int buttom_contents = 0x7f0200bf;
    public static final int buttom_contents_icon = 0x7f0200c0;
    public static final int buttom_contents_p = 0x7f0200c1;
    public static final int buttom_defult = 0x7f0200c2;
    public static final int buttom_defult_arrow = 0x7f0200c3;
    public static final int buttom_defult_arrow_p =
            0x7f0200c4;
    public static final int buttom_defult_arrow_style =
            0x7f0200c5;
    /**
     * buttom_defult_disable (0xc6) sorts before buttom_defult_p (0xc7) because 'd' precedes 'p'.
     * The buttom_defult_arrow names take the lower slots 0xc3 to 0xc5 because 'a' precedes both.
     */
    public static final int buttom_defult_disable = 0x7f0200c6;
    public static final int buttom_defult_p = 0x7f0200c7;
    public static final int buttom_sender = 0x7f0200c8;
    public static final int buttom_sender_p = 0x7f0200c9;
    public static final int button_background = 0x7f0200ca;
    public static final int button_indicator_next =
            0x7f0200cb;
    public static final int button_rec = 0x7f0200cc;
    public static final int calls_logo = 0x7f0200cd;
    public static final int cancel_btn = 0x7f0200ce;
    public static final int change_img_icon = 0x7f0200cf;
    /**
     * checkbox (0xd0) is the common prefix of the four names after it, so it takes the lowest
     * number. Its longer forms then follow as _agreement_dialog (0xd1), _set (0xd2) and the
     * _single names (0xd3 to 0xd5).
     */
    public static final int checkbox = 0x7f0200d0;
    public static final int checkbox_agreement_dialog =
            0x7f0200d1;
    public static final int checkbox_set = 0x7f0200d2;
    public static final int checkbox_single = 0x7f0200d3;
    public static final int checkbox_single_checked =
            0x7f0200d4;
    public static final int checkbox_single_null =
            0x7f0200d5;
    public static final int clo_qreplay = 0x7f0200d6;
    public static final int cloud_bottom_popup = 0x7f0200d7;
    public static final int cloud_else_pic = 0x7f0200d8;
    public static final int cloud_excel_pic = 0x7f0200d9;
    public static final int cloud_file_pic = 0x7f0200da;
    public static final int cloud_folder_pic = 0x7f0200db;
    public static final int cloud_html_pic = 0x7f0200dc;
    public static final int cloud_music_pic = 0x7f0200dd;
    public static final int cloud_pdf_pic = 0x7f0200de;
    public static final int cloud_pic_pic = 0x7f0200df;
    public static final int cloud_ppt_pic = 0x7f0200e0;
    public static final int cloud_rar_pic = 0x7f0200e1;
    public static final int cloud_synfolder_pic = 0x7f0200e2;
    public static final int cloud_trans_manager = 0x7f0200e3;
    public static final int cloud_txt_pic = 0x7f0200e4;
    /**
     * cloud_upload_camera (0xe5), cloud_upload_files (0xe6) and cloud_upload_photo (0xe7) follow
     * c<f<p. The next name, cloud_video_pic, is 0xe8 because 'v' comes after 'u'.
     */
    public static final int cloud_upload_camera =
            0x7f0200e5;
    public static final int cloud_upload_files =
            0x7f0200e6;
    public static final int cloud_upload_photo =
            0x7f0200e7;
    public static final int cloud_video_pic = 0x7f0200e8;
    public static final int cloud_word_pic = 0x7f0200e9;
    public static final int cloud_zip_pic = 0x7f0200ea;
    public static final int colorpicker_arrow = 0x7f0200eb;
    public static final int colorpicker_hue = 0x7f0200ec;
    public static final int colorpicker_menjadi =
            0x7f0200ed;
    public static final int colorpicker_spyglass =
            0x7f0200ee;
    public static final int common_corners = 0x7f0200ef;
    public static final int compose_att_cloud_background =
            0x7f0200f0;
    public static final int compose_att_file_background =
            0x7f0200f1;
    public static final int compose_att_mov_background =
            0x7f0200f2;
    public static final int compose_att_music_background =
            0x7f0200f3;
    public static final int compose_att_photo_background =
            0x7f0200f4;
    public static final int compose_att_record_background =
            0x7f0200f5;
    public static final int compose_att_speech_background =
            0x7f0200f6;
    public static final int compose_quote_text_close =
            0x7f0200f7;
    public static final int compose_quote_text_open =
            0x7f0200f8;
    public static final int composer_attachment = 0x7f0200f9;
    public static final int composer_attachment_p =
            0x7f0200fa;
    public static final int composer_attachment_u =
            0x7f0200fb;
    public static final int composer_btn_close = 0x7f0200fc;
    public static final int composer_btn_open = 0x7f0200fd;
    public static final int composer_button = 0x7f0200fe;
    /**
     * composer_button_close is 0x7f0200ff (2130837759), the last offset that fits in one byte. The
     * next field is 0x7f020100 (2130837760), where 255 + 1 carries into the third hex digit.
     * Masking an id with 0xFF gives 0x00 both for that field and for aastat_notify_email_generic,
     * so the lowest byte alone cannot tell offsets 0 and 256 apart.
     */
    public static final int composer_button_close = 0x7f0200ff;
    public static final int composer_button_close_p =
            0x7f020100;
    public static final int composer_button_close_u =
            0x7f020101;
    /**
     * composer_button_p (0x102) comes after composer_button_close_u (0x101) because the character
     * after "composer_button_" is 'c' in one and 'p' in the other. composer_button_u then takes
     * 0x103.
     */
    public static final int composer_button_p = 0x7f020102;
    public static final int composer_button_u = 0x7f020103;
    public static final int composer_email = 0x7f020104;
    public static final int composer_email_p = 0x7f020105;
    public static final int composer_email_u = 0x7f020106;
    public static final int composer_sms = 0x7f020107;
    public static final int composer_sms_p = 0x7f020108;
    public static final int composer_sms_u = 0x7f020109;
    public static final int composer_voice = 0x7f02010a;
    public static final int composer_voice_p = 0x7f02010b;
    public static final int composer_voice_u = 0x7f02010c;
    public static final int contact_charlist_btn = 0x7f02010d;
    public static final int contact_charlist_item_background =
            0x7f02010e;
    public static final int contact_choose_check =
            0x7f02010f;
    public static final int contact_choose_select_background =
            0x7f020110;
    public static final int contact_detail_black =
            0x7f020111;
    public static final int contact_detail_blue =
            0x7f020112;
    public static final int contact_detail_edit =
            0x7f020113;
    public static final int contact_detail_edit1 =
            0x7f020114;
    public static final int contact_detail_edit2 =
            0x7f020115;
    public static final int contact_detail_headview_bg =
            0x7f020116;
    public static final int contact_detail_red =
            0x7f020117;
    public static final int contact_detail_top_bg =
            0x7f020118;
    public static final int contact_firstchar_bg =
            0x7f020119;
    public static final int contact_group_divider =
            0x7f02011a;
    public static final int contact_group_drop_bg =
            0x7f02011b;
    public static final int contact_group_item_bg =
            0x7f02011c;
    public static final int contact_group_manager =
            0x7f02011d;
    public static final int contact_groupitem_head =
            0x7f02011e;
    /**
     * contact_groups_add (0x11f), contact_groups_add_p (0x120) and contact_groups_add_u (0x121)
     * cross another boundary in the second hex digit. An offset of 0x11f is 287 and 0x120 is 288.
     */
    public static final int contact_groups_add = 0x7f02011f;
    public static final int contact_groups_add_p =
            0x7f020120;
    public static final int contact_groups_add_u =
            0x7f020121;
    public static final int contact_head_background =
            0x7f020122;
    public static final int contact_head_photo = 0x7f020123;
    public static final int contact_import_bg = 0x7f020124;
    public static final int contact_import_fail = 0x7f020125;
    public static final int contact_import_hint_bg =
            0x7f020126;
    public static final int contact_import_image =
            0x7f020127;
    /**
     * contact_import_success (0x7f020128, offset 296) directly follows contact_import_image
     * (0x127), since 's' comes after 'i'. contact_nav_add then starts at 0x129.
     */
    public static final int contact_import_success = 0x7f020128;
    public static final int contact_nav_add = 0x7f020129;
    public static final int contact_nav_add_p = 0x7f02012a;
    public static final int contact_nav_options =
            0x7f02012b;
    public static final int contact_siderbar_bg =
            0x7f02012c;
    public static final int contacts_contactslist_head =
            0x7f02012d;
    public static final int conversation_item_attachment_icon =
            0x7f02012e;
    public static final int conversation_item_in_background =
            0x7f02012f;
    public static final int conversation_item_in_bg =
            0x7f020130;
    public static final int conversation_item_in_p_bg =
            0x7f020131;
    public static final int conversation_item_out_background =
            0x7f020132;
    public static final int conversation_item_out_bg =
            0x7f020133;
    public static final int conversation_item_out_p_bg =
            0x7f020134;
    public static final int conversation_item_record_icon =
            0x7f020135;
    public static final int conversation_record_item_in_background =
            0x7f020136;
    public static final int conversation_record_item_in_bg =
            0x7f020137;
    public static final int conversation_record_item_out_background =
            0x7f020138;
    public static final int conversation_record_item_out_bg =
            0x7f020139;
    public static final int conversation_record_send_btn_background =
            0x7f02013a;
    /**
     * corner (0x13b) comes after the conversation names (0x12e to 0x13a) because, at the third
     * character, 'n' in "con" precedes 'r' in "cor".
     */
    public static final int corner = 0x7f02013b;
    public static final int corp_contact_tag = 0x7f02013c;
    public static final int cover_arrow = 0x7f02013d;
    public static final int create_account_gray_box_bg =
            0x7f02013e;
    public static final int cursor_drawable = 0x7f02013f;
    public static final int cursor_drawable_white =
            0x7f020140;
    public static final int custom_list_selected =
            0x7f020141;
    public static final int custom_list_selector =
            0x7f020142;
    public static final int custom_list_selector_gray =
            0x7f020143;
    public static final int custom_list_selector_white =
            0x7f020144;
    public static final int debut_logo = 0x7f020145;
    public static final int default_welcom = 0x7f020146;
    public static final int defult_btn_background =
            0x7f020147;
    public static final int delete_gray = 0x7f020148;
    public static final int delete_icon = 0x7f020149;
    public static final int delete_red_btn = 0x7f02014a;
    public static final int dialog_backgroud = 0x7f02014b;
    public static final int dialog_bar = 0x7f02014c;
    public static final int dialog_bottom_confirm_btn_bg =
            0x7f02014d;
    public static final int dialog_bottom_confirm_btn_p_bg =
            0x7f02014e;
    public static final int dialog_bottom_left_btn_bg =
            0x7f02014f;
    public static final int dialog_bottom_left_btn_p_bg =
            0x7f020150;
    public static final int dialog_bottom_right_btn_bg =
            0x7f020151;
    public static final int dialog_bottom_right_btn_p_bg =
            0x7f020152;
    public static final int dialog_btn_bg = 0x7f020153;
    public static final int dialog_btn_confirm_bg =
            0x7f020154;
    public static final int dialog_btn_left_bg = 0x7f020155;
    public static final int dialog_btn_right_bg =
            0x7f020156;
    public static final int dissolution_button = 0x7f020157;
    /**
     * divider has offset 0x158, which is 344, so its full value is 2130837504 + 344 = 2130837848.
     * Any field's decimal value can be rebuilt from its offset this way.
     */
    public static final int divider = 0x7f020158;
    public static final int divider_horizontal_email =
            0x7f020159;
    public static final int download_white = 0x7f02015a;
    public static final int draw_switch_bottom = 0x7f02015b;
    public static final int draw_switch_bottom_up =
            0x7f02015c;
    /**
     * drawer_activity (0x15d), drawer_activity_1 (0x15e) and drawer_activity_2 (0x15f) keep the
     * prefix-first rule. The same three-step pattern recurs for drawer_bill, drawer_cloud,
     * drawer_contact and later drawer groups.
     */
    public static final int drawer_activity = 0x7f02015d;
    public static final int drawer_activity_1 = 0x7f02015e;
    public static final int drawer_activity_2 = 0x7f02015f;
    public static final int drawer_atta_1 = 0x7f020160;
    public static final int drawer_atta_2 = 0x7f020161;
    public static final int drawer_attachment = 0x7f020162;
    public static final int drawer_bill = 0x7f020163;
    public static final int drawer_bill_1 = 0x7f020164;
    public static final int drawer_bill_2 = 0x7f020165;
    public static final int drawer_cloud = 0x7f020166;
    public static final int drawer_cloud_1 = 0x7f020167;
    public static final int drawer_cloud_2 = 0x7f020168;
    public static final int drawer_contact = 0x7f020169;
    public static final int drawer_contact_1 = 0x7f02016a;
    public static final int drawer_contact_2 = 0x7f02016b;
    public static final int drawer_draft = 0x7f02016c;
    public static final int drawer_draft_1 = 0x7f02016d;
    public static final int drawer_draft_2 = 0x7f02016e;
    /**
     * drawer_else_folder (0x16f) sorts before drawer_elsefolder1 (0x170) and drawer_elsefolder2
     * (0x171). After "drawer_else" the characters are '_' (0x5F) and 'f' (0x66), so the underscore
     * form comes first even though it is the longer name.
     */
    public static final int drawer_else_folder = 0x7f02016f;
    public static final int drawer_elsefolder1 = 0x7f020170;
    public static final int drawer_elsefolder2 = 0x7f020171;
    public static final int drawer_inbox = 0x7f020172;
    public static final int drawer_inbox_1 = 0x7f020173;
    public static final int drawer_inbox_2 = 0x7f020174;
    /**
     * drawer_list_divider (0x175) is again the common prefix, followed by _closed (0x176) and
     * _open (0x177) in c<o order.
     */
    public static final int drawer_list_divider = 0x7f020175;
    public static final int drawer_list_divider_closed =
            0x7f020176;
    public static final int drawer_list_divider_open =
            0x7f020177;
    public static final int drawer_sent = 0x7f020178;
    public static final int drawer_sent_1 = 0x7f020179;
    public static final int drawer_sent_2 = 0x7f02017a;
    public static final int drawer_star = 0x7f02017b;
    public static final int drawer_star_1 = 0x7f02017c;
    public static final int drawer_star_2 = 0x7f02017d;
    public static final int drawer_title_divider =
            0x7f02017e;
    public static final int drawer_title_head = 0x7f02017f;
    public static final int drawer_title_setting =
            0x7f020180;
    public static final int drawer_title_upgrade =
            0x7f020181;
    public static final int drawer_trash = 0x7f020182;
    public static final int drawer_trash_1 = 0x7f020183;
    public static final int drawer_trash_2 = 0x7f020184;
    public static final int ecloudatt_download_progress =
            0x7f020185;
    public static final int edit_text_bottom_blue_bg =
            0x7f020186;
    public static final int edit_text_bottom_gray_bg =
            0x7f020187;
    public static final int edit_text_bottom_white_bg =
            0x7f020188;
    public static final int editor_text_bg = 0x7f020189;
    public static final int edittext_bg = 0x7f02018a;
    public static final int edittext_bottom_blue =
            0x7f02018b;
    public static final int edittext_bottom_gray =
            0x7f02018c;
    public static final int email_quoted_bar = 0x7f02018d;
    public static final int emptylistbg = 0x7f02018e;
    public static final int envelope = 0x7f02018f;
    public static final int etrans_item_style = 0x7f020190;
    public static final int expand_arrow_gray = 0x7f020191;
    public static final int expand_arrow_white = 0x7f020192;
    public static final int file_delete = 0x7f020193;
    public static final int file_deleted = 0x7f020194;
    public static final int file_draft = 0x7f020195;
    public static final int file_inbox = 0x7f020196;
    public static final int file_nosend = 0x7f020197;
    public static final int file_send = 0x7f020198;
    public static final int file_user = 0x7f020199;
    public static final int folder_unread_count_bg =
            0x7f02019a;
    public static final int gesture_create_grid_bg =
            0x7f02019b;
    public static final int gesture_create_grid_selected =
            0x7f02019c;
    public static final int gesture_password_bg =
            0x7f02019d;
    public static final int gray_border_bg = 0x7f02019e;
    public static final int gray_border_btn = 0x7f02019f;
    public static final int gray_plus_icon_small =
            0x7f0201a0;
    public static final int home_btn_bg = 0x7f0201a1;
    public static final int home_btn_bg_s = 0x7f0201a2;
    public static final int ic_btn_search = 0x7f0201a3;
    public static final int ic_button_close_clear_cancel =
            0x7f0201a4;
    public static final int ic_button_delete = 0x7f0201a5;
    public static final int ic_delete = 0x7f0201a6;
    public static final int ic_email_answered_small =
            0x7f0201a7;
    public static final int ic_email_attachment = 0x7f0201a8;
    public static final int ic_email_attachment_small =
            0x7f0201a9;
    public static final int ic_menu_add = 0x7f0201aa;
    public static final int ic_popup_sync_5 = 0x7f0201ab;
    public static final int ic_pulltorefresh_arrow =
            0x7f0201ac;
    public static final int ico_attachment = 0x7f0201ad;
    public static final int ico_b = 0x7f0201ae;
    public static final int ico_mail_title_logo = 0x7f0201af;
    public static final int ico_maillogo_126 = 0x7f0201b0;
    public static final int ico_maillogo_139 = 0x7f0201b1;
    public static final int ico_maillogo_163 = 0x7f0201b2;
    public static final int ico_maillogo_189 = 0x7f0201b3;
    public static final int ico_maillogo_21cn = 0x7f0201b4;
    public static final int ico_maillogo_21cncorp =
            0x7f0201b5;
    public static final int ico_maillogo_add = 0x7f0201b6;
    public static final int ico_maillogo_default = 0x7f0201b7;
    public static final int ico_maillogo_gmail = 0x7f0201b8;
    public static final int ico_maillogo_qqmail = 0x7f0201b9;
    public static final int ico_maillogo_sina = 0x7f0201ba;
    public static final int ico_maillogo_telecomcorp =
            0x7f0201bb;
    public static final int ico_maillogo_yeah = 0x7f0201bc;
    public static final int ico_mailnews = 0x7f0201bd;
    public static final int ico_mailopen = 0x7f0201be;
    /**
     * icon (0x7f0201bf) comes right after the ico_ names, which end at ico_mailopen (0x1be). At
     * the fourth character "ico_" has '_' and "icon" has 'n', and '_' is lower.
     */
    public static final int icon = 0x7f0201bf;
    public static final int icon_maillogo_21corp =
            0x7f0201c0;
    public static final int index_bg = 0x7f0201c1;
    public static final int index_nm = 0x7f0201c2;
    public static final int index_select = 0x7f0201c3;
    public static final int indicator_code_lock_point_area_default_holo =
            0x7f0201c4;
    public static final int indicator_code_lock_point_area_green_holo =
            0x7f0201c5;
    public static final int indicator_code_lock_point_area_red_holo =
            0x7f0201c6;
    public static final int input_text = 0x7f0201c7;
    public static final int inputbox_bg = 0x7f0201c8;
    public static final int inputbox_bg_blue = 0x7f0201c9;
    public static final int inputbox_bg_gray = 0x7f0201ca;
    public static final int inputbox_bg_white = 0x7f0201cb;
    /**
     * introduce_pic1 through introduce_pic5 take 0x1cc to 0x1d0, so pic5 minus pic1 is 4. As with
     * the other numbered runs, that spacing depends on nothing else being numbered between them.
     */
    public static final int introduce_pic1 = 0x7f0201cc;
    public static final int introduce_pic2 = 0x7f0201cd;
    public static final int introduce_pic3 = 0x7f0201ce;
    public static final int introduce_pic4 = 0x7f0201cf;
    public static final int introduce_pic5 = 0x7f0201d0;
    public static final int lefticon = 0x7f0201d1;
    public static final int line = 0x7f0201d2;
    public static final int list_arrow_black = 0x7f0201d3;
    public static final int list_arrow_blue = 0x7f0201d4;
    public static final int list_background = 0x7f0201d5;
    public static final int list_bu_open = 0x7f0201d6;
    public static final int list_bu_open_p = 0x7f0201d7;
    public static final int list_bu_open_style = 0x7f0201d8;
    public static final int list_but_cloudatt = 0x7f0201d9;
    public static final int list_but_cloudatt_p = 0x7f0201da;
    public static final int list_but_cloudatt_style =
            0x7f0201db;
    public static final int list_but_del = 0x7f0201dc;
    public static final int list_but_del_background =
            0x7f0201dd;
    public static final int list_but_del_p = 0x7f0201de;
    public static final int list_but_del_style = 0x7f0201df;
    public static final int list_but_download = 0x7f0201e0;
    public static final int list_but_download_p = 0x7f0201e1;
    public static final int list_but_download_style =
            0x7f0201e2;
    public static final int list_down_blue = 0x7f0201e3;
    public static final int list_dragbar = 0x7f0201e4;
    public static final int list_dragbar_p = 0x7f0201e5;
    public static final int list_item_attachment_icon =
            0x7f0201e6;
    public static final int list_item_check_icon =
            0x7f0201e7;
    public static final int list_item_message_merge_count_icon =
            0x7f0201e8;
    public static final int list_item_message_unread_icon =
            0x7f0201e9;
    public static final int list_item_uncheck_icon =
            0x7f0201ea;
    public static final int list_page_attachment_background =
            0x7f0201eb;
    public static final int list_page_del_background =
            0x7f0201ec;
    public static final int list_page_forward_background =
            0x7f0201ed;
    public static final int list_page_reply_background =
            0x7f0201ee;
    public static final int list_page_talk_background =
            0x7f0201ef;
    public static final int list_read_background =
            0x7f0201f0;
    /**
     * list_star is 0x7f0201f1. Subtracting 0x7f020000 leaves 0x1f1, which is 497, and list_star_p
     * at 0x1f2 is 498.
     */
    public static final int list_star = 0x7f0201f1;
    public static final int list_star_p = 0x7f0201f2;
    public static final int list_unread_background =
            0x7f0201f3;
    public static final int listbg = 0x7f0201f4;
    public static final int listbg_p = 0x7f0201f5;
    public static final int local_attachment_filter_bg =
            0x7f0201f6;
    public static final int localcontact_import_action_backgroud =
            0x7f0201f7;
    public static final int locus_password_background =
            0x7f0201f8;
    public static final int login_189cn = 0x7f0201f9;
    public static final int login_btn = 0x7f0201fa;
    public static final int mail_bottom_delete_btn =
            0x7f0201fb;
    public static final int mail_bottom_flag_cancel_btn =
            0x7f0201fc;
    public static final int mail_bottom_flag_mark_btn =
            0x7f0201fd;
    public static final int mail_bottom_read_btn = 0x7f0201fe;
    public static final int mail_bottom_selectall_btn =
            0x7f0201ff;
    public static final int mail_bottom_unread_btn =
            0x7f020200;
    public static final int mail_bottom_unselectall_btn =
            0x7f020201;
    /**
     * mail_list_sep (0x202) comes after mail_bottom_unselectall_btn (0x201). At the character
     * after "mail_", 'b' precedes 'l'.
     */
    public static final int mail_list_sep = 0x7f020202;
    public static final int mail_logo_white = 0x7f020203;
    public static final int mailboxlist_bgrounded =
            0x7f020204;
    public static final int mailcontact_choose_confirm =
            0x7f020205;
    public static final int mailcontact_item_bg_colors =
            0x7f020206;
    public static final int mailcontact_nav_refresh_background =
            0x7f020207;
    public static final int mailcontact_prompt = 0x7f020208;
    public static final int maillist_but_del = 0x7f020209;
    public static final int maillist_but_del_p = 0x7f02020a;
    public static final int maillist_but_file = 0x7f02020b;
    public static final int maillist_but_file_p = 0x7f02020c;
    public static final int maillist_but_forward = 0x7f02020d;
    public static final int maillist_but_forward_p =
            0x7f02020e;
    public static final int maillist_but_reply = 0x7f02020f;
    public static final int maillist_but_reply_p = 0x7f020210;
    public static final int maillist_but_talkmod = 0x7f020211;
    public static final int maillist_but_talkmod_p =
            0x7f020212;
    public static final int mailsetselect_account_add_background =
            0x7f020213;
    public static final int mailsetselect_account_add_item =
            0x7f020214;
    public static final int main_bottom_add_newcontact_background =
            0x7f020215;
    public static final int main_bottom_add_newgroup_background =
            0x7f020216;
    public static final int main_bottom_attachment_background =
            0x7f020217;
    public static final int main_bottom_batchopen_background =
            0x7f020218;
    public static final int main_bottom_close_background =
            0x7f020219;
    public static final int main_bottom_cloud_background =
            0x7f02021a;
    public static final int main_bottom_contact_background =
            0x7f02021b;
    public static final int main_bottom_contents_background =
            0x7f02021c;
    public static final int main_bottom_del_background =
            0x7f02021d;
    public static final int main_bottom_download_background =
            0x7f02021e;
    public static final int main_bottom_local_import_background =
            0x7f02021f;
    public static final int main_bottom_manager_group_background =
            0x7f020220;
    public static final int main_bottom_more_background =
            0x7f020221;
    public static final int main_bottom_selectall_background =
            0x7f020222;
    public static final int main_bottom_set_read_background =
            0x7f020223;
    public static final int main_bottom_set_unread_background =
            0x7f020224;
    public static final int main_bottom_snedsms_background =
            0x7f020225;
    public static final int main_bottom_star_background =
            0x7f020226;
    public static final int main_bottom_star_no_background =
            0x7f020227;
    public static final int main_bottom_write_background =
            0x7f020228;
    public static final int main_loading1 = 0x7f020229;
    public static final int main_loading2 = 0x7f02022a;
    public static final int main_loading3 = 0x7f02022b;
    public static final int main_loading4 = 0x7f02022c;
    public static final int main_loading5 = 0x7f02022d;
    public static final int main_loading6 = 0x7f02022e;
    public static final int main_navigation_write_background =
            0x7f02022f;
    public static final int main_welcome = 0x7f020230;
    /**
     * meal_10 (0x231), meal_20 (0x232) and meal_5 (0x233) are ordered by characters, not by
     * number: '1' < '2' < '5'. A numeric sort would put meal_5 first, so code must not read these
     * values as ascending in the trailing number.
     */
    public static final int meal_10 = 0x7f020231;
    public static final int meal_20 = 0x7f020232;
    public static final int meal_5 = 0x7f020233;
    /**
     * meal_default takes 0x234, after all three digit-ended meal names, because every lowercase
     * letter sorts above every digit.
     */
    public static final int meal_default = 0x7f020234;
    public static final int menu_more_selector = 0x7f020235;
    public static final int message_list_fragment_search_result =
            0x7f020236;
    public static final int message_list_item_background =
            0x7f020237;
    public static final int message_list_item_footer_background =
            0x7f020238;
    public static final int message_list_search_btn_background =
            0x7f020239;
    public static final int message_next_button = 0x7f02023a;
    public static final int message_prev_button = 0x7f02023b;
    public static final int message_subject_shape =
            0x7f02023c;
    public static final int message_view_before_background =
            0x7f02023d;
    public static final int message_view_bottom_delte =
            0x7f02023e;
    public static final int message_view_bottom_flag =
            0x7f02023f;
    public static final int message_view_bottom_reply =
            0x7f020240;
    public static final int message_view_bottom_unflag =
            0x7f020241;
    public static final int message_view_cover = 0x7f020242;
    public static final int message_view_header_from_call =
            0x7f020243;
    public static final int message_view_header_from_msg =
            0x7f020244;
    public static final int message_view_next_background =
            0x7f020245;
    public static final int messagelist_search_bg = 0x7f020246;
    public static final int messagelist_search_btn =
            0x7f020247;
    public static final int messagelist_search_btn_p =
            0x7f020248;
    public static final int messagelist_search_edit =
            0x7f020249;
    public static final int more_background = 0x7f02024a;
    public static final int more_meum_account = 0x7f02024b;
    public static final int more_meum_an = 0x7f02024c;
    public static final int more_meum_attachment =
            0x7f02024d;
    public static final int more_meum_backgroundrun =
            0x7f02024e;
    public static final int more_meum_cloud = 0x7f02024f;
    public static final int more_meum_contact = 0x7f020250;
    public static final int more_meum_cwclient =
            0x7f020251;
    public static final int more_meum_freemassage =
            0x7f020252;
    public static final int more_meum_help = 0x7f020253;
    public static final int more_meum_inf = 0x7f020254;
    public static final int more_meum_notice = 0x7f020255;
    public static final int more_meum_query = 0x7f020256;
    public static final int more_meum_set = 0x7f020257;
    public static final int more_meum_share = 0x7f020258;
    public static final int more_meum_suggestions =
            0x7f020259;
    public static final int more_meum_update = 0x7f02025a;
    public static final int more_meum_wappim = 0x7f02025b;
    public static final int nav_189logo = 0x7f02025c;
    /**
     * navegation_refresh (0x25d) and navegation_refresh_p (0x25e) come before
     * navigation_bar_add_btn (0x25f). At the fourth character, "nave" has 'e' and "navi" has 'i'.
     */
    public static final int navegation_refresh = 0x7f02025d;
    public static final int navegation_refresh_p = 0x7f02025e;
    public static final int navigation_bar_add_btn =
            0x7f02025f;
    public static final int navigation_bar_back_btn =
            0x7f020260;
    public static final int navigation_bar_bg = 0x7f020261;
    public static final int navigation_bar_bg_transparent =
            0x7f020262;
    public static final int navigation_bar_compose_btn =
            0x7f020263;
    public static final int navigation_bar_drawable_btn =
            0x7f020264;
    public static final int navigation_bar_edit_btn =
            0x7f020265;
    public static final int navigation_bar_more_btn =
            0x7f020266;
    public static final int navigation_bar_reply_btn =
            0x7f020267;
    public static final int navigation_bar_search_btn =
            0x7f020268;
    public static final int navigation_bar_search_btn_p =
            0x7f020269;
    public static final int navigation_bar_send_btn =
            0x7f02026a;
    public static final int navigation_bar_separator_line =
            0x7f02026b;
    public static final int navigation_bar_shadow =
            0x7f02026c;
    public static final int navigation_bar_star_cancel_btn =
            0x7f02026d;
    public static final int navigation_bar_star_mark_btn =
            0x7f02026e;
    public static final int navigation_pop_up_bg =
            0x7f02026f;
    /**
     * navigationbar_bg (0x270) follows navigation_pop_up_bg (0x26f). After "navigation", '_'
     * (0x5F) is lower than 'b' (0x62), so every navigation_ name sorts ahead of every
     * navigationbar name.
     */
    public static final int navigationbar_bg = 0x7f020270;
    public static final int navigationbar_but_account =
            0x7f020271;
    public static final int navigationbar_but_account_p =
            0x7f020272;
    public static final int navigationbar_but_backup =
            0x7f020273;
    public static final int navigationbar_but_backup_p =
            0x7f020274;
    public static final int navigationbar_but_meum =
            0x7f020275;
    public static final int navigationbar_but_meum_p =
            0x7f020276;
    public static final int navigationbar_refresh =
            0x7f020277;
    public static final int network_error = 0x7f020278;
    public static final int new_mail_note = 0x7f020279;
    public static final int newlistbg = 0x7f02027a;
    public static final int newlistbg_p = 0x7f02027b;
    public static final int next_message_btn_a = 0x7f02027c;
    public static final int next_message_btn_b = 0x7f02027d;
    public static final int num_of_recipients_bg =
            0x7f02027e;
    public static final int overlay_error = 0x7f02027f;
    public static final int overlay_ok = 0x7f020280;
    public static final int panel_separator = 0x7f020281;
    public static final int personal_contact_tag =
            0x7f020282;
    public static final int pop_item_manager = 0x7f020283;
    public static final int pop_item_manager_p = 0x7f020284;
    public static final int pop_item_manager_u = 0x7f020285;
    public static final int popmenu_but = 0x7f020286;
    public static final int popmenu_but_close = 0x7f020287;
    public static final int popmenu_but_close_p =
            0x7f020288;
    public static final int popmenu_but_p = 0x7f020289;
    public static final int popup_background = 0x7f02028a;
    public static final int popup_bg = 0x7f02028b;
    public static final int popup_menu_cancel_background =
            0x7f02028c;
    public static final int popup_menu_item_background =
            0x7f02028d;
    public static final int popup_window_item_bg =
            0x7f02028e;
    public static final int popupmenu_bg = 0x7f02028f;
    public static final int pre_message_btn_a = 0x7f020290;
    public static final int pre_message_btn_b = 0x7f020291;
    public static final int progress_bar_layer = 0x7f020292;
    public static final int progressdialog_bg = 0x7f020293;
    public static final int prompt_icon = 0x7f020294;
    public static final int pull_default = 0x7f020295;
    public static final int pull_to_refresh_header_background =
            0x7f020296;
    public static final int rec_play1 = 0x7f020297;
    public static final int rec_play2 = 0x7f020298;
    public static final int rec_play3 = 0x7f020299;
    public static final int rec_play4 = 0x7f02029a;
    public static final int recent_contacts_btn = 0x7f02029b;
    public static final int record_action = 0x7f02029c;
    public static final int record_action_alpha_nimation_bg =
            0x7f02029d;
    public static final int record_default = 0x7f02029e;
    public static final int record_icon = 0x7f02029f;
    public static final int record_play = 0x7f0202a0;
    public static final int record_play_alpha_nimation_bg =
            0x7f0202a1;
    /**
     * recording0 to recording3 take 0x2a2 to 0x2a5, and recording_finished takes 0x2a6. '_' (0x5F)
     * sorts above the digits '0' to '9' (0x30 to 0x39), so the underscore forms follow the
     * numbered ones here.
     */
    public static final int recording0 = 0x7f0202a2;
    public static final int recording1 = 0x7f0202a3;
    public static final int recording2 = 0x7f0202a4;
    public static final int recording3 = 0x7f0202a5;
    public static final int recording_finished = 0x7f0202a6;
    public static final int recording_start = 0x7f0202a7;
    public static final int refreshing_pic = 0x7f0202a8;
    public static final int return_back = 0x7f0202a9;
    public static final int right_top_bg = 0x7f0202aa;
    public static final int scrollbar_handle_vertical =
            0x7f0202ab;
    public static final int search_bar_bg_transparent =
            0x7f0202ac;
    public static final int search_edit_text_bottom_bg =
            0x7f0202ad;
    public static final int search_layout_btn = 0x7f0202ae;
    public static final int select_acc = 0x7f0202af;
    public static final int select_backgroud_focus =
            0x7f0202b0;
    public static final int selectall_white = 0x7f0202b1;
    public static final int selected_icon = 0x7f0202b2;
    public static final int selector_checkbox = 0x7f0202b3;
    public static final int selector_list = 0x7f0202b4;
    public static final int selector_list_disable =
            0x7f0202b5;
    public static final int sender_textview_bg_blue =
            0x7f0202b6;
    public static final int sender_textview_bg_blue_deep =
            0x7f0202b7;
    public static final int sender_textview_bg_red =
            0x7f0202b8;
    public static final int set_save_path_back = 0x7f0202b9;
    public static final int set_save_path_file = 0x7f0202ba;
    public static final int set_save_path_folder =
            0x7f0202bb;
    public static final int setting_but_cut = 0x7f0202bc;
    public static final int setting_but_cut_background =
            0x7f0202bd;
    public static final int setting_but_cut_p = 0x7f0202be;
    public static final int setting_but_plus = 0x7f0202bf;
    public static final int setting_but_plus_background =
            0x7f0202c0;
    public static final int setting_but_plus_p = 0x7f0202c1;
    public static final int setting_check_focus = 0x7f0202c2;
    public static final int setting_check_off = 0x7f0202c3;
    public static final int setting_check_on = 0x7f0202c4;
    public static final int setting_download = 0x7f0202c5;
    public static final int setting_oprate = 0x7f0202c6;
    public static final int setting_selected = 0x7f0202c7;
    public static final int setting_unselect = 0x7f0202c8;
    public static final int share_elsel_pic = 0x7f0202c9;
    public static final int share_mail_pic = 0x7f0202ca;
    public static final int share_sms_pic = 0x7f0202cb;
    public static final int sharebuttom_cloud = 0x7f0202cc;
    public static final int sharebuttom_cloud_p =
            0x7f0202cd;
    public static final int sharebuttom_file = 0x7f0202ce;
    public static final int sharebuttom_file_p = 0x7f0202cf;
    public static final int sharebuttom_mov = 0x7f0202d0;
    public static final int sharebuttom_mov_p = 0x7f0202d1;
    public static final int sharebuttom_music = 0x7f0202d2;
    public static final int sharebuttom_music_p =
            0x7f0202d3;
    public static final int sharebuttom_photo = 0x7f0202d4;
    public static final int sharebuttom_photo_p =
            0x7f0202d5;
    public static final int sharebuttom_rec = 0x7f0202d6;
    public static final int sharebuttom_rec_p = 0x7f0202d7;
    public static final int sharebuttom_speech =
            0x7f0202d8;
    public static final int sharebuttom_speech_p =
            0x7f0202d9;
    /**
     * signed_large has offset 0x2da, which is 730. Shifting any field right by 16 bits gives
     * 0x7f02 (32514), so only the lower sixteen bits tell these values apart.
     */
    public static final int signed_large = 0x7f0202da;
    public static final int sms_failed = 0x7f0202db;
    public static final int sms_history_btn_bg =
            0x7f0202dc;
    public static final int sms_sending = 0x7f0202dd;
    public static final int speaker_head = 0x7f0202de;
    public static final int spinner_bg = 0x7f0202df;
    public static final int spinner_bg_dark = 0x7f0202e0;
    public static final int spinner_bg_login = 0x7f0202e1;
    public static final int spinner_bg_white = 0x7f0202e2;
    public static final int star = 0x7f0202e3;
    public static final int startup_loading_anim =
            0x7f0202e4;
    public static final int startup_progress =
            0x7f0202e5;
    public static final int startup_progress_anim =
            0x7f0202e6;
    /**
     * stat_notify_email_generic (0x7f0202e7) ends with the same text as
     * aastat_notify_email_generic (0x7f020000). Because ordering goes by the first characters, the
     * two lie 0x2e7 = 743 apart, and neither value can be derived from the other.
     */
    public static final int stat_notify_email_generic =
            0x7f0202e7;
    public static final int state_finish = 0x7f0202e8;
    public static final int state_waiting = 0x7f0202e9;
    public static final int suspended_button_close_p =
            0x7f0202ea;
    public static final int suspended_button_close_u =
            0x7f0202eb;
    public static final int suspended_button_p =
            0x7f0202ec;
    public static final int suspended_button_u =
            0x7f0202ed;
    /**
     * switch_off (0x2ee) sorts before switch_on (0x2ef). After "switch_o", 'f' precedes 'n'.
     */
    public static final int switch_off = 0x7f0202ee;
    public static final int switch_on = 0x7f0202ef;
    public static final int tab_bg = 0x7f0202f0;
    public static final int talking_background =
            0x7f0202f1;
    public static final int talking_bg = 0x7f0202f2;
    public static final int talking_box_bg = 0x7f0202f3;
    public static final int talking_box_bg_p = 0x7f0202f4;
    public static final int talking_box_pg_style =
            0x7f0202f5;
    public static final int talking_mybox_bg = 0x7f0202f6;
    public static final int talking_mybox_bg_p =
            0x7f0202f7;
    public static final int talking_mybox_pg_style =
            0x7f0202f8;
    public static final int text_box = 0x7f0202f9;
    public static final int text_button_bg = 0x7f0202fa;
    public static final int text_button_bg_gray =
            0x7f0202fb;
    public static final int text_button_bg_red =
            0x7f0202fc;
    public static final int text_button_bg_white =
            0x7f0202fd;
    public static final int text_click_bg = 0x7f0202fe;
    public static final int texting_btn = 0x7f0202ff;
    public static final int texting_btn_normal =
            0x7f020300;
    public static final int texting_btn_pressed =
            0x7f020301;
    public static final int textview_click_bg = 0x7f020302;
    public static final int title_bg = 0x7f020303;
    public static final int title_progress_style =
            0x7f020304;
    public static final int traffic_progress_bar =
            0x7f020305;
    public static final int transparent_border_bg =
            0x7f020306;
    public static final int underline_shape = 0x7f020307;
    public static final int unselected_icon = 0x7f020308;
    public static final int upload_white = 0x7f020309;
    public static final int user_name_edit = 0x7f02030a;
    public static final int user_winning_info_image =
            0x7f02030b;
    public static final int v_blue = 0x7f02030c;
    public static final int verifycode_btn = 0x7f02030d;
    public static final int voicemail_btn = 0x7f02030e;
    /**
     * voicemail_btn_normal (0x30f) and voicemail_btn_pressed (0x310) straddle another carry in the
     * second hex digit. Their offsets are 783 and 784.
     */
    public static final int voicemail_btn_normal = 0x7f02030f;
    public static final int voicemail_btn_pressed =
            0x7f020310;
    public static final int webview_progress_bar_layer =
            0x7f020311;
    public static final int white_point = 0x7f020312;
    public static final int write_btn = 0x7f020313;
    public static final int write_email_btn = 0x7f020314;
    public static final int write_email_btn_normal =
            0x7f020315;
    public static final int write_email_btn_pressed =
            0x7f020316;
    /**
     * write_white is 0x7f020317, the last field and the highest value in the table. Its offset is
     * 0x317, which is 791, so id - 0x7f020000 for these fields falls between 0 and 791, below
     * 1024. In decimal this value is 2130838295.
     */
    public static final int write_white = 0x7f020317;
}
