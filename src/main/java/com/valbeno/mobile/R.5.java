package com.valbeno.mobile;

public final class R {
    public static final class style {
    	public static final int ht_bg1=0x7f0b0018;
    	public static final int ht_bg2=0x7f0b0019;
    	public static final int ht_bg3=0x7f0b001a;
    	public static final int hl_bg1=0x7f0b001b;
    	public static final int hl_bg2=0x7f0b001c;
    	public static final int hl_bg3=0x7f0b001d;
    	public static final int hl_seekbar_bg=0x7f0b001e;
    	public static final int hl_bg4=0x7f0b001f;
    	public static final int hl_bg5=0x7f0b0020;
    	public static final int ht_textview_style1=0x7f0b0021;
    	public static final int hl_textview_style1=0x7f0b0022;
    	public static final int hl_textview_style2=0x7f0b0023;
    	public static final int hl_textview_style3=0x7f0b0024;
    	public static final int hl_textview_style4=0x7f0b0025;
    	public static final int hl_textview_style5=0x7f0b0026;
    	public static final int hl_textview_style6=0x7f0b0027;
    	public static final int hl_textview_style7=0x7f0b0028;
    	public static final int yypc_textview_style01=0x7f0b0029;
    	public static final int yypc_textview_style02=0x7f0b002a;
    	public static final int yypc_textview_style03=0x7f0b002b;
    	public static final int yypc_textview_style04=0x7f0b002c;
    	public static final int yypc_textview_style05=0x7f0b002d;
    	public static final int yypc_textview_style06=0x7f0b002e;
    	public static final int yypc_textview_style07=0x7f0b002f;
    	public static final int yypc_textview_style08=0x7f0b0030;
    	public static final int yypc_textview_style09=0x7f0b0031;
    	public static final int yypc_textview_style10=0x7f0b0032;
    	public static final int yypc_textview_style11=0x7f0b0033;
    	
    	
    	
        public static final int bg1=0x7f0b0035;
        public static final int bg2=0x7f0b0036;
        public static final int bg3=0x7f0b0037;
        public static final int bg4=0x7f0b0038;
        public static final int bg5=0x7f0b0039;
        public static final int bg6=0x7f0b003a;
        public static final int textview_style1=0x7f0b003b;
        public static final int textview_style2=0x7f0b003c;
        public static final int textview_style3=0x7f0b003d;
        public static final int textview_style4=0x7f0b003e;
        public static final int textview_style5=0x7f0b003f;
        public static final int textview_style6=0x7f0b0040;
        public static final int textview_style7=0x7f0b0041;
        public static final int textview_style8=0x7f0b0042;
        public static final int textview_style9=0x7f0b0043;
        public static final int main_tab_bottom=0x7f0b0045;
        public static final int main_tab_bottom_high_resolution=0x7f0b0046;
        public static final int text_style=0x7f0b0047;
        public static final int listview_item_text=0x7f0b0048;
        public static final int food_name=0x7f0b0049;
        public static final int food_sub_info=0x7f0b004a;
        public static final int user_info_text=0x7f0b004b;
        public static final int button_style=0x7f0b004c;
        public static final int title=0x7f0b004d;
        public static final int content=0x7f0b004e;
        public static final int food_detail_bottom=0x7f0b004f;
        public static final int logo=0x7f0b0050;
        public static final int sqa_TextAppearance=0x7f0b0051;
        public static final int sqa_TextAppearance_Navigator=0x7f0b0052;
        public static final int sqa_TextAppearance_Navigator_Title=0x7f0b0053;
        public static final int sqa_TextAppearance_Navigator_Button=0x7f0b0054;
        public static final int dialog=0x7f0b0044;
        public static final int MyCheckBox = 0x7f0b0000;
        public static final int Transparent = 0x7f0b0003;
        public static final int myDialogTheme = 0x7f0b0004;
        public static final int jkzcCheckBox = 0x7f0b005b;
        public static final int healthmms_good = 0x7f0b005c;
        public static final int theme_mapbackground = 0x7f0b0055;
        public static final int mapWindoTitleBackground = 0x7f0b0056;
        public static final int theme_mytitlebackground = 0x7f0b0057;
        public static final int MyWindowTitleBackground = 0x7f0b0058;
        public static final int Weather_WindowTitleBackground = 0x7f0b0059;
        public static final int weather_city_title_background = 0x7f0b005a;
        public static final int DocRatingBar = 0x7f0b005d;
        public static final int main_share_frame_bg=0x7f0b0005;
        public static final int main_share_title_bg=0x7f0b0006;
        public static final int main_share_bottom_bg=0x7f0b0007;
        public static final int main_share_line_bg=0x7f0b0009;
        public static final int main_share_block_bg=0x7f0b0008;
        public static final int main_share_confirm_bg=0x7f0b000a;
        public static final int main_share_rect_bg=0x7f0b000b;
        public static final int main_photo_default_bg=0x7f0b000c;
        public static final int main_user_operation_alpha_bg=0x7f0b000d;
        public static final int main_textview_style1=0x7f0b000e;
        public static final int main_textview_style2=0x7f0b000f;
        public static final int main_textview_style3=0x7f0b0010;
        public static final int main_textview_style4=0x7f0b0011;
        public static final int main_textview_style5=0x7f0b0012;
        public static final int main_textview_style6=0x7f0b0013;
        public static final int main_textview_style7=0x7f0b0014;
        public static final int main_textview_style8=0x7f0b0015;
        public static final int main_textview_style9=0x7f0b0016;
        public static final int main_textview_style10=0x7f0b0017;
        public static final int feedback_edittext_style = 0x7f0b0001;
        public static final int feedback_edittext_style_contact = 0x7f0b0002;
	public static final int app_bg=0x7f0b0034;
    }

    public static final class styleable {
        /* 定义多个带数组的列表（注意，因为带数组的列表必须是int[]类型首创的，那么
         * 我们将引入其ids资源类中，并且其原有的ids类名采用原始名字即可，但是其内带
         * 的数组项的ids（最后一个裆自然，其格式是"数组定义名字_项名字"（比如我这里
        * 的项名字就是circleflowindicator_activecolor），但是其资原始定义中的名字就与
         * 这里的的定义有些区别，他是与老定义名字中的最左一个下划线替换为英文点号"."即可。。
        * 明白即可使用这几个定义的《可与属性》（很多介绍其使用的帖子，大家得要注意这点
         * 差别啊，不许驴唇对上马嘴）*/
        public static final int[] CircleFlowIndicator = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        	0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
         * <p>This symbol is the offset where the activeType
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_activeType = 6;
        
        
        public static final int[] TitleFlowIndicator = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        	0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        	0x7f010010, 0x7f010011
        };
        public static final int TitleFlowIndicator_titlePadding = 0;
        
        public static final int TitleFlowIndicator_clipPadding = 1;
        
        public static final int TitleFlowIndicator_selectedColor = 2;
        
        public static final int TitleFlowIndicator_selectedBold = 3;
        
        public static final int TitleFlowIndicator_selectedSize = 4;
        
        public static final int TitleFlowIndicator_textColor = 5;
        
        public static final int TitleFlowIndicator_textSize = 6;
        
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        
        public static final int TitleFlowIndicator_footerColor = 8;
        
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        
	public static final int[] ViewFlow = {
	    	0x7f010000 // sidebuffer
	};
	/**
	 * <p>This symbol is the offset where the sidebuffer
         * attribute's value can be found in the {@link #ViewFlow} array.
         */
	public static final int ViewFlow_sidebuffer = 0;
        /* 文字垂直滚动资源定义形式 */
        public static final int[] scrollText = { 
        	0x7f010012
        };
        public static final int scrollText_animationDuration = 0;
    }

    /**供更新用的组件ids定义*/
    public static final class update_id {
    	public static final int ivLogo=0x7f0d0000;
    	public static final int pbDownload=0x7f0d0001;
    	public static final int tvProcess=0x7f0d0002;
    }
}
