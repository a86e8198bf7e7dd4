/*
 * Drives a four-page enrollment wizard and validates each step before the user moves on.
 * validate(position, ...) picks the check for the page's type and reports through
 * OnPageValidationListener, often later, from EnrollmentTask callbacks. The steps depend on each
 * other in order. The server step creates the shared EnrollmentTask and loads domains into the
 * activation page. The activation step enrolls and hands keys, policy and conditions to the later
 * pages. The PIN step stores the secrets and finalizes with the same task.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.PageList;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.enrollment.EnrollmentTask;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.pin.PinPolicyAlertKt;
import net.caltebex.ssox.settings.Servers;
import net.caltebex.ssox.settings.Trace;

public class WizardModel extends AbstractWizardModel {

    private ServerPage mServerPage;
    private ActivationPage mActivationPage;
    private CGUPage mCGUPage;
    private SetPinPage mSetPinPage;

    /**
     * Static so that an injected task, set through setEnrollmentTask, can be used; the activation
     * and PIN steps use it without creating it.
     */
    private static EnrollmentTask mEnrollmentTask;

    public WizardModel(Context context) { super(context); }

    @Override
    protected PageList onNewRootPageList() {
        mServerPage = new ServerPage(this, mContext.getString(R.string.servers_page_title));
        mActivationPage = new ActivationPage(this, mContext.getString(R.string.activation_page_title));
        mCGUPage = new CGUPage(this, mContext.getString(R.string.read_conditions));
        mSetPinPage = new SetPinPage(this, mContext.getString(R.string.pin_page_title));

        // Only the conditions page is optional here; after enrollment, the PIN page's required
        // flag is replaced by the force-PIN setting.
        return new PageList(mServerPage.setRequired(true),
                            mActivationPage.setRequired(true),
                            mCGUPage.setRequired(false),
                            mSetPinPage.setRequired(true));
    }

    /**
     * Receives a step's outcome once its check finishes, which may be later, from an
     * EnrollmentTask callback.
     */
    public interface OnPageValidationListener {
        void failValidation(String msg);

        void passValidation();
    }

    public static void setEnrollmentTask(EnrollmentTask enrollmentTask) {
        mEnrollmentTask = enrollmentTask;
    }

    public void validate(int position, final OnPageValidationListener onPageValidationListener) {

        Trace.i(1, ">> WizardModel::validate Position: " + position + " OnPageValidationListener: " + onPageValidationListener);

        // position indexes the current page sequence that the wizard shows; a page of any other
        // type fails with "Unknown page".
        Page page = getCurrentPageSequence().get(position);
        Trace.i("Page: " + page.getTitle());
        if (page instanceof ServerPage) {
            validate((ServerPage) page, onPageValidationListener);
        } else if (page instanceof ActivationPage) {
            validate((ActivationPage) page, onPageValidationListener);
        } else if (page instanceof CGUPage) {
            validate((CGUPage) page, onPageValidationListener);
        } else if (page instanceof SetPinPage) {
            validate((SetPinPage) page, onPageValidationListener);
        } else {
            onPageValidationListener.failValidation("Unknown page");
        }

        Trace.i(2, "<< WizardModel::validate Position");
    }

    public void validate(ServerPage page, final OnPageValidationListener onPageValidationListener) {

        Trace.i(1, ">> WizardModel::validate ServerPage");

        String externalServer = page.getExternalServer();
        String internalServer = page.getInternalServer();

        // Removes all whitespace from each non-empty address, so " a b " becomes "ab"; null or
        // empty values pass through as they are. The internal value goes to setInternalClient and
        // the external one to setExternalClient.
        String internalAddress = (internalServer != null && internalServer.length() > 0) ? internalServer.replaceAll("\\s", "") : internalServer;
        String externalAddress = (externalServer != null && externalServer.length() > 0) ? externalServer.replaceAll("\\s", "") : externalServer;

        Servers.setInternalClient(internalAddress);
        Servers.setExternalClient(externalAddress);

        // A new task replaces any earlier or injected one, and the later steps use whichever task
        // this leaves.
        mEnrollmentTask = new EnrollmentTask(mContext);
        mEnrollmentTask.retrieveDomains(new EnrollmentTask.RetrieveDomains() {
            @Override
            public void success(List<String> domains) {
                // The cast requires retrieveDomains to supply an ArrayList.
                mActivationPage.setDomains((ArrayList<String>) domains);
                onPageValidationListener.passValidation();
            }
            @Override
            public void failure(String message) {
                onPageValidationListener.failValidation(message);
            }
        });

        Trace.i(2, "<< WizardModel::validate ServerPage");
    }

    public void validate(ActivationPage page, final OnPageValidationListener onPageValidationListener) {

        Trace.i(1, ">> WizardModel::validate ActivationPage");

        // Relies on mEnrollmentTask having been set, normally by the server step; the domain, login
        // and activation code are set before enroll is started.
        Servers.setDomain(page.getSelectedDomain());
        mEnrollmentTask.setLogin(page.getLogin());
        mEnrollmentTask.setActivationCode(page.getActivationCode());

        mEnrollmentTask.enroll(new EnrollmentTask.Enroll() {
            @Override
            public void success(String privateKey, String deviceKey, String conditions) {
                Trace.i("Enrollment success with Conditions: " + conditions);
                // The keys wait on the PIN page until the PIN step stores them with the chosen
                // PIN.
                mSetPinPage.setDeviceKey(deviceKey);
                mSetPinPage.setPrivateKey(privateKey);
                XExtraDataFile xExtra = new XExtraDataFile();
                // Whether the PIN step is required follows the force-PIN flag from the extra data
                // file; the policy reaches the page and, through it, the fragment's help dialog.
                mSetPinPage.setRequired(xExtra.GetForcePin());

                mSetPinPage.setPinPolicy(xExtra.GetPinPolicy());

                mCGUPage.setConditions(conditions);
                onPageValidationListener.passValidation();
            }
            @Override
            public void failure(String message) {
                Trace.i("Enrollment failure with message: " + message);
                onPageValidationListener.failValidation(message);
            }
        });
        Trace.i(2, "<< WizardModel::validate ActivationPage");
    }

    public void validate(CGUPage page, final OnPageValidationListener onPageValidationListener) {
        onPageValidationListener.passValidation();
    }

    public void validate(SetPinPage page, final OnPageValidationListener onPageValidationListener) {

        Trace.i(1, ">> WizardModel::validate SetPinPage");

        String pin;
        String confirm;

        // The checks run in order and stop at the first failure: a forced but empty PIN, then a
        // PIN that differs from its confirmation, then a forced PIN that breaks the policy. For
        // example, a forced "1234" confirmed as "1243" fails on the mismatch before the policy is
        // checked, while an unforced PIN with both fields empty passes.
        boolean forcePin = XPin.IsForced();

        pin = page.getPinCode();
        confirm = page.getPinCodeConfirmation();

        if (forcePin && pin.equals("")) {
            onPageValidationListener.failValidation(mContext.getString(R.string.pin_dialog_title));
        } else if (pin.compareTo(confirm) != 0) {
            onPageValidationListener.failValidation(mContext.getString(R.string.MSG_GUI_PIN_PIN_NOT_EQUAL));
        } else if(forcePin && !XPin.CheckPinPolicy(pin)) {
            String msg = mContext.getString(R.string.MSG_GUI_PIN_POLICY_TITLE) + "\n";
            onPageValidationListener.failValidation(msg + PinPolicyAlertKt.getPolicyMessage(mContext, new XExtraDataFile().GetPinPolicy()));
        } else {
            // The secrets are written before finalize is called, so they are already stored if
            // finalize then fails.
            AndroidDeviceFile.saveDeviceKey(mContext, page.getDeviceKey());

            AndroidSecret secret = new AndroidSecret(mContext);
            secret.savePrivateKey(page.getPrivateKey(), pin);
            secret.save(pin);
            // Records whether a PIN was set; this is false when the user left both fields empty.
            SSOX.setIsPinCode(!pin.isEmpty());

            mEnrollmentTask.finalize(new EnrollmentTask.Finalize() {
                @Override
                public void success() {
                    Trace.i(" Finalize::success");
                    onPageValidationListener.passValidation();
                }

                @Override
                public void failure(String msg) {
                    Trace.i(" Finalize::failure with message: " + msg);
                    onPageValidationListener.failValidation(msg);
                }
            });
        }
        Trace.i(2, "<< WizardModel::validate SetPinPage");
    }
}
