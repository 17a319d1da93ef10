package com.ralroren.videosubtitleviewer;

public final class R {

    public static final class color {
        public static final int allow_color = 2131099675;
        public static final int black = 2131099682;
        public static final int color1 = 2131099701;
        public static final int color2 = 2131099702;
        public static final int colorAccent = 2131099703;
        public static final int colorPrimary = 2131099705;
        public static final int colorPrimaryDark = 2131099706;
        public static final int colorPrimaryVariant = 2131099707;
        public static final int light_dark = 2131099776;
        public static final int purple_200 = 2131100412;
        public static final int purple_500 = 2131100413;
        public static final int purple_700 = 2131100414;
        public static final int semi_transparent_black = 2131100421;
        public static final int teal_200 = 2131100448;
        public static final int teal_700 = 2131100449;
        public static final int white = 2131100454;
        public static final int yellow = 2131100455;

        private color() {
        }
    }

    public static final class drawable {
        public static final int a5 = 2131230761;
        public static final int aa1 = 2131230762;
        public static final int aaa3 = 2131230763;
        public static final int adbloack = 2131230843;
        public static final int addbutton = 2131230844;
        public static final int allowaccess = 2131230848;
        public static final int baseline_folder_24 = 2131230852;
        public static final int baseline_insert_drive_file_24 = 2131230853;
        public static final int bottomsheet_bg = 2131230855;
        public static final int button1 = 2131230864;
        public static final int button2 = 2131230865;
        public static final int buttonshape5 = 2131230866;
        public static final int circle = 2131230867;
        public static final int closeee = 2131230868;
        public static final int editshape3 = 2131230897;
        public static final int editstyle = 2131230898;
        public static final int favvvv = 2131230978;
        public static final int fit = 2131230979;
        public static final int foldericon = 2131230980;
        public static final int frame_8 = 2131230981;
        public static final int fullscreen = 2131230982;
        public static final int ic_back = 2131230988;
        public static final int ic_baseline_access_time_24 = 2131230989;
        public static final int ic_baseline_add_24 = 2131230990;
        public static final int ic_baseline_arrow_back_24 = 2131230991;
        public static final int ic_baseline_attachment_24 = 2131230992;
        public static final int ic_baseline_close_24 = 2131230993;
        public static final int ic_baseline_data_object_24 = 2131230994;
        public static final int ic_baseline_delete_sweep_24 = 2131230995;
        public static final int ic_baseline_edit_note_24 = 2131230996;
        public static final int ic_baseline_more_vert_24 = 2131230997;
        public static final int ic_brightness = 2131230998;
        public static final int ic_brightness_low = 2131230999;
        public static final int ic_brightness_moderate = 2131231000;
        public static final int ic_close = 2131231009;
        public static final int ic_delete = 2131231011;
        public static final int ic_equalizer = 2131231012;
        public static final int ic_forward = 2131231013;
        public static final int ic_launcher_background = 2131231015;
        public static final int ic_launcher_foreground = 2131231016;
        public static final int ic_left = 2131231017;
        public static final int ic_lock = 2131231018;
        public static final int ic_more = 2131231022;
        public static final int ic_more_wight = 2131231023;
        public static final int ic_next = 2131231028;
        public static final int ic_night_mode = 2131231029;
        public static final int ic_pause = 2131231030;
        public static final int ic_pip_mode = 2131231031;
        public static final int ic_play = 2131231032;
        public static final int ic_playlist = 2131231033;
        public static final int ic_previous = 2131231034;
        public static final int ic_properties = 2131231035;
        public static final int ic_rename = 2131231036;
        public static final int ic_rewind = 2131231037;
        public static final int ic_right = 2131231038;
        public static final int ic_rotate = 2131231039;
        public static final int ic_round_star_rate_24 = 2131231040;
        public static final int ic_search = 2131231041;
        public static final int ic_share = 2131231043;
        public static final int ic_speed = 2131231044;
        public static final int ic_subtitle = 2131231045;
        public static final int ic_unlock = 2131231046;
        public static final int ic_volume = 2131231047;
        public static final int ic_volume_off = 2131231048;
        public static final int icon1 = 2131231049;
        public static final int icon2 = 2131231050;
        public static final int icon3 = 2131231051;
        public static final int icon4 = 2131231052;
        public static final int icon5 = 2131231053;
        public static final int icon6 = 2131231054;
        public static final int icon8 = 2131231055;
        public static final int ii = 2131231056;
        public static final int json = 2131231057;
        public static final int labelshape = 2131231058;
        public static final int listshape = 2131231059;
        public static final int ovalshape = 2131231133;
        public static final int pdfto = 2131231134;
        public static final int playback_icons_bg = 2131231135;
        public static final int progress_bar_bg = 2131231137;
        public static final int raw = 2131231138;
        public static final int ripple_circle = 2131231139;
        public static final int rrr = 2131231140;
        public static final int scc = 2131231141;
        public static final int scrubber = 2131231142;
        public static final int shapeadsborder = 2131231143;
        public static final int smi = 2131231144;
        public static final int srt = 2131231147;
        public static final int stl = 2131231148;
        public static final int ttml = 2131231152;
        public static final int typeshape = 2131231153;
        public static final int vertical_progress_bar = 2131231154;
        public static final int videoicon = 2131231155;
        public static final int vol_progress_shape = 2131231156;
        public static final int vtt = 2131231157;
        public static final int zoom = 2131231158;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_advertiser = 2131361865;
        public static final int ad_app_icon = 2131361866;
        public static final int ad_body = 2131361867;
        public static final int ad_call_to_action = 2131361868;
        public static final int ad_headline = 2131361869;
        public static final int ad_media = 2131361870;
        public static final int ad_price = 2131361871;
        public static final int ad_stars = 2131361872;
        public static final int ad_store = 2131361873;
        public static final int ad_view_container = 2131361874;
        public static final int add = 2131361875;
        public static final int addlayout = 2131361876;
        public static final int adsblock = 2131361879;
        public static final int adslayout = 2131361880;
        public static final int adstxt = 2131361881;
        public static final int adstxt2 = 2131361882;
        public static final int adstxt3 = 2131361883;
        public static final int adstxt4 = 2131361884;
        public static final int adstxt5 = 2131361885;
        public static final int adstxt6 = 2131361886;
        public static final int adstxt7 = 2131361887;
        public static final int animation = 2131361898;
        public static final int attachlayout = 2131361904;
        public static final int autogenrate = 2131361909;
        public static final int autogenrateproject = 2131361910;
        public static final int back = 2131361912;
        public static final int banner_container = 2131361913;
        public static final int button_browse = 2131361932;
        public static final int button_start = 2131361933;
        public static final int cancel = 2131361936;
        public static final int checkbox_create_translation = 2131361949;
        public static final int checkbox_embed_dst_subtitle = 2131361950;
        public static final int checkbox_embed_src_subtitle = 2131361951;
        public static final int checkbox_force_recognize = 2131361952;
        public static final int close = 2131361960;
        public static final int closeb = 2131361961;
        public static final int convertlist = 2131361974;
        public static final int cpolicy = 2131361978;
        public static final int createlayout = 2131361980;
        public static final int createtitle = 2131361981;
        public static final int delete = 2131361992;
        public static final int detail1 = 2131362000;
        public static final int detail2 = 2131362001;
        public static final int detail3 = 2131362002;
        public static final int edit = 2131362027;
        public static final int ehour = 2131362029;
        public static final int emilisecond = 2131362032;
        public static final int eminute = 2131362033;
        public static final int endicon = 2131362037;
        public static final int endtime = 2131362038;
        public static final int esecond = 2131362049;
        public static final int etime = 2131362050;
        public static final int first = 2131362110;
        public static final int flRoot = 2131362120;
        public static final int hour = 2131362147;
        public static final int icon = 2131362148;
        public static final int icon1 = 2131362149;
        public static final int icon2 = 2131362150;
        public static final int icon3 = 2131362151;
        public static final int icon4 = 2131362152;
        public static final int icon5 = 2131362153;
        public static final int icon6 = 2131362154;
        public static final int icon7 = 2131362155;
        public static final int layout = 2131362177;
        public static final int layout1 = 2131362178;
        public static final int layout2 = 2131362179;
        public static final int layout3 = 2131362180;
        public static final int layout4 = 2131362181;
        public static final int layout5 = 2131362182;
        public static final int layout6 = 2131362183;
        public static final int layout7 = 2131362184;
        public static final int liner = 2131362194;
        public static final int listlayout = 2131362197;
        public static final int milisecond = 2131362229;
        public static final int minute = 2131362231;
        public static final int more = 2131362238;
        public static final int msg = 2131362240;
        public static final int msg2 = 2131362241;
        public static final int msg3 = 2131362242;
        public static final int msg4 = 2131362243;
        public static final int msg5 = 2131362244;
        public static final int msg6 = 2131362245;
        public static final int msg7 = 2131362246;
        public static final int name = 2131362271;
        public static final int nativeadsplaceholder = 2131362272;
        public static final int next = 2131362283;
        public static final int nofilefound = 2131362286;
        public static final int noicon = 2131362287;
        public static final int nolayout = 2131362288;
        public static final int nolist = 2131362289;
        public static final int offlinetrans = 2131362300;
        public static final int open = 2131362304;
        public static final int path = 2131362315;
        public static final int permission = 2131362319;
        public static final int playerView = 2131362321;
        public static final int policy = 2131362322;
        public static final int price1 = 2131362326;
        public static final int price2 = 2131362327;
        public static final int price3 = 2131362328;
        public static final int progress = 2131362329;
        public static final int progressBar = 2131362330;
        public static final int progresslayout = 2131362333;
        public static final int properties = 2131362334;
        public static final int rate = 2131362336;
        public static final int rename = 2131362340;
        public static final int root = 2131362348;
        public static final int save = 2131362351;
        public static final int scroll = 2131362357;
        public static final int second = 2131362389;
        public static final int send = 2131362401;
        public static final int serial = 2131362402;
        public static final int serial_no = 2131362403;
        public static final int serialno = 2131362404;
        public static final int share = 2131362405;
        public static final int size = 2131362414;
        public static final int smilist = 2131362418;
        public static final int smisubtitlelisting = 2131362419;
        public static final int spilayout1 = 2131362429;
        public static final int spilayout2 = 2131362430;
        public static final int spilayout3 = 2131362431;
        public static final int spinner_dst_languages = 2131362434;
        public static final int spinner_src_languages = 2131362435;
        public static final int spinner_subtitle_format = 2131362436;
        public static final int spinnerlaayout = 2131362437;
        public static final int srtcreation = 2131362447;
        public static final int srtlist = 2131362448;
        public static final int srtsubtitlelisting = 2131362449;
        public static final int starticon = 2131362455;
        public static final int starttime = 2131362456;
        public static final int stime = 2131362460;
        public static final int stlcreation = 2131362461;
        public static final int stlsubtitlelisting = 2131362462;
        public static final int subcribe = 2131362465;
        public static final int subtitle = 2131362468;
        public static final int subtitlerecyclerview = 2131362469;
        public static final int subtitletxt = 2131362470;
        public static final int text = 2131362488;
        public static final int textView1 = 2131362495;
        public static final int text_select = 2131362503;
        public static final int textview_filePath = 2131362511;
        public static final int textview_output_messages = 2131362512;
        public static final int textview_percentage = 2131362513;
        public static final int textview_progress = 2131362514;
        public static final int textview_text1 = 2131362515;
        public static final int textview_text2 = 2131362516;
        public static final int textview_text3 = 2131362517;
        public static final int textview_time = 2131362518;
        public static final int third = 2131362519;
        public static final int title = 2131362521;
        public static final int title1 = 2131362522;
        public static final int title2 = 2131362523;
        public static final int title3 = 2131362524;
        public static final int title4 = 2131362525;
        public static final int title5 = 2131362526;
        public static final int title6 = 2131362527;
        public static final int title7 = 2131362528;
        public static final int toolbar = 2131362532;
        public static final int ttmlcreation = 2131362544;
        public static final int ttmllist = 2131362545;
        public static final int ttmlsubtitlelisting = 2131362546;
        public static final int txt = 2131362551;
        public static final int txt1 = 2131362552;
        public static final int txt2 = 2131362553;
        public static final int txt3 = 2131362554;
        public static final int txtdemo1 = 2131362555;
        public static final int type = 2131362556;
        public static final int vidoeoff = 2131362564;
        public static final int vidoeoffsss = 2131362565;
        public static final int viewer = 2131362572;
        public static final int vttcreation = 2131362575;
        public static final int vttlist = 2131362576;
        public static final int vttsubtitlelisting = 2131362577;

        private id() {
        }
    }

    public static final class layout {
        public static final int admain = 2131558428;
        public static final int adsmi = 2131558430;
        public static final int adsnativelayout = 2131558431;
        public static final int adstl = 2131558432;
        public static final int adstr = 2131558433;
        public static final int adttml = 2131558434;
        public static final int advtt = 2131558435;
        public static final int autocreate = 2131558436;
        public static final int closedialog = 2131558439;
        public static final int createproject = 2131558440;
        public static final int createprojectadapter = 2131558441;
        public static final int createsmi = 2131558442;
        public static final int renvitor = 2131558443;
        public static final int createttml = 2131558444;
        public static final int createvtt = 2131558445;
        public static final int dialog = 2131558462;
        public static final int main = 2131558488;
        public static final int maindashboard = 2131558489;
        public static final int opendialog = 2131558552;
        public static final int payment = 2131558553;
        public static final int permission = 2131558554;
        public static final int smi = 2131558578;
        public static final int smibinding = 2131558579;
        public static final int spinner_textview_align = 2131558581;
        public static final int splash = 2131558582;
        public static final int srt = 2131558583;
        public static final int srtbinding = 2131558584;
        public static final int stl = 2131558585;
        public static final int subscribedialog = 2131558586;
        public static final int ttml = 2131558588;
        public static final int ttmlbinding = 2131558589;
        public static final int videoplayer = 2131558590;
        public static final int viewerjson = 2131558591;
        public static final int viewproject = 2131558592;
        public static final int viewprojectadapter = 2131558593;
        public static final int vtt = 2131558594;
        public static final int vttbinding = 2131558595;

        private layout() {
        }
    }

    public static final class menu {
        public static final int convertmenu = 2131689472;
        public static final int moremenu = 2131689473;
        public static final int player_menu = 2131689474;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755009;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int playvideo = 2131886080;
        public static final int selectvideo = 2131886081;
        public static final int splash = 2131886082;

        private raw() {
        }
    }

    public static final class string {
        public static final int _100 = 2131951616;
        public static final int app_name = 2131951645;
        public static final int banner = 2131951647;
        public static final int browse = 2131951654;
        public static final int create_translation = 2131951688;
        public static final int current_file_processed = 2131951689;
        public static final int current_progress = 2131951690;
        public static final int embed_subtitles_into_media_file = 2131951692;
        public static final int embed_translated_subtitles_into_media_file = 2131951693;
        public static final int eta_00_00_00 = 2131951698;
        public static final int fbanner = 2131951759;
        public static final int files_path = 2131951760;
        public static final int fintrestial = 2131951761;
        public static final int force_speech_recognition_process_to_media_files = 2131951762;
        public static final int grant_manage_app_all_files_access_permission = 2131951763;
        public static final int grant_persisted_tree_uri_permission = 2131951764;
        public static final int grant_write_storage_permission = 2131951765;
        public static final int initiliazeadmob = 2131951768;
        public static final int intrestial = 2131951769;
        public static final int nativeads = 2131951877;
        public static final int needed_for_overwriting_existing_subtitle_files_otherwise_all_subtitle_files_will_always_be_saved_as_new_files_except_if_you_grant_persisted_tree_uri_permission = 2131951878;
        public static final int needed_for_saving_subtitle_files_into_same_folder_as_your_videos_audios_files = 2131951879;
        public static final int open = 2131951892;
        public static final int output_messages = 2131951893;
        public static final int pay1 = 2131951899;
        public static final int pay10 = 2131951900;
        public static final int pay11 = 2131951901;
        public static final int pay12 = 2131951902;
        public static final int pay2 = 2131951903;
        public static final int pay3 = 2131951904;
        public static final int pay4 = 2131951905;
        public static final int pay5 = 2131951906;
        public static final int pay6 = 2131951907;
        public static final int pay7 = 2131951908;
        public static final int pay8 = 2131951909;
        public static final int pay9 = 2131951910;
        public static final int percentage = 2131951911;
        public static final int perm1 = 2131951912;
        public static final int perm2 = 2131951913;
        public static final int perm3 = 2131951914;
        public static final int perm4 = 2131951915;
        public static final int saved_subtitle_files = 2131951924;
        public static final int splash1 = 2131951933;
        public static final int start = 2131951934;
        public static final int subtitle_format = 2131951936;
        public static final int subtitle_format_description = 2131951937;
        public static final int time_00_00_00 = 2131951939;
        public static final int translation_language = 2131951940;
        public static final int translation_language_description = 2131951941;
        public static final int voice_language = 2131951944;
        public static final int voice_language_description = 2131951945;
        public static final int without_this_permission_this_app_won_t_work = 2131951947;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheetStyle = 2132017433;
        public static final int BottomSheetTheme = 2132017434;
        public static final int Theme_SubtitleView = 2132017840;
        public static final int nativeAds = 2132018326;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int network_security_config = 2132148228;
        public static final int provider_paths = 2132148229;

        private xml() {
        }
    }

    private R() {
    }
}
