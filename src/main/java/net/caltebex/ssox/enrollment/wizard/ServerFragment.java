/*
 * Shows the server step of the enrollment wizard with two fields, the internal and the external
 * server address. Both are backed by a ServerPage found through PageFragmentCallbacks and the key
 * in the arguments. onCreateView fills the fields from the page. onViewCreated then adds watchers
 * that write every edit back and call notifyDataChanged so the wizard re-checks completion. The
 * page lower-cases what it stores, while the fields keep exactly what the user typed.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class ServerFragment extends Fragment {
    private static final String ARG_KEY = "key";
    private ServerPage mPage;
    private PageFragmentCallbacks mCallbacks;
    private String mKey;

    private TextInputLayout mInternalServerTextView;
    private TextInputLayout mExternalServerTextView;

    public static ServerFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        ServerFragment fragment = new ServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ServerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options-menu callbacks from its host.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // The key is kept in mKey as well as used for the lookup. mCallbacks must already be set
        // by onAttach, which the framework runs before onCreate.
        mKey = args.getString(ARG_KEY);
        mPage = (ServerPage) mCallbacks.onGetPage(mKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.i(1, ">> ServerFragment::onCreateView Infater: " + inflater + " Container: " + container + " SavedInstanceState: " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_server, container, false);

        // The result is discarded; the call only throws IllegalStateException if the fragment is
        // not attached to an activity at this point.

        mInternalServerTextView = rootView.findViewById(R.id.internal_server_addr);
        mInternalServerTextView.getEditText().setText(mPage.getInternalServer());
        mExternalServerTextView = rootView.findViewById(R.id.external_server_addr);
        mExternalServerTextView.getEditText().setText(mPage.getExternalServer());

        Trace.i(2,"<< ServerFragment::onCreateView return View: " + rootView);
        return rootView;
    }

    /**
     * Does nothing for a null view or one that cannot take focus. SHOW_IMPLICIT marks the request
     * as not explicitly asked for by the user, so the system may decline to show the keyboard.
     */
    public void showSoftKeyboard(View view) {
        if (view != null) {
            if (view.requestFocus()) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Trace.i(1, ">> ServerFragment::onViewCreated View: " + view + " SavedInstanceState: " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // Watchers are added only after onCreateView has set the initial text, so that prefill
        // does not write back into the page or trigger notifyDataChanged.
        mInternalServerTextView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change replaces the stored internal address. Filling just one of the two
                // fields is already enough for ServerPage.isCompleted to return true.
                mPage.setInternalServer((editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });
        mExternalServerTextView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same flow for the external address: the page stores it lower-cased and the
                // wizard re-evaluates completion.
                mPage.setExternalServer((editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });
        Trace.i(2,"<< ServerFragment::onViewCreated ");
    }

}
