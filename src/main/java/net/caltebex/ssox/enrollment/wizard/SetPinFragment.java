/*
 * Shows the PIN and confirmation fields of an enrollment wizard step and keeps them in step with
 * the SetPinPage model. The host activity, reached through PageFragmentCallbacks, supplies the
 * page by key in onCreate. The page then hands this fragment its PIN policy, which the toolbar
 * help item shows. Field values are restored from the page's data bundle when the view is built.
 * Every edit is written back to that bundle and announced with notifyDataChanged. onAttach must
 * run before onCreate, because the page lookup uses the callbacks it stores.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;

import net.caltebex.ssox.R;
import net.caltebex.ssox.keyboard.CustomKeyboardView;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.pin.PinPolicyAlertKt;
import net.caltebex.ssox.settings.Trace;

public class SetPinFragment extends Fragment {

    static final int CUSTOM_DIALOG_ID = 0;
    private static final String ARG_KEY = "key";

    public static final String CONFIRM_KEY = "confirm";
    public static final String PIN_KEY = "pin";

    private PageFragmentCallbacks mCallbacks;

    private String mKey;

    private SetPinPage mPage;

    private CustomKeyboardView mCustomKeyboardView;

    private TextInputLayout mPinCode;
    private TextInputLayout mConfirmation;

    String pin = "";
    String confirmation = "";

    private String mPinPolicy;

    /**
     * Stores the page key in the arguments bundle so that onCreate can find the same SetPinPage
     * again after the fragment is recreated.
     */
    public static SetPinFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        SetPinFragment fragment = new SetPinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the model page through mCallbacks, which onAttach has already set, and registers
     * this fragment with it; setFragment also pushes any policy the page already holds into
     * mPinPolicy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mKey = getArguments().getString(ARG_KEY);
        mPage = (SetPinPage) mCallbacks.onGetPage(mKey);
        mPage.setFragment(this);
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Trace.i(1, ">> SetPinFragment::onCreateView" + " Infater: " + inflater + " Container: " + container + " SavedInstanceState: " + savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_set_pin, container, false);

        mPinCode = rootView.findViewById(R.id.pin_code);
        // Refills both fields from the page data, so text typed earlier reappears when the view is
        // destroyed and built again.
        mPinCode.getEditText().setText(mPage.getData().getString(SetPinPage.PIN_KEY));
        // Masks both fields with dots, whatever input type is set below.
        mPinCode.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        mConfirmation = rootView.findViewById(R.id.pin_code_confirmation);
        mConfirmation.getEditText().setText(mPage.getData().getString(SetPinPage.PIN_CONFIRMATION_KEY));
        mConfirmation.getEditText().setTransformationMethod(new PasswordTransformationMethod());

        mCustomKeyboardView = rootView.findViewById(R.id.customKeyboardView);

        // Numeric PINs get a number-only keyboard. Otherwise each field is posted a task that
        // focuses it and opens the soft keyboard once the view is attached.
        if (XPin.IsNumeric()) {
            mPinCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            mConfirmation.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mPinCode.post(() -> {
                mPinCode.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) mPinCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPinCode, 0);
            });

            mConfirmation.post(() -> {
                mConfirmation.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) mConfirmation.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mConfirmation, 0);
            });
        }

        // The help item on the activity's toolbar shows mPinPolicy as it is at click time, so a
        // policy set after the view was built is still shown; other items return false and are not
        // consumed.
        MaterialToolbar toolbar = requireActivity().findViewById(R.id.action_bar);
        toolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.help) {
                PinPolicyAlertKt.showPinPolicy(requireActivity(), mPinPolicy);
                return true;
            }
            return false;
        });

        Trace.i(2, "<< SetPinFragment::onCreateView" + " return View: " + rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        Trace.i("onResume of SetPinFragment");
        super.onResume();
    }

    /**
     * Fails fast with ClassCastException when the host does not implement PageFragmentCallbacks,
     * since onCreate depends on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so that a detached fragment does not keep it.
        mCallbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Trace.i(1, ">> SetPinFragment::onViewCreated" + " View: " + view + " SavedInstanceState: " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Each edit overwrites the PIN entry in the shared page bundle and notifies the model;
        // WizardModel.validate later reads the values from there, not from these views.
        mPinCode.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable stores null under the key; the page getters turn that back into
                // "".
                mPage.getData().putString(SetPinPage.PIN_KEY, (editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });

        mConfirmation.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPage.getData().putString(SetPinPage.PIN_CONFIRMATION_KEY, (editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });

        Trace.i(1, ">> SetPinFragment::onViewCreated ");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Called by SetPinPage whenever it has a policy, whether that arrives before or after this
     * fragment registers.
     */
    public void setPinPolicy(String pinPolicy){
        this.mPinPolicy = pinPolicy;
    }
}
