package com.dralania.qianqian;

/**
 * Contains application drawable bitmaps.
 */
public final class R$mipmap {

    /**
     * Ids share the 0xPPTTEEEE form of the layout table, with type byte 0x03 for mipmaps. A mipmap
     * and a layout with the same entry index still never collide: add is 0x7f030000, while
     * abc_action_bar_title_item is 0x7f040000. Entries are in name order with no gaps, so adding
     * or removing an image renumbers every later one. These compile-time constants are copied into
     * callers, so do not store them beyond one build.
     */
    public static final int add = 0x7f030000;
    public static final int arrow_left_dark = 0x7f030001;
    public static final int arrow_right = 0x7f030002;
    public static final int banner_bg = 0x7f030003;
    public static final int bg_sign = 0x7f030004;
    public static final int brower_ic_img_failure = 0x7f030005;
    public static final int brower_ic_img_placeholder = 0x7f030006;
    public static final int brower_ic_refresh = 0x7f030007;
    public static final int btn_back_nor = 0x7f030008;
    public static final int btn_back_pressed = 0x7f030009;
    public static final int class1 = 0x7f03000a;
    public static final int delete = 0x7f03000b;
    public static final int detail2 = 0x7f03000c;
    public static final int dianhua = 0x7f03000d;
    public static final int duihao = 0x7f03000e;
    public static final int flag = 0x7f03000f;
    public static final int green_bg = 0x7f030010;
    public static final int greyborder = 0x7f030011;
    public static final int group_hover = 0x7f030012;
    public static final int guanlian = 0x7f030013;
    public static final int guide1 = 0x7f030014;
    public static final int guide2 = 0x7f030015;
    public static final int guide3 = 0x7f030016;
    public static final int guide4 = 0x7f030017;
    public static final int ic_add = 0x7f030018;
    public static final int ic_add_contact = 0x7f030019;
    public static final int ic_add_qrcode = 0x7f03001a;
    public static final int ic_add_wechat = 0x7f03001b;
    public static final int ic_all_sign = 0x7f03001c;
    public static final int ic_check_list_sign = 0x7f03001d;
    public static final int ic_classes = 0x7f03001e;
    public static final int ic_edit_gray = 0x7f03001f;
    public static final int ic_export_mail = 0x7f030020;
    public static final int ic_export_qq = 0x7f030021;
    public static final int ic_home = 0x7f030022;
    public static final int ic_menu = 0x7f030023;
    public static final int ic_menu_head = 0x7f030024;
    public static final int ic_more = 0x7f030025;
    public static final int ic_phone = 0x7f030026;
    public static final int ic_plus = 0x7f030027;
    public static final int ic_prompt_none = 0x7f030028;
    public static final int ic_registered_head = 0x7f030029;
    public static final int ic_registered_photo = 0x7f03002a;
    public static final int ic_remind_add_photo = 0x7f03002b;
    public static final int ic_search_green = 0x7f03002c;
    public static final int ic_setting = 0x7f03002d;
    public static final int ic_sign_fast = 0x7f03002e;
    public static final int ic_sign_record_no_sign = 0x7f03002f;
    public static final int ic_sign_record_remediation = 0x7f030030;
    public static final int ic_sign_record_sign = 0x7f030031;
    public static final int ic_sign_record_sign_small = 0x7f030032;
    public static final int ic_whitemark = 0x7f030033;
    public static final int ic_yellowmark = 0x7f030034;
    /**
     * icon_del sorts after ic_yellowmark because '_' has a lower code point than 'o'.
     */
    public static final int icon_del = 0x7f030035;
    public static final int kuang = 0x7f030036;
    public static final int login_logo = 0x7f030037;
    public static final int logo = 0x7f030038;
    public static final int refresh = 0x7f030039;
    public static final int report_hover = 0x7f03003a;
    public static final int sign_checked = 0x7f03003b;
    public static final int sign_hand_bg = 0x7f03003c;
    /**
     * This name matches the layout sign_hand_guide, 0x7f04007c. Pass this id where an image is
     * expected and the layout one where a view hierarchy is inflated.
     */
    public static final int sign_hand_guide = 0x7f03003d;
    public static final int sign_uncheck = 0x7f03003e;
    public static final int tishi = 0x7f03003f;
    public static final int weixuan = 0x7f030040;
    public static final int welcome_bottom = 0x7f030041;
    public static final int welcome_top = 0x7f030042;
    public static final int xuanzhong = 0x7f030043;
    /**
     * The final index is 0x0044 = 68, so this table holds 69 images.
     */
    public static final int yeskuang = 0x7f030044;
}
