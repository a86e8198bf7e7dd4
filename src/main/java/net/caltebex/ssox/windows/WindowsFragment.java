/*
 * Shows a screen where the user types a new Windows password twice and submits it. Typed text is
 * copied into mPassword and mConfirmation when state is saved and read back from the bundle in
 * onCreate, so onCreateView can refill the fields. The help button and the OK button each hand
 * work to a fresh WindowsTask: one shows the stored password policy, the other checks the input
 * and starts the change.
 */
package net.caltebex.ssox.windows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MenuModel;
import net.caltebex.ssox.settings.Settings;

public class WindowsFragment extends MenuModel.PlaceholderFragment {

    private View mWindowsView;
    private TextView passwordView;
    private TextView confirmationView;
    private String mPassword = "", mConfirmation = "";

    /**
     * Use this factory rather than the constructor, because the arguments bundle is kept when
     * Android re-creates the fragment.
     */
    public static WindowsFragment newInstance(int sectionNumber) {
        WindowsFragment fragment = new WindowsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads straight from the views, so onCreateView must already have run; the latest typed
        // text replaces whatever was restored earlier.
        mPassword = passwordView.getEditableText().toString();
        mConfirmation = confirmationView.getEditableText().toString();
        outState.putString("password", mPassword);
        outState.putString("confirmation", mConfirmation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the fields keep their empty-string defaults.
        if (savedInstanceState != null) {
            mPassword = savedInstanceState.getString("password");
            mConfirmation = savedInstanceState.getString("confirmation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWindowsView = inflater.inflate(R.layout.fragment_windows, container, false);


        passwordView = mWindowsView.findViewById(R.id.windows_paswword);
        // The restored text is put back as it was typed, since it is sent as it is.
        passwordView.setText(mPassword);
        confirmationView = mWindowsView.findViewById(R.id.password_confirmation);
        confirmationView.setText(mConfirmation);

        Button helpButton = mWindowsView.findViewById(R.id.help_button);
        String windowsPolicy = new Settings(getContext()).getWindowsPwdPolicy();

        // A missing, empty or all-zero six-field policy counts as no policy to explain, so the
        // help button is hidden but still takes its layout space.
        if (windowsPolicy == null || windowsPolicy.equals("") || windowsPolicy.equals("0/0/0/0/0/0")) {
            helpButton.setVisibility(View.INVISIBLE);
        } else {
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WindowsTask windowsTask = new WindowsTask(getActivity());
                    windowsTask.showWindowsPasswordPolicy();
                }
            });
        }

        Button okButton = mWindowsView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWindowsPassword();
            }
        });


        return mWindowsView;
    }

    private void changeWindowsPassword() {
        final WindowsTask windowsTask = new WindowsTask(getActivity());

        mPassword = passwordView.getEditableText().toString();
        mConfirmation = confirmationView.getEditableText().toString();

        // An empty password is reported before a mismatch, and only input that passes both checks
        // reaches WindowsTask, which can still reject it against the policy.
        if (mPassword.length() == 0) {
            windowsTask.popupError(getString(R.string.MSG_ENTER_PASSWORD));
        } else if (!mPassword.equals(mConfirmation)) {
            windowsTask.popupError(getString(R.string.MSG_PASSWORD_NOT_EQUAL));
        } else {
            // Only success is reported back here; failures are shown by the task itself.
            windowsTask.changeWindowsPassword(mPassword, new WindowsTask.ChangePasswordListener() {
                @Override
                public void success() {
                    windowsTask.popupMessage(getString(R.string.MSG_TAB_WINDOWS_CHANGE_PWD),
                            getString(R.string.MSG_TAB_WINDOWS_CHANGE_PWD_OK)
                    );
                }
            });


            // Both fields are cleared as soon as the request is handed off, before the PIN prompt
            // or the server's answer, and also when the task rejects the password against the
            // policy.
            passwordView.setText("");
            confirmationView.setText("");
        }
    }
}
