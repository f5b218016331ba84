package tz.go.necta.prem;

/**
 * Helper class to access resources by resource id.
 */
public final class R {
    private R(){};

    public static final class color {
        public static final int chip_tint = 2131034155;
        public static final int colorAccent = 2131034156;
        public static final int colorEmptyState = 2131034157;
        public static final int colorNavBarDivider = 2131034158;
        public static final int colorPrimary = 2131034159;
        public static final int colorPrimaryDark = 2131034160;
        public static final int colorWindowBackground = 2131034161;
        public static final int primaryColor = 2131034288;
        public static final int primaryDarkColor = 2131034289;
        public static final int primaryLightColor = 2131034290;
        public static final int primaryTextColor = 2131034291;
        public static final int secondaryColor = 2131034302;
        public static final int secondaryDarkColor = 2131034303;
        public static final int secondaryLightColor = 2131034304;
        public static final int secondaryTextColor = 2131034305;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099727;
        public static final int activity_vertical_margin = 2131099728;
        public static final int appbar_padding = 2131099729;
        public static final int appbar_padding_top = 2131099730;
        public static final int barchart_height = 2131099732;
        public static final int fab_margin = 2131099792;
        public static final int nav_header_height = 2131099973;
        public static final int nav_header_vertical_spacing = 2131099974;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_action_accept = 2131165292;
        public static final int ic_action_accept_black = 2131165293;
        public static final int ic_action_accept_white = 2131165294;
        public static final int ic_action_add = 2131165295;
        public static final int ic_action_add_photo = 2131165296;
        public static final int ic_action_back_black = 2131165297;
        public static final int ic_action_close = 2131165298;
        public static final int ic_action_close_white = 2131165299;
        public static final int ic_action_delete = 2131165300;
        public static final int ic_action_disability = 2131165301;
        public static final int ic_action_distance = 2131165302;
        public static final int ic_action_dob = 2131165303;
        public static final int ic_action_edit = 2131165304;
        public static final int ic_action_expand = 2131165305;
        public static final int ic_action_expand_less = 2131165306;
        public static final int ic_action_expand_more = 2131165307;
        public static final int ic_action_incoming = 2131165308;
        public static final int ic_action_incoming_student = 2131165309;
        public static final int ic_action_landscape = 2131165310;
        public static final int ic_action_location = 2131165311;
        public static final int ic_action_login_password = 2131165312;
        public static final int ic_action_login_user = 2131165313;
        public static final int ic_action_logout = 2131165314;
        public static final int ic_action_mail = 2131165315;
        public static final int ic_action_more = 2131165316;
        public static final int ic_action_outgoing = 2131165317;
        public static final int ic_action_person = 2131165318;
        public static final int ic_action_phone = 2131165319;
        public static final int ic_action_qualify = 2131165320;
        public static final int ic_action_refresh = 2131165321;
        public static final int ic_action_registration_number = 2131165322;
        public static final int ic_action_search_white = 2131165323;
        public static final int ic_action_status = 2131165324;
        public static final int ic_action_student_empty_state = 2131165325;
        public static final int ic_action_student_type = 2131165326;
        public static final int ic_action_transfer = 2131165327;
        public static final int ic_action_undo = 2131165328;
        public static final int ic_action_vision = 2131165329;
        public static final int ic_action_work = 2131165330;
        public static final int ic_camera_black_24dp = 2131165332;
        public static final int ic_default_profile = 2131165334;
        public static final int ic_home_student = 2131165336;
        public static final int ic_home_student_bg = 2131165337;
        public static final int ic_home_transfers = 2131165338;
        public static final int ic_home_transfers_bg = 2131165339;
        public static final int ic_launcher_background = 2131165342;
        public static final int ic_menu_dashboard = 2131165345;
        public static final int ic_menu_students = 2131165346;
        public static final int ic_menu_transfer = 2131165347;
        public static final int ic_nav_info = 2131165352;
        public static final int ic_student_default_profile = 2131165353;
        public static final int no_image = 2131165365;
        public static final int student_photo_placeholder = 2131165378;

        private drawable() {}
    }

    public static final class id {
        public static final int action_accept_student = 2131230764;
        public static final int action_clear_search = 2131230772;
        public static final int action_close_search = 2131230773;
        public static final int action_confirm = 2131230774;
        public static final int action_date = 2131230777;
        public static final int action_delete = 2131230778;
        public static final int action_edit = 2131230780;
        public static final int action_edit_student = 2131230781;
        public static final int action_refresh = 2131230788;
        public static final int action_save = 2131230789;
        public static final int action_search = 2131230790;
        public static final int action_transfer = 2131230792;
        public static final int admission_number = 2131230796;
        public static final int app_icon = 2131230800;
        public static final int barchart = 2131230804;
        public static final int barchart_container = 2131230805;
        public static final int btn_login = 2131230810;
        public static final int chip_distance = 2131230824;
        public static final int chip_forest = 2131230825;
        public static final int chip_hearing = 2131230827;
        public static final int chip_intellectual = 2131230828;
        public static final int chip_physical = 2131230829;
        public static final int chip_river = 2131230830;
        public static final int class_name = 2131230832;
        public static final int constraintLayout = 2131230839;
        public static final int container = 2131230840;
        public static final int dashboard = 2131230847;
        public static final int date_of_birth = 2131230848;
        public static final int dis_qualified = 2131230860;
        public static final int disability = 2131230861;
        public static final int drawer_layout = 2131230863;
        public static final int edit_text_search = 2131230866;
        public static final int empty_state = 2131230867;
        public static final int fab = 2131230875;
        public static final int fab_add_photo = 2131230876;
        public static final int forgot_passoword = 2131230891;
        public static final int guideline_left = 2131230898;
        public static final int guideline_right = 2131230899;
        public static final int homeActivity = 2131230902;
        public static final int icon_students = 2131230906;
        public static final int icon_transfers = 2131230907;
        public static final int imageView = 2131230910;
        public static final int incoming = 2131230911;
        public static final int input_attended_pre_primary = 2131230913;
        public static final int input_birth_cert_no = 2131230914;
        public static final int input_disability = 2131230915;
        public static final int input_distance = 2131230916;
        public static final int input_district = 2131230917;
        public static final int input_dob = 2131230918;
        public static final int input_environments = 2131230919;
        public static final int input_first_name = 2131230920;
        public static final int input_last_name = 2131230921;
        public static final int input_nationality = 2131230922;
        public static final int input_other_names = 2131230923;
        public static final int input_parent_co = 2131230924;
        public static final int input_parent_first_name = 2131230925;
        public static final int input_parent_job = 2131230926;
        public static final int input_parent_last_name = 2131230927;
        public static final int input_parent_national_id = 2131230928;
        public static final int input_parent_other_names = 2131230929;
        public static final int input_parent_phone_no = 2131230930;
        public static final int input_parent_post_box = 2131230931;
        public static final int input_parent_post_name = 2131230932;
        public static final int input_parent_relation = 2131230933;
        public static final int input_parent_relation_type = 2131230934;
        public static final int input_parent_street = 2131230935;
        public static final int input_reason = 2131230936;
        public static final int input_region = 2131230937;
        public static final int input_school = 2131230938;
        public static final int input_sex = 2131230939;
        public static final int input_status = 2131230940;
        public static final int input_street = 2131230941;
        public static final int input_student_type = 2131230942;
        public static final int input_visibility = 2131230943;
        public static final int label = 2131230947;
        public static final int layout_district = 2131230950;
        public static final int layout_reason = 2131230951;
        public static final int layout_region = 2131230952;
        public static final int layout_school = 2131230953;
        public static final int layout_student_filter = 2131230954;
        public static final int layout_toolbar = 2131230955;
        public static final int linearLayout = 2131230959;
        public static final int linearLayout2 = 2131230960;
        public static final int list_item = 2131230962;
        public static final int loginActivity = 2131230963;
        public static final int login_container = 2131230964;
        public static final int material_search_container = 2131230966;
        public static final int mobile_navigation = 2131230972;
        public static final int nav_about = 2131231000;
        public static final int nav_dashboard = 2131231002;
        public static final int nav_logout = 2131231003;
        public static final int nav_students = 2131231004;
        public static final int nav_transfers = 2131231005;
        public static final int nav_view = 2131231006;
        public static final int necta = 2131231008;
        public static final int new_student = 2131231010;
        public static final int openHomeActivity = 2131231019;
        public static final int openStudentsActivity = 2131231020;
        public static final int openTransfersActivity = 2131231021;
        public static final int outgoing = 2131231022;
        public static final int outgoing_transfers_empty_state = 2131231023;
        public static final int password = 2131231030;
        public static final int photo_accept = 2131231035;
        public static final int photo_reject = 2131231036;
        public static final int pie_chart = 2131231037;
        public static final int prem_number = 2131231039;
        public static final int progress_bar = 2131231040;
        public static final int progress_login = 2131231043;
        public static final int progress_text = 2131231044;
        public static final int qualified = 2131231045;
        public static final int recycler_transfers_incoming = 2131231047;
        public static final int recycler_transfers_outgoing = 2131231048;
        public static final int recycler_view_students = 2131231049;
        public static final int retry = 2131231050;
        public static final int school_details = 2131231058;
        public static final int scrollview = 2131231065;
        public static final int search_view = 2131231075;
        public static final int second = 2131231077;
        public static final int section_label = 2131231078;
        public static final int separator = 2131231081;
        public static final int spinner_student_class = 2131231094;
        public static final int spinner_student_filter = 2131231095;
        public static final int spinner_student_type = 2131231096;
        public static final int stats_disqualified = 2131231105;
        public static final int stats_incoming_accepted = 2131231106;
        public static final int stats_incoming_pending = 2131231107;
        public static final int stats_incoming_total = 2131231108;
        public static final int stats_outgoing_accepted = 2131231109;
        public static final int stats_outgoing_pending = 2131231110;
        public static final int stats_outgoing_total = 2131231111;
        public static final int stats_qualified = 2131231112;
        public static final int stats_without_photo = 2131231113;
        public static final int student_container = 2131231116;
        public static final int student_full_name = 2131231117;
        public static final int student_photo = 2131231118;
        public static final int student_photo_container = 2131231119;
        public static final int student_photo_preview = 2131231120;
        public static final int student_profile = 2131231121;
        public static final int student_sex = 2131231122;
        public static final int studentsActivity = 2131231123;
        public static final int tabs = 2131231127;
        public static final int take_photo = 2131231136;
        public static final int title = 2131231153;
        public static final int toolbar = 2131231156;
        public static final int transfers = 2131231160;
        public static final int transfersActivity = 2131231161;
        public static final int txt_layout_password = 2131231167;
        public static final int txt_layout_username = 2131231168;
        public static final int user_full_name = 2131231174;
        public static final int user_school = 2131231175;
        public static final int username = 2131231176;
        public static final int version = 2131231177;
        public static final int view_finder = 2131231179;
        public static final int view_pager = 2131231181;
        public static final int without_photos = 2131231184;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about = 2131427356;
        public static final int activity_add_student = 2131427357;
        public static final int activity_choose_student = 2131427358;
        public static final int activity_dashboard = 2131427359;
        public static final int activity_home = 2131427360;
        public static final int activity_initial_data = 2131427361;
        public static final int activity_login = 2131427362;
        public static final int activity_new_student_transfer = 2131427363;
        public static final int activity_students = 2131427364;
        public static final int activity_take_photo = 2131427365;
        public static final int activity_transfer_student = 2131427366;
        public static final int activity_transfers = 2131427367;
        public static final int app_bar_main = 2131427368;
        public static final int dialog_accept_student = 2131427385;
        public static final int dropdown_menu_popup_item = 2131427386;
        public static final int fragment_students_disqualified = 2131427387;
        public static final int fragment_students_qualified = 2131427388;
        public static final int fragment_transfer_incoming = 2131427389;
        public static final int fragment_transfer_outgoing = 2131427390;
        public static final int fragment_transfers = 2131427391;
        public static final int label_list_title = 2131427392;
        public static final int list_item_choose_student = 2131427393;
        public static final int list_item_student = 2131427394;
        public static final int list_item_student_disqualified = 2131427395;
        public static final int list_item_student_qualified = 2131427396;
        public static final int list_item_transfer_incoming = 2131427397;
        public static final int list_item_transfer_outgoing = 2131427398;
        public static final int material_search_view = 2131427399;
        public static final int nav_header_main = 2131427428;
        public static final int picture_dialog = 2131427444;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_dashboard = 2131492864;
        public static final int activity_main_drawer = 2131492865;
        public static final int activity_new_student = 2131492866;
        public static final int activity_songs = 2131492867;
        public static final int activity_students = 2131492868;
        public static final int activity_transfer_student = 2131492869;
        public static final int popup_disqualified_students = 2131492870;
        public static final int popup_qualified_students = 2131492871;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131623936;

        private navigation() {}
    }

    public static final class string {
        public static final int about = 2131755035;
        public static final int accept = 2131755036;
        public static final int accepted = 2131755037;
        public static final int admission_number = 2131755038;
        public static final int alert_message = 2131755039;
        public static final int app_name = 2131755041;
        public static final int atteded_pre_primary = 2131755043;
        public static final int birth_cert_no = 2131755044;
        public static final int blind = 2131755045;
        public static final int box = 2131755047;
        public static final int cancel = 2131755048;
        public static final int cannot_load_data = 2131755049;
        public static final int choose_student = 2131755054;
        public static final int co = 2131755056;
        public static final int com_crashlytics_android_build_id = 2131755057;
        public static final int confirm_accept = 2131755059;
        public static final int confirmed_gender_wise = 2131755060;
        public static final int dashboard = 2131755061;
        public static final int date_of_birth = 2131755062;
        public static final int death = 2131755063;
        public static final int default_web_client_id = 2131755064;
        public static final int delete = 2131755065;
        public static final int delete_student = 2131755066;
        public static final int disability = 2131755067;
        public static final int disablity = 2131755068;
        public static final int disqualified = 2131755069;
        public static final int distance = 2131755070;
        public static final int distance_from_home = 2131755071;
        public static final int district = 2131755072;
        public static final int downloading_initial_data = 2131755073;
        public static final int edit = 2131755074;
        public static final int edit_student = 2131755075;
        public static final int environments = 2131755076;
        public static final int female = 2131755081;
        public static final int firebase_database_url = 2131755082;
        public static final int first_name = 2131755083;
        public static final int forest = 2131755084;
        public static final int forgot_password = 2131755085;
        public static final int gcm_defaultSenderId = 2131755086;
        public static final int google_api_key = 2131755087;
        public static final int google_app_id = 2131755088;
        public static final int google_crash_reporting_api_key = 2131755089;
        public static final int google_storage_bucket = 2131755090;
        public static final int guardian = 2131755091;
        public static final int hearing_impairment = 2131755092;
        public static final int home = 2131755094;
        public static final int incoming = 2131755096;
        public static final int intellectual_impairment = 2131755097;
        public static final int job = 2131755098;
        public static final int km = 2131755099;
        public static final int last_name = 2131755100;
        public static final int login = 2131755101;
        public static final int logout = 2131755102;
        public static final int low_vision = 2131755103;
        public static final int male = 2131755104;
        public static final int memkwa = 2131755105;
        public static final int missing_permissions = 2131755106;
        public static final int national_id = 2131755139;
        public static final int nationality = 2131755140;
        public static final int navigation_drawer_close = 2131755143;
        public static final int navigation_drawer_open = 2131755144;
        public static final int new_student = 2131755145;
        public static final int no = 2131755146;
        public static final int no_disqualified_students = 2131755147;
        public static final int no_incoming_transfers = 2131755148;
        public static final int no_outgoing_transfers = 2131755149;
        public static final int no_qualified_students = 2131755150;
        public static final int non_tanzanian = 2131755151;
        public static final int none = 2131755152;
        public static final int normal = 2131755153;
        public static final int only_first_grade_can_be_registered = 2131755154;
        public static final int other_names = 2131755155;
        public static final int outgoing = 2131755156;
        public static final int outside_tz_mainland = 2131755157;
        public static final int parent = 2131755158;
        public static final int parent_details = 2131755159;
        public static final int password = 2131755160;
        public static final int pending = 2131755166;
        public static final int phone_no = 2131755167;
        public static final int physical_impairment = 2131755168;
        public static final int please_select_district = 2131755169;
        public static final int please_select_region = 2131755170;
        public static final int please_select_school = 2131755171;
        public static final int post_name = 2131755172;
        public static final int pregnant = 2131755173;
        public static final int present = 2131755174;
        public static final int project_id = 2131755175;
        public static final int qualified = 2131755176;
        public static final int qualify = 2131755177;
        public static final int reason = 2131755178;
        public static final int refresh = 2131755179;
        public static final int region = 2131755180;
        public static final int registration_number = 2131755181;
        public static final int relation = 2131755182;
        public static final int relation_type = 2131755183;
        public static final int required_field = 2131755184;
        public static final int restart = 2131755185;
        public static final int river = 2131755186;
        public static final int save = 2131755187;
        public static final int school = 2131755188;
        public static final int school_not_found = 2131755189;
        public static final int search = 2131755190;
        public static final int sex = 2131755192;
        public static final int street = 2131755194;
        public static final int student_accepted = 2131755195;
        public static final int student_confirmed = 2131755196;
        public static final int student_details_saved = 2131755197;
        public static final int student_details_updated = 2131755198;
        public static final int student_not_uploaded_to_remote_server = 2131755199;
        public static final int student_status = 2131755200;
        public static final int student_type = 2131755201;
        public static final int students = 2131755202;
        public static final int tab_text_1 = 2131755203;
        public static final int tab_text_2 = 2131755204;
        public static final int tanzanian = 2131755205;
        public static final int the_national_examinations_council_of_tanzania = 2131755206;
        public static final int title_activity_transfers = 2131755207;
        public static final int total = 2131755208;
        public static final int transfer = 2131755209;
        public static final int transfer_saved = 2131755210;
        public static final int transfer_student = 2131755211;
        public static final int transfered_to_outside = 2131755212;
        public static final int transfered_to_zanzibar = 2131755213;
        public static final int transfers = 2131755214;
        public static final int truant = 2131755215;
        public static final int try_again = 2131755216;
        public static final int update_downloaded = 2131755217;
        public static final int username = 2131755218;
        public static final int version = 2131755219;
        public static final int visibility = 2131755220;
        public static final int without_photo = 2131755221;
        public static final int yes = 2131755222;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int AppTheme_AppBarOverlay = 2131820553;
        public static final int AppTheme_PopupOverlay = 2131820554;
        public static final int AppTheme_TakePhoto = 2131820555;
        public static final int EditTextTheme = 2131820768;
        public static final int LoginTheme = 2131820770;
        public static final int ShapeAppearance_MyApp_LargeComponent = 2131820817;
        public static final int ShapeAppearance_MyApp_MediumComponent = 2131820818;
        public static final int ShapeAppearance_MyApp_SmallComponent = 2131820819;

        private style() {}
    }
}
