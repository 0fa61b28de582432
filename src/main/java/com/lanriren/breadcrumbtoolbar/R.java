package com.lanriren.breadcrumbtoolbar;

public final class R {

    public static final class id {

        public static final int action0 = 2131296321;

        public static final int action_bar = 2131296323;

        public static final int action_bar_activity_content = 2131296324;

        public static final int action_bar_container = 2131296325;

        public static final int action_bar_root = 2131296326;

        public static final int action_bar_spinner = 2131296327;

        public static final int action_bar_subtitle = 2131296328;

        public static final int action_bar_title = 2131296329;

        public static final int action_context_bar = 2131296333;

        public static final int action_divider = 2131296334;

        public static final int action_menu_divider = 2131296336;

        public static final int action_menu_presenter = 2131296337;

        public static final int action_mode_bar = 2131296338;

        public static final int action_mode_bar_stub = 2131296339;

        public static final int action_mode_close_button = 2131296340;

        public static final int activity_chooser_view_content = 2131296347;

        public static final int add = 2131296351;

        public static final int alertTitle = 2131296369;

        public static final int always = 2131296374;

        public static final int beginning = 2131296416;

        public static final int bottom = 2131296431;

        public static final int breadcrumb_item_button = 2131296445;

        public static final int breadcrumb_item_icon = 2131296446;

        public static final int breadcrumb_item_layout = 2131296447;

        public static final int breadcrumb_scroll_view = 2131296448;

        public static final int breadcrumb_scroll_view_inner_layout = 2131296449;

        public static final int buttonPanel = 2131296459;

        public static final int cancel_action = 2131296468;

        public static final int checkbox = 2131296512;

        public static final int chronometer = 2131296518;

        public static final int collapseActionView = 2131296533;

        public static final int contentPanel = 2131296569;

        public static final int custom = 2131296604;

        public static final int customPanel = 2131296605;

        public static final int decor_content_parent = 2131296620;

        public static final int default_activity_button = 2131296621;

        public static final int disableHome = 2131296649;

        public static final int edit_query = 2131296683;

        public static final int end = 2131296709;

        public static final int end_padder = 2131296711;

        public static final int expand_activities_button = 2131296727;

        public static final int expanded_menu = 2131296732;

        public static final int home = 2131296799;

        public static final int homeAsUp = 2131296800;

        public static final int icon = 2131296808;

        public static final int ifRoom = 2131296811;

        public static final int image = 2131296812;

        public static final int info = 2131296822;

        public static final int line1 = 2131296935;

        public static final int line3 = 2131296936;

        public static final int listMode = 2131296951;

        public static final int list_item = 2131296952;

        public static final int media_actions = 2131296999;

        public static final int middle = 2131297010;

        public static final int multiply = 2131297019;

        public static final int never = 2131297035;

        public static final int none = 2131297050;

        public static final int normal = 2131297051;

        public static final int parentPanel = 2131297106;

        public static final int progress_circular = 2131297189;

        public static final int progress_horizontal = 2131297195;

        public static final int radio = 2131297212;

        public static final int screen = 2131297277;

        public static final int scrollIndicatorDown = 2131297279;

        public static final int scrollIndicatorUp = 2131297280;

        public static final int scrollView = 2131297281;

        public static final int search_badge = 2131297286;

        public static final int search_bar = 2131297287;

        public static final int search_button = 2131297288;

        public static final int search_close_btn = 2131297290;

        public static final int search_edit_frame = 2131297291;

        public static final int search_go_btn = 2131297293;

        public static final int search_mag_icon = 2131297301;

        public static final int search_plate = 2131297302;

        public static final int search_src_text = 2131297303;

        public static final int search_voice_btn = 2131297305;

        public static final int select_dialog_listview = 2131297316;

        public static final int shortcut = 2131297345;

        public static final int showCustom = 2131297346;

        public static final int showHome = 2131297347;

        public static final int showTitle = 2131297348;

        public static final int spacer = 2131297369;

        public static final int split_action_bar = 2131297379;

        public static final int src_atop = 2131297382;

        public static final int src_in = 2131297383;

        public static final int src_over = 2131297384;

        public static final int status_bar_latest_event_content = 2131297394;

        public static final int submenuarrow = 2131297411;

        public static final int submit_area = 2131297413;

        public static final int tabMode = 2131297428;

        public static final int text = 2131297444;

        public static final int text2 = 2131297445;

        public static final int textSpacerNoButtons = 2131297446;

        public static final int time = 2131297464;

        public static final int title = 2131297469;

        public static final int title_template = 2131297474;

        public static final int top = 2131297483;

        public static final int topPanel = 2131297484;

        public static final int up = 2131297530;

        public static final int useLogo = 2131297532;

        public static final int withText = 2131297578;

        public static final int wrap_content = 2131297580;

    }

}
