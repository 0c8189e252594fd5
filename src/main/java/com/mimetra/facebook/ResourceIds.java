/*
 * Holds named int IDs for string resources in a nested Strings class, so code can write
 * ResourceIds.Strings.notice instead of a raw number. FacebookHelper passes info_fb_login_error to
 * Activity.getString and notice to SnackbarUtil.make when a login fails. All fields but two are
 * fixed by literal initializers; info_fb_login_error and notice are assigned in the static
 * initializer at the end of Strings, which changes how the compiler and class loading treat them.
 */
package com.mimetra.facebook;

/**
 * Final and holding only static members, so the IDs are reached through the class name and never
 * through an instance or subclass.
 */
public final class ResourceIds {
    /**
     * As a static nested class, Strings is initialized on its own; its static block runs on the
     * first read of a non-constant field such as notice, while reads of literal-initialized fields
     * do not trigger it, because the compiler copies those values into the caller.
     */
    public static final class Strings {

        /**
         * Each field with a literal initializer is a compile-time constant that javac copies into
         * every class reading it, so a changed value reaches other classes only after they are
         * recompiled. Renaming a field breaks every caller that names it, even though the value
         * stays the same.
         */
        public static final int Download_new_Game = 0x7f050031;
        /**
         * Fields are listed by name in ASCII order, not by value: Download_new_Game comes first
         * because an uppercase letter sorts before lowercase ones, and its value 0x7f050031 is
         * larger than the 0x7f050000 held further down by com_facebook_device_auth_instructions.
         */
        public static final int ad_appodeal_app_key = 0x7f050034;
        public static final int ad_banner_admob_1_id = 0x7f050035;
        public static final int ad_chartboost_app_id = 0x7f050037;
        public static final int ad_chartboost_app_signature = 0x7f050038;
        public static final int ad_facebook_ad_banner_id = 0x7f050039;
        public static final int ad_facebook_ad_interstitial_id = 0x7f05003a;
        public static final int ad_heyzap_publisher_id = 0x7f05003b;
        public static final int ad_interstitial_admob_1_id = 0x7f05003c;
        public static final int ad_interstitial_admob_2_id = 0x7f05003d;
        public static final int ad_interstitial_admob_3_id = 0x7f05003e;
        public static final int ad_interstitial_admob_4_id = 0x7f05003f;
        public static final int ad_interstitial_admob_5_id = 0x7f050040;
        public static final int ad_interstitial_admob_6_id = 0x7f050041;
        public static final int ad_interstitial_fan_1_id = 0x7f050042;
        public static final int ad_interstitial_fan_2_id = 0x7f050043;
        public static final int ad_interstitial_fan_3_id = 0x7f050044;
        public static final int ad_ogury_presage_key = 0x7f050045;
        public static final int ad_pollfish_api_key_id = 0x7f050046;
        public static final int ad_unityads_game_id = 0x7f050047;
        public static final int ad_video_vungle_id = 0x7f050048;
        /**
         * Values are not contiguous: ad_video_vungle_id is 0x7f050048 and the next name here holds
         * 0x7f05004a, so no field holds 0x7f050049. An ID can never be worked out by adding one to
         * a neighbour.
         */
        public static final int alert_null_intent_plus_one = 0x7f05004a;
        public static final int android_api_low_not_match_facebook = 0x7f05004b;
        public static final int app_id = 0x7f05004d;
        public static final int app_name = 0x7f050055;
        public static final int ask_resolve_logo_content = 0x7f050063;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f050069;
        public static final int auth_google_play_services_client_google_display_name = 0x7f05006a;
        public static final int cancel = 0x7f050072;
        public static final int close = 0x7f05007a;
        public static final int coins_unit = 0x7f05007b;
        /**
         * From here through common_signin_button_text_long the values run without a gap from
         * 0x7f050000 to 0x7f05002d. With messenger_send_button_text at 0x7f05002e,
         * hight_score_text at 0x7f05002f, score_text at 0x7f050030 and Download_new_Game at
         * 0x7f050031, every value from 0x7f050000 to 0x7f050031 is taken.
         */
        public static final int com_facebook_device_auth_instructions = 0x7f050000;
        public static final int com_facebook_image_download_unknown_error = 0x7f050001;
        public static final int com_facebook_internet_permission_error_message = 0x7f050002;
        public static final int com_facebook_internet_permission_error_title = 0x7f050003;
        public static final int com_facebook_like_button_liked = 0x7f050004;
        public static final int com_facebook_like_button_not_liked = 0x7f050005;
        public static final int com_facebook_loading = 0x7f050006;
        public static final int com_facebook_loginview_cancel_action = 0x7f050007;
        public static final int com_facebook_loginview_log_in_button = 0x7f050008;
        public static final int com_facebook_loginview_log_in_button_long = 0x7f050009;
        public static final int com_facebook_loginview_log_out_action = 0x7f05000a;
        public static final int com_facebook_loginview_log_out_button = 0x7f05000b;
        public static final int com_facebook_loginview_logged_in_as = 0x7f05000c;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f05000d;
        public static final int com_facebook_send_button_text = 0x7f05000e;
        public static final int com_facebook_share_button_text = 0x7f05000f;
        public static final int com_facebook_tooltip_default = 0x7f050010;
        public static final int common_google_play_services_api_unavailable_text = 0x7f050011;
        public static final int common_google_play_services_enable_button = 0x7f050012;
        public static final int common_google_play_services_enable_text = 0x7f050013;
        public static final int common_google_play_services_enable_title = 0x7f050014;
        public static final int common_google_play_services_install_button = 0x7f050015;
        public static final int common_google_play_services_install_text_phone = 0x7f050016;
        public static final int common_google_play_services_install_text_tablet = 0x7f050017;
        public static final int common_google_play_services_install_title = 0x7f050018;
        public static final int common_google_play_services_invalid_account_text = 0x7f050019;
        public static final int common_google_play_services_invalid_account_title = 0x7f05001a;
        public static final int common_google_play_services_network_error_text = 0x7f05001b;
        public static final int common_google_play_services_network_error_title = 0x7f05001c;
        public static final int common_google_play_services_notification_ticker = 0x7f05001d;
        public static final int common_google_play_services_restricted_profile_text = 0x7f05001e;
        public static final int common_google_play_services_restricted_profile_title = 0x7f05001f;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f050020;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f050021;
        public static final int common_google_play_services_unknown_issue = 0x7f050022;
        public static final int common_google_play_services_unsupported_text = 0x7f050023;
        public static final int common_google_play_services_unsupported_title = 0x7f050024;
        public static final int common_google_play_services_update_button = 0x7f050025;
        public static final int common_google_play_services_update_text = 0x7f050026;
        public static final int common_google_play_services_update_title = 0x7f050027;
        public static final int common_google_play_services_updating_text = 0x7f050028;
        public static final int common_google_play_services_updating_title = 0x7f050029;
        public static final int common_google_play_services_wear_update_text = 0x7f05002a;
        public static final int common_open_on_phone = 0x7f05002b;
        public static final int common_signin_button_text = 0x7f05002c;
        public static final int common_signin_button_text_long = 0x7f05002d;
        /**
         * Name order continues, but the value jumps from 0x7f05002d in the previous field to
         * 0x7f050081, so the position of a field says nothing about its ID.
         */
        public static final int download = 0x7f050081;
        public static final int download_it_to_get = 0x7f050084;
        public static final int download_our_new_game = 0x7f050085;
        public static final int error_colon = 0x7f050089;
        public static final int exit = 0x7f05008a;
        public static final int exit_game = 0x7f05008b;
        public static final int facebook_fesgames_url = 0x7f05008f;
        public static final int fb_app_id = 0x7f050091;
        public static final int fb_app_namespace = 0x7f050092;
        public static final int feed_back_mail = 0x7f050093;
        /**
         * Identifiers are used exactly as spelled; code must refer to feedbacok_to_us with that
         * spelling to get this value.
         */
        public static final int feedbacok_to_us = 0x7f050095;
        public static final int flag_all = 0x7f050096;
        public static final int flag_scale = 0x7f050097;
        public static final int flag_scale_but_not_padding = 0x7f050098;
        public static final int flag_scale_left = 0x7f050099;
        public static final int flag_scale_top = 0x7f05009a;
        public static final int flag_scale_unique = 0x7f05009b;
        public static final int follow_twitter = 0x7f05009c;
        public static final int follow_us = 0x7f05009f;
        public static final int free_mianfei = 0x7f0500a1;
        public static final int free_new_game = 0x7f0500a2;
        public static final int gamehelper_app_misconfigured = 0x7f0500a3;
        public static final int gamehelper_license_failed = 0x7f0500a4;
        public static final int gamehelper_sign_in_failed = 0x7f0500a5;
        public static final int gamehelper_unknown_error = 0x7f0500a6;
        public static final int general = 0x7f0500a7;
        public static final int google_plus_one = 0x7f0500ac;
        public static final int gps_achievement_1 = 0x7f0500ae;
        public static final int gps_leaderboard_1 = 0x7f0500b0;
        public static final int hello = 0x7f0500b9;
        public static final int help = 0x7f0500ba;
        /**
         * Although it sits between help at 0x7f0500ba and hint at 0x7f0500bb by name,
         * hight_score_text holds 0x7f05002f from the low run of values.
         */
        public static final int hight_score_text = 0x7f05002f;
        public static final int hint = 0x7f0500bb;
        public static final int hints = 0x7f0500bd;
        public static final int how_to_play = 0x7f0500c1;
        public static final int iap_error_message = 0x7f0500c2;
        public static final int iap_error_to_reopen = 0x7f0500c3;
        public static final int iap_item_already_own = 0x7f0500cb;
        /**
         * Every literal has 0x7f as its top byte, so its sign bit is clear and the int is
         * positive; 0x7f0500d8 is 2131034328 in decimal, which is the form a number takes when it
         * is printed or logged as an int.
         */
        public static final int iap_security_public_key = 0x7f0500d8;
        public static final int info_fb_ask_post_result_error = 0x7f0500dc;
        public static final int info_fb_ask_post_result_success = 0x7f0500dd;
        public static final int info_fb_ask_post_will_be_posted = 0x7f0500de;
        /**
         * Declared without an initializer, so the compiler requires exactly one assignment in the
         * static block. Because it is not a constant variable, it cannot serve as a switch case
         * label or an annotation value, and each read fetches it from Strings at run time. Its
         * value in decimal is 2131034335.
         */
        public static final int info_fb_login_error;
        public static final int info_fb_post_work_background = 0x7f0500e0;
        public static final int install__capital = 0x7f0500e1;
        public static final int install_and_earn_xx = 0x7f0500e2;
        public static final int instruction = 0x7f0500e4;
        public static final int later = 0x7f0500e5;
        public static final int leaderboard = 0x7f0500e6;
        public static final int like_facebook_page = 0x7f0500ea;
        public static final int loading = 0x7f0500f0;
        public static final int loading_free_coins_options = 0x7f0500f2;
        public static final int messenger_send_button_text = 0x7f05002e;
        public static final int need_free_coins = 0x7f0500f4;
        public static final int need_free_hints = 0x7f0500f5;
        public static final int no = 0x7f0500f7;
        public static final int no_email_client = 0x7f0500f9;
        public static final int no_internet = 0x7f0500fb;
        public static final int no_new_game_to_download = 0x7f0500fc;
        public static final int no_survey_available = 0x7f0500fd;
        public static final int no_video_ad_available = 0x7f0500ff;
        public static final int not_enough_coins = 0x7f050101;
        public static final int not_enough_coins_title = 0x7f050102;
        public static final int not_now = 0x7f050104;
        public static final int not_support_fb_by_api_level = 0x7f050105;
        public static final int not_support_google_play_service = 0x7f050106;
        /**
         * Like info_fb_login_error, this is a blank final set in the static block, so it behaves
         * as a run-time field, and reading it triggers initialization of Strings.
         */
        public static final int notice;
        public static final int notify_msg_tap_to_award_coins = 0x7f050109;
        public static final int notify_msg_to_play = 0x7f05010a;
        public static final int only_one_hints_this_game = 0x7f050110;
        public static final int option = 0x7f050112;
        public static final int others = 0x7f050113;
        public static final int play_app_with_me = 0x7f050114;
        public static final int play_new_free_game = 0x7f050115;
        public static final int play_this_fun_app = 0x7f050116;
        public static final int plus_xx = 0x7f050117;
        public static final int post = 0x7f050119;
        public static final int privacy_policy = 0x7f05011a;
        public static final int privacy_policy_url = 0x7f05011b;
        public static final int promo_app_content = 0x7f05011d;
        public static final int promo_app_content_1 = 0x7f05011e;
        /**
         * Suffixes do not track values: promo_app_content_1 is 0x7f05011e and promo_app_content_3
         * is 0x7f05011f, and no field is named promo_app_content_2.
         */
        public static final int promo_app_content_3 = 0x7f05011f;
        public static final int promo_app_content_4 = 0x7f050120;
        public static final int promo_app_content_5 = 0x7f050121;
        public static final int promo_app_title = 0x7f050122;
        public static final int promo_app_title_1 = 0x7f050123;
        public static final int promo_app_title_2 = 0x7f050124;
        public static final int r_u_sure_exit = 0x7f050129;
        public static final int r_u_sure_restart_game = 0x7f05012a;
        public static final int rate = 0x7f05012b;
        public static final int rate_5_stars = 0x7f05012c;
        public static final int rate_app = 0x7f05012d;
        public static final int rate_content = 0x7f05012e;
        public static final int rate_content_2 = 0x7f05012f;
        public static final int rate_later = 0x7f050130;
        public static final int rate_when_unlock = 0x7f050131;
        public static final int rate_when_unlock_1 = 0x7f050132;
        public static final int resolve_logo = 0x7f05013b;
        public static final int restart = 0x7f05013c;
        public static final int score_text = 0x7f050030;
        public static final int send_mail = 0x7f050140;
        public static final int share = 0x7f050141;
        public static final int share_on_facebook = 0x7f050145;
        public static final int sign_in = 0x7f05014c;
        public static final int sign_out = 0x7f05014d;
        public static final int signin_view_leaderboard = 0x7f05014e;
        public static final int skip = 0x7f05014f;
        public static final int sound_off = 0x7f050150;
        public static final int sound_on = 0x7f050151;
        public static final int start_game = 0x7f050157;
        public static final int stop_asking = 0x7f050158;
        public static final int subscribe_youtube_url = 0x7f05015d;
        public static final int take_survey = 0x7f05015e;
        public static final int tell_a_friend = 0x7f050160;
        public static final int today_offer_label2 = 0x7f05016b;
        public static final int twitter_website_url = 0x7f05016e;
        public static final int unlock_level_award_coins = 0x7f05016f;
        public static final int unlock_level_content_1 = 0x7f050171;
        public static final int unlock_level_content_2 = 0x7f050172;
        public static final int unlock_level_content_old = 0x7f050173;
        public static final int unlock_level_title = 0x7f050174;
        public static final int unlock_level_title_2 = 0x7f050175;
        public static final int update_content = 0x7f050176;
        public static final int update_title = 0x7f050177;
        public static final int vibrate_off = 0x7f05017a;
        public static final int vibrate_on = 0x7f05017b;
        public static final int video_complete_no_award = 0x7f05017c;
        public static final int watch_video_ad = 0x7f05017d;
        public static final int xx_free_coins = 0x7f05017e;
        public static final int xx_free_hints = 0x7f05017f;
        public static final int xx_to_get_free_coins = 0x7f050180;
        /**
         * This last field holds 0x7f050181, the largest value here; values from download onward
         * mostly rise with name order, except for the low-run fields and the two assigned below.
         */
        public static final int yes = 0x7f050181;

        static {
            // Runs once when Strings is initialized, before any read of these fields returns.
            // 0x7f0500df fills the gap between info_fb_ask_post_will_be_posted at 0x7f0500de and
            // info_fb_post_work_background at 0x7f0500e0.
            info_fb_login_error = 0x7f0500df;
            // 0x7f050108 falls between not_support_google_play_service at 0x7f050106 and
            // notify_msg_tap_to_award_coins at 0x7f050109; no field here holds 0x7f050107.
            notice = 0x7f050108;
        }
    }
}
