/*
 * Fragment form of the PIN change screen, holding fields for the old PIN, the new PIN and the
 * confirmation, filled either through a numeric dialog or the system keyboard. In numeric mode one
 * PinNumericDialog serves all three fields, and each tap shows it under a field-specific tag. The
 * entered value returns through updateResult with that tag as the key, and is stored both in a
 * string field and in the matching view. Otherwise each field takes focus and opens the soft
 * keyboard. The options menu offers PIN policy help and up navigation.
 */
package net.caltebex.ssox.pin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.settings.Trace;

public class ChangePinFragment extends Fragment implements PinNumericDialog.EditDialogListener {

    private TextView mOldPinCode;
    private TextView mNewPinCode;
    private TextView mConfirmation;

    /**
     * Each constant is both a dialog tag and a key that updateResult switches on, so the three
     * values must stay distinct.
     */
    public final static String PIN_KEY = "pin_changepin";
    public final static String NEW_PIN_KEY = "new_pin_changepin";
    public final static String CONFIRM_KEY = "confirm_changepin";

    private final static String ARG_KEY="key";

    /**
     * Latest values returned by the numeric dialog; they start empty and are handed back to the
     * dialog as its starting content on each tap.
     */
    String oldPin="";
    String newPin="";
    String confirmPin="";

    /**
     * Puts the given string in the fragment arguments under ARG_KEY, which the framework keeps
     * across fragment recreation.
     */
    public static ChangePinFragment newInstance(String str){
        Bundle args = new Bundle();
        args.putString(ARG_KEY,str);
        ChangePinFragment f = new ChangePinFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Trace.i(1,">> ChangePinFragment::onCreateView Infater: " + inflater + " Container: " + container + " SavedInstanceState: " + savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_changepin, container, false);

        mOldPinCode = v.findViewById(R.id.old_pin_code);
        mNewPinCode = v.findViewById(R.id.pin_code);
        mConfirmation = v.findViewById(R.id.pin_code_confirmation);
        if (XPin.IsNumeric())
        {
            // This single dialog instance serves all three fields; its arguments are replaced
            // before every show.
            PinNumericDialog newFragment = PinNumericDialog.newInstance();

            // Lets the dialog reach this fragment, which implements EditDialogListener, as its
            // target.
            newFragment.setTargetFragment(this, 0);

            // The three fields are not focusable, so a tap reaches their click listeners instead
            // of opening the system keyboard.
            mOldPinCode.setFocusable(false);
            mNewPinCode.setFocusable(false);
            mConfirmation.setFocusable(false);

            mOldPinCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString(PIN_KEY, oldPin);
                    newFragment.setArguments(args);
                    newFragment.show(getActivity().getSupportFragmentManager(), PIN_KEY);

                }
            });
            mNewPinCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString(PIN_KEY,newPin);
                    newFragment.setArguments(args);
                    newFragment.show(getActivity().getSupportFragmentManager(), NEW_PIN_KEY);

                }
            });

            mConfirmation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    args.putString(CONFIRM_KEY, confirmPin);
                    newFragment.setArguments(args);
                    newFragment.show(getActivity().getSupportFragmentManager(), CONFIRM_KEY);

                }
            });


        }
        else{
            // Each runnable waits until the view is attached, then takes focus and asks for the
            // soft keyboard. They run in posting order, so the confirmation field ends up focused.
            mOldPinCode.post(new Runnable() {
                @Override
                public void run() {
                    mOldPinCode.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mOldPinCode,0);
                }
            });

            mNewPinCode.post(new Runnable() {
                @Override
                public void run() {
                    mNewPinCode.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mNewPinCode,0);
                }
            });

            mConfirmation.post(new Runnable() {
                @Override
                public void run() {
                    mConfirmation.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mConfirmation,0);
                }
            });

        }

        Trace.i(2, "<< ChangePinFragment::onCreateView return View: " + v);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Trace.i(1,">> ChangePinFragment::onCreateOptionsMenu Menu: " + menu);
        inflater.inflate(R.menu.pin_policy,menu);
        Trace.i(2,"<< ChangePinFragment::onCreateOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.i(1,">> ChangePinFragment::onOptionsItemSelected item: " + item.getItemId());
        int itemId = item.getItemId();
        if (itemId == R.id.help) {
                Trace.i(" ChangePinFragment::onOptionsItemSelected Help item");
                XExtraDataFile eda = new XExtraDataFile();
                PinPolicyAlertKt.showPinPolicy(getActivity(), eda.GetPinPolicy());
                Trace.i(2, "<< ChangePinFragment::onOptionsItemSelected");
                return true;
        }
        if (itemId == android.R.id.home) {
                Trace.i(" ChangePinFragment::onOptionsItemSelected Home item");
                NavUtils.navigateUpFromSameTask(getActivity());
                Trace.i(2, "<< ChangePinFragment::onOptionsItemSelected");
                return true;
        }
        Trace.i(2,"<< ChangePinFragment::onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateResult(String input, String key) {

        // A key matching none of the three cases changes nothing; e.g. key NEW_PIN_KEY with input
        // "1234" sets both newPin and the new PIN view to "1234".
        switch (key) {
            case PIN_KEY: {
                oldPin = input;
                mOldPinCode.setText(input);
                break;
            }
            case NEW_PIN_KEY: {
                newPin = input;
                mNewPinCode.setText(input);
                break;
            }
            case CONFIRM_KEY: {
                confirmPin = input;
                mConfirmation.setText(input);
                break;
            }

        }
    }

    @Override
    public void okClick() {

    }
}
