/*
 * Watches window and content changes in other apps, walks the node tree of each event's source,
 * and fills login and password inputs with the first account retrieved for the detected service.
 * onAccessibilityEvent feeds parseInfo, which recurses through every child; editable nodes pass
 * through detectURLChange or detectAppNativeChange, which pick the service name and start
 * FloatingViewService through serviceFloatingView. The should* flags are shared state: a page or
 * app change sets them, and filling a field clears its flag, so each field is written
 * automatically at most once until the next change. Fill requests marked "FillRequestEvent" skip
 * the tree walk and write into the input nodes remembered by parseInfo.
 */
package net.caltebex.ssox.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.caltebex.ssox.container.AccountTask;
import net.caltebex.ssox.floatingWidget.FloatingViewService;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XApplication;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.settings.Trace;

public class SSOXAccessibilityService extends AccessibilityService {

    /**
     * Last URL seen, kept apart from mNewURL so that detectURLChange reacts only when the address
     * text really changes; it starts empty rather than null, so the comparison always runs.
     */
    private String mURL = "";
    private String mNewURL = "";
    /**
     * Last foreground package from a non-browser input, compared with mNewPackage by
     * detectAppNativeChange; it is tracked separately from mURL, so going back to the same browser
     * page after an app does not reset the flags.
     */
    private String mPackage = "";
    private String mNewPackage = "";
    /**
     * Service name ("linkedin", "dropbox", "facebook" or empty) passed both to account retrieval
     * and to the floating view; empty means no service is recognised.
     */
    private String mServiceList = "";
    private String mLogin = "";
    private String mPassword = "";

    /**
     * Cleared after the first email-like field is filled and set again on each URL or package
     * change, so later content events do not overwrite what the user typed.
     */
    boolean shouldSetTextEmail = true;
    boolean shouldSetTextPassword = true;
    boolean shouldStartService = true;
    boolean shouldRetrieveAccounts = true;
    boolean shouldParse = true;
    boolean shouldPerformClickAction1 = true;
    boolean shouldPerformClickAction2 = true;

    private static final String LOG_TAG = SSOXAccessibilityService.class.getSimpleName();
    Handler handler;

    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    XContainer mContainer;
    ArrayList<XApplication> mAppList;
    XAccount[] mAccountList;
    /**
     * First entry of mAccountList; parseInfo takes the login and password it writes from this
     * account.
     */
    private XAccount mAccount;
    String mIdResourceName;
    private AccessibilityNodeInfo buttonConnectNodeInfo;
    private AccessibilityNodeInfo buttonNextNodeInfo;
    /**
     * Remembered input nodes from the last matching tree walk; fillRequestEvent writes into them,
     * so they must have been found by parseInfo before a fill request arrives.
     */
    private AccessibilityNodeInfo emailNodeInfo;
    private AccessibilityNodeInfo passwordNodeInfo;
    private AccessibilityNodeInfo mButtonLogin;
    /**
     * Its key gates account retrieval in parseInfo: while getKey() is null, no account is fetched
     * and no field is filled.
     */
    private KeyboardKey mKeyboardKey;
    AccessibilityEvent mEvent;

    /** The service that the system connected; FloatingViewService hands it the fill requests in-process. */
    public static SSOXAccessibilityService connected;

    public SSOXAccessibilityService() {
    }

    @Override
    protected void onServiceConnected() {

        Trace.i(1, ">> SSOXAccessibilityService::onServiceConnected ");

        // Reconfigures the info declared for the service: without FLAG_REPORT_VIEW_IDS,
        // getViewIdResourceName would return null and the "mail"/"pass" resource-id matching in
        // parseInfo would fail; FLAG_INCLUDE_NOT_IMPORTANT_VIEWS exposes inputs not flagged as
        // important, and a notificationTimeout of 0 delivers every event without throttling.
        AccessibilityServiceInfo configuration = getServiceInfo();
        configuration.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                    | AccessibilityEvent.TYPE_WINDOWS_CHANGED
                    | AccessibilityEvent.TYPE_VIEW_SELECTED
                    | AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
            configuration.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            configuration.flags = AccessibilityServiceInfo.DEFAULT;
            configuration.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
            configuration.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
            configuration.flags |= AccessibilityServiceInfo.FLAG_REQUEST_ENHANCED_WEB_ACCESSIBILITY;
            configuration.flags |= AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
            configuration.notificationTimeout = 0;

            this.setServiceInfo(configuration);

        handler = new Handler();

        mKeyboardKey = new KeyboardKey();

        // Published only once configuration is done, so fill requests cannot reach a
        // half-initialised service; onDestroy clears it again.
        connected = this;

        Trace.i(2, "<< SSOXAccessibilityService::onServiceConnected ");

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

        Trace.i(1, ">> SSOXAccessibilityService::onAccessibilityEvent " + accessibilityEvent.getEventType());

        mEvent = accessibilityEvent;

        // Fill requests are recognised by this marker package name instead of by an event type,
        // and they take priority over node parsing.
        if (("FillRequestEvent").equals(accessibilityEvent.getPackageName())) {
            fillRequestEvent(accessibilityEvent);
            // handed in by the app, not sealed by the system: it has no source to read
            return;
        }

        // System events whose window has no readable node yield null here and are ignored.
        AccessibilityNodeInfo source = accessibilityEvent.getSource();
        if (source == null) {
            return;
        }

        parseInfo(source);

        Trace.i(2, "<< SSOXAccessibilityService::onAccessibilityEvent " + accessibilityEvent.getEventType());

    }

    private void fillRequestEvent(AccessibilityEvent event) {

        Trace.i(1, ">> SSOXAccessibilityService::fillRequestEvent " + event.getEventType());

        // Index 0 carries the login and index 1 the password; an event with fewer than two text
        // entries throws IndexOutOfBoundsException here before any field is touched.
        mLogin = event.getText().get(0).toString();
        mPassword = event.getText().get(1).toString();

        // Each field is written only when parseInfo has already found it; unlike the automatic
        // fill, this ignores shouldSetTextEmail and shouldSetTextPassword, so a request always
        // overwrites.
        if (emailNodeInfo != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, event.getText().get(0));
            Trace.i("SSOXAccessibilityService::onAccessibilityEvent FillRequestEvent emailNodeInfo non null");
            emailNodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            Trace.i("SSOXAccessibilityService::onAccessibilityEvent FillRequestEvent performAction on emailNodeInfo");
        }
        if (passwordNodeInfo != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, event.getText().get(1));
            Trace.i("SSOXAccessibilityService::onAccessibilityEvent FillRequestEvent pwdNodeInfo non null");
            passwordNodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            Trace.i("SSOXAccessibilityService::onAccessibilityEvent FillRequestEvent performAction on pwdNodeInfo");
        }

        Trace.i(2, "<< SSOXAccessibilityService::fillRequestEvent ");

    }

    /**
     * Depth-first walk: each node is handled first, then every child is visited recursively, so a
     * single event can fill both fields found anywhere in the subtree; a null child just ends that
     * branch.
     */
    public void parseInfo(AccessibilityNodeInfo info){

        if (info == null) {
            return;
        }

        if (info.getPackageName() != null){
            String packageName = info.getPackageName().toString();
            if (info.getClassName()!=null) {
                // Only exact EditText class names are handled; subclasses that report a different
                // class name are passed over, but their children are still visited.
                if(info.getClassName().equals("android.widget.EditText")){
                    Log.i("parse info", "EDITTEXT found");
                    CharSequence infoText = info.getText();
                    CharSequence idResourceName = info.getViewIdResourceName();
                    // && binds tighter than ||, so a node qualifies with either non-empty text or
                    // a non-empty resource id.
                    if (infoText != null && infoText.length() > 0 || idResourceName != null && idResourceName.length() > 0) {
                        if (("org.mozilla.firefox").equals(packageName)
                                || ("com.chrome.dev").equals(packageName)) {
                            // For these browsers the address bar text already holds the scheme, so
                            // any text containing "http" is taken as the page URL.
                            if(infoText != null && infoText.toString().contains("http")) {
                                mNewURL = infoText.toString();
                                Trace.i("SSOXAccessibilityService FireFox InfoText: " + infoText.toString());
                                detectURLChange();
                            }
                        } else if(("com.android.chrome").equals(packageName)) {
                            if(infoText != null && infoText.toString().contains(".com")) {
                                mNewURL = "https://www."+infoText.toString();
                                Trace.i("SSOXAccessibilityService Chrome InfoText: " + infoText.toString());
                                detectURLChange();
                            }
                        } else {
                            // Any other package counts as a native app, and its package name
                            // stands for the page identity.
                            Trace.i("SSOXAccessibilityService App Native Package Name: "+ packageName);
                            mNewPackage = packageName;
                            detectAppNativeChange();
                        }
                    }

                    if(mKeyboardKey.getKey() != null){

                        // The account list is rebuilt on each qualifying node while this flag is
                        // set, using mServiceList as the URL or package check just left it.
                        if(shouldRetrieveAccounts) {

                            //retrieve accounts
                            List<XAccount> listAccount = AccountTask.RetrieveAccount(mServiceList,mKeyboardKey.getKey());
                            mAccountList = new XAccount[listAccount.size()];
                            listAccount.toArray(mAccountList);

                        }

                        Bundle extra = info.getExtras();
                        String resourceId = info.getViewIdResourceName();
                        CharSequence description = info.getContentDescription();
                        String text = null;
                        if(info.getText() != null){
                            text = info.getText().toString();
                        }

                        // Kept in a field so the resource id of the last editable node visited
                        // stays available after the walk.
                        mIdResourceName = resourceId;

                        // The first extra-data key is only logged together with the hint text; it
                        // plays no part in the matching below.
                        List<String> availableInfo = info.getAvailableExtraData();

                        if (availableInfo != null && availableInfo.size() > 0) {
                            String hint = availableInfo.get(0);
                            Log.i("HINT: ", hint + " getHintText: "+ info.getHintText());
                       }


                       // With an empty list nothing is matched or filled, so emailNodeInfo and
                       // passwordNodeInfo keep their earlier values.
                       if (mAccountList != null && mAccountList.length > 0) {

                           //get first account
                           mAccount = mAccountList[0];
                           // Matching is a plain case-sensitive substring test on the extras,
                           // resource id, text and description, so "email_input" or "user_mail"
                           // match but "EMAIL" does not.
                           if (extra != null && extra.toString().contains("mail")
                                   || resourceId != null && resourceId.contains("mail")
                                   || text != null && text.contains("mail")
                                   || description != null && description.toString().contains("mail")) {

                               emailNodeInfo = info;
                               Trace.i("SSOXAccessibilityService LOGIN NODEINFO EXTRAS: " + extra.toString() + " ID_RESOURCE: " + resourceId + " TEXT: " + text + " CONTENT_DESCRIPTION: " + description);

                               if (shouldSetTextEmail) {

                                   Bundle arguments = new Bundle();
                                   arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, mAccount.GetLogin());
                                   info.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                                   Trace.i("SSOXAccessibilityService::parseInfo set text emailNodeInfo " + mAccount.GetLogin());

                               }

                               // Cleared even when no text was set, so the next content event
                               // leaves the field alone until a URL or package change sets the
                               // flag again.
                               shouldSetTextEmail = false;

                           }
                            // Checked independently of the email test, so a node matching both
                            // "mail" and "pass" is stored and filled as both.
                            if (extra != null && extra.toString().contains("pass")
                                    || resourceId != null && resourceId.contains("pass")
                                    || text != null && text.contains("pass")
                                || description != null && description.toString().contains("pass")) {

                                passwordNodeInfo = info;
                                Trace.i("SSOXAccessibilityService PASSWORD NODEINFO EXTRAS: " + extra.toString() + " ID_RESOURCE: " + resourceId + " TEXT: " + text + " CONTENT_DESCRIPTION: " + description);

                                if (shouldSetTextPassword) {

                                    Bundle arguments = new Bundle();
                                    arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, mAccount.GetPassword());
                                    info.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                                    Trace.i("SSOXAccessibilityService::parseInfo set text pwdNodeInfo");

                                }

                                shouldSetTextPassword = false;

                            }


                        }


                   }


                }
            }
        }

        // Children are visited whether or not this node matched, so nested forms are reached.
        for (int i = 0; i < info.getChildCount(); i++) {
            parseInfo(info.getChild(i));
        }

    }


    /**
     * A URL different from the last one resets all fill flags, picks the service from the host,
     * and starts the floating view; a repeated URL changes nothing.
     */
    public void detectURLChange(){

        Trace.i(1, ">> SSOXAccessibilityService::detectURLChange ");

        if(mURL != null){

            if(!mURL.equals(mNewURL)){

                Trace.i("SSOXAccessibilityService::detectURLChange mURL = " + mURL);
                Trace.i("SSOXAccessibilityService::detectURLChange mNewURL = " + mNewURL);

                shouldSetTextEmail = true;
                shouldSetTextPassword = true;
                shouldRetrieveAccounts = true;

                shouldPerformClickAction1 = true;
                shouldPerformClickAction2 = true;

                if(isServiceHost(mNewURL, "linkedin")){
                    mServiceList = "linkedin";
                } else if(isServiceHost(mNewURL, "dropbox")){
                    mServiceList = "dropbox";
                }else if(isServiceHost(mNewURL, "facebook")){
                    mServiceList = "facebook";
                } else {
                    mServiceList = "";
                }
                Log.i("ServiceList", mServiceList);
                mURL = mNewURL;
                serviceFloatingView();

            }

        }

        Trace.i(2, "<< SSOXAccessibilityService::detectURLChange ");

    }


    /**
     * Same reset as detectURLChange, but the service is chosen by exact package name, so only
     * these three packages map to a service.
     */
    public void detectAppNativeChange(){

        if(mPackage != null){

            if(!mPackage.equals(mNewPackage)){

                Trace.i("SSOXAccessibilityService::parseInfo mPackage = " + mPackage);
                Trace.i("SSOXAccessibilityService::parseInfo mNewPackage = " + mNewPackage);

                shouldSetTextEmail = true;
                shouldSetTextPassword = true;
                shouldRetrieveAccounts = true;

                shouldPerformClickAction1 = true;
                shouldPerformClickAction2 = true;

                mPackage = mNewPackage;
                if(mPackage.equals("com.linkedin.android")){
                    mServiceList = "linkedin";
                } else if(mPackage.equals("com.dropbox.android")){
                    mServiceList = "dropbox";
                }else if(mPackage.equals("com.facebook.katana")){
                    mServiceList = "facebook";
                } else {
                    mServiceList = "";
                }
                serviceFloatingView();
            }

        }

    }

    /**
     * Returns true when the label just before the last one equals service: "m.dropbox.com" splits
     * into [m, dropbox, com] and yields "dropbox"; "linkedin.co.uk" gives "co" and fails; text
     * without a scheme parses to a null host and fails.
     */
    private static boolean isServiceHost(String url, String service) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String[] labels = host.toLowerCase(Locale.ROOT).split("\\.");
        return labels.length >= 2 && labels[labels.length - 2].equals(service);
    }

    /**
     * Starts the floating view only with overlay permission and a recognised service, so unknown
     * pages and apps show nothing.
     */
    public void serviceFloatingView(){

        Trace.i(1, ">> SSOXAccessibilityService::serviceFloatingView ");

        if (Settings.canDrawOverlays(this) && mServiceList != null && !mServiceList.isEmpty()) {

            Intent service = new Intent(this, FloatingViewService.class);
            // The service name travels as the "service_list" extra; FloatingViewService reads it
            // to know which accounts to offer.
            service.putExtra("service_list", mServiceList);

            ContextCompat.startForegroundService(this, service);

            Trace.i("SSOXAccessibilityService::parseInfo start Service Floating View");

        }

        Trace.i(2, ">> SSOXAccessibilityService::serviceFloatingView ");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        // Cleared before teardown so FloatingViewService stops handing fill requests to a
        // destroyed instance.
        connected = null;
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
        Log.i(LOG_TAG, "INTERUPTED");
    }


}
