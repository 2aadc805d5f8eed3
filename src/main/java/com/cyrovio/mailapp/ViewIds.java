/*
 * Gathers Android view ids into one final class whose public static final int fields each copy the
 * R.id entry with the same name, so other code can write ViewIds.x where it would otherwise write
 * R.id.x. The class has no methods and no declared constructor. Its only behaviour is static
 * initialization, which runs each field's initializer in declaration order the first time the
 * class is used. After that the values never change, because every field is final.
 */
package com.cyrovio.mailapp;

/**
 * Ids of the views declared in the layouts.
 */
public final class ViewIds {
    /**
     * Each initializer names an R.id field directly, so this class compiles only while that id
     * still exists. Renaming or removing a view id in a layout therefore needs the matching line
     * here renamed or removed too. The compiler checks only that the R.id field exists; it does
     * not check that the field name on the left matches the id name on the right, so keep that
     * pairing by hand when adding ids. No initializer reads another ViewIds field, so the order of
     * declarations has no effect on any value.
     */
    public static final int message_list_headerview = R.id.message_list_headerview;

    public static final int message_list = R.id.message_list;

    public static final int message_list_progress = R.id.message_list_progress;

    public static final int pop_view = R.id.pop_view;

    public static final int mask_message_list = R.id.mask_message_list;

    public static final int animation_message_list = R.id.animation_message_list;

    public static final int folder_list = R.id.folder_list;

    public static final int left_view = R.id.left_view;

    public static final int center_view = R.id.center_view;

    public static final int right_icon = R.id.right_icon;

    public static final int navigation_right_button_view = R.id.navigation_right_button_view;

    public static final int nav_back = R.id.nav_back;

    public static final int nav_home = R.id.nav_home;

    public static final int messagelist_nav_bar = R.id.messagelist_nav_bar;

    public static final int bottom_btn = R.id.bottom_btn;

    public static final int main_bottom_write = R.id.main_bottom_write;

    public static final int main_bottom_write_notwork = R.id.main_bottom_write_notwork;

    public static final int main_bottom_cloud = R.id.main_bottom_cloud;

    public static final int main_bottom_sendsms = R.id.main_bottom_sendsms;

    public static final int main_bottom_sendsms_view = R.id.main_bottom_sendsms_view;

    public static final int main_bottom_close = R.id.main_bottom_close;

    public static final int main_bottom_download = R.id.main_bottom_download;

    public static final int main_bottom_download_layout = R.id.main_bottom_download_layout;

    public static final int main_bottom_selectall_view = R.id.main_bottom_selectall_view;

    public static final int main_bottom_selectall = R.id.main_bottom_selectall;

    public static final int main_bottom_read_view = R.id.main_bottom_read_view;

    public static final int main_bottom_read = R.id.main_bottom_read;

    public static final int main_bottom_flag_view = R.id.main_bottom_flag_view;

    public static final int main_bottom_flag = R.id.main_bottom_flag;

    public static final int main_bottom_delete_view = R.id.main_bottom_delete_view;

    public static final int main_bottom_delete = R.id.main_bottom_delete;

    public static final int main_bottom_set_open_close = R.id.main_bottom_set_open_close;

    public static final int main_bottom_more_layout = R.id.main_bottom_more_layout;

    public static final int main_bottom_more = R.id.main_bottom_more;

    public static final int main_bottom_del = R.id.main_bottom_del;

    public static final int main_bottom_more_cloud2 = R.id.main_bottom_more_cloud2;

    public static final int main_bottom_setstart = R.id.main_bottom_setstart;

    public static final int main_bottom_batch_open2 = R.id.main_bottom_batch_open2;

    public static final int main_bottom_batch_open = R.id.main_bottom_batch_open;

    public static final int main_no_text = R.id.main_no_text;

    public static final int main_text = R.id.main_text;

    public static final int message_merge_count = R.id.message_merge_count;

    public static final int folder_list_1 = R.id.folder_list_1;

    public static final int folder_list_item_layout = R.id.folder_list_item_layout;

    public static final int folder_name = R.id.folder_name;

    public static final int folder_status = R.id.folder_status;

    public static final int folder_flagged_message_count = R.id.folder_flagged_message_count;

    public static final int folder_unread_message_count = R.id.folder_unread_message_count;

    public static final int folder_list_item_main_view = R.id.folder_list_item_main_view;

    public static final int active_icons = R.id.active_icons;

    public static final int folder_image = R.id.folder_image;

    public static final int folder_item_name = R.id.folder_item_name;

    public static final int folder_item_status = R.id.folder_item_status;

    public static final int animation_folder_list = R.id.animation_folder_list;

    public static final int main_background = R.id.main_background;

    public static final int left_fragment_title = R.id.left_fragment_title;

    public static final int user_name_edit_bg = R.id.user_name_edit_bg;

    public static final int account_head_layout = R.id.account_head_layout;

    public static final int account_edit_layout = R.id.account_edit_layout;

    public static final int account_selected = R.id.account_selected;

    public static final int remove_account_layout = R.id.remove_account_layout;

    public static final int account_delete = R.id.account_delete;

    public static final int remove_account = R.id.remove_account;

    public static final int accounts_lv = R.id.accounts_lv;

    public static final int account_title = R.id.account_title;

    public static final int account_name = R.id.account_name;

    public static final int account_addNew = R.id.account_addNew;

    public static final int navigation_title_divider = R.id.navigation_title_divider;

    public static final int left_mainview = R.id.left_mainview;

    public static final int accounts_view = R.id.accounts_view;

    public static final int mail_setup_layout = R.id.mail_setup_layout;

    public static final int login_layout = R.id.login_layout;

    public static final int account_list_switch = R.id.account_list_switch;

    public static final int account_info_layout = R.id.account_info_layout;

    public static final int greeting = R.id.greeting;

    public static final int debut_logo = R.id.debut_logo;

    public static final int mail_logo = R.id.mail_logo;

    /**
     * A field name may begin with a capital letter in Java. This one is still an int constant, not
     * a type, and it is read as ViewIds.Upgrade_progressBar exactly as spelled.
     */
    public static final int Upgrade_progressBar = R.id.Upgrade_progressBar;

    public static final int author_description = R.id.author_description;

    public static final int left_fragment_listview = R.id.left_fragment_listview;

    public static final int menu_info_about = R.id.menu_info_about;

    public static final int imageStartupProgress = R.id.imageStartupProgress;

    public static final int account_head_layout_pic = R.id.account_head_layout_pic;

    public static final int account_head_layout_jewel = R.id.account_head_layout_jewel;

    public static final int menu_receiving_option = R.id.menu_receiving_option;

    public static final int about_version = R.id.about_version;

    public static final int product_hotline = R.id.product_hotline;

    public static final int product_website = R.id.product_website;

    public static final int website_view = R.id.website_view;

    public static final int website_tv = R.id.website_tv;

    public static final int checkversion_btn = R.id.checkversion_btn;

    public static final int about_logo = R.id.about_logo;

    public static final int checkversion_ll = R.id.checkversion_ll;

    public static final int about_logo_layout = R.id.about_logo_layout;

    public static final int about_bar = R.id.about_bar;

    public static final int about_date = R.id.about_date;

    public static final int constraint_description = R.id.constraint_description;

    public static final int accounts_list = R.id.accounts_list;

    public static final int account_folder_layout = R.id.account_folder_layout;

    public static final int account_folder_close = R.id.account_folder_close;

    public static final int accounts_item_layout = R.id.accounts_item_layout;

    public static final int navigation_switch_ibtn = R.id.navigation_switch_ibtn;

    public static final int accounts_manager_back = R.id.accounts_manager_back;

    public static final int accounts_manager_back_btn = R.id.accounts_manager_back_btn;

    public static final int accounts_manager_actionbar_title = R.id.accounts_manager_actionbar_title;

    public static final int account_managing_edit = R.id.account_managing_edit;

    public static final int navigationbar_refresh_btn = R.id.navigationbar_refresh_btn;

    public static final int account_del = R.id.account_del;

    public static final int screen = R.id.screen;

    public static final int item_rl = R.id.item_rl;

    public static final int acc_item_cb = R.id.acc_item_cb;

    public static final int acc_item_tv = R.id.acc_item_tv;

    public static final int account_more = R.id.account_more;

    public static final int mail_list_arrow_icon = R.id.mail_list_arrow_icon;

    public static final int mail_list_but_del = R.id.mail_list_but_del;

    public static final int mail_list_right_layout = R.id.mail_list_right_layout;

    public static final int collection_check = R.id.collection_check;

    public static final int item_text = R.id.item_text;

    public static final int item_image = R.id.item_image;

    public static final int mail_account = R.id.mail_account;

    public static final int mail_account_title = R.id.mail_account_title;

    public static final int pop_list_delete = R.id.pop_list_delete;

    public static final int dialog_title_tv = R.id.dialog_title_tv;

    public static final int account_setting = R.id.account_setting;

    public static final int account_head_pic = R.id.account_head_pic;

    public static final int selected_checkbox = R.id.selected_checkbox;

    public static final int from = R.id.from;

    public static final int date = R.id.date;

    public static final int subject = R.id.subject;

    public static final int preview = R.id.preview;

    public static final int flagged = R.id.flagged;

    public static final int new_identity = R.id.new_identity;

    public static final int from_wrapper = R.id.from_wrapper;

    public static final int from_name = R.id.from_name;

    public static final int from_label = R.id.from_label;

    public static final int toggle_cc_view = R.id.toggle_cc_view;

    public static final int toggle_container = R.id.toggle_container;

    public static final int to_group = R.id.to_group;

    public static final int cc_group = R.id.cc_group;

    public static final int icons_container = R.id.icons_container;

    public static final int message_content_receiver_options = R.id.message_content_receiver_options;

    public static final int message_content_receiver_options_childs = R.id.message_content_receiver_options_childs;

    public static final int page_item_toggle = R.id.page_item_toggle;

    public static final int mailNewIndex = R.id.mailNewIndex;

    public static final int mailBoxIcon = R.id.mailBoxIcon;

    public static final int mailBoxIconBG = R.id.mailBoxIconBG;

    public static final int mailV = R.id.mailV;

    public static final int mailAttachment = R.id.mailAttachment;

    public static final int mailAttachmentCount = R.id.mailAttachmentCount;

    public static final int mailread_flag = R.id.mailread_flag;

    public static final int message_search_result = R.id.message_search_result;

    public static final int mail_event_back_view = R.id.mail_event_back_view;

    public static final int mail_set_suffix = R.id.mail_set_suffix;

    public static final int message_content = R.id.message_content;

    public static final int search_subject_msg = R.id.search_subject_msg;

    public static final int search_sender_msg = R.id.search_sender_msg;

    public static final int search_all_msg = R.id.search_all_msg;

    public static final int from_container = R.id.from_container;

    public static final int header_container = R.id.header_container;

    public static final int message_view = R.id.message_view;

    public static final int title = R.id.title;

    public static final int quoted_text = R.id.quoted_text;

    public static final int quoted_html = R.id.quoted_html;

    public static final int message_compose_record_view = R.id.message_compose_record_view;

    public static final int attachmens_count = R.id.attachmens_count;

    public static final int attachment_add_btn = R.id.attachment_add_btn;

    public static final int mail_record_view = R.id.mail_record_view;

    public static final int mail_record_retake = R.id.mail_record_retake;

    public static final int mail_record_confirm = R.id.mail_record_confirm;

    public static final int message_flag_view = R.id.message_flag_view;

    public static final int message_flag = R.id.message_flag;

    public static final int message_reply_view = R.id.message_reply_view;

    public static final int message_reply = R.id.message_reply;

    public static final int message_delte_view = R.id.message_delte_view;

    public static final int message_delte = R.id.message_delte;

    public static final int message_view_more_bottom = R.id.message_view_more_bottom;

    public static final int message_view_more_all = R.id.message_view_more_all;

    public static final int message_writer = R.id.message_writer;

    public static final int message_writer_drop_icon = R.id.message_writer_drop_icon;

    public static final int mailagency_back = R.id.mailagency_back;

    public static final int mailagency_back_btn = R.id.mailagency_back_btn;

    public static final int subject_no_scroill = R.id.subject_no_scroill;

    public static final int navigation_bar_view = R.id.navigation_bar_view;

    public static final int personal_contact_item = R.id.personal_contact_item;

    public static final int corp_contact_item = R.id.corp_contact_item;

    public static final int tips_for_null = R.id.tips_for_null;

    public static final int middle_line = R.id.middle_line;

    public static final int contact_import_dialog_title = R.id.contact_import_dialog_title;

    public static final int contact_import_dialog_msg = R.id.contact_import_dialog_msg;

    public static final int contact_import_dialog_progressbar = R.id.contact_import_dialog_progressbar;

    public static final int contact_import_image = R.id.contact_import_image;

    public static final int contact_import_msg = R.id.contact_import_msg;

    public static final int contact_import_dialog_action_view = R.id.contact_import_dialog_action_view;

    public static final int contact_import_cover_action = R.id.contact_import_cover_action;

    public static final int localcontact_import_view = R.id.localcontact_import_view;

    public static final int last_import_view = R.id.last_import_view;

    public static final int save_path_bottom = R.id.save_path_bottom;

    public static final int save_path_titlebar = R.id.save_path_titlebar;

    public static final int set_listview = R.id.set_listview;

    public static final int select_todo_iv = R.id.select_todo_iv;

    public static final int navigation_select_tips = R.id.navigation_select_tips;

    public static final int navigation_message = R.id.navigation_message;

    public static final int navigation_message_view = R.id.navigation_message_view;

    public static final int navigation_message_edit = R.id.navigation_message_edit;

    public static final int navigation_message_edit_view = R.id.navigation_message_edit_view;

    public static final int navigation_left_button_view = R.id.navigation_left_button_view;

    public static final int search_cancel_btn = R.id.search_cancel_btn;

    public static final int search_edittext = R.id.search_edittext;

    public static final int naviga_bar = R.id.naviga_bar;

    public static final int emailAccount = R.id.emailAccount;

    public static final int navigation_drop_icon = R.id.navigation_drop_icon;

    public static final int contact_bottom_bar = R.id.contact_bottom_bar;

    public static final int contacts_layout_bottom_bg = R.id.contacts_layout_bottom_bg;

    public static final int contact_list = R.id.contact_list;

    public static final int dianxin = R.id.dianxin;

    public static final int del_contact_btn = R.id.del_contact_btn;

    public static final int add_contacts_btn = R.id.add_contacts_btn;

    public static final int txt_title = R.id.txt_title;

    public static final int txt_appendix = R.id.txt_appendix;

    public static final int txt_content = R.id.txt_content;

    public static final int iv_isReaded = R.id.iv_isReaded;

    public static final int txt_time = R.id.txt_time;

    public static final int conversation_item_picture = R.id.conversation_item_picture;

    public static final int conversation_bottom_text_view = R.id.conversation_bottom_text_view;

    public static final int conversation_item_record_view = R.id.conversation_item_record_view;

    public static final int conversation_item_record = R.id.conversation_item_record;

    public static final int conversation_bottom_record_btn_view = R.id.conversation_bottom_record_btn_view;

    public static final int conversation_bottom_edittext_bg = R.id.conversation_bottom_edittext_bg;

    public static final int conversation_bottom_send = R.id.conversation_bottom_send;

    public static final int bottom_view = R.id.bottom_view;

    public static final int conversation_lst_mail = R.id.conversation_lst_mail;

    public static final int mailListItem = R.id.mailListItem;

    public static final int bottom_send_record_work_btn = R.id.bottom_send_record_work_btn;

    public static final int bottom_send_record_unwork_btn = R.id.bottom_send_record_unwork_btn;

    public static final int bottom_selct_all = R.id.bottom_selct_all;

    public static final int trans_task_manager = R.id.trans_task_manager;

    public static final int lv_files = R.id.lv_files;

    public static final int accountEdit_done = R.id.accountEdit_done;

    public static final int cb_fileSelect = R.id.cb_fileSelect;

    public static final int iv_fileType = R.id.iv_fileType;

    public static final int tv_fileName = R.id.tv_fileName;

    public static final int tv_file_property = R.id.tv_file_property;

    public static final int tv_fileSize = R.id.tv_fileSize;

    public static final int tv_fileCreateTime = R.id.tv_fileCreateTime;

    public static final int progress_text = R.id.progress_text;

    public static final int progress_view = R.id.progress_view;

    public static final int refresh_iv = R.id.refresh_iv;

    public static final int filter_and_etransState = R.id.filter_and_etransState;

    public static final int cbx_agree = R.id.cbx_agree;

    public static final int checkBox = R.id.checkBox;

    public static final int tag_current_mail = R.id.tag_current_mail;

    public static final int local = R.id.local;

    public static final int detailFragment = R.id.detailFragment;

    public static final int more_menu_titlebar = R.id.more_menu_titlebar;

    public static final int menu_more_back = R.id.menu_more_back;

    public static final int switch_layout = R.id.switch_layout;

    public static final int cloud_upload_module = R.id.cloud_upload_module;

    public static final int cloud_upload_lv = R.id.cloud_upload_lv;

    public static final int cloud_download_lv = R.id.cloud_download_lv;

    public static final int left_line = R.id.left_line;

    public static final int right_line = R.id.right_line;

    public static final int ecloud_title = R.id.ecloud_title;

    public static final int cloud_newfolder_tv = R.id.cloud_newfolder_tv;

    public static final int manage_layout = R.id.manage_layout;

    public static final int cloud_fileupload_tv = R.id.cloud_fileupload_tv;

    public static final int attachmentToECloud_btns = R.id.attachmentToECloud_btns;

    public static final int menu_save_path = R.id.menu_save_path;

    public static final int tv_upload = R.id.tv_upload;

    public static final int tv_download = R.id.tv_download;

    public static final int upload_files = R.id.upload_files;

    public static final int upload_files_iv = R.id.upload_files_iv;

    public static final int upload_photos = R.id.upload_photos;

    public static final int upload_photos_iv = R.id.upload_photos_iv;

    public static final int upload_camera = R.id.upload_camera;

    public static final int upload_camera_iv = R.id.upload_camera_iv;

    public static final int skip_btn = R.id.skip_btn;

    public static final int dialog_title_divider = R.id.dialog_title_divider;

    public static final int dialog_tv = R.id.dialog_tv;

    public static final int dialog_et = R.id.dialog_et;

    public static final int write_selectall = R.id.write_selectall;

    public static final int write_ok = R.id.write_ok;

    public static final int write_cancel = R.id.write_cancel;

    public static final int more_rename_tv = R.id.more_rename_tv;

    public static final int cloud_upload_bottom = R.id.cloud_upload_bottom;

    public static final int sure_btn = R.id.sure_btn;

    public static final int account189EditLayout = R.id.account189EditLayout;

    public static final int accountFiled_view = R.id.accountFiled_view;

    public static final int tipsfor189 = R.id.tipsfor189;

    public static final int img_index = R.id.img_index;

    public static final int pic_name = R.id.pic_name;

    public static final int account189SetupLayout = R.id.account189SetupLayout;

    public static final int mail_set_select = R.id.mail_set_select;

    public static final int view_divider = R.id.view_divider;

    public static final int component189_btn = R.id.component189_btn;

    public static final int mail_setok = R.id.mail_setok;

    public static final int pop_list_tv = R.id.pop_list_tv;

    public static final int edit_pwd_tv = R.id.edit_pwd_tv;

    public static final int gallery_item_layout = R.id.gallery_item_layout;

    /**
     * The ten numbered ids from 0 through 8 are separate fields, not an array, and the unnumbered
     * id below them is a separate field too. Code that needs the n-th one must name the field
     * itself; no index arithmetic over these values is possible from this class.
     */
    public static final int gesturepwd_setting_preview_0 = R.id.gesturepwd_setting_preview_0;

    public static final int gesturepwd_setting_preview_1 = R.id.gesturepwd_setting_preview_1;

    public static final int gesturepwd_setting_preview_2 = R.id.gesturepwd_setting_preview_2;

    public static final int gesturepwd_setting_preview_3 = R.id.gesturepwd_setting_preview_3;

    public static final int gesturepwd_setting_preview_4 = R.id.gesturepwd_setting_preview_4;

    public static final int gesturepwd_setting_preview_5 = R.id.gesturepwd_setting_preview_5;

    public static final int gesturepwd_setting_preview_6 = R.id.gesturepwd_setting_preview_6;

    public static final int gesturepwd_setting_preview_7 = R.id.gesturepwd_setting_preview_7;

    public static final int gesturepwd_setting_preview_8 = R.id.gesturepwd_setting_preview_8;

    public static final int gesturepwd_setting_preview = R.id.gesturepwd_setting_preview;

    public static final int Upgrade_dateTextView = R.id.Upgrade_dateTextView;

    public static final int getquota_pro = R.id.getquota_pro;

    public static final int help_title_tv = R.id.help_title_tv;

    public static final int background_exitrun_cb = R.id.background_exitrun_cb;

    public static final int background_exittips_cb = R.id.background_exittips_cb;

    public static final int op_radiogroup = R.id.op_radiogroup;

    public static final int commitBtn = R.id.commitBtn;

    public static final int txt_answer = R.id.txt_answer;

    public static final int txt_question = R.id.txt_question;

    public static final int list_item_layout = R.id.list_item_layout;

    public static final int reSend = R.id.reSend;

    public static final int sms_content = R.id.sms_content;

    public static final int unRead = R.id.unRead;

    public static final int att_icon = R.id.att_icon;

    public static final int att_size = R.id.att_size;

    public static final int att_name = R.id.att_name;

    public static final int download_layout = R.id.download_layout;

    public static final int attachment_download_type = R.id.attachment_download_type;

    public static final int attachment_preview = R.id.attachment_preview;

    public static final int attachment_download_cancel = R.id.attachment_download_cancel;

    public static final int bubble_btn = R.id.bubble_btn;

    public static final int plus_btn = R.id.plus_btn;

    public static final int counter = R.id.counter;

    public static final int cut_btn = R.id.cut_btn;

    public static final int divide_view = R.id.divide_view;

    public static final int cloud_select_mode = R.id.cloud_select_mode;

    public static final int cloud_more_bottom = R.id.cloud_more_bottom;

    public static final int btn_layout = R.id.btn_layout;

    public static final int user_name_edit = R.id.user_name_edit;

    public static final int delete_pwd_ibtn = R.id.delete_pwd_ibtn;

    public static final int phone_editText = R.id.phone_editText;

    public static final int register_pwd_et = R.id.register_pwd_et;

    public static final int passwordField = R.id.passwordField;

    public static final int accountSubfixLabel = R.id.accountSubfixLabel;

    public static final int forgetPwd = R.id.forgetPwd;

    public static final int mail_avatar = R.id.mail_avatar;

    public static final int mail_setcancel = R.id.mail_setcancel;

    public static final int mail_commit = R.id.mail_commit;

    public static final int quick_register = R.id.quick_register;

    public static final int account_list_delete = R.id.account_list_delete;

    public static final int tv_download_progress_view = R.id.tv_download_progress_view;

    public static final int tv_etransState = R.id.tv_etransState;

    public static final int attachment_item_info_view = R.id.attachment_item_info_view;

    public static final int webview = R.id.webview;

    public static final int progress = R.id.progress;

    public static final int call_credit_textView = R.id.call_credit_textView;

    public static final int query_susscce = R.id.query_susscce;
    public static final int gprs_flow_textView = R.id.gprs_flow_textView;
    public static final int gprs_flow_bar = R.id.gprs_flow_bar;
    public static final int query_detail_btn = R.id.query_detail_btn;
    public static final int query_detail_textView = R.id.query_detail_textView;
    public static final int query_fail = R.id.query_fail;
    public static final int verification_code = R.id.verification_code;
    public static final int sms_body = R.id.sms_body;
    public static final int sms_counter = R.id.sms_counter;
    public static final int fail_retry = R.id.fail_retry;
    public static final int account_item_name = R.id.account_item_name;

    public static final int add_to = R.id.add_to;

    public static final int add_to_speech = R.id.add_to_speech;

    public static final int to_action_view = R.id.to_action_view;

    public static final int to_wrapper = R.id.to_wrapper;

    public static final int to_bottom_bg = R.id.to_bottom_bg;

    public static final int add_cc = R.id.add_cc;

    public static final int add_cc_speech = R.id.add_cc_speech;

    public static final int cc_action_view = R.id.cc_action_view;

    public static final int cc_wrapper = R.id.cc_wrapper;

    public static final int cc_bottom_bg = R.id.cc_bottom_bg;

    public static final int add_bcc = R.id.add_bcc;

    public static final int add_bcc_speech = R.id.add_bcc_speech;

    public static final int bcc_action_view = R.id.bcc_action_view;

    public static final int bcc_wrapper = R.id.bcc_wrapper;

    public static final int bcc_bottom_bg = R.id.bcc_bottom_bg;

    public static final int subject_wrapper = R.id.subject_wrapper;

    public static final int add_subject_speech = R.id.add_subject_speech;

    public static final int subject_action_view = R.id.subject_action_view;

    public static final int cb_encrypt = R.id.cb_encrypt;

    public static final int cb_crypto_signature = R.id.cb_crypto_signature;

    public static final int userId = R.id.userId;

    public static final int userIdRest = R.id.userIdRest;

    public static final int content_wrapper = R.id.content_wrapper;

    public static final int add_content_speech = R.id.add_content_speech;

    public static final int content_bottom_bg = R.id.content_bottom_bg;

    public static final int app_start_confirm = R.id.app_start_confirm;

    public static final int fetch_item_btn = R.id.fetch_item_btn;

    public static final int down = R.id.down;

    public static final int remove = R.id.remove;

    public static final int select = R.id.select;

    public static final int send_again = R.id.send_again;

    public static final int flag = R.id.flag;

    public static final int mark_as_read = R.id.mark_as_read;

    public static final int same_sender = R.id.same_sender;

    public static final int archive = R.id.archive;

    public static final int move = R.id.move;

    public static final int copy = R.id.copy;

    public static final int deselect = R.id.deselect;

    public static final int report_spam = R.id.report_spam;

    public static final int send_messages = R.id.send_messages;

    public static final int open_folder = R.id.open_folder;

    public static final int check_mail = R.id.check_mail;

    public static final int empty_trash = R.id.empty_trash;

    public static final int clear_local_folder = R.id.clear_local_folder;

    public static final int spam = R.id.spam;

    public static final int send_alternate = R.id.send_alternate;

    public static final int expunge = R.id.expunge;

    public static final int mark_all_as_read = R.id.mark_all_as_read;

    public static final int tv_fileBack = R.id.tv_fileBack;

    public static final int task_state_iv = R.id.task_state_iv;

    public static final int progress_bar = R.id.progress_bar;

    public static final int voicemail_btn = R.id.voicemail_btn;

    public static final int texting_btn = R.id.texting_btn;

    public static final int write_email_btn = R.id.write_email_btn;

    public static final int statu_layout = R.id.statu_layout;

    public static final int iv_fileType_parent = R.id.iv_fileType_parent;

    public static final int tv_fileManage = R.id.tv_fileManage;

    public static final int tv_listInfo = R.id.tv_listInfo;

    public static final int lv_uploadTasks = R.id.lv_uploadTasks;

    public static final int edit_btns = R.id.edit_btns;

    public static final int btn_selectFolder = R.id.btn_selectFolder;

    public static final int btn_cancle = R.id.btn_cancle;

    public static final int ecloud_layout_title = R.id.ecloud_layout_title;

    public static final int ecloud_back_btn = R.id.ecloud_back_btn;

    public static final int ecloud_actionbar_actions = R.id.ecloud_actionbar_actions;

    public static final int ecloud_actionbar_title = R.id.ecloud_actionbar_title;

    public static final int messagecomposebar_back = R.id.messagecomposebar_back;

    public static final int cloud_title_tv = R.id.cloud_title_tv;

    public static final int underline = R.id.underline;

    public static final int signature_use = R.id.signature_use;

    public static final int signature_layout = R.id.signature_layout;

    public static final int signature = R.id.signature;

    public static final int to = R.id.to;

    public static final int reply_to = R.id.reply_to;

    public static final int include_layout = R.id.include_layout;

    public static final int add_contacts_layout = R.id.add_contacts_layout;

    public static final int cloud_batch_bottom = R.id.cloud_batch_bottom;

    public static final int cloud_batch_select_tv = R.id.cloud_batch_select_tv;

    public static final int cloud_more_all = R.id.cloud_more_all;

    public static final int more_del_tv = R.id.more_del_tv;

    public static final int cloud_write_bottom = R.id.cloud_write_bottom;

    public static final int cloud_write_select_tv = R.id.cloud_write_select_tv;

    public static final int pop_contact_group_name = R.id.pop_contact_group_name;

    public static final int user_nickname_layout = R.id.user_nickname_layout;

    public static final int user_signature_layout = R.id.user_signature_layout;

    public static final int thread_check = R.id.thread_check;

    public static final int thread_send_date = R.id.thread_send_date;

    public static final int thread_receiver = R.id.thread_receiver;

    public static final int thread_send_num = R.id.thread_send_num;

    public static final int thread_content = R.id.thread_content;

    public static final int actionbar_more_item_layout = R.id.actionbar_more_item_layout;

    public static final int actionbar_more_item = R.id.actionbar_more_item;

    public static final int actionbar_rightmost_layout = R.id.actionbar_rightmost_layout;

    public static final int liantong = R.id.liantong;

    public static final int yidong = R.id.yidong;

    public static final int simcardoptor = R.id.simcardoptor;

    public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;

    public static final int pull_to_refresh_progress = R.id.pull_to_refresh_progress;

    public static final int pull_to_refresh_text = R.id.pull_to_refresh_text;

    public static final int pull_to_refresh_updated_at = R.id.pull_to_refresh_updated_at;

    public static final int header_float = R.id.header_float;

    public static final int record_dialog_view = R.id.record_dialog_view;

    public static final int record_cancel = R.id.record_cancel;

    public static final int record_alpha_nimation_icon = R.id.record_alpha_nimation_icon;

    public static final int record_type_text = R.id.record_type_text;

    public static final int record_time_text = R.id.record_time_text;

    public static final int ad_web = R.id.ad_web;

    public static final int ad_image = R.id.ad_image;

    public static final int header = R.id.header;

    public static final int header_image = R.id.header_image;

    public static final int header_imag_loading_view = R.id.header_imag_loading_view;

    public static final int contact_head_pic = R.id.contact_head_pic;

    public static final int contact_name = R.id.contact_name;

    public static final int contact_detail_sv = R.id.contact_detail_sv;

    public static final int contact_sideBar = R.id.contact_sideBar;

    public static final int contact_email = R.id.contact_email;

    public static final int contact_mobile_tv = R.id.contact_mobile_tv;

    public static final int contact_group_tv = R.id.contact_group_tv;

    public static final int contact_remark_tv = R.id.contact_remark_tv;

    public static final int contact_detail_headview = R.id.contact_detail_headview;

    public static final int contact_name_back = R.id.contact_name_back;

    public static final int contact_companyphone_tv = R.id.contact_companyphone_tv;

    public static final int contact_company_tv = R.id.contact_company_tv;

    public static final int contact_name_et = R.id.contact_name_et;

    public static final int contact_email_et = R.id.contact_email_et;

    public static final int contact_mobile_et = R.id.contact_mobile_et;

    public static final int groupList = R.id.groupList;

    public static final int groupList_manager = R.id.groupList_manager;

    public static final int contact_company_et = R.id.contact_company_et;

    public static final int contact_comphone_et = R.id.contact_comphone_et;

    public static final int contact_remark_et = R.id.contact_remark_et;

    public static final int contact_selected_checkbox = R.id.contact_selected_checkbox;

    public static final int contact_item_head = R.id.contact_item_head;

    public static final int contact_item_name_char = R.id.contact_item_name_char;

    public static final int contact_item_contactmsg = R.id.contact_item_contactmsg;

    public static final int contact_item_contactname = R.id.contact_item_contactname;

    public static final int contact_item_contactgroup = R.id.contact_item_contactgroup;

    public static final int contact_item_contactemail = R.id.contact_item_contactemail;

    public static final int corpcontact_bottom_bar = R.id.corpcontact_bottom_bar;

    public static final int contact_choose_item_view = R.id.contact_choose_item_view;

    public static final int contact_choose_cloud = R.id.contact_choose_cloud;

    public static final int contact_choose_local = R.id.contact_choose_local;

    public static final int contact_choose_recent = R.id.contact_choose_recent;

    public static final int contact_bottom_bar_view = R.id.contact_bottom_bar_view;

    public static final int dissolution_button = R.id.dissolution_button;

    public static final int contact_detail_middle = R.id.contact_detail_middle;

    public static final int contact_edit_group_lv = R.id.contact_edit_group_lv;

    public static final int contact_bottom_btn_first = R.id.contact_bottom_btn_first;

    public static final int contact_bottom_btn_second = R.id.contact_bottom_btn_second;

    public static final int contact_bottom_btn_third = R.id.contact_bottom_btn_third;

    public static final int contact_group_count = R.id.contact_group_count;

    public static final int contact_group_name = R.id.contact_group_name;

    public static final int contact_group_list = R.id.contact_group_list;

    public static final int contact_bottom_send_message = R.id.contact_bottom_send_message;

    public static final int contact_bottom_send_mail = R.id.contact_bottom_send_mail;

    public static final int pop_contact_group_count = R.id.pop_contact_group_count;

    public static final int setting_title_iamge = R.id.setting_title_iamge;

    public static final int help_answer_tv = R.id.help_answer_tv;

    public static final int dialog_attachment_progress = R.id.dialog_attachment_progress;

    public static final int save_cancel = R.id.save_cancel;

    public static final int save_ok = R.id.save_ok;

    public static final int check_frequency_btn = R.id.check_frequency_btn;

    public static final int mail_fetch_listview = R.id.mail_fetch_listview;

    public static final int mail_fetch_selected = R.id.mail_fetch_selected;

    /**
     * The fields top, bottom, left and right take short names that are legal Java identifiers.
     * Each holds whatever its same-named R.id entry holds, and nothing here relates the four
     * values to one another.
     */
    public static final int bottom = R.id.bottom;

    public static final int top = R.id.top;

    public static final int left = R.id.left;

    public static final int right = R.id.right;

    public static final int account189_lv = R.id.account189_lv;

    public static final int btn_divider = R.id.btn_divider;

    public static final int dialog_ok_btn = R.id.dialog_ok_btn;

    public static final int dialog_cancel_btn = R.id.dialog_cancel_btn;

    public static final int personal_contact_fragment = R.id.personal_contact_fragment;

    public static final int detail_info = R.id.detail_info;

    public static final int no_more_remind = R.id.no_more_remind;

    public static final int btn_decrypt = R.id.btn_decrypt;

    public static final int btn_ok = R.id.btn_ok;

    public static final int ic_crypto_signature_status = R.id.ic_crypto_signature_status;

    public static final int layout_decrypt = R.id.layout_decrypt;

    public static final int crypto_signature = R.id.crypto_signature;

    public static final int quick_reply_view = R.id.quick_reply_view;

    public static final int quick_reply_cancel = R.id.quick_reply_cancel;

    public static final int quick_reply_layout = R.id.quick_reply_layout;

    public static final int quick_reply_content = R.id.quick_reply_content;

    public static final int quick_reply_subject = R.id.quick_reply_subject;

    public static final int quick_reply_aciotn = R.id.quick_reply_aciotn;

    public static final int search_view = R.id.search_view;

    public static final int search_view_tips = R.id.search_view_tips;

    public static final int search_view_tips_txt = R.id.search_view_tips_txt;

    public static final int search_bar_layout = R.id.search_bar_layout;

    public static final int search_bar_contact_layout = R.id.search_bar_contact_layout;

    public static final int search_local_contact_count = R.id.search_local_contact_count;

    public static final int error_page = R.id.error_page;

    public static final int pop_item_delete = R.id.pop_item_delete;

    public static final int pop_item_modify = R.id.pop_item_modify;

    public static final int txt = R.id.txt;

    public static final int menu_agency = R.id.menu_agency;

    public static final int menu_background_network = R.id.menu_background_network;

    public static final int menu_accountinfo = R.id.menu_accountinfo;

    public static final int menu_background_set = R.id.menu_background_set;

    public static final int menu_clearcache_tv = R.id.menu_clearcache_tv;

    public static final int menu_newmail_notify = R.id.menu_newmail_notify;

    public static final int menu_manage_account_tv = R.id.menu_manage_account_tv;

    public static final int menu_accont_tv = R.id.menu_accont_tv;

    public static final int menu_accontinfo_iv = R.id.menu_accontinfo_iv;

    public static final int menu_ringstone_tv = R.id.menu_ringstone_tv;

    public static final int menu_mailmode_tv = R.id.menu_mailmode_tv;

    public static final int menu_mail_avatar = R.id.menu_mail_avatar;

    public static final int menu_mail_mode = R.id.menu_mail_mode;

    public static final int menu_traffic_query_tv = R.id.menu_traffic_query_tv;

    public static final int menu_mailmode_cb = R.id.menu_mailmode_cb;

    public static final int menu_newmail_notify_cb = R.id.menu_newmail_notify_cb;

    public static final int menu_reply_original = R.id.menu_reply_original;

    public static final int menu_reply_original_cb = R.id.menu_reply_original_cb;

    public static final int menu_notify_vibrate = R.id.menu_notify_vibrate;

    public static final int menu_notify_vibrate_cb = R.id.menu_notify_vibrate_cb;

    public static final int menu_share_189 = R.id.menu_share_189;

    public static final int menu_help = R.id.menu_help;

    public static final int menu_suggestion = R.id.menu_suggestion;

    public static final int menu_gesture_lock = R.id.menu_gesture_lock;

    public static final int menu_gesture_lock_cb = R.id.menu_gesture_lock_cb;

    public static final int menu_gesture_track_cb = R.id.menu_gesture_track_cb;

    public static final int menu_gesture_track = R.id.menu_gesture_track;

    public static final int menu_gesturelock_reset_tv = R.id.menu_gesturelock_reset_tv;

    public static final int menu_phone_bind = R.id.menu_phone_bind;

    public static final int user_winning_info = R.id.user_winning_info;

    public static final int phone_bind_linearLayout = R.id.phone_bind_linearLayout;

    public static final int phone_bind_layout = R.id.phone_bind_layout;

    public static final int setcancel = R.id.setcancel;

    /**
     * The fields from here down are written without blank lines between them. The layout has no
     * effect on how they are initialized or what they hold.
     */
    public static final int RelativeLayout_Item = R.id.RelativeLayout_Item;
    public static final int about_version_date = R.id.about_version_date;
    public static final int accountEdit_email = R.id.accountEdit_email;
    public static final int accountEdit_password = R.id.accountEdit_password;
    public static final int accountField = R.id.accountField;
    public static final int account_folderlist = R.id.account_folderlist;
    public static final int account_image = R.id.account_image;
    public static final int account_setup_head = R.id.account_setup_head;
    public static final int action_btn = R.id.action_btn;
    public static final int action_mail_logo = R.id.action_mail_logo;
    public static final int action_more_layout = R.id.action_more_layout;
    public static final int action_settings = R.id.action_settings;
    public static final int actionbar_actions = R.id.actionbar_actions;
    public static final int actionbar_del = R.id.actionbar_del;
    public static final int actionbar_del_btn = R.id.actionbar_del_btn;
    public static final int actionbar_title = R.id.actionbar_title;
    public static final int active_item_icons = R.id.active_item_icons;
    public static final int additional_headers_view = R.id.additional_headers_view;
    public static final int advantage = R.id.advantage;
    public static final int agency_email_bottom_bg = R.id.agency_email_bottom_bg;
    public static final int agency_email_btn = R.id.agency_email_btn;
    public static final int agency_email_editext = R.id.agency_email_editext;
    public static final int agency_history_cb = R.id.agency_history_cb;
    public static final int agency_interval_bottom_bg = R.id.agency_interval_bottom_bg;
    public static final int agency_interval_editext = R.id.agency_interval_editext;
    public static final int agency_keep_cb = R.id.agency_keep_cb;
    public static final int agency_password_editext = R.id.agency_password_editext;
    public static final int agency_port_bottom_bg = R.id.agency_port_bottom_bg;
    public static final int agency_port_editext = R.id.agency_port_editext;
    public static final int agency_psw_bottom_bg = R.id.agency_psw_bottom_bg;
    public static final int agency_server_bottom_bg = R.id.agency_server_bottom_bg;
    public static final int agency_server_editext = R.id.agency_server_editext;
    public static final int agency_setholder = R.id.agency_setholder;
    public static final int agreement_dialog_bottombar = R.id.agreement_dialog_bottombar;
    public static final int agreement_dialog_topbar = R.id.agreement_dialog_topbar;
    public static final int answered = R.id.answered;
    public static final int attach_filter_audio = R.id.attach_filter_audio;
    public static final int attach_filter_background = R.id.attach_filter_background;
    public static final int attach_filter_package = R.id.attach_filter_package;
    public static final int attach_filter_picture = R.id.attach_filter_picture;
    public static final int attach_filter_text = R.id.attach_filter_text;
    public static final int attach_list = R.id.attach_list;
    public static final int attachment_download_progress_bar = R.id.attachment_download_progress_bar;
    public static final int attachment_download_progress_view = R.id.attachment_download_progress_view;
    public static final int attachment_gallery_pic = R.id.attachment_gallery_pic;
    public static final int attachment_grid_count = R.id.attachment_grid_count;
    public static final int attachment_grid_view = R.id.attachment_grid_view;
    public static final int attachment_item_LoadTextState = R.id.attachment_item_LoadTextState;
    public static final int attachment_item_changesave = R.id.attachment_item_changesave;
    public static final int attachment_item_date_sender_viewss = R.id.attachment_item_date_sender_viewss;
    public static final int attachment_item_icon = R.id.attachment_item_icon;
    public static final int attachment_item_info = R.id.attachment_item_info;
    public static final int attachment_item_name = R.id.attachment_item_name;
    public static final int attachment_item_progress_view_bg = R.id.attachment_item_progress_view_bg;
    public static final int attachment_item_select = R.id.attachment_item_select;
    public static final int attachment_item_sender = R.id.attachment_item_sender;
    public static final int attachment_item_state = R.id.attachment_item_state;
    public static final int attachment_item_subject = R.id.attachment_item_subject;
    public static final int attachment_item_subject_content_view = R.id.attachment_item_subject_content_view;
    public static final int attachment_item_subject_date = R.id.attachment_item_subject_date;
    public static final int attachment_item_subject_view = R.id.attachment_item_subject_view;
    public static final int attachment_mail_btn = R.id.attachment_mail_btn;
    public static final int attachment_management_bottom_batch_btn = R.id.attachment_management_bottom_batch_btn;
    public static final int attachment_management_bottom_btn = R.id.attachment_management_bottom_btn;
    public static final int attachment_management_list = R.id.attachment_management_list;
    public static final int attachment_set_iv = R.id.attachment_set_iv;
    public static final int attachment_skip = R.id.attachment_skip;
    public static final int attachment_state_view = R.id.attachment_state_view;
    public static final int attachments_count_view = R.id.attachments_count_view;
    public static final int attachments_text = R.id.attachments_text;
    public static final int avatar_choose_grid_view = R.id.avatar_choose_grid_view;
    public static final int batch_download = R.id.batch_download;
    public static final int batch_download_iv = R.id.batch_download_iv;
    public static final int batch_more = R.id.batch_more;
    public static final int batch_selectall = R.id.batch_selectall;
    public static final int batch_selectall_iv = R.id.batch_selectall_iv;
    public static final int batch_write = R.id.batch_write;
    public static final int batch_write_iv = R.id.batch_write_iv;
    public static final int bcc = R.id.bcc;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int bottom_batch_btn = R.id.bottom_batch_btn;
    public static final int bottom_keyboard_btn = R.id.bottom_keyboard_btn;
    public static final int bottom_photo_btn = R.id.bottom_photo_btn;
    public static final int bottom_record_btn = R.id.bottom_record_btn;
    public static final int btn_fileUpload = R.id.btn_fileUpload;
    public static final int btn_fileUpload2 = R.id.btn_fileUpload2;
    public static final int btn_newFolder = R.id.btn_newFolder;
    public static final int cancel = R.id.cancel;
    public static final int cc = R.id.cc;
    public static final int change_img_icon = R.id.change_img_icon;
    public static final int chip = R.id.chip;
    public static final int choose_dialog_item = R.id.choose_dialog_item;
    public static final int choose_dialog_item_divider = R.id.choose_dialog_item_divider;
    public static final int choose_folder_list = R.id.choose_folder_list;
    public static final int choose_folder_name = R.id.choose_folder_name;
    public static final int choose_item_list = R.id.choose_item_list;
    public static final int choose_item_title = R.id.choose_item_title;
    public static final int choose_item_title_view = R.id.choose_item_title_view;
    public static final int cloud = R.id.cloud;
    public static final int cloud_tosave_bottom = R.id.cloud_tosave_bottom;
    public static final int cloud_uploadordown_bottom = R.id.cloud_uploadordown_bottom;
    public static final int colorpicker_arrow = R.id.colorpicker_arrow;
    public static final int colorpicker_colorNew = R.id.colorpicker_colorNew;
    public static final int colorpicker_colorOld = R.id.colorpicker_colorOld;
    public static final int colorpicker_includeChooser = R.id.colorpicker_includeChooser;
    public static final int colorpicker_spyglass = R.id.colorpicker_spyglass;
    public static final int colorpicker_viewBox = R.id.colorpicker_viewBox;
    public static final int colorpicker_viewHue = R.id.colorpicker_viewHue;
    public static final int component189_btn_ll = R.id.component189_btn_ll;
    public static final int compose_id = R.id.compose_id;
    public static final int compose_quote_text_close = R.id.compose_quote_text_close;
    public static final int compose_quote_text_open = R.id.compose_quote_text_open;
    public static final int compose_quote_toggle = R.id.compose_quote_toggle;
    public static final int contact_botttom_batch_bar_view = R.id.contact_botttom_batch_bar_view;
    public static final int contact_choose_selected_checkbox = R.id.contact_choose_selected_checkbox;
    public static final int contact_edit_group_title = R.id.contact_edit_group_title;
    public static final int contact_edit_group_title_view = R.id.contact_edit_group_title_view;
    public static final int contact_group_icon = R.id.contact_group_icon;
    public static final int contact_import_result_image = R.id.contact_import_result_image;
    public static final int contact_import_result_view = R.id.contact_import_result_view;
    public static final int contact_list_more_all = R.id.contact_list_more_all;
    public static final int contact_list_more_bottom = R.id.contact_list_more_bottom;
    public static final int contact_summary_list = R.id.contact_summary_list;
    public static final int contact_view = R.id.contact_view;
    public static final int contects = R.id.contects;
    public static final int content_view = R.id.content_view;
    public static final int context_addTo_group = R.id.context_addTo_group;
    public static final int context_compose = R.id.context_compose;
    public static final int context_conversation = R.id.context_conversation;
    public static final int context_delete = R.id.context_delete;
    public static final int context_edit = R.id.context_edit;
    public static final int context_sms = R.id.context_sms;
    public static final int conversation = R.id.conversation;
    public static final int conversation_bottom_edittext = R.id.conversation_bottom_edittext;
    public static final int conversation_box = R.id.conversation_box;
    public static final int corp_group_item = R.id.corp_group_item;
    public static final int date_view = R.id.date_view;
    public static final int delete = R.id.delete;
    public static final int description = R.id.description;
    public static final int dialog_confirm_delete = R.id.dialog_confirm_delete;
    public static final int dialog_confirm_spam = R.id.dialog_confirm_spam;
    public static final int diaplay_count_btn = R.id.diaplay_count_btn;
    public static final int download__remainder_progress = R.id.download__remainder_progress;
    public static final int download_remainder = R.id.download_remainder;
    public static final int edit = R.id.edit;
    public static final int editor = R.id.editor;
    public static final int editor_text_bg = R.id.editor_text_bg;
    public static final int edittext_bottom_bg = R.id.edittext_bottom_bg;
    public static final int email = R.id.email;
    public static final int emailAccountLinearLayout = R.id.emailAccountLinearLayout;
    public static final int emailTextView = R.id.emailTextView;
    public static final int error_detail_tv = R.id.error_detail_tv;
    public static final int error_retry_tv = R.id.error_retry_tv;
    public static final int file_image = R.id.file_image;
    public static final int file_name = R.id.file_name;
    public static final int folder_list_item_main = R.id.folder_list_item_main;
    public static final int foler_item_unreadcount = R.id.foler_item_unreadcount;
    public static final int forget_toasTv = R.id.forget_toasTv;
    public static final int forward = R.id.forward;
    public static final int frequency_time = R.id.frequency_time;
    public static final int frequency_time_cut_btn = R.id.frequency_time_cut_btn;
    public static final int frequency_time_plus_btn = R.id.frequency_time_plus_btn;
    public static final int groupList_view = R.id.groupList_view;
    public static final int group_isopen_image = R.id.group_isopen_image;
    public static final int group_item_cb = R.id.group_item_cb;
    public static final int group_item_iv = R.id.group_item_iv;
    public static final int group_item_tv = R.id.group_item_tv;
    public static final int history_check = R.id.history_check;
    public static final int ic_crypto_signature = R.id.ic_crypto_signature;
    public static final int imap_port_layout = R.id.imap_port_layout;
    public static final int imap_server_layout = R.id.imap_server_layout;
    public static final int import_cover = R.id.import_cover;
    public static final int import_uncover = R.id.import_uncover;
    public static final int include_layout_bottom = R.id.include_layout_bottom;
    public static final int iv_appendix = R.id.iv_appendix;
    public static final int iv_fileState = R.id.iv_fileState;
    public static final int iv_mailType = R.id.iv_mailType;
    public static final int last_import_text = R.id.last_import_text;
    public static final int last_import_time = R.id.last_import_time;
    public static final int layout_encrypt = R.id.layout_encrypt;
    public static final int leftImage = R.id.leftImage;
    public static final int leftRelativeLayout = R.id.leftRelativeLayout;
    public static final int linearLayout1 = R.id.linearLayout1;
    public static final int list_group_item = R.id.list_group_item;
    public static final int list_item_action_view = R.id.list_item_action_view;
    public static final int list_item_attachment = R.id.list_item_attachment;
    public static final int list_item_delete = R.id.list_item_delete;
    public static final int list_item_forward = R.id.list_item_forward;
    public static final int list_item_reply = R.id.list_item_reply;
    public static final int list_item_talk = R.id.list_item_talk;
    public static final int localcontact_import_action = R.id.localcontact_import_action;
    public static final int mLockPatternView = R.id.mLockPatternView;
    public static final int mail_advance = R.id.mail_advance;
    public static final int mail_attachment = R.id.mail_attachment;
    public static final int mail_delpwd_iv = R.id.mail_delpwd_iv;
    public static final int mail_event_back = R.id.mail_event_back;
    public static final int mail_event_detail = R.id.mail_event_detail;
    public static final int mail_event_detail2 = R.id.mail_event_detail2;
    public static final int mail_event_join = R.id.mail_event_join;
    public static final int mail_event_join2 = R.id.mail_event_join2;
    public static final int mail_fetch_model_content = R.id.mail_fetch_model_content;
    public static final int mail_fetch_model_title = R.id.mail_fetch_model_title;
    public static final int mail_fetch_sumary = R.id.mail_fetch_sumary;
    public static final int mail_field = R.id.mail_field;
    public static final int mail_num = R.id.mail_num;
    public static final int mail_num_cut_btn = R.id.mail_num_cut_btn;
    public static final int mail_num_plus_btn = R.id.mail_num_plus_btn;
    public static final int mail_read_flag = R.id.mail_read_flag;
    public static final int mail_receiving_options_jumper = R.id.mail_receiving_options_jumper;
    public static final int mail_server = R.id.mail_server;
    public static final int mail_server_port = R.id.mail_server_port;
    public static final int mail_server_tips = R.id.mail_server_tips;
    public static final int mail_server_tips2 = R.id.mail_server_tips2;
    public static final int mail_server_tips_provinces = R.id.mail_server_tips_provinces;
    public static final int mail_setholder = R.id.mail_setholder;
    public static final int mail_setholder2 = R.id.mail_setholder2;
    public static final int mail_setpwd = R.id.mail_setpwd;
    public static final int mail_setuser = R.id.mail_setuser;
    public static final int mail_singed = R.id.mail_singed;
    public static final int mail_smtp = R.id.mail_smtp;
    public static final int mail_smtp_port = R.id.mail_smtp_port;
    public static final int mailcontact_choose_fragment = R.id.mailcontact_choose_fragment;
    public static final int mailcontact_choose_list = R.id.mailcontact_choose_list;
    public static final int mailcontact_prompt_layout = R.id.mailcontact_prompt_layout;
    public static final int mailset_custom_titlebar = R.id.mailset_custom_titlebar;
    public static final int mailsetcustom_back = R.id.mailsetcustom_back;
    public static final int mailsetcustom_back_btn = R.id.mailsetcustom_back_btn;
    public static final int mailsetselect_item_iv = R.id.mailsetselect_item_iv;
    public static final int mailsetselect_item_tv = R.id.mailsetselect_item_tv;
    public static final int main_account_manager = R.id.main_account_manager;
    public static final int main_add_account = R.id.main_add_account;
    public static final int main_animation_layout = R.id.main_animation_layout;
    public static final int menu_accountinfo_tv = R.id.menu_accountinfo_tv;
    public static final int menu_background_exitrun = R.id.menu_background_exitrun;
    public static final int menu_background_exittips = R.id.menu_background_exittips;
    public static final int menu_mailavatar_cb = R.id.menu_mailavatar_cb;
    public static final int menu_manage_account = R.id.menu_manage_account;
    public static final int menu_more_title = R.id.menu_more_title;
    public static final int menu_morebar_back = R.id.menu_morebar_back;
    public static final int message_cc_label = R.id.message_cc_label;
    public static final int message_list_bottom_buttons = R.id.message_list_bottom_buttons;
    /**
     * This field and the one above differ only by the trailing 2, and each copies its own R.id
     * entry. Nothing in this class makes the two values equal or ties one to the other.
     */
    public static final int message_list_bottom_buttons2 = R.id.message_list_bottom_buttons2;
    public static final int message_list_bottom_buttons_batch = R.id.message_list_bottom_buttons_batch;
    public static final int message_more = R.id.message_more;
    public static final int message_to_label = R.id.message_to_label;
    public static final int message_view_bcc_label = R.id.message_view_bcc_label;
    public static final int message_view_cc_label = R.id.message_view_cc_label;
    public static final int messagelist_search_btn = R.id.messagelist_search_btn;
    public static final int messagelist_search_edit = R.id.messagelist_search_edit;
    public static final int messagelist_search_view = R.id.messagelist_search_view;
    public static final int mode_summary = R.id.mode_summary;
    public static final int mode_title = R.id.mode_title;
    public static final int more_add_to_group_tv = R.id.more_add_to_group_tv;
    public static final int more_delete_tv = R.id.more_delete_tv;
    public static final int more_forward_tv = R.id.more_forward_tv;
    public static final int more_move_tv = R.id.more_move_tv;
    public static final int more_replyall_tv = R.id.more_replyall_tv;
    public static final int more_report_tv = R.id.more_report_tv;
    public static final int name = R.id.name;
    public static final int navigation_bar = R.id.navigation_bar;
    public static final int navigation_middle_view = R.id.navigation_middle_view;
    public static final int network_error_view = R.id.network_error_view;
    public static final int next = R.id.next;
    public static final int open = R.id.open;
    public static final int password_tips = R.id.password_tips;
    public static final int phoneAccount = R.id.phoneAccount;
    public static final int phoneBindAccountLinearLayout = R.id.phoneBindAccountLinearLayout;
    public static final int phoneTextView = R.id.phoneTextView;
    public static final int phone_bind_textview = R.id.phone_bind_textview;
    public static final int phone_view = R.id.phone_view;
    public static final int pop_contact_group_count_view = R.id.pop_contact_group_count_view;
    public static final int pop_list_add = R.id.pop_list_add;
    public static final int pop_list_back = R.id.pop_list_back;
    public static final int pop_list_back_layout = R.id.pop_list_back_layout;
    public static final int prompt_icon = R.id.prompt_icon;
    public static final int pull_to_refresh_layout = R.id.pull_to_refresh_layout;
    public static final int quoted_text_bar = R.id.quoted_text_bar;
    public static final int quoted_text_buttons = R.id.quoted_text_buttons;
    public static final int quoted_text_delete = R.id.quoted_text_delete;
    public static final int quoted_text_edit = R.id.quoted_text_edit;
    public static final int quoted_text_show = R.id.quoted_text_show;
    public static final int record_type_icon = R.id.record_type_icon;
    public static final int reply = R.id.reply;
    public static final int reply_all = R.id.reply_all;
    public static final int rightRelativeLayout = R.id.rightRelativeLayout;
    public static final int save_btn = R.id.save_btn;
    public static final int scroll_view = R.id.scroll_view;
    public static final int search_background = R.id.search_background;
    public static final int search_bar_tips_view = R.id.search_bar_tips_view;
    public static final int search_criteria = R.id.search_criteria;
    public static final int select_all = R.id.select_all;
    public static final int select_all_tv = R.id.select_all_tv;
    public static final int select_to_do = R.id.select_to_do;
    public static final int select_todo_tv = R.id.select_todo_tv;
    public static final int set_path_show = R.id.set_path_show;
    public static final int set_read_flag = R.id.set_read_flag;
    public static final int seta_account_header = R.id.seta_account_header;
    public static final int seta_account_info = R.id.seta_account_info;
    public static final int seta_account_name = R.id.seta_account_name;
    public static final int seta_toasTv = R.id.seta_toasTv;
    public static final int share_else = R.id.share_else;
    public static final int share_mail = R.id.share_mail;
    public static final int share_sms = R.id.share_sms;
    public static final int show_pictures = R.id.show_pictures;
    public static final int show_pictures_section = R.id.show_pictures_section;
    public static final int singlelist_item_cb = R.id.singlelist_item_cb;
    public static final int singlelist_item_tv = R.id.singlelist_item_tv;
    public static final int singlelist_item_tv1 = R.id.singlelist_item_tv1;
    public static final int singlelist_item_tv2 = R.id.singlelist_item_tv2;
    public static final int sms_date = R.id.sms_date;
    public static final int sms_history_btn = R.id.sms_history_btn;
    public static final int smtp_port_layout = R.id.smtp_port_layout;
    public static final int smtp_server_layout = R.id.smtp_server_layout;
    public static final int ssl_type_spinner = R.id.ssl_type_spinner;
    public static final int subject_bottom_bg = R.id.subject_bottom_bg;
    public static final int suffix_info = R.id.suffix_info;
    public static final int tab_radiogroup = R.id.tab_radiogroup;
    /**
     * The fields text1 and text2 copy two distinct R.id entries, so each must be looked up under
     * its own name.
     */
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int title_bar = R.id.title_bar;
    public static final int title_refresh_progressbar = R.id.title_refresh_progressbar;
    public static final int top_view = R.id.top_view;
    public static final int topright_container = R.id.topright_container;
    public static final int tv_download_progress = R.id.tv_download_progress;
    public static final int tv_download_progress_plan = R.id.tv_download_progress_plan;
    public static final int tv_fileUpload = R.id.tv_fileUpload;
    public static final int unBindLabel = R.id.unBindLabel;
    public static final int up = R.id.up;
    public static final int user_avatar_img = R.id.user_avatar_img;
    public static final int user_avatar_layout = R.id.user_avatar_layout;
    public static final int user_base_message = R.id.user_base_message;
    public static final int user_gesturelock_info = R.id.user_gesturelock_info;
    public static final int user_gesturelock_info_tv = R.id.user_gesturelock_info_tv;
    public static final int user_header_message = R.id.user_header_message;
    public static final int user_need_know_info = R.id.user_need_know_info;
    public static final int vPager = R.id.vPager;
    public static final int verifyCodeBtn = R.id.verifyCodeBtn;
    public static final int verifyCodeLinearLayout = R.id.verifyCodeLinearLayout;
    public static final int verifyCode_editText = R.id.verifyCode_editText;
    public static final int verifyCode_field = R.id.verifyCode_field;
    /**
     * Java identifiers are case sensitive, so viewGroup and viewgroup on the next line are two
     * separate fields. Each copies a different R.id entry, and choosing the wrong spelling
     * compiles without error but refers to the other id.
     */
    public static final int viewGroup = R.id.viewGroup;
    public static final int viewgroup = R.id.viewgroup;
    public static final int writer_bottom_bg = R.id.writer_bottom_bg;
    /**
     * This is the last field. A new id can go at any position in the class, since declaration
     * order does not affect any value.
     */
    public static final int wview_agreement = R.id.wview_agreement;
}
