package com.heinrichreimersoftware.materialdrawer;

public final class R {

    public static final class id {

        public static final int action_bar = 2131296323;

        public static final int action_bar_activity_content = 2131296324;

        public static final int action_bar_container = 2131296325;

        public static final int action_bar_root = 2131296326;

        public static final int action_bar_spinner = 2131296327;

        public static final int action_bar_subtitle = 2131296328;

        public static final int action_bar_title = 2131296329;

        public static final int action_context_bar = 2131296333;

        public static final int action_menu_divider = 2131296336;

        public static final int action_menu_presenter = 2131296337;

        public static final int action_mode_bar = 2131296338;

        public static final int action_mode_bar_stub = 2131296339;

        public static final int action_mode_close_button = 2131296340;

        public static final int activity_chooser_view_content = 2131296347;

        public static final int always = 2131296374;

        public static final int beginning = 2131296416;

        public static final int checkbox = 2131296512;

        public static final int collapseActionView = 2131296533;

        public static final int decor_content_parent = 2131296620;

        public static final int default_activity_button = 2131296621;

        public static final int disableHome = 2131296649;

        public static final int edit_query = 2131296683;

        public static final int end = 2131296709;

        public static final int expand_activities_button = 2131296727;

        public static final int expanded_menu = 2131296732;

        public static final int home = 2131296799;

        public static final int homeAsUp = 2131296800;

        public static final int icon = 2131296808;

        public static final int ifRoom = 2131296811;

        public static final int image = 2131296812;

        public static final int listMode = 2131296951;

        public static final int list_item = 2131296952;

        public static final int mdAvatarProfile = 2131296978;

        public static final int mdBackgroundProfile = 2131296979;

        public static final int mdDescriptionProfile = 2131296980;

        public static final int mdDivider = 2131296981;

        public static final int mdDrawer = 2131296982;

        public static final int mdFixedListContainer = 2131296983;

        public static final int mdHeaderRoot = 2131296984;

        public static final int mdHeaderTitle = 2131296985;

        public static final int mdHeaderTitleRoot = 2131296986;

        public static final int mdImage = 2131296987;

        public static final int mdLayout = 2131296988;

        public static final int mdLayoutProfile = 2131296989;

        public static final int mdLayoutProfileContent = 2131296990;

        public static final int mdLinearListView = 2131296991;

        public static final int mdLinearListViewFixed = 2131296992;

        public static final int mdNameProfile = 2131296993;

        public static final int mdRoot = 2131296994;

        public static final int mdScrollView = 2131296995;

        public static final int mdTextPrimary = 2131296996;

        public static final int mdTextRoot = 2131296997;

        public static final int mdTextSecondary = 2131296998;

        public static final int middle = 2131297010;

        public static final int never = 2131297035;

        public static final int none = 2131297050;

        public static final int normal = 2131297051;

        public static final int progress_circular = 2131297189;

        public static final int progress_horizontal = 2131297195;

        public static final int radio = 2131297212;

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

        public static final int shortcut = 2131297345;

        public static final int showCustom = 2131297346;

        public static final int showHome = 2131297347;

        public static final int showTitle = 2131297348;

        public static final int split_action_bar = 2131297379;

        public static final int submit_area = 2131297413;

        public static final int tabMode = 2131297428;

        public static final int title = 2131297469;

        public static final int up = 2131297530;

        public static final int useLogo = 2131297532;

        public static final int withText = 2131297578;

        public static final int wrap_content = 2131297580;

    }

}
