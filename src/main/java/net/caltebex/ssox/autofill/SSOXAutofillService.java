/*
 * Answers Android autofill requests by scanning the requesting screen for a username field and a
 * password field, then offering stored accounts for them. onFillRequest reads the newest
 * structure, looks up a service list for the requesting package, and walks every window's view
 * tree with traverseRoot, which uses getHint and inferHint to classify each node. When both fields
 * are found and the service list is non-empty, the response takes one of two forms. If no private
 * key is cached in PinAlert.cache, it asks the user to authenticate through a PIN activity;
 * otherwise fetchDatasetAndBuildResponse builds it at once from the accounts the cached key
 * unlocks. The tree walk passes its results through the instance fields usernameField and
 * passwordField, which are reset at the start of each request.
 */
package net.caltebex.ssox.autofill;

import android.app.assist.AssistStructure;
import android.app.assist.AssistStructure.ViewNode;
import android.app.assist.AssistStructure.WindowNode;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import net.caltebex.ssox.R;
import net.caltebex.ssox.container.AccountTask;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XConfigFile;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Trace;

public class SSOXAutofillService extends AutofillService {

    private static final String TAG = "SSOXAutofillService";
    /**
     * Accounts from the most recent dataset fetch; the list is static, so every call to
     * fetchDatasetAndBuildResponse replaces the same list.
     */
    static List<XAccount> mAccounts;
    /**
     * Service list for the last requesting package, shared statically; an empty string means the
     * package has no services and the request gets no response.
     */
    private static String mServiceList = "";
    private String packageName;
    private String mURL;
    private String mCurrentURL;
    private String mNewURL;
    /**
     * Fields chosen by traverseRoot during the current request; null when no node on the screen
     * matched.
     */
    private ViewNode usernameField;
    private ViewNode passwordField;

    public SSOXAutofillService() {
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
    }

    @Override
    public void onFillRequest(@NonNull FillRequest request,
                              @NonNull CancellationSignal cancellationSignal,
                              @NonNull FillCallback callback) {
        try {
            Trace.i(1, ">> SSOXAutofillService::onFillRequest ");

            // The last fill context holds the structure of the current screen; earlier contexts
            // come from previous requests in the same session.
            List<FillContext> context = request.getFillContexts();
            AssistStructure structure = context.get(context.size() - 1).getStructure();

            packageName = structure.getActivityComponent().getPackageName();
            Trace.i("SSOXAutofillService::onFillRequest packageNameNativeApp = " + packageName);
            mServiceList = (new XConfigFile()).GetServiceList(packageName);
            // Cleared before the walk so that fields found on an earlier screen cannot leak into
            // this response.
            usernameField = null;
            passwordField = null;

            int nodes = structure.getWindowNodeCount();
            for (int i = 0; i < nodes; i++) {
                WindowNode windowNode = structure.getWindowNodeAt(i);
                ViewNode viewNode = windowNode.getRootViewNode();
                traverseRoot(viewNode);
            }

            // Ids the authentication response covers; both slots are filled whenever the
            // authentication branch is reached, because that branch needs both fields to be
            // non-null.
            AutofillId[] autofillIds = new AutofillId[2];
            if (usernameField != null)
                autofillIds[0] = usernameField.getAutofillId();
            if (passwordField != null)
                autofillIds[1] = passwordField.getAutofillId();

            FillResponse.Builder response = new FillResponse.Builder();

            if (!mServiceList.isEmpty()) {
                if (usernameField != null && passwordField != null) {
                    FillResponse fillResponse;
                    // With no cached private key, the response only shows an authentication entry.
                    // The field ids, hints, resource ids and current texts go to the auth activity
                    // in extras, so it can build the datasets after the PIN is entered.
                    if ((PinAlert.cache.get(PinAlert.PRIVATE_KEY_CACHE) == null)) {
                        Bundle extras = new Bundle();
                        extras.putString(AuthActivity.AUTOFILL_PACKAGENAME, packageName);
                        extras.putParcelable(AuthActivity.AUTOFILLID_USERNAME, usernameField.getAutofillId());
                        extras.putParcelable(AuthActivity.AUTOFILLID_PASSWORD, passwordField.getAutofillId());
                        extras.putString(AuthActivity.AUTOFILL_LOGIN_HINT, usernameField.getHint());
                        extras.putString(AuthActivity.AUTOFILL_LOGIN_ID_ENTRY, usernameField.getIdEntry());
                        extras.putString(AuthActivity.AUTOFILL_LOGIN_TEXT, Objects.toString(usernameField.getText(), ""));
                        extras.putString(AuthActivity.AUTOFILL_PASSWORD_HINT, passwordField.getHint());
                        extras.putString(AuthActivity.AUTOFILL_PASSWORD_ID_ENTRY, passwordField.getIdEntry());
                        extras.putString(AuthActivity.AUTOFILL_PASSWORD_TEXT, Objects.toString(passwordField.getText(), ""));

                        // XPin.IsNumeric picks between the numeric PIN activity and the general
                        // one.
                        IntentSender intentAuth = XPin.IsNumeric() ?
                                AuthActivity_PinNumeric.getAuthIntentSenderForResponse(this, extras) :
                                AuthActivity.getAuthIntentSenderForResponse(this, extras);

                        fillResponse = response.setAuthentication(autofillIds,
                                intentAuth,
                                RemoteViewsHelper.viewsWithAuth(getPackageName(), getString(R.string.autofill_authentication_ssox)))
                                .build();

                    } else {
                        // With the key already cached, the datasets are built immediately; a null
                        // result (no accounts) reaches callback.onSuccess as no response.
                        fillResponse = fetchDatasetAndBuildResponse(getPackageName(), usernameField.getAutofillId(), passwordField.getAutofillId(), PinAlert.cache.get(PinAlert.PRIVATE_KEY_CACHE), mServiceList);
                    }

                    callback.onSuccess(fillResponse);

                    Trace.i(2, "<< SSOXAutofillService::onFillRequest ");
                    return;
                }
            }
            // nothing to fill on this screen
            callback.onSuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exceptions", "exceptions " + e);
            // Any exception raised while scanning or building is reported to the framework as a
            // failure carrying the exception text.
            callback.onFailure(e.toString());
        }
    }

    /**
     * Retrieves the accounts the private key opens for the service list and turns each non-null
     * account into one dataset. That dataset fills the login into usernameId and the password into
     * passwordId, labelled with the account name. Returns null when the service list is empty or
     * no accounts come back, so callers must treat null as nothing to offer.
     */
    public static FillResponse fetchDatasetAndBuildResponse(String packageName, AutofillId usernameId, AutofillId passwordId, String privateKey, String serviceList) {
        Trace.i(1, ">> SSOXAutofillService::fetchDatasetAndBuildResponse ");
        FillResponse.Builder response = new FillResponse.Builder();
        if (!serviceList.isEmpty()) {
            mAccounts = AccountTask.RetrieveAccount(serviceList, privateKey);
            if (mAccounts == null || mAccounts.isEmpty()) {
                Trace.i(2, "<< SSOXAutofillService::fetchDatasetAndBuildResponse ");
                return null;
            }

            for (XAccount currentAccount : mAccounts) {
                if (currentAccount != null) {
                    Dataset.Builder dataset = new Dataset.Builder();

                    String loginValue = currentAccount.GetLogin();
                    String passwordValue = currentAccount.GetPassword();
                    String nametoDisplay = currentAccount.GetName();

                    // Each value is set only when both its target id and the account's value
                    // exist, so an account with no password still fills the username.
                    if (usernameId != null && loginValue != null)
                        dataset.setValue(usernameId, AutofillValue.forText(loginValue), RemoteViewsHelper.viewsWithNoAuth(packageName, nametoDisplay));

                    if (passwordId != null && passwordValue != null)
                        dataset.setValue(passwordId, AutofillValue.forText(passwordValue), RemoteViewsHelper.viewsWithNoAuth(packageName, nametoDisplay));

                    response.addDataset(dataset.build());
                }
            }
            Trace.i(2, "<< SSOXAutofillService::fetchDatasetAndBuildResponse ");
            return response.build();

        }
        Trace.i(2, "<< SSOXAutofillService::fetchDatasetAndBuildResponse ");
        return null;
    }

    @Override
    public void onSaveRequest(@NonNull SaveRequest request, @NonNull SaveCallback callback) {
    }


    /**
     * Depth-first walk over a view tree. For an EditText whose derived hint is username-like or
     * password-like, the matching field is overwritten, so the last matching node in traversal
     * order wins.
     */
    private void traverseRoot(ViewNode viewNode) {

        String hint = getHint(viewNode);
        if (hint != null) {
            // getHint returns only "username" or "password", so the username test matches through
            // "name" and the password test through "pass"; one node can never match both.
            if (viewNode.getClassName().contains("EditText")) {
                if (hint.contains("username") || hint.contains("login") || hint.contains("name") || hint.contains("mail")) {
                    usernameField = viewNode;

                    Trace.i("SSOXAutofillService LOGIN Field FOUND ");
                }

                if (hint.contains("password") || hint.contains("pass")) {
                    passwordField = viewNode;
                    Trace.i("SSOXAutofillService  PASSWORD Field FOUND");
                }
            }
        }

        int childrenSize = viewNode.getChildCount();
        if (childrenSize > 0) {
            for (int i = 0; i < childrenSize; i++) {
                traverseRoot(viewNode.getChildAt(i));
            }
        }
    }

    /**
     * Classifies a node by trying, in order, its view hint, its resource id entry and, for
     * EditText nodes only, its current text. The first source that inferHint recognises decides
     * the result, and null means none did.
     */
    protected String getHint(ViewNode node) {

        String hint = node.getHint();
        String hintResult = inferHint(hint);
        if (hintResult != null) {
            Trace.i("Found hint using VIEW HINT (" + hint + "): " + hintResult);
            return hintResult.toLowerCase();
        } else if (!TextUtils.isEmpty(hint)) {
            Trace.i("No hint using view hint: " + hint);
        }

        String resourceId = node.getIdEntry();
        hintResult = inferHint(resourceId);
        if (hintResult != null) {
            Trace.i("Found hint using RESOURCE ID (" + resourceId + "): " + hintResult);
            return hintResult.toLowerCase();
        } else if (!TextUtils.isEmpty(resourceId)) {
            Trace.i("No hint using resourceId: " + resourceId);
        }


        CharSequence text = node.getText();
        String clz = node.getClassName();
        // Text is consulted only on EditText nodes; for example, a text of "me@mail" would
        // classify the field as username.
        if (text != null && clz != null && clz.contains("EditText")) {
            hintResult = inferHint(text.toString());
            if (hintResult != null) {
                Trace.i("Found hint using TEXT(" + text + "): " + hintResult);
                return hintResult;
            }
        } else if (!TextUtils.isEmpty(text)) {
            Trace.i("No hint using text: " + text + " and class " + clz);
        }

        return null;
    }

    /**
     * Maps a value to "password" or "username" by case-insensitive substring tests, checking
     * password words first. For example, "user_pwd" gives "password", "loginId" gives "username"
     * because it holds both login and id, and plain "login" gives null.
     */
    protected String inferHint(String value) {
        if (value == null) return null;

        String string = value.toLowerCase();
        if (string.contains("password") || string.contains("pwd") || string.contains("pass")) {
            return "password";
        }
        if (string.contains("username") || string.contains("name") || string.contains("mail") || (string.contains("login") && string.contains("id")))
            return "username";
        return null;
    }
}
