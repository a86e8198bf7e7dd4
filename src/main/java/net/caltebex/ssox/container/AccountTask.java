/*
 * Looks up stored applications and accounts, and sends account changes to the server. The static
 * helpers read the application list through XApplicationFile and the account container through
 * XContainerFile.GetContainer with the given key. An application counts as having an account when
 * its account name equals a stored account's name, ignoring case. modifyUserAccount and
 * addUserAccount build the same UpdateUserService request and run it through execute with an OTP
 * authentication header on the shared client, then clear that header. On success they show a
 * message and ask Updater to refresh the container.
 */
package net.caltebex.ssox.container;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.Updater;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XApplication;
import net.caltebex.ssox.mobile.XApplicationFile;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.service.UpdateUserService;
import net.caltebex.ssox.service.UpdateUserServiceResponse;
import net.caltebex.ssox.service.XWebServiceClient;
import net.caltebex.ssox.settings.Trace;

/**
 * The context, progress dialog, popups, execute and getClient used by the update methods all come
 * from Task.
 */
public class AccountTask extends Task {

    public AccountTask(Context context) {
        super(context);
    }

    // Static function.

    public static ArrayList<XApplication> RetrieveApplications(String privateKey) {

        // Keeps an application when the container holds an account for it, or when its right is
        // "RW" even without an account. For example, A with an account, B with right "RW" and no
        // account, and C with right "R" and no account give [A, B]. hasAccount is evaluated first
        // for every entry and reopens the container each time, so the cost grows with the number
        // of applications.
        Trace.i(1, ">> AccountTask::RetrieveApplications");

        XApplicationFile applicationFile = new XApplicationFile();
        ArrayList<XApplication> apps = new ArrayList<>();
        for(int i=0; i<applicationFile.Count();i++) {
            XApplication app = applicationFile.GetApplicationAtIndex(i);
            if (hasAccount(app, privateKey) || app.GetAppRight().equals("RW")) {
                apps.add(app);
            }
        }

        Trace.i(2, "<< AccountTask::RetrieveApplications " +apps.size());
        return apps;
    }

    /**
     * Runs the same scan as RetrieveApplications but without the "RW" case and without tracing, so
     * only applications with a matching account are returned.
     */
    public static ArrayList<XApplication> RetrieveApplicationsWithAccount(String privateKey) {

        XApplicationFile applicationFile = new XApplicationFile();
        ArrayList<XApplication> apps = new ArrayList<>();
        for(int i=0; i<applicationFile.Count();i++) {
            XApplication app = applicationFile.GetApplicationAtIndex(i);
            if (hasAccount(app, privateKey)) {
                apps.add(app);
            }
        }

        return apps;
    }

    /**
     * The result goes to the listener, which is called synchronously on the calling thread before
     * this method returns. After the matching applications, an entry named "OTP" built from the
     * device UPN is always appended, so the delivered list is never empty.
     */
    public void retrieveApplicationsWithAccount(String privateKey, RetrieveApplicationsWithAccountListener listener) {

        Trace.i(1, ">> AccountTask::retrieveApplicationsWithAccount");

        XApplicationFile applicationFile = new XApplicationFile();
        ArrayList<XApplication> apps = new ArrayList<>();
        for(int i=0; i<applicationFile.Count();i++) {
            XApplication app = applicationFile.GetApplicationAtIndex(i);
            if (hasAccount(app, privateKey)) {
                apps.add(app);
            }
        }

        AndroidDeviceFile tDeviceFile = new AndroidDeviceFile(getContext());
        apps.add(new XApplication("OTP", tDeviceFile.GetUPN(), "", false));
        listener.finish(apps);

        Trace.i(2, "<< AccountTask::retrieveApplicationsWithAccount return " +apps.size());

    }

    public interface RetrieveApplicationsWithAccountListener {
        void finish(ArrayList<XApplication> finalApps);
    }

    /**
     * Returns true at the first account whose name equals app.GetAccountName() ignoring case; an
     * empty container gives false. The container is read again on every call.
     */
    public static boolean hasAccount(XApplication app, String privateKey) {

        Trace.i(1, ">> AccountTask::hasAccount Application: " + app.GetAppName());

        boolean hasAccount = false;

        XContainerFile containerFile = new XContainerFile();
        XContainer container = containerFile.GetContainer(privateKey);

        for (int j=0; j<container.Count(); j++) {
            // Account
            XAccount account = new XAccount(container.GetAccountAtIndex(j));
            if (app.GetAccountName().equalsIgnoreCase(account.GetName())) {
                hasAccount = true;
                break;
            }
        }

        Trace.i(2, "<< AccountTask::hasAccount " + hasAccount);
        return hasAccount;

    }

    /**
     * service is a comma-separated list of account names, and a null service returns an empty list
     * without opening the container. Pieces are not trimmed, so "mail, web" matches an account
     * named "mail" but not one named "web". An account is added once for each listed name it
     * matches, so "mail,MAIL" adds the same account twice. The result follows container order.
     */
    public static List<XAccount> RetrieveAccount(String service, String privateKey) {

        List<XAccount> account = new ArrayList<>();

        if (service!=null) {

            String[] serviceName = service.split(",");
            XContainerFile containerFile = new XContainerFile();
            XContainer container = containerFile.GetContainer(privateKey);
            for (int i=0; i < container.Count(); i++) {
                // Account
                XAccount acc = new XAccount(container.GetAccountAtIndex(i));
                String name = acc.GetName();
                for (String single_name : serviceName) {
                    if (single_name.equalsIgnoreCase(name)) {
                        account.add(acc);
                    }
                }
            }
        }

        return account;

    }

    /**
     * Matches names exactly as RetrieveAccount does, but the scan runs on a new thread that
     * appends into the list this method returns once that thread has ended.
     */
    public static List<XAccount> RetrieveAccountOnThread(String service, String privateKey) {

        Trace.i(1, ">> AccountTask::RetrieveAccount ServiceName:" + service);

        final List<XAccount> accounts=new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (service!=null) {
                    String[] serviceName = service.split(",");
                    XContainerFile containerFile = new XContainerFile();
                    XContainer container = containerFile.GetContainer(privateKey);
                    for (int i = 0; i < container.Count(); i++) {
                        // Account
                        XAccount acc = new XAccount(container.GetAccountAtIndex(i));
                        String name = acc.GetName();
                        for (String single_name : serviceName) {
                            if (single_name.equalsIgnoreCase(name)) {
                                accounts.add(acc);
                            }
                        }
                    }
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        Trace.i(2, "<< AccountTask::RetrieveAccount return "+accounts.size());
        return accounts;

    }

    // Account update

    public void modifyUserAccount(final XAccount account, String privateKey) {

        // The progress dialog opened below is closed by whichever callback runs. The request
        // fields are filled before execute, so the background code works with values fixed here.
        // userid is the device login, not the account's own login.
        Trace.i(1, ">> AccountTask::modifyUserAccount: " + account.GetName());

        startProgressDialog();

        final AndroidDeviceFile tDeviceFile = new AndroidDeviceFile(getContext());

        // Finalize param to be fully sure of there values for thread process.

        final UpdateUserService request = new UpdateUserService();
        request.serviceName = account.GetName();
        request.serviceLogin = account.GetLogin();
        request.servicePwd = account.GetPassword();
        request.userid = tDeviceFile.GetLogin();

        String passParam = request.serviceName + " " + request.serviceLogin + " " + request.servicePwd + " " + request.userid + " " +XOTP.Generate(privateKey);

        execute(new Runnable() {
            @Override
            public void run() {
                // The OTP is generated from the key when the task runs, and the header is set on
                // the shared client for this call.
                getClient().setAuthenticationHeader(tDeviceFile.GetLogin(), XOTP.Generate(privateKey), XWebServiceClient.AuthentMode.Otp, "");

                Trace.i(" AccountTask UpdateUserService: " + request.serviceName + " " + request.serviceLogin + " " + request.userid);
                // On success a confirmation is shown and a container refresh is started, and that
                // refresh's success and failure are both ignored. On failure the server's message
                // is shown as an error.
                getClient().updateUserService(request, new Callback<UpdateUserServiceResponse>() {
                    @Override
                    public void success(UpdateUserServiceResponse value) {
                        Trace.i("AccountTask::modifyUserAccount success ");
                        stopProgressDialog();
                        popupMessage(
                                getContext().getString(R.string.accessibility_service_label),
                                getContext().getString(R.string.MSG_TAB_ACCOUNT_CHANGE_OK));
                        new Updater(getContext()).updateContainer(new Updater.Update() {
                            @Override
                            public void success() {
                            }

                            @Override
                            public void failure(String message) {
                            }
                        });
                    }

                    @Override
                    public void failure(final String message) {

                        Trace.e("AccountTask::modifyUserAccount failure: "+message);
                        stopProgressDialog();
                        popupError(message);
                    }
                });
                // Once updateUserService returns, the header goes back to NoMode with the SSOX
                // domain, so later calls on the shared client do not reuse this OTP header.
                getClient().setAuthenticationHeader("", "", XWebServiceClient.AuthentMode.NoMode, SSOX.getDomain());
            }
        });

        Trace.i(2, "<< AccountTask::modifyUserAccount");

    }

    /**
     * Called only when the server accepts the request; a failure only shows the error popup and
     * never reaches the listener.
     */
    public interface AddUserAccountListener {
        void success();
    }

    /**
     * Sends a request identical to modifyUserAccount's; only the confirmation text and the
     * listener call differ.
     */
    public void addUserAccount(final XAccount account, String privateKey, final AddUserAccountListener listener) {

        Trace.i(1, ">> AccountTask::addUserAccount: " + account.GetName() + " Listener: " +listener);

        startProgressDialog();

        final AndroidDeviceFile tDeviceFile = new AndroidDeviceFile(getContext());

        final UpdateUserService request = new UpdateUserService();
        request.serviceName = account.GetName();
        request.serviceLogin = account.GetLogin();
        request.servicePwd = account.GetPassword();
        request.userid = tDeviceFile.GetLogin();

        execute(new Runnable() {
            @Override
            public void run() {
                Trace.i(" AccountTask addUserAccount: " + request.serviceName + " " + request.serviceLogin + " " + request.userid);
                getClient().setAuthenticationHeader(tDeviceFile.GetLogin(), XOTP.Generate(privateKey), XWebServiceClient.AuthentMode.Otp, "");
                getClient().updateUserService(request, new Callback<UpdateUserServiceResponse>() {

                    @Override
                    public void success(UpdateUserServiceResponse value) {
                        Trace.i("AccountTask::addUserAccount success ");
                        stopProgressDialog();
                        // The listener runs before the confirmation popup and before the container
                        // refresh is started, so at that point it still sees the container as it
                        // was before the refresh.
                        listener.success();
                        popupMessage(
                                getContext().getString(R.string.accessibility_service_label),
                                getContext().getString(R.string.MSG_TAB_ACCOUNT_ADD_OK));
                        new Updater(getContext()).updateContainer(new Updater.Update() {
                            @Override
                            public void success() {
                            }

                            @Override
                            public void failure(String message) {
                            }
                        });
                    }

                    @Override
                    public void failure(final String message) {
                        Trace.e("AccountTask::addUserAccount failure: "+message);
                        stopProgressDialog();
                        popupError(message);
                    }
                });
                getClient().setAuthenticationHeader("", "", XWebServiceClient.AuthentMode.NoMode, SSOX.getDomain());
            }
        });

        Trace.i(2, "<< AccountTask::addUserAccount");
    }

}
