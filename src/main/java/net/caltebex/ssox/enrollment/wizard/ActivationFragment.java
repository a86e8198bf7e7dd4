/*
 * Shows the activation step of the enrollment wizard: a domain drop-down, a login field and an
 * activation-code field, all backed by an ActivationPage. The page is found through the hosting
 * activity's PageFragmentCallbacks and the key in the fragment's arguments. onAttach stores the
 * callbacks, onCreate fetches the page and registers itself on it, and onCreateView fills the
 * widgets from the page. onViewCreated then wires listeners that write every edit back into the
 * page and call notifyDataChanged. The page can later push a new domain list through setDomains,
 * which may happen off the main thread.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.tech.freak.wizardpager.ui.PageFragmentCallbacks;

import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class ActivationFragment extends Fragment {
    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;

    private TextInputLayout mDomain;
    private TextInputLayout mLogin;
    private TextInputLayout mActivationCode;

    private ActivationPage mPage;

    /**
     * Only the page key goes into the arguments, so onCreate can look up the same page again when
     * the framework recreates the fragment from its saved arguments.
     */
    public static ActivationFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        ActivationFragment fragment = new ActivationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ActivationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // mCallbacks is assigned in onAttach, which the framework runs before onCreate. The cast
        // assumes the key maps to an ActivationPage. setFragment immediately calls back into
        // setDomains, which does nothing at this point because mDomain is only assigned in
        // onCreateView.
        mPage = (ActivationPage) mCallbacks.onGetPage(args.getString(ARG_KEY));
        mPage.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.i(1, ">> ActivationFragment::onCreateView Infater: " + inflater + " Container: " + container + " SavedInstanceState: " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_activation, container, false);
        mDomain = rootView.findViewById(R.id.domain);
        // getDomains returns an empty list when no domains are stored, so the adapter always
        // receives a list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mPage.getDomains());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView)mDomain.getEditText());
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setText(mPage.getSelectedDomain(), false);

        mLogin = rootView.findViewById(R.id.login);
        mLogin.getEditText().setText(mPage.getLogin());

        mActivationCode = rootView.findViewById(R.id.activation_code);
        // The displayed code is trimmed, but the value stored in the page stays untrimmed until
        // the user edits the field and the watcher copies the shown text back.
        mActivationCode.getEditText().setText(mPage.getActivationCode().trim());

        Trace.i(2, "<< ActivationFragment::onCreateView return View: " + rootView);
        return rootView;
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
        Trace.i(1, ">> ActivationFragment::onViewCreated View: " + view + " SavedInstanceState: " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, after onCreateView has already set the initial texts. This
        // way the prefill does not echo back into the page or fire notifyDataChanged.
        AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView)mDomain.getEditText());
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the index, not the name; the page maps it back to a domain string in
                // getSelectedDomain.
                mPage.setSelectedDomainPosition(position);
                mPage.notifyDataChanged();
            }
        });

        mLogin.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit copies the whole text into the page. notifyDataChanged lets the wizard
                // re-read isCompleted, which needs both login and activation code to be non-empty.
                mPage.setLogin((editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });

        mActivationCode.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same flow as the login field: the full text replaces the stored activation code
                // on every change.
                mPage.setActivationCode((editable != null) ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });
        Trace.i(2, "<< ActivationFragment::onViewCreated ");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * The page may call this before the view exists, or after the fragment left its activity; the
     * call is then skipped, because onCreateView reads the current list from the page anyway. Otherwise the adapter swap
     * is posted to the UI thread so it can be called from any thread.
     */
    public void setDomains(List<String> domains) {
        if(mDomain != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, domains);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView) mDomain.getEditText());
                    autoCompleteTextView.setAdapter(adapter);
                }
            });
        }
    }
}
