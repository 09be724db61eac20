package com.quareto.adslibrary;

public final class R {
    public static final class anim {
        public static final int scale_anim = 2130837525;
    }
    public static final class attr {

        public static final int coordinatorLayoutStyle = 2130968705;

        public static final int font = 2130968745;

        public static final int fontProviderAuthority = 2130968747;

        public static final int fontProviderCerts = 2130968748;

        public static final int fontProviderFetchStrategy = 2130968749;

        public static final int fontProviderFetchTimeout = 2130968750;

        public static final int fontProviderPackage = 2130968751;

        public static final int fontProviderQuery = 2130968752;

        public static final int fontStyle = 2130968753;

        public static final int fontWeight = 2130968754;

        public static final int keylines = 2130968784;

        public static final int layout_anchor = 2130968787;

        public static final int layout_anchorGravity = 2130968788;

        public static final int layout_behavior = 2130968789;

        public static final int layout_dodgeInsetEdges = 2130968792;

        public static final int layout_insetEdge = 2130968793;

        public static final int layout_keyline = 2130968794;

        public static final int statusBarBackground = 2130968900;
    }


    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }


    public static final class color {
        public static final int colorAccent = 2131099700;
        public static final int colorPrimary = 2131099701;
        public static final int colorPrimaryDark = 2131099702;

        public static final int notification_action_color_filter = 2131099765;

        public static final int notification_icon_bg_color = 2131099766;

        public static final int notification_material_background_media_default_color = 2131099767;

        public static final int primary_text_default_material_dark = 2131099772;

        public static final int ripple_material_light = 2131099780;

        public static final int secondary_text_default_material_dark = 2131099781;

        public static final int secondary_text_default_material_light = 2131099782;
    }
    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165268;

        public static final int compat_button_inset_vertical_material = 2131165269;

        public static final int compat_button_padding_horizontal_material = 2131165270;

        public static final int compat_button_padding_vertical_material = 2131165271;

        public static final int compat_control_corner_material = 2131165272;

        public static final int notification_action_icon_size = 2131165327;

        public static final int notification_action_text_size = 2131165328;

        public static final int notification_big_circle_margin = 2131165329;

        public static final int notification_content_margin_start = 2131165330;

        public static final int notification_large_icon_height = 2131165331;

        public static final int notification_large_icon_width = 2131165332;

        public static final int notification_main_column_padding_top = 2131165333;

        public static final int notification_media_narrow_margin = 2131165334;

        public static final int notification_right_icon_size = 2131165335;

        public static final int notification_right_side_padding_top = 2131165336;

        public static final int notification_small_icon_background_padding = 2131165337;

        public static final int notification_small_icon_size_as_large = 2131165338;

        public static final int notification_subtext_size = 2131165339;

        public static final int notification_top_pad = 2131165340;

        public static final int notification_top_pad_large_text = 2131165341;
    }
    public static final class drawable {
        public static final int adloading1 =2131230836;
        public static final int adloading2 = 2131230840;
        public static final int adloading3 = 2131230841;
        public static final int adloading4 = 2131230842;
        public static final int adloading5 = 2131230843;
        public static final int adloading6 = 2131230844;
        public static final int adloading7 = 2131230845;
        public static final int adloading8 = 2131230846;
        public static final int adloading9 = 2131230847;
        public static final int adloading10 = 2131230837;
        public static final int adloading11 = 2131230838;
        public static final int adloading12 = 2131230839;
        public static final int error_image = 2131231054;
        public static final int error_image1 = 2131231055;
        public static final int close = 2131230913;


        public static final int notification_action_background = 2131231366;

        public static final int notification_bg = 2131231367;

        public static final int notification_bg_low = 2131231368;

        public static final int notification_bg_low_normal = 2131231369;

        public static final int notification_bg_low_pressed = 2131231370;

        public static final int notification_bg_normal = 2131231371;

        public static final int notification_bg_normal_pressed = 2131231372;

        public static final int notification_icon_background = 2131231373;

        public static final int notification_template_icon_bg = 2131231374;

        public static final int notification_template_icon_low_bg = 2131231375;

        public static final int notification_tile_bg = 2131231376;

        public static final int notify_panel_notification_icon_bg = 2131231377;
    }
    public static final class id {
        public static final int app_icon =2131296341;
        public static final int app_name =2131296342;
        public static final int gridView =2131296493;
        public static final int close =2131296431;
        public static final int ll =2131296655;
        public static final int otherapps =2131296682;
        public static final int image =2131296517;
        public static final int action0=2131296293;

        public static final int action_container=2131296301;

        public static final int action_divider=2131296303;

        public static final int action_image=2131296304;

        public static final int action_text=2131296310;

        public static final int actions=2131296311;

        public static final int async=2131296353;

        public static final int blocking=2131296368;

        public static final int bottom=2131296371;

        public static final int cancel_action=2131296422;

        public static final int chronometer=2131296428;

        public static final int end=2131296473;

        public static final int end_padder=2131296474;

        public static final int forever=2131296488;

        public static final int icon=2131296512;

        public static final int icon_group=2131296513;

        public static final int info=2131296554;

        public static final int italic=2131296556;

        public static final int left=2131296648;

        public static final int line1=2131296650;

        public static final int line3=2131296651;

        public static final int media_actions=2131296661;

        public static final int none=2131296674;

        public static final int normal=2131296675;

        public static final int notification_background=2131296676;

        public static final int notification_main_column=2131296677;

        public static final int notification_main_column_container=2131296678;

        public static final int right=2131296736;

        public static final int right_icon=2131296737;

        public static final int right_side=2131296738;

        public static final int start=2131296800;

        public static final int status_bar_latest_event_content=2131296801;

        public static final int tag_transition_group=2131296813;

        public static final int text=2131296814;

        public static final int text2=2131296815;

        public static final int time=2131296832;

        public static final int title=2131296833;

        public static final int top=2131296837;
    }
    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361797;

        public static final int status_bar_notification_info_maxnum = 2131361805;
    }
    public static final class layout {

        public static final int activity_interstitial  = 2131427356;

        public static final int moreapp_ad_item =2131427423;

        public static final int moreapp_ad_layout =2131427424;

        public static final int notification_action = 2131427425;

        public static final int notification_action_tombstone = 2131427426;

        public static final int notification_media_action = 2131427427;

        public static final int notification_media_cancel_action = 2131427428;

        public static final int notification_template_big_media = 2131427429;

        public static final int notification_template_big_media_custom = 2131427430;

        public static final int notification_template_big_media_narrow = 2131427431;

        public static final int notification_template_big_media_narrow_custom = 2131427432;

        public static final int notification_template_custom_big = 2131427433;

        public static final int notification_template_icon_group = 2131427434;

        public static final int notification_template_lines_media = 2131427435;

        public static final int notification_template_media = 2131427436;

        public static final int notification_template_media_custom = 2131427437;

        public static final int notification_template_part_chronometer = 2131427438;

        public static final int notification_template_part_time = 2131427439;
    }
    public static final class string {

        public static final int otherapps = 2131558544;
        public static final int loadingads = 2131558533;

        public static final int status_bar_notification_info_overflow = 2131558598;
    }

    public static final class style {
        public static final int AppTheme = 2131623942;

        public static final int TextAppearance_Compat_Notification = 2131624181;

        public static final int TextAppearance_Compat_Notification_Info = 2131624182;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624183;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131624184;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624185;

        public static final int TextAppearance_Compat_Notification_Media = 2131624186;

        public static final int TextAppearance_Compat_Notification_Time = 2131624187;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624188;

        public static final int TextAppearance_Compat_Notification_Title = 2131624189;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624190;

        public static final int Widget_Compat_NotificationActionContainer = 2131624310;

        public static final int Widget_Compat_NotificationActionText = 2131624311;

        public static final int Widget_Support_CoordinatorLayout = 2131624323;
    }
    public static final class styleable {

        public static final int[] CoordinatorLayout = {
                R.attr.keylines, R.attr.statusBarBackground };

        public static final int CoordinatorLayout_keylines = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CoordinatorLayout_Layout = {
                android.R.attr.layout_gravity, R.attr.layout_anchor,
                R.attr.layout_anchorGravity, R.attr.layout_behavior,
                R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge,
                R.attr.layout_keyline };

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage, R.attr.fontProviderQuery };

        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight,
                android.R.attr.fontStyle, R.attr.font,
                R.attr.fontStyle, R.attr.fontWeight };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 3;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;
    }


}
