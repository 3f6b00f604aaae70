package com.valbeno.mobile;

/**
 * Resource identifier constants, grouped by resource type.
 */
public final class R {
	public static final class anim {
		public static final int fade = 0x7f040000;
		public static final int hold = 0x7f040001;
		public static final int in_from_right = 0x7f040002;
		public static final int main_introduce_left_in = 0x7f040003;
		public static final int main_introduce_left_out = 0x7f040004;
		public static final int main_introduce_right_in = 0x7f040005;
		public static final int main_introduce_right_out = 0x7f040006;
		public static final int my_alpha_action = 0x7f040007;
		public static final int myanim = 0x7f040008;
		public static final int out_to_left = 0x7f040009;
		public static final int sqa_layout_animation_left_slide = 0x7f04000a;
		public static final int sqa_slide_left = 0x7f04000b;
		public static final int sqa_slide_right = 0x7f04000c;
	}

	public static final class array {
		public static final int caixi_array = 0x7f060002;
		public static final int catering_week_array = 0x7f060003;
		public static final int caretype = 0x7f06000a;
		public static final int favoritelist_title = 0x7f060005;
		public static final int gender = 0x7f060004;
		public static final int mainmenus_title = 0x7f060000;
		public static final int order_relation = 0x7f06000b;
		public static final int work_intensity_array = 0x7f060001;
		public static final int yypc_font_color_array = 0x7f060008;
		public static final int yypc_font_size_array = 0x7f060007;
		public static final int yypc_pg_recommend_array = 0x7f060009;
		public static final int yypc_popup_window_menu = 0x7f060006;
	}

	public static final class attr {
		/** attr name activeColor
		*/
		public static final int activeColor = 0x7f010001;
		/** attr name activeType
		*/
		public static final int activeType = 0x7f010007;
		/** attr name animationDuration
		*/
		public static final int animationDuration = 0x7f010012;
		/** attr name centered
		*/
		public static final int centered = 0x7f010004;
		/** attr name clipPadding
		*/
		public static final int clipPadding = 0x7f010009;
		/** attr name fadeOut
		*/
		public static final int fadeOut = 0x7f010005;
		/** attr name footerColor
		*/
		public static final int footerColor = 0x7f010010;
		/** attr name footerLineHeight
		*/
		public static final int footerLineHeight = 0x7f01000f;
		/** attr name footerTriangleHeight
		*/
		public static final int footerTriangleHeight = 0x7f010011;
		/** attr name inactiveColor
		*/
		public static final int inactiveColor = 0x7f010002;
		/** attr name inactiveType
		*/
		public static final int inactiveType = 0x7f010006;
		/** attr name radius
		*/
		public static final int radius = 0x7f010003;
		/** attr name selectedBold
		*/
		public static final int selectedBold = 0x7f01000b;
		/** attr name selectedColor
		*/
		public static final int selectedColor = 0x7f01000a;
		/** attr name selectedSize
		*/
		public static final int selectedSize = 0x7f01000c;
		/** attr name sidebuffer
		*/
		public static final int sidebuffer = 0x7f010000;
		/** attr name textColor
		*/
		public static final int textColor = 0x7f01000d;
		/** attr name textSize
		*/
		public static final int textSize = 0x7f01000e;
		/** attr name titlePadding
		*/
		public static final int titlePadding = 0x7f010008;
	}

	public static final class color {
		public static final int background = 0x7f080000;
		public static final int black_color = 0x7f080035;
		public static final int blue_color = 0x7f080039;
		public static final int doconline_order = 0x7f080034;
		public static final int doctor_item_txt_color = 0x7f080038;
		public static final int find_medicine_btn_search = 0x7f08002c;
		public static final int find_medicine_btn_text_gaoji = 0x7f08002b;
		public static final int find_medicine_edit_text_hint = 0x7f08002a;
		public static final int find_medicine_gaoji_area_list = 0x7f08002f;
		public static final int find_medicine_gaoji_area_spinner = 0x7f080030;
		public static final int find_medicine_lv_distance = 0x7f08002e;
		public static final int find_medicine_lv_hospital = 0x7f08002d;
		public static final int find_medicine_search_zj_edit_hint = 0x7f080031;
		public static final int find_medicine_search_zj_sector_name = 0x7f080032;
		public static final int find_medicine_search_zj_sector_value = 0x7f080033;
		public static final int health_consultation_lv_item_1 = 0x7f080028;
		public static final int health_consultation_lv_item_2 = 0x7f080029;
		public static final int healthmmslistheadgold = 0x7f080026;
		public static final int jkzc_main_item_desc = 0x7f080024;
		public static final int jkzc_main_item_title = 0x7f080023;
		public static final int jkzc_ques_count_txt = 0x7f080025;
		public static final int main_mplayer_txt = 0x7f080022;
		public static final int order_bg_color = 0x7f080037;
		public static final int order_color = 0x7f080036;
		public static final int runbackground = 0x7f080002;
		public static final int sqa_blue_bkg = 0x7f080010;
		public static final int sqa_button_sel = 0x7f08000b;
		public static final int sqa_dermatology = 0x7f08001e;
		public static final int sqa_gray = 0x7f08001a;
		public static final int sqa_gray_divider = 0x7f080020;
		public static final int sqa_gynecology = 0x7f08001c;
		public static final int sqa_internal = 0x7f08001d;
		public static final int sqa_intro_text_bg = 0x7f080004;
		public static final int sqa_light_blue_divider = 0x7f080021;
		public static final int sqa_list_section_bkg = 0x7f080006;
		public static final int sqa_list_selected = 0x7f08000d;
		public static final int sqa_modle_bg = 0x7f080005;
		public static final int sqa_paediatrics = 0x7f08001b;
		public static final int sqa_plain_cell_bkg_color = 0x7f080016;
		public static final int sqa_plain_cell_unselbkg_color = 0x7f080017;
		public static final int sqa_text_black = 0x7f08000a;
		public static final int sqa_text_blue = 0x7f080008;
		public static final int sqa_text_blue_2 = 0x7f080011;
		public static final int sqa_text_blue_3 = 0x7f080012;
		public static final int sqa_text_blue_4 = 0x7f080013;
		public static final int sqa_text_blue_5 = 0x7f080014;
		public static final int sqa_text_gray = 0x7f08000c;
		public static final int sqa_text_green = 0x7f080009;
		public static final int sqa_text_orange = 0x7f080015;
		public static final int sqa_text_pink = 0x7f08000f;
		public static final int sqa_text_red = 0x7f08000e;
		public static final int sqa_text_white = 0x7f080003;
		public static final int sqa_transparent = 0x7f080018;
		public static final int sqa_transparent1 = 0x7f080019;
		public static final int sqa_web_bkg_color = 0x7f08001f;
		public static final int sqa_welcome_webview_bkg = 0x7f080007;
		public static final int transparent = 0x7f080001;
		public static final int weather_city_pressed = 0x7f080027;
	}

	public static final class dimen {
		public static final int gallery_item_width = 0x7f090000;
		public static final int gallery_spacing = 0x7f090001;
		public static final int hl_operation_rect_height = 0x7f090019;
		public static final int main_indroduce_bottom_circle_height = 0x7f090017;
		public static final int main_indroduce_bottom_circle_margin = 0x7f090016;
		public static final int main_indroduce_bottom_view_margin = 0x7f090018;
		public static final int main_indroduce_goto_feeling_margin = 0x7f090014;
		public static final int main_indroduce_icon_app_margin = 0x7f090015;
		public static final int main_navigation_button_height = 0x7f090002;
		public static final int main_set_padding = 0x7f090004;
		public static final int main_set_row_height = 0x7f090003;
		public static final int main_set_row_padding = 0x7f090005;
		public static final int main_user_operation_hl_padding_left = 0x7f09000e;
		public static final int main_user_operation_hl_padding_right = 0x7f09000f;
		public static final int main_user_operation_hl_top_padding = 0x7f09000d;
		public static final int main_user_operation_main1_top_margin = 0x7f090006;
		public static final int main_user_operation_main1_top_padding = 0x7f090007;
		public static final int main_user_operation_main2_center_margin = 0x7f090008;
		public static final int main_user_operation_main2_center_padding = 0x7f090009;
		public static final int main_user_operation_main3_margin = 0x7f09000a;
		public static final int main_user_operation_main3_margin_left = 0x7f09000b;
		public static final int main_user_operation_main3_margin_right = 0x7f09000c;
		public static final int main_user_register_margin = 0x7f090013;
		public static final int main_user_register_padding_left = 0x7f090011;
		public static final int main_user_register_padding_top = 0x7f090010;
		public static final int main_user_register_row_padding = 0x7f090012;
		public static final int sqa_group_title_height = 0x7f09002c;
		public static final int sqa_health_alert_big_bubble_top_margin = 0x7f09002d;
		public static final int sqa_health_alert_button_top_margin = 0x7f09002f;
		public static final int sqa_health_alert_weekday_top_margin = 0x7f09002e;
		public static final int sqa_navigate_text_title = 0x7f090025;
		public static final int sqa_navigation_arrow_height = 0x7f090027;
		public static final int sqa_navigation_arrow_width = 0x7f090026;
		public static final int sqa_navigation_arrow_width_big = 0x7f09002a;
		public static final int sqa_navigation_button_height = 0x7f090029;
		public static final int sqa_navigation_button_width = 0x7f090028;
		public static final int sqa_navigator_bar_height = 0x7f09001a;
		public static final int sqa_navigator_button_height = 0x7f090030;
		public static final int sqa_padding_common = 0x7f090023;
		public static final int sqa_padding_medium = 0x7f090022;
		public static final int sqa_padding_middle = 0x7f090020;
		public static final int sqa_padding_min = 0x7f09001b;
		public static final int sqa_padding_moderate = 0x7f090024;
		public static final int sqa_padding_normal = 0x7f090021;
		public static final int sqa_padding_petite = 0x7f09001e;
		public static final int sqa_padding_small = 0x7f09001f;
		public static final int sqa_padding_smaller = 0x7f09001d;
		public static final int sqa_padding_tiny = 0x7f09001c;
		public static final int sqa_width_title = 0x7f09002b;
		public static final int weibosdk_dialog_bottom_margin = 0x7f090034;
		public static final int weibosdk_dialog_left_margin = 0x7f090031;
		public static final int weibosdk_dialog_right_margin = 0x7f090033;
		public static final int weibosdk_dialog_top_margin = 0x7f090032;
	}

	public static final class drawable {
		public static final int alpha_bg = 0x7f020000;
		public static final int arrow_gray = 0x7f020001;
		public static final int arrow_left = 0x7f020002;
		public static final int arrow_right = 0x7f020003;
		public static final int avt_f_back_sel_arms = 0x7f020004;
		public static final int avt_f_back_sel_back = 0x7f020005;
		public static final int avt_f_back_sel_buttocks = 0x7f020006;
		public static final int avt_f_back_sel_feet = 0x7f020007;
		public static final int avt_f_back_sel_hands = 0x7f020008;
		public static final int avt_f_back_sel_head = 0x7f020009;
		public static final int avt_f_back_sel_hips = 0x7f02000a;
		public static final int avt_f_back_sel_legs = 0x7f02000b;
		public static final int avt_f_back_sel_lower_back = 0x7f02000c;
		public static final int avt_f_back_sel_neck = 0x7f02000d;
		public static final int avt_f_back_sel_shoulders = 0x7f02000e;
		public static final int avt_f_front_sel_abdomen = 0x7f02000f;
		public static final int avt_f_front_sel_arms = 0x7f020010;
		public static final int avt_f_front_sel_chest = 0x7f020011;
		public static final int avt_f_front_sel_feet = 0x7f020012;
		public static final int avt_f_front_sel_hands = 0x7f020013;
		public static final int avt_f_front_sel_head = 0x7f020014;
		public static final int avt_f_front_sel_hips = 0x7f020015;
		public static final int avt_f_front_sel_legs = 0x7f020016;
		public static final int avt_f_front_sel_neck = 0x7f020017;
		public static final int avt_f_front_sel_pelvis = 0x7f020018;
		public static final int avt_f_front_sel_shoulders = 0x7f020019;
		public static final int avt_female = 0x7f02001a;
		public static final int avt_female_back = 0x7f02001b;
		public static final int avt_m_back_sel_arms = 0x7f02001c;
		public static final int avt_m_back_sel_back = 0x7f02001d;
		public static final int avt_m_back_sel_buttocks = 0x7f02001e;
		public static final int avt_m_back_sel_feet = 0x7f02001f;
		public static final int avt_m_back_sel_hands = 0x7f020020;
		public static final int avt_m_back_sel_head = 0x7f020021;
		public static final int avt_m_back_sel_hips = 0x7f020022;
		public static final int avt_m_back_sel_legs = 0x7f020023;
		public static final int avt_m_back_sel_lower_back = 0x7f020024;
		public static final int avt_m_back_sel_neck = 0x7f020025;
		public static final int avt_m_back_sel_shoulders = 0x7f020026;
		public static final int avt_m_front_sel_abdomen = 0x7f020027;
		public static final int avt_m_front_sel_arms = 0x7f020028;
		public static final int avt_m_front_sel_chest = 0x7f020029;
		public static final int avt_m_front_sel_feet = 0x7f02002a;
		public static final int avt_m_front_sel_hands = 0x7f02002b;
		public static final int avt_m_front_sel_head = 0x7f02002c;
		public static final int avt_m_front_sel_hips = 0x7f02002d;
		public static final int avt_m_front_sel_legs = 0x7f02002e;
		public static final int avt_m_front_sel_neck = 0x7f02002f;
		public static final int avt_m_front_sel_pelvis = 0x7f020030;
		public static final int avt_m_front_sel_shoulders = 0x7f020031;
		public static final int avt_male = 0x7f020032;
		public static final int avt_male_back = 0x7f020033;
		public static final int back_btn = 0x7f020034;
		public static final int back_btn_pressed = 0x7f020035;
		public static final int background = 0x7f020036;
		public static final int bg = 0x7f020037;
		public static final int bg1_cell = 0x7f020038;
		public static final int big_button_bg = 0x7f020039;
		public static final int big_button_down = 0x7f02003a;
		public static final int big_button_up = 0x7f02003b;
		public static final int big_pic_default = 0x7f02003c;
		public static final int bottombg = 0x7f02003d;
		public static final int btn_bg = 0x7f02003e;
		public static final int btn_download_normal = 0x7f02003f;
		public static final int btn_evaluation_normal = 0x7f020040;
		public static final int btn_favor_focus = 0x7f020041;
		public static final int btn_favor_normal = 0x7f020042;
		public static final int btn_ingredient_focus = 0x7f020043;
		public static final int btn_ingredient_normal = 0x7f020044;
		public static final int btn_material_checked = 0x7f020045;
		public static final int btn_normal = 0x7f020046;
		public static final int btn_pressed = 0x7f020047;
		public static final int btn_search_focus = 0x7f020048;
		public static final int btn_search_normal = 0x7f020049;
		public static final int btn_share_focus = 0x7f02004a;
		public static final int btn_share_normal = 0x7f02004b;
		public static final int btn_topright_normal = 0x7f02004c;
		public static final int btn_topright_press = 0x7f02004d;
		public static final int btn_undownload_normal = 0x7f02004e;
		public static final int btn_unevaluation_normal = 0x7f02004f;
		public static final int btn_unfavor_normal = 0x7f020050;
		public static final int btn_uningredient_normal = 0x7f020051;
		public static final int button_bg = 0x7f020052;
		public static final int button_bg_pressed = 0x7f020053;
		public static final int button_go = 0x7f020054;
		public static final int catering = 0x7f020055;
		public static final int catering_info_checked = 0x7f020056;
		public static final int checkbox_btn_bg = 0x7f020057;
		public static final int checkbox_selected = 0x7f020058;
		public static final int checkbox_selector = 0x7f020059;
		public static final int circle_bg = 0x7f02005a;
		public static final int dialog_alpha_bg = 0x7f02005b;
		public static final int dialog_cancel = 0x7f02005c;
		public static final int dialog_cancel_bg = 0x7f02005d;
		public static final int dialog_cancel_p = 0x7f02005e;
		public static final int dialog_image1 = 0x7f02005f;
		public static final int doc_rating_bar_full = 0x7f020060;
		public static final int doc_ratingbar_full_empty = 0x7f020061;
		public static final int doc_ratingbar_full_filled = 0x7f020062;
		public static final int doconline_btn_selector = 0x7f020063;
		public static final int doconline_detial_mz = 0x7f020064;
		public static final int doconline_detial_ol = 0x7f020065;
		public static final int doconline_menzhen_time = 0x7f020066;
		public static final int doconline_mz_pt = 0x7f020067;
		public static final int doconline_mz_tx = 0x7f020068;
		public static final int doconline_mz_zj = 0x7f020069;
		public static final int doconline_ol_phone = 0x7f02006a;
		public static final int doconline_orderdetial_left_btn = 0x7f02006b;
		public static final int doconline_orderdetial_left_btn1 = 0x7f02006c;
		public static final int doconline_orderdetial_left_button = 0x7f02006d;
		public static final int doconline_orderdetial_right_btn = 0x7f02006e;
		public static final int doconline_orderdetial_right_btn1 = 0x7f02006f;
		public static final int doconline_orderdetial_right_button = 0x7f020070;
		public static final int doconline_search_bg = 0x7f020071;
		public static final int doconline_search_btn = 0x7f020072;
		public static final int doconline_search_btn1 = 0x7f020073;
		public static final int doconline_search_btn_selector = 0x7f020074;
		public static final int doconline_search_item_bg = 0x7f020075;
		public static final int doconline_search_item_bg1 = 0x7f020076;
		public static final int doconline_search_tip = 0x7f020077;
		public static final int doconline_search_title_bg = 0x7f020078;
		public static final int doconline_tabletitle_1 = 0x7f020079;
		public static final int doconline_tabletitle_2 = 0x7f02007a;
		public static final int doconline_tabletitle_3 = 0x7f02007b;
		public static final int doconline_tabletitle_4 = 0x7f02007c;
		public static final int doconline_tabletitle_5 = 0x7f02007d;
		public static final int doconline_tabletitle_6 = 0x7f02007e;
		public static final int doconline_tabletitle_7 = 0x7f02007f;
		public static final int doconline_tabletitle_sw = 0x7f020080;
		public static final int doconline_tabletitle_ws = 0x7f020081;
		public static final int doconline_tabletitle_xw = 0x7f020082;
		public static final int doconline_top_item_selector = 0x7f020083;
		public static final int doconline_upload_selector = 0x7f020084;
		public static final int doconlne_upload_pic = 0x7f020085;
		public static final int doconlne_upload_pic1 = 0x7f020086;
		public static final int doctor_default_pic = 0x7f020087;
		public static final int doctoronline_item_bg = 0x7f020088;
		public static final int doctoronline_line = 0x7f020089;
		public static final int doctoronline_orderbtn = 0x7f02008a;
		public static final int doctoronline_orderbtn1 = 0x7f02008b;
		public static final int doctoronline_orderbtn_selector = 0x7f02008c;
		public static final int download_bg = 0x7f02008d;
		public static final int edit_text = 0x7f02008e;
		public static final int edit_text_bg = 0x7f02008f;
		public static final int edit_text_disable = 0x7f020090;
		public static final int edit_text_focused = 0x7f020091;
		public static final int favorite_bg = 0x7f020092;
		public static final int feedback_edittext_contact_selector = 0x7f020093;
		public static final int feedback_edittext_selector = 0x7f020094;
		public static final int find_medicine_btn_city_normal = 0x7f020095;
		public static final int find_medicine_btn_city_pressed = 0x7f020096;
		public static final int find_medicine_btn_city_selector = 0x7f020097;
		public static final int find_medicine_btn_search_left_normal1 = 0x7f020098;
		public static final int find_medicine_btn_search_left_normal2 = 0x7f020099;
		public static final int find_medicine_btn_search_left_pressed1 = 0x7f02009a;
		public static final int find_medicine_btn_search_left_pressed2 = 0x7f02009b;
		public static final int find_medicine_btn_search_mid_normal1 = 0x7f02009c;
		public static final int find_medicine_btn_search_mid_normal2 = 0x7f02009d;
		public static final int find_medicine_btn_search_mid_pressed1 = 0x7f02009e;
		public static final int find_medicine_btn_search_mid_pressed2 = 0x7f02009f;
		public static final int find_medicine_btn_search_normal = 0x7f0200a0;
		public static final int find_medicine_btn_search_normal1 = 0x7f0200a1;
		public static final int find_medicine_btn_search_normal2 = 0x7f0200a2;
		public static final int find_medicine_btn_search_pressed = 0x7f0200a3;
		public static final int find_medicine_btn_search_pressed1 = 0x7f0200a4;
		public static final int find_medicine_btn_search_pressed2 = 0x7f0200a5;
		public static final int find_medicine_btn_search_right_normal1 = 0x7f0200a6;
		public static final int find_medicine_btn_search_right_normal2 = 0x7f0200a7;
		public static final int find_medicine_btn_search_right_pressed1 = 0x7f0200a8;
		public static final int find_medicine_btn_search_right_pressed2 = 0x7f0200a9;
		public static final int find_medicine_btn_search_selector = 0x7f0200aa;
		public static final int find_medicine_checkbox_checked = 0x7f0200ab;
		public static final int find_medicine_checkbox_nochecked = 0x7f0200ac;
		public static final int find_medicine_checkbox_selector = 0x7f0200ad;
		public static final int find_medicine_edit_bg = 0x7f0200ae;
		public static final int find_medicine_edit_del_normal = 0x7f0200af;
		public static final int find_medicine_edit_del_selector = 0x7f0200b0;
		public static final int find_medicine_edit_del_touched = 0x7f0200b1;
		public static final int find_medicine_gaoji_bg = 0x7f0200b2;
		public static final int find_medicine_location_normal = 0x7f0200b3;
		public static final int find_medicine_location_pressed = 0x7f0200b4;
		public static final int find_medicine_location_selector = 0x7f0200b5;
		public static final int find_medicine_lv_gaoji_line = 0x7f0200b6;
		public static final int find_medicine_lv_hospatil_line = 0x7f0200b7;
		public static final int find_medicine_rl_edit_bg = 0x7f0200b8;
		public static final int find_medicine_search = 0x7f0200b9;
		public static final int find_medicine_search_btn_left_normal_selector = 0x7f0200ba;
		public static final int find_medicine_search_btn_left_pressed_selector = 0x7f0200bb;
		public static final int find_medicine_search_btn_mid_normal_selector = 0x7f0200bc;
		public static final int find_medicine_search_btn_mid_pressed_selector = 0x7f0200bd;
		public static final int find_medicine_search_btn_normal_selector = 0x7f0200be;
		public static final int find_medicine_search_btn_pressed_selector = 0x7f0200bf;
		public static final int find_medicine_search_btn_right_normal_selector = 0x7f0200c0;
		public static final int find_medicine_search_btn_right_pressed_selector = 0x7f0200c1;
		public static final int find_medicine_top_back = 0x7f0200c2;
		public static final int find_medicine_top_sector_selector = 0x7f0200c3;
		public static final int fooddetail_normal = 0x7f0200c4;
		public static final int foot_home = 0x7f0200c5;
		public static final int foot_left = 0x7f0200c6;
		public static final int foot_right = 0x7f0200c7;
		public static final int foot_view_bg = 0x7f0200c8;
		public static final int go_normal = 0x7f0200c9;
		public static final int go_pressed = 0x7f0200ca;
		public static final int health_consultation_btn_search_normal = 0x7f0200cb;
		public static final int health_consultation_btn_search_pressed = 0x7f0200cc;
		public static final int health_consultation_btn_search_selctor = 0x7f0200cd;
		public static final int health_consultation_lv_item_1_selector = 0x7f0200ce;
		public static final int health_consultation_lv_item_2_selector = 0x7f0200cf;
		public static final int health_msg_popup = 0x7f0200d0;
		public static final int valbeno_login_bg = 0x7f0200d1;
		public static final int healthcloudapp = 0x7f0200d2;
		public static final int healthmms_back = 0x7f0200d3;
		public static final int healthmms_back_focus = 0x7f0200d4;
		public static final int healthmms_back_updown = 0x7f0200d5;
		public static final int healthmms_change = 0x7f0200d6;
		public static final int healthmms_change_focus = 0x7f0200d7;
		public static final int healthmms_change_updown = 0x7f0200d8;
		public static final int healthmms_detailinfo_bottom_bg = 0x7f0200d9;
		public static final int healthmms_ding = 0x7f0200da;
		public static final int healthmms_favorite = 0x7f0200db;
		public static final int healthmms_favorite2 = 0x7f0200dc;
		public static final int healthmms_favoriteok2 = 0x7f0200dd;
		public static final int healthmms_good = 0x7f0200de;
		public static final int healthmms_goodend = 0x7f0200df;
		public static final int healthmms_home = 0x7f0200e0;
		public static final int healthmms_home_focus = 0x7f0200e1;
		public static final int healthmms_home_updown = 0x7f0200e2;
		public static final int healthmms_listview_normal = 0x7f0200e3;
		public static final int healthmms_listview_selected = 0x7f0200e4;
		public static final int healthmms_listview_selector = 0x7f0200e5;
		public static final int healthmms_page_indicator = 0x7f0200e6;
		public static final int healthmms_page_indicator_focused = 0x7f0200e7;
		public static final int healthmms_pulltorefresh_down_arrow = 0x7f0200e8;
		public static final int healthmms_pulltorefresh_up_arrow = 0x7f0200e9;
		public static final int healthmms_share2 = 0x7f0200ea;
		public static final int healthmms_share_button = 0x7f0200eb;
		public static final int healthmms_shareok2 = 0x7f0200ec;
		public static final int healthmms_text_bg = 0x7f0200ed;
		public static final int healthmms_titlebg = 0x7f0200ee;
		public static final int healthmms_topmms_bg = 0x7f0200ef;
	}

}
