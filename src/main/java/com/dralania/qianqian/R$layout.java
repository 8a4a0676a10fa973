package com.dralania.qianqian;

/**
 * Contains application layouts.
 */
public final class R$layout {
  /**
   * Every id packs three fields as 0xPPTTEEEE: the package byte 0x7f, the type byte 0x04 (shared
   * by every layout in this table) and a 16-bit entry index. For abc_action_bar_title_item the
   * index is 0x0000. Entries run in ascending name order with no gaps, so adding, removing or
   * renaming one layout shifts the index of every layout that sorts after it. An id is therefore
   * valid only for the build it belongs to. Never persist these numbers or compare them with
   * values saved by another build. Each field is a compile-time constant, so javac copies the
   * number into every class that reads it. If a value here changes, those classes keep the old id
   * until they are recompiled too.
   */
  public static final int abc_action_bar_title_item=0x7f040000;
  public static final int abc_action_bar_up_container=0x7f040001;
  public static final int abc_action_bar_view_list_nav_layout=0x7f040002;
  public static final int abc_action_menu_item_layout=0x7f040003;
  public static final int abc_action_menu_layout=0x7f040004;
  public static final int abc_action_mode_bar=0x7f040005;
  public static final int abc_action_mode_close_item_material=0x7f040006;
  public static final int abc_activity_chooser_view=0x7f040007;
  public static final int abc_activity_chooser_view_list_item=0x7f040008;
  public static final int abc_alert_dialog_material=0x7f040009;
  public static final int abc_dialog_title_material=0x7f04000a;
  public static final int abc_expanded_menu_layout=0x7f04000b;
  public static final int abc_list_menu_item_checkbox=0x7f04000c;
  public static final int abc_list_menu_item_icon=0x7f04000d;
  public static final int abc_list_menu_item_layout=0x7f04000e;
  public static final int abc_list_menu_item_radio=0x7f04000f;
  public static final int abc_popup_menu_item_layout=0x7f040010;
  public static final int abc_screen_content_include=0x7f040011;
  public static final int abc_screen_simple=0x7f040012;
  public static final int abc_screen_simple_overlay_action_mode=0x7f040013;
  public static final int abc_screen_toolbar=0x7f040014;
  public static final int abc_search_dropdown_item_icons_2line=0x7f040015;
  public static final int abc_search_view=0x7f040016;
  public static final int abc_select_dialog_material=0x7f040017;
  public static final int activity_add_class=0x7f040018;
  public static final int activity_add_contact=0x7f040019;
  public static final int activity_add_lesson=0x7f04001a;
  public static final int activity_add_news=0x7f04001b;
  public static final int activity_add_student=0x7f04001c;
  public static final int activity_app_info=0x7f04001d;
  public static final int activity_bind_org=0x7f04001e;
  public static final int activity_check_org=0x7f04001f;
  public static final int activity_class_info=0x7f040020;
  public static final int activity_class_list=0x7f040021;
  public static final int activity_edit_class=0x7f040022;
  public static final int activity_edit_lesson=0x7f040023;
  public static final int activity_edit_student=0x7f040024;
  public static final int activity_feedback=0x7f040025;
  public static final int activity_guide=0x7f040026;
  public static final int activity_import_class=0x7f040027;
  public static final int activity_lesson_info=0x7f040028;
  public static final int activity_login=0x7f040029;
  public static final int activity_main=0x7f04002a;
  public static final int activity_news_item=0x7f04002b;
  public static final int activity_news_list=0x7f04002c;
  public static final int activity_org_info=0x7f04002d;
  public static final int activity_photoalbum=0x7f04002e;
  public static final int activity_query_template=0x7f04002f;
  public static final int activity_quit_class=0x7f040030;
  public static final int activity_report=0x7f040031;
  public static final int activity_report_mail=0x7f040032;
  public static final int activity_search_student=0x7f040033;
  public static final int activity_setting=0x7f040034;
  public static final int activity_sign_batch=0x7f040035;
  public static final int activity_sign_byhand=0x7f040036;
  public static final int activity_sign_detail=0x7f040037;
  public static final int activity_sign_handimg=0x7f040038;
  public static final int activity_sign_note=0x7f040039;
  public static final int activity_student_info=0x7f04003a;
  public static final int activity_webview=0x7f04003b;
  public static final int activity_welcome=0x7f04003c;
  public static final int common_activity_crop_image=0x7f04003d;
  public static final int common_crop_image_view=0x7f04003e;
  public static final int common_fragment_large_image=0x7f04003f;
  public static final int common_fragment_large_image_item=0x7f040040;
  public static final int crop_image_view=0x7f040041;
  public static final int dialog_choose_photo=0x7f040042;
  public static final int dialog_choose_repeat=0x7f040043;
  public static final int dialog_export=0x7f040044;
  public static final int dialog_normal=0x7f040045;
  public static final int dialog_progress_normal=0x7f040046;
  public static final int dialog_qrcode=0x7f040047;
  public static final int fancy_item_home_classes_info=0x7f040048;
  public static final int fragment_lesson=0x7f040049;
  public static final int fragment_student=0x7f04004a;
  public static final int grid_item_photoalbum=0x7f04004b;
  public static final int gridview_addnews_img_item=0x7f04004c;
  public static final int gridview_class_student_item=0x7f04004d;
  public static final int gridview_news_img_item=0x7f04004e;
  /**
   * The inc_ layouts sit between gridview_ and layout_ only because of name order. Their indices
   * say nothing about how the layouts are nested or included.
   */
  public static final int inc_class=0x7f04004f;
  public static final int inc_lesson=0x7f040050;
  public static final int inc_main_title=0x7f040051;
  public static final int inc_menu_title=0x7f040052;
  public static final int inc_nor_title=0x7f040053;
  public static final int inc_report_title=0x7f040054;
  public static final int inc_signdetail_title=0x7f040055;
  public static final int inc_slidingmenu=0x7f040056;
  public static final int inc_slidingmenu_main=0x7f040057;
  public static final int inc_student_signed=0x7f040058;
  public static final int inc_student_unsign=0x7f040059;
  public static final int layout_dailog_bottom=0x7f04005a;
  public static final int layout_list_loadmore=0x7f04005b;
  public static final int listview_add_student_item=0x7f04005c;
  public static final int listview_contact_header=0x7f04005d;
  public static final int listview_contact_item=0x7f04005e;
  public static final int notification_media_action=0x7f04005f;
  public static final int notification_media_cancel_action=0x7f040060;
  public static final int notification_template_big_media=0x7f040061;
  public static final int notification_template_big_media_narrow=0x7f040062;
  public static final int notification_template_lines=0x7f040063;
  public static final int notification_template_media=0x7f040064;
  public static final int notification_template_part_chronometer=0x7f040065;
  public static final int notification_template_part_time=0x7f040066;
  public static final int popup_menu_bind=0x7f040067;
  public static final int popup_menu_class=0x7f040068;
  public static final int popup_menu_lesson=0x7f040069;
  public static final int popup_menu_student=0x7f04006a;
  public static final int popup_spinner_student=0x7f04006b;
  /**
   * recycler_student_item sorts before recyclerview_class_item because '_' has a lower code point
   * than 'v'. The order is by raw character value, not by word.
   */
  public static final int recycler_student_item=0x7f04006c;
  public static final int recyclerview_class_item=0x7f04006d;
  public static final int recyclerview_import_class_footer=0x7f04006e;
  public static final int recyclerview_import_class_item=0x7f04006f;
  public static final int recyclerview_lesson_footer=0x7f040070;
  public static final int recyclerview_lesson_item=0x7f040071;
  public static final int recyclerview_quit_item=0x7f040072;
  public static final int recyclerview_signin_batch_item=0x7f040073;
  public static final int recyclerview_signin_item=0x7f040074;
  public static final int recyclerview_student_header=0x7f040075;
  public static final int recyclerview_student_item=0x7f040076;
  public static final int recyclerview_template_footer=0x7f040077;
  public static final int recyclerview_template_item=0x7f040078;
  public static final int select_dialog_item_material=0x7f040079;
  public static final int select_dialog_multichoice_material=0x7f04007a;
  public static final int select_dialog_singlechoice_material=0x7f04007b;
  /**
   * The same name also exists as a mipmap, 0x7f03003d. The two do not clash because the type byte
   * differs: 0x04 here and 0x03 there. Inflating a layout needs this id, and passing the mipmap
   * one instead points at an image entry.
   */
  public static final int sign_hand_guide=0x7f04007c;
  public static final int skyblue_editpage=0x7f04007d;
  public static final int skyblue_editpage_at_layout=0x7f04007e;
  public static final int skyblue_editpage_inc_image_layout=0x7f04007f;
  public static final int skyblue_share_actionbar=0x7f040080;
  public static final int skyblue_share_platform_list=0x7f040081;
  public static final int skyblue_share_platform_list_item=0x7f040082;
  public static final int support_simple_spinner_dropdown_item=0x7f040083;
  public static final int tb_munion_aditem=0x7f040084;
  public static final int tb_munion_adview=0x7f040085;
  public static final int toast_normal=0x7f040086;
  public static final int umeng_common_download_notification=0x7f040087;
  public static final int umeng_fb_activity_conversation=0x7f040088;
  public static final int umeng_fb_activity_help=0x7f040089;
  public static final int umeng_fb_audio_dialog=0x7f04008a;
  public static final int umeng_fb_contact=0x7f04008b;
  public static final int umeng_fb_contact_spinner=0x7f04008c;
  public static final int umeng_fb_fragment=0x7f04008d;
  public static final int umeng_fb_fragment_question=0x7f04008e;
  public static final int umeng_fb_image_dialog=0x7f04008f;
  public static final int umeng_fb_input_contact=0x7f040090;
  public static final int umeng_fb_input_conversation=0x7f040091;
  public static final int umeng_fb_input_conversation_audio=0x7f040092;
  public static final int umeng_fb_reply_item_audio=0x7f040093;
  public static final int umeng_fb_reply_item_image=0x7f040094;
  public static final int umeng_fb_reply_item_text=0x7f040095;
  public static final int umeng_fb_welcome_item=0x7f040096;
  public static final int umeng_update_dialog=0x7f040097;
  /**
   * The last index is 0x0098 = 152, so this table holds 153 layouts, indices 0x00 through 0x98.
   */
  public static final int viewpager_guide=0x7f040098;
}
