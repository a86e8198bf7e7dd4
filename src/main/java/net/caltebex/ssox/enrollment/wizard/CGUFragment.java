/*
 * Shows the terms-of-use step: a text view filled from the CGUPage's conditions and a checkbox
 * whose state is copied into the page. Checking the box makes the step count as complete. The
 * fragment finds its page the same way as the other wizard fragments, through
 * PageFragmentCallbacks and the key in its arguments. onCreateView, onResume and setMenuVisibility
 * each ask for the soft keyboard to be hidden while this step is in use.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class CGUFragment extends Fragment {
    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;

    private CGUPage mPage;

    private MaterialCheckBox mCheckBox;

    private TextView mCGUTextView;

    public static CGUFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        CGUFragment fragment = new CGUFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CGUFragment() {
    }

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
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Depends on onAttach having set mCallbacks; the framework calls onAttach before onCreate,
        // so the lookup always has its callbacks here.
        mPage = (CGUPage) mCallbacks.onGetPage(args.getString(ARG_KEY));
        mPage.setFragment(this);
    }

    @Override
    public void onResume() {
        Trace.i("onResume of CGUFragment");
        // Setting SOFT_INPUT_STATE_ALWAYS_HIDDEN before super.onResume keeps the keyboard closed
        // each time this step returns to the front, not only on first display.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.i(1, ">> CGUFragment::onCreateView Infater: " + inflater + " Container: " + container + " SavedInstanceState: " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_cgu, container, false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        mCheckBox = rootView.findViewById(R.id.checkBox);

        mCGUTextView = rootView.findViewById(R.id.cguTextView);
        // The text is read from the page every time the view is built, so conditions set on the
        // page before this point are the ones displayed.
        mCGUTextView.setText(mPage.getConditions());

        Trace.i(2,"<< CGUFragment::onCreateView return View: " + rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Trace.i(1, ">> CGUFragment::onViewCreated View: " + view + " SavedInstanceState: " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Only the page's boolean field changes. notifyDataChanged lets the wizard re-read
                // isCompleted, which returns exactly this value.
                mPage.setConditionCheckbox(isChecked);
                mPage.notifyDataChanged();
            }
        });
        Trace.i(1, ">> CGUFragment::onViewCreated ");
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // setMenuVisibility can run before the view exists. mCheckBox is assigned only in
        // onCreateView, so testing it ensures getView() is non-null before its window token is
        // used.
        if (mCheckBox != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
