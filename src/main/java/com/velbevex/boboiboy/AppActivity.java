/*
 * Acts as the game's Android activity and as the Java side of a bridge to native game code. Static
 * methods reach the live activity through mInstance, and results go back through static native
 * callbacks. onCreate must run first, because it sets mInstance and builds the Play Games client
 * that most static methods use. Ad, sign-in and permission flows are asynchronous: a call starts
 * work on the UI thread, a background task or another activity, and the outcome arrives later in a
 * listener or activity callback that forwards an event to native code. The advertising ID, the
 * interstitial-loaded flag and the sign-in resolution flags are shared across these callbacks.
 */
package com.velbevex.boboiboy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.sbstrm.appirater.Appirater;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.NativeCrashManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        IUnityAdsListener
{

    /**
     * Set in onCreate. The static methods that need a Context, the UI thread or the activity reach
     * it through this reference, so they require onCreate to have run.
     */
    static AppActivity mInstance;
    /**
     * Passed as the error text to BaseGameUtils.resolveConnectionFailure in onConnectionFailed.
     */
    static String SIGN_IN_OTHER_ERROR =
            "There was an issue with sign-in, please try again later.";

    /** Unity ads callbacks */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String itemKey, boolean skipped) {
        // Skipped and watched videos go to different native callbacks, so native code can tell
        // them apart; only an unskipped video counts as viewed.
        if (skipped) {
            Log.d("ALK", "Unity ads skipped, not firing ads viewed event");
            onUnityAdsSkipped();
        } else {
            Log.d("ALK", "Unity ads viewed");
            onUnityAdsViewed();
        }
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }

    /** Admob ads */

    static InterstitialAd mInterstitialAd;
    /**
     * Set true by the ad listener when an interstitial finishes loading. It is reset to false on
     * the UI thread each time a new ad is requested, and isAdMobInterstitialReady also refreshes
     * it from the ad itself.
     */
    static boolean isInterstitialLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up instance for static access.
        mInstance = this;
        Log.d("ALK", "Creating Android activity");

        // These run after mInstance is assigned because initializeUID and initializePlayGames read
        // it statically. The advertising ID arrives later from a background task, so mUID stays
        // empty until then.
        initializeUID();
        initializePlayGames();
        initializeHockeyappNativeReporting();

        // Starts the registration service on each creation; AlkInstanceIDListenerService starts
        // the same service when the token is refreshed.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);

        // Appirater
        Appirater.appLaunched(this);
    }

    public static boolean hasPermissions(int permissionType) {
        boolean hasPermission = false;

        // Below Android M this reports false for every type, and any type other than
        // ADS_PERMISSION also yields false. For true, both storage write and coarse location must
        // be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch(permissionType) {
                case AlkConst.ADS_PERMISSION:
                    boolean hasWritePerm = ContextCompat.checkSelfPermission(mInstance,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    boolean hasLocPerm = ContextCompat.checkSelfPermission(mInstance,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                    hasPermission = (hasWritePerm && hasLocPerm);
                    break;
            }
        }

        return hasPermission;
    }

    /**
     * True when the system would show a rationale for either of the two permissions; false below M
     * or for any other type.
     */
    public static boolean shouldShowRequestPermissions(int permissionType) {
        boolean shouldShowPopup = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch(permissionType) {
                case AlkConst.ADS_PERMISSION:
                    boolean writeRequestRationale = ActivityCompat.shouldShowRequestPermissionRationale(mInstance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean locRequestRationale = ActivityCompat.shouldShowRequestPermissionRationale(mInstance, Manifest.permission.ACCESS_COARSE_LOCATION);
                    shouldShowPopup = (writeRequestRationale || locRequestRationale);
                    break;
            }
        }

        return shouldShowPopup;
    }

    public static void requestPermissions(int permissionType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch(permissionType) {
                case AlkConst.ADS_PERMISSION:
                    // Asks for read storage as well as the two permissions hasPermissions checks.
                    // The answer comes back in onRequestPermissionsResult under
                    // ADS_PERMISSION_REQUEST_ID.
                    String[] reqPerms = new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                    ActivityCompat.requestPermissions(mInstance,
                            reqPerms,
                            AlkConst.ADS_PERMISSION_REQUEST_ID);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // At the end of this method, this will be true if all permissions
        // were granted, and false if one or more were denied.
        boolean permissionGranted = true;

        // For other request codes the flag stays true, and with empty arrays the loop does not run
        // and true is reported as well. Example: grants GRANTED, DENIED, GRANTED fold through the
        // &= to false.
        switch (requestCode) {
            case AlkConst.ADS_PERMISSION_REQUEST_ID:
                for (int i = 0; i < permissions.length; ++i) {
                    permissionGranted &= (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                break;
        }

        // Native code gets one callback per result, carrying the request code so it can match the
        // answer to its request.
        requestPermissionsCallback(requestCode, permissionGranted);
    }

    public static native void requestPermissionsCallback(int requestCode, boolean result);

    public static void initializeAdMob(String interstitialKey, String bannerKey) {
        Log.d("ALK", "Initializing AdMob");

        // Each call replaces the interstitial and its listener. The listener chains a new load
        // after every close, so an ad is preloading for the next show.
        mInterstitialAd = new InterstitialAd(mInstance);
        mInterstitialAd.setAdUnitId(interstitialKey);

        // Set an AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts the next load before notifying native code; the request itself is posted
                // to the UI thread.
                requestNewInterstitial();
                onAdMobAdsViewed();
            }

            @Override
            public void onAdLoaded() {
                isInterstitialLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ALK", String.format("AdMob ads failed to load with status code %d", errorCode));
            }
        });

        // Grab the first ad.
        requestNewInterstitial();
    }

    public static void requestNewInterstitial() {
        Log.d("ALK", "Requesting new AdMob Interstitial");
        // Posted to the UI thread. The flag is cleared before loadAd, so readers see false until
        // onAdLoaded sets it again.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isInterstitialLoaded = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    public static void showAdMobBanner() {
        Log.d("ALK", "Showing AdMob Banner");
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.show();
            }
        });
    }

    public static void hideAdMobBanner() {
        Log.d("ALK", "Hiding AdMob Banner");
    }

    public static native void onAdMobAdsViewed();

    public static void showAdMobInterstitial() {
        Log.d("ALK", "Showing AdMob Interstitial");
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing only a loaded ad means a call while loading, or after a failed load,
                // does nothing, and no close or viewed event follows.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    public static boolean isAdMobInterstitialReady() {
        Log.d("ALK", "Checking AdMob Interstitial state in async UI thread");
        // The refresh is posted to the UI thread and may run after this method returns. The
        // returned value is therefore the flag as last set by an earlier refresh, the ad listener
        // or requestNewInterstitial.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isInterstitialLoaded = mInterstitialAd.isLoaded();
            }
        });
        return isInterstitialLoaded;
    }

    /**
     * Passes the activity as both context and listener, so Unity Ads video events arrive in
     * onVideoCompleted and the other overrides above.
     */
    public static void initializeUnityAds(String unityAdsAppKey) {
        Log.d("ALK", "release");

        // Initialize the Unity Ads Views ads unit, and set this class to be the event listener.
        UnityAds.init(mInstance, unityAdsAppKey, mInstance);
    }

    public static void showUnityAds() {
        // The canShow check guards show, so calling this with no ad ready does nothing.
        if (UnityAds.canShow()) {
            UnityAds.show();
        }
    }

    public static boolean hasUnityAds() {
        return UnityAds.canShow();
    }

    public static native void onUnityAdsSkipped();

    public static native void onUnityAdsViewed();

    @Override
    public void onResume() {
        super.onResume();

        // Native code is told of the resume first. Then crashes are checked, and Unity Ads is
        // handed the current activity each time the activity comes back.
        onActivityResume();

        // Check for crashes with HockeyApp.
        checkForCrashes();

        // Change the Unity Ads activity to this activity.
        UnityAds.changeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        onActivityPause();
    }

    public static native void onActivityResume();

    public static native void onActivityPause();

    private void checkForCrashes() {
        // Runs on every resume. The listener makes any found crash reports upload without a
        // prompt.
        String hockeyAppId = getResources().getString(R.string.hockeyapp_id);
        CrashManager.register(this.getApplicationContext(), hockeyAppId, new AutoUploadCrashManagerListener());
    }

    /** Google Play Services */

    static GoogleApiClient mGoogleApiClient;
    /**
     * True while a sign-in resolution started in onConnectionFailed is pending. onActivityResult
     * clears it, and while it is set, further connection failures are ignored.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Either this or mSignInClicked lets onConnectionFailed start a resolution. mSignInClicked is
     * cleared when a resolution starts and when a sign-in result comes back.
     */
    private boolean mAutoStartSignInflow = true;
    private boolean mSignInClicked = false;

    public static void initializePlayGames() {
        // The activity is both the connection and the failure listener, so a later connect() ends
        // in onConnected or onConnectionFailed. The client is only built here; playServiceLogin
        // connects it.
        mGoogleApiClient = new GoogleApiClient.Builder(mInstance)
                .addConnectionCallbacks(mInstance)
                .addOnConnectionFailedListener(mInstance)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        Log.d("ALK", "GOOGLE PLAY GAMES INITIALIZED");
    }

    public static boolean isPlayServiceLoggedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    public static boolean isResolvingConnectionFailure() {
        return mInstance.mResolvingConnectionFailure;
    }

    public static String getGamerId(){
        String gamerId = "";

        // Falls back to an empty string when the client is missing or not connected.
        if (isPlayServiceLoggedIn()) {
            gamerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
        }

        return gamerId;
    }

    public static void playServiceLogin() {
        // When already connected, the signed-in event is sent at once. Otherwise it comes later
        // from onConnected, or a failure event comes from onConnectionFailed or onActivityResult.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        else {
            onGameSharingEvent(GAME_SHARING_EVENT_SIGNED_IN);
        }
    }

    public static void playServiceLogout() {
        if (!mGoogleApiClient.isConnected()) {
            Log.d("ALK","NOT CONNECTED TO GOOGLE PLAY GAMES");
        }
        else {
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    public static void saveLeaderboardScore(String leaderboardRawId, long score) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SAVING LEADERBOARD ID " + leaderboardRawId + " WITH SCORE " + score);
            // The score-saved event is sent right after the submission is issued, without waiting
            // for its result.
            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboardRawId, score);
            onGameSharingEvent(GAME_SHARING_EVENT_SCORE_SAVED);
        }
        else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }

    public static void showLeaderboard(String leaderboardRawId) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SHOWING LEADERBOARD WITH ID " + leaderboardRawId);
            // Uses the leaderboard request code, so onActivityResult reports the dismissal and
            // handles a reconnect-required result.
            mInstance.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardRawId), AlkConst.LEADERBOARD_REQUEST_ID);
        }
        else {
            Log.d("ALK","PLAYER NOT LOGGED IN");
        }
    }

    public static void showAllLeaderboards() {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK","SHOWING ALL LEADERBOARDS");
            mInstance.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), AlkConst.LEADERBOARD_REQUEST_ID);
        }
        else {
            Log.d("ALK","PLAYER NOT LOGGED IN");
        }
    }

    public static void updateAchievement(String achievementKey, long achievementPercentage) {
        if (mGoogleApiClient.isConnected()) {
            // Exactly 100 unlocks; any other value is cast to int and passed as an increment
            // count. Example: 40 increments the achievement by 40 steps, while 100 unlocks it
            // without incrementing.
            if (achievementPercentage == 100) {
                Games.Achievements.unlock(mGoogleApiClient, achievementKey);
            }
            else {
                Games.Achievements.increment(mGoogleApiClient, achievementKey, (int)achievementPercentage);
            }
        }
        else {
            Log.d("ALK","PLAYER NOT LOGGED IN");
        }
    }

    public static void showAchievements() {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SHOWING ACHIEVEMENT VIEW");
            mInstance.startActivityForResult(
                    Games.Achievements.getAchievementsIntent(mGoogleApiClient), AlkConst.ACHIEVEMENT_REQUEST_ID);
        }
        else {
            Log.d("ALK","PLAYER NOT LOGGED IN");
        }
    }

    // Appirater
    public static void tryToShowAppRater() {
        Log.d("ALK", "APPIRATER: TRY TO SHOW APP RATER POPUP");
        try {
            // The prompt is shown on the UI thread. The catch only covers posting the Runnable;
            // exceptions thrown inside it happen later and are not caught here.
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appirater.tryToShowPrompt(mInstance);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void triggerSignificantEvent() {
        Log.d("ALK", "APPIRATER: TRIGGER SIGNIFICANT EVENT");
        try {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appirater.significantEvent(mInstance);
                }
            });
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    // MIG.ME services
    public static void migmeAuthenticate() {
    }

    public static void migmeRequestUserProfile() {
    }

    public static void migmeRequestUserFriends() {
    }

    public static void migmePostToBlog(String tweet) {
    }

    public static boolean isMigmeLoggedIn() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("ALK", "GPG CONNECTED, SIGNED IN");
        // Stores the player ID in default shared preferences before notifying native code, so the
        // ID is readable there by the time the event arrives.
        Player currentPlayer = Games.Players.getCurrentPlayer(mGoogleApiClient);

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mInstance);

        sharedPreferences.edit().putString(AlkConst.GPGS_PLAYER_ID_SPKEY, currentPlayer.getPlayerId()).apply();
        onGameSharingEvent(GAME_SHARING_EVENT_SIGNED_IN);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to the Google API was suspended; try to connect again.
        Log.d("ALK", "GPG CONNECTION SUSPENDED");
        // Reconnects at once; the outcome arrives again through onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is the result of a sign-in resolution. Both flags are cleared so a later failure
        // can start a new one; RESULT_OK retries connect, and anything else is reported as a
        // connection failure.
        if(requestCode == AlkConst.GPGS_SIGN_IN_REQUEST_ID) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if(resultCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
            }
        }
        else if(requestCode == AlkConst.LEADERBOARD_REQUEST_ID || requestCode == AlkConst.ACHIEVEMENT_REQUEST_ID) {
            onGameSharingEvent(GAME_SHARING_EVENT_VIEW_DISMISSED);
        }

        // The player disconnected from the app so we need to reconnect them
        // to be able to see leaderboards & achievements.
        if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            // A leaderboard or achievement view that ends with reconnect-required leaves the
            // client disconnected. The dismissal event has already been sent above.
            if(requestCode == AlkConst.LEADERBOARD_REQUEST_ID || requestCode == AlkConst.ACHIEVEMENT_REQUEST_ID) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("ALK", "FAILED TO CONNECT TO GPG: [" + connectionResult.getErrorCode() + "]");
        // Example: on a first automatic failure with no resolution pending, the flag is set and
        // BaseGameUtils is asked to resolve. If it cannot, the flag is reset and a failure event
        // goes out. While a resolution is pending, further failures send nothing.
        if (!mResolvingConnectionFailure) {
            if (mSignInClicked || mAutoStartSignInflow) {
                mSignInClicked = false;
                mResolvingConnectionFailure = true;

                // Attempt to resolve the connection failure using BaseGameUtils.
                // The result of the resolution attempt will be delivered to
                // onActivityResult().
                if (!BaseGameUtils.resolveConnectionFailure(mInstance, mGoogleApiClient,
                        connectionResult, AlkConst.GPGS_SIGN_IN_REQUEST_ID, SIGN_IN_OTHER_ERROR)) {
                    mResolvingConnectionFailure = false;
                    onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
                }
            } else {
                onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
            }
        }
    }

    /** Game sharing event codes passed to the native side */
    static int GAME_SHARING_EVENT_SIGNED_IN = 0;
    /**
     * Each event reaches native code only as this number, so these values must stay in step with
     * the native side.
     */
    static int GAME_SHARING_EVENT_CONNECTION_FAILURE = 1;
    static int GAME_SHARING_EVENT_SCORE_SAVED = 3;
    static int GAME_SHARING_EVENT_SCORE_SAVE_FAILED = 4;
    static int GAME_SHARING_EVENT_VIEW_DISMISSED = 5;

    public static native void onGameSharingEvent(int event);

    /** Hockeyapp */
    private native void setUpBreakpad(String filesPath);

    /** Handling the advertising String */
    static String mUID ="";

    public static String getUID()
    {
        String uid = "";
        // mUID becomes null when the background lookup found no ID. This method turns that into an
        // empty string, while getAdvertisingID returns the field as it is.
        if(mUID != null)
        {
            Log.d("GET UID", mUID);
            uid = mUID;
        }
        else
        {
            Log.d("GET UID","");
        }
        return uid;
    }

    public static String getAdvertisingID() {
        return mUID;
    }

    public static void initializeUID()
    {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Any of the caught lookup failures leaves idInfo null. The getId call then throws
                // and is caught, so the task yields null instead of failing.
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.
                            getAdvertisingIdInfo(mInstance.getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String advertId = null;
                try{
                    advertId = idInfo.getId();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId)
            {
                // Runs on the UI thread after the lookup and replaces the initial empty string,
                // possibly with null.
                mUID = advertId;
            }
        };
        task.execute();
    }

    public static void sendRegistrationToken(String languageCode) {
        // Check if this has been performed before for this language.
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mInstance);

        // The stored code defaults to an empty string, so the first call with any non-empty code
        // counts as a change. Example: with "en" stored, a call with "fr" rewrites both keys and
        // sets the sent flag to false; a later call with "fr" rewrites nothing.
        String oldCode = sharedPreferences.getString(AlkConst.LANGUAGE_CODE_SPKEY, "");
        if (oldCode.compareTo(languageCode) != 0) {
            Log.d("ALK", "Language changed from " + oldCode + " to " + languageCode);

            // Save the new language code to shared preferences.
            sharedPreferences.edit().putString(AlkConst.LANGUAGE_CODE_SPKEY, languageCode).apply();
            // Save the fact that we need to send the new token.
            sharedPreferences.edit().putBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, false).apply();
        }

        // Either this is a new language, or it's the same as the old language but the
        // device token has not been sent to the server.
        Log.d("ALK", "Sending token to server");
        // The send runs on every call, not only after a change. The background task reads the
        // preferences again and hands them to BaseGameUtils.sendRegistrationToServer off the UI
        // thread.
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(mInstance);

                BaseGameUtils.sendRegistrationToServer(sharedPreferences);

                return null;
            }
        };
        task.execute();
    }

    public static boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // The probe runs only on an active, connected network, and it does network I/O on the
            // calling thread with a 1000 ms connect timeout. Only a 204 response with zero content
            // length counts as online; any exception or other response leaves the result false.
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204")
                            .openConnection());
                    urlc.setRequestProperty("User-Agent", "Android");
                    urlc.setRequestProperty("Connection", "close");
                    urlc.setConnectTimeout(1000);
                    urlc.connect();
                    status = (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT && urlc.getContentLength() == 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public void initializeHockeyappNativeReporting() {
        // Constants are loaded before FILES_PATH is read and passed to native crash setup. Dump
        // files left by earlier native crashes are then handled with the app ID.
        Constants.loadFromContext(this);
        setUpBreakpad(Constants.FILES_PATH);
        String hockeyAppId = getResources().getString(R.string.hockeyapp_id);
        NativeCrashManager.handleDumpFiles(this, hockeyAppId);
    }

    public static void setNotification(long delayMs, long notificationId, String title, String message, String typeId) {
        // The long ID is cast to int, so values beyond the int range wrap.
        BaseGameUtils.setTimedNotification(mInstance, delayMs, (int)notificationId, title, message, typeId);
    }

    public static String getAppVersion() {
        return "1.3.20";
    }

    public static String getBuildVersion() {
        return Integer.toString(71);
    }
}
