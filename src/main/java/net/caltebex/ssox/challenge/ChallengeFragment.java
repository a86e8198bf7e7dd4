/*
 * Shows the challenge screen: the user picks a computer from a dropdown, types the challenge into
 * four blocks and taps generate to get the response. calculateResponse joins the blocks, reads the
 * chosen computer and passes both to an anonymous ChallengeTask, whose callbacks either write the
 * response or report an error. Text watchers move focus forward when a block reaches four
 * characters, and key listeners move it back when delete is pressed on an empty block.
 * mChallengeView is set in onCreateView and used by calculateResponse and clear, so those must run
 * only after the view exists.
 */
package net.caltebex.ssox.challenge;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MenuModel;
import net.caltebex.ssox.settings.Trace;

public class ChallengeFragment extends MenuModel.PlaceholderFragment {

    /**
     * Root view inflated in onCreateView; later handlers look the input fields up again from it
     * instead of keeping references to them.
     */
    private View mChallengeView;

    /**
     * Creates the fragment with its section number stored in the arguments bundle under
     * "section_number".
     */
    public static ChallengeFragment newInstance(int sectionNumber) {
        Trace.i(1, ">> ChallengeFragment::newInstance");

        ChallengeFragment fragment = new ChallengeFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);

        Trace.i(2, "<< ChallengeFragment::newInstance");

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.i(1, ">> ChallengeFragment::onCreateView");

        mChallengeView = inflater.inflate(R.layout.fragment_challenge, container, false);

        TextInputLayout spinnerLayout = mChallengeView.findViewById(R.id.spinner);
        // The TextInputLayout's inner edit text is an AutoCompleteTextView acting as the computer
        // dropdown; its text is what calculateResponse sends as the computer name.
        AutoCompleteTextView spinnerComputer = (AutoCompleteTextView) spinnerLayout.getEditText();

        // Names come from the challenge file in its order; an empty list leaves the dropdown
        // empty, and calculate then reports that no computer was chosen.
        List<String> nomOrdinateurList = ChallengeTask.getComputerNameList();
        ArrayAdapter<String> spinnerComputerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, nomOrdinateurList);
        spinnerComputerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerComputer.setAdapter(spinnerComputerAdapter);

        Button calculatedButton = mChallengeView.findViewById(R.id.generateButton);
        calculatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateResponse();
            }
        });

        final TextInputEditText tabCRCha1 = mChallengeView.findViewById(R.id.tabCRCha1);
        final TextInputEditText tabCRCha2 = mChallengeView.findViewById(R.id.tabCRCha2);
        final TextInputEditText tabCRCha3 = mChallengeView.findViewById(R.id.tabCRCha3);
        final TextInputEditText tabCRCha4 = mChallengeView.findViewById(R.id.tabCRCha4);

        // Move focus to the next block once four characters have been entered
        tabCRCha1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exact length test: focus moves only when the block holds exactly four
                // characters, so a paste that jumps straight past four does not advance.
                if (editable.length() == 4)
                {
                    tabCRCha2.requestFocus();
                }
            }
        });

        tabCRCha2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 4)
                {
                    tabCRCha3.requestFocus();
                }
            }
        });
        tabCRCha3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 4)
                {
                    tabCRCha4.requestFocus();
                }
            }
        });
        tabCRCha4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 4)
                {
                    // The last block has no successor, so full input just drops focus.
                    tabCRCha4.clearFocus();
                }
            }
        });


        // Delete on an empty block moves focus back to the previous one
        tabCRCha2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The listener sees both the press and the release of delete, and the check does
                // not test the action. Returning false lets the field still handle the key itself.
                if(tabCRCha2.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL){
                    tabCRCha1.requestFocus();
                }
                return false;
            };

        });
        tabCRCha3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(tabCRCha3.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL){
                    tabCRCha2.requestFocus();
                }
                return false;
            };

        });
        tabCRCha4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(tabCRCha4.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL){
                    tabCRCha3.requestFocus();
                }
                return false;
            };

        });

        Button clearButton = mChallengeView.findViewById(R.id.delete);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });

        Trace.i(2, "<< ChallengeFragment::onCreateView");
        return mChallengeView;
    }

    public void calculateResponse() {
        Trace.i(1, ">> ChallengeFragment::calculateResponse");
        // Blocks are concatenated without separators; for "AB12", "CD34" and two empty blocks, the
        // challenge is "AB12CD34".
        String strTabCR = "";

        final TextInputEditText tabCRCha1 = mChallengeView.findViewById(R.id.tabCRCha1);
        final TextInputEditText tabCRCha2 = mChallengeView.findViewById(R.id.tabCRCha2);
        final TextInputEditText tabCRCha3 = mChallengeView.findViewById(R.id.tabCRCha3);
        final TextInputEditText tabCRCha4 = mChallengeView.findViewById(R.id.tabCRCha4);

        strTabCR = tabCRCha1.getText().toString() + tabCRCha2.getText().toString()+tabCRCha3.getText().toString()+tabCRCha4.getText().toString();
        Trace.i(" Challenge: " + strTabCR);

        String nomOrdinateur = "";
        TextInputLayout spinnerLayout = mChallengeView.findViewById(R.id.spinner);
        AutoCompleteTextView spinnerComputer = (AutoCompleteTextView) spinnerLayout.getEditText();
        // An unselected dropdown gives an empty name, which ChallengeTask rejects with the
        // computer error.
        if (spinnerComputer.getText() != null) {
            nomOrdinateur = spinnerComputer.getText().toString();
            Trace.i(" Ordinateur sélectionné: " + nomOrdinateur);
        }

        // The anonymous subclass supplies the callbacks. ChallengeTask calls failure directly when
        // input is missing, and calls response only after the PIN dialog succeeds.
        ChallengeTask challengeTask = new ChallengeTask(getActivity()) {
            @Override
            public void response(String r) {
                try {
                    Trace.i(" ChallengeFragment::calculateResponse ChallengeTask response: " + r);
                    TextInputEditText responseText = ChallengeFragment.this.mChallengeView.findViewById(R.id.responseText);

                    // Split the response into blocks of four characters
                    String answer = r.replaceAll("(.{4})(?!$)", "$1    ");
                    // For the 16-character response "1234567890ABCDEF", the text becomes "1234
                    // 5678    90AB    CDEF"; the lookahead keeps spaces from following the last
                    // group.
                    responseText.setText(answer);
                    // Focus goes to the response field, and the soft keyboard is then hidden using
                    // that field's window token.
                    responseText.requestFocus();

                    InputMethodManager keyboard = (InputMethodManager) ChallengeFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(responseText.getWindowToken(), 0);
                } catch (Exception e) {
                    // Errors while showing the result are only traced, not shown to the user.
                    Trace.e(" ChallengeFragment SetText Exception \n " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void failure(String m) {
                Trace.e(" ChallengeFragment::calculateResponse ChallengeTask failure with message: " + m);
                // Passes the failure message to popupError from the parent fragment.
                popupError(m);
            }

            @Override
            public void challengeTaskCancel() {

            }

        };

        // calculate calls failure synchronously for missing input; otherwise the result arrives
        // only through the callbacks after the PIN dialog succeeds.
        challengeTask.calculate(nomOrdinateur, strTabCR);
        Trace.i(2, "<< ChallengeFragment::calculateResponse");
    }

    /**
     * Empties all four blocks and returns focus to the first so a new challenge can be typed; the
     * response field is left as it is.
     */
    private void clear() {
        Trace.i(1, ">> ChallengeFragment::clear");
        final TextInputEditText tabCRCha1 = mChallengeView.findViewById(R.id.tabCRCha1);
        final TextInputEditText tabCRCha2 = mChallengeView.findViewById(R.id.tabCRCha2);
        final TextInputEditText tabCRCha3 = mChallengeView.findViewById(R.id.tabCRCha3);
        final TextInputEditText tabCRCha4 = mChallengeView.findViewById(R.id.tabCRCha4);



        tabCRCha1.setText("");
        tabCRCha2.setText("");
        tabCRCha3.setText("");
        tabCRCha4.setText("");

        tabCRCha1.requestFocus();

        Trace.i(2, "<< ChallengeFragment::clear");
    }

}
