/*
 * Holds shared constants: the activity and permission request codes that AppActivity matches in
 * its result callbacks, the keys it uses in default shared preferences, a push topic list and a
 * push server address.
 */
package com.velbevex.boboiboy;

public class AlkConst {
    /** All Request Codes */
    public static final int LEADERBOARD_REQUEST_ID = 666;
    /**
     * The three activity request codes and the permission request code must stay distinct, because
     * the result callbacks in AppActivity choose their branch by comparing against them.
     */
    public static final int ACHIEVEMENT_REQUEST_ID = 777;
    public static final int GPGS_SIGN_IN_REQUEST_ID = 999;
    public static final int ADS_PERMISSION_REQUEST_ID = 888;

    /** Permissions */
    public static final int ADS_PERMISSION = 0;

    /** GCM key strings */
    public static final String SENT_TOKEN_TO_SERVER_SPKEY = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE_SPKEY = "registrationComplete";
    public static final String GCM_DEVICE_TOKEN_SPKEY = "deviceToken";
    public static final String LANGUAGE_CODE_SPKEY = "languageCode";
    public static final String GPGS_PLAYER_ID_SPKEY = "gpgsPlayerId";

    /** Facebook strings */
    public static final String FACEBOOK_ID_SPKEY = "facebookId";

    public static final String[] GCM_TOPICS = {"global"};

    public static final String GCM_SERVER_URL_8ELEMENTS
            = "http://push.server.example:8888/serverpush_android_app_callback.php";
}
