/*
 * Lists the applications the user can open and sends a tap to AccountActivity, either to view an
 * existing account or to add one. Without PIN mode, the key comes from AndroidSecret in onCreate
 * and the list is built there. In PIN mode, onViewCreated shows PinAlert, and success rebuilds the
 * list on the UI thread with the string it receives. mPrivateKey and mApplicationList are shared
 * by the adapter, the click handler and showApplication, so both must be set before
 * setAdapterAppList runs. Because AccountTask.RetrieveApplications is used, applications with
 * right "RW" appear even without an account.
 */
package net.caltebex.ssox.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.caltebex.ssox.R;
import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.menu.MenuModel;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XApplication;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Trace;

public class ApplicationsFragment extends MenuModel.PlaceholderFragment implements PinAlert.Success {
	private ListView listView;
	private String mPrivateKey;
	private XApplication[] mApplicationList;

    public static ApplicationsFragment newInstance(int sectionNumber) {

        Trace.i(1, ">> ApplicationsFragment::newInstance SectionNumber: " +sectionNumber);
        ApplicationsFragment f = new ApplicationsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        f.setArguments(args);

        Trace.i(2, "<< ApplicationsFragment::newInstance " +f);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Trace.i(1, ">> ApplicationsFragment::onCreate");

        super.onCreate(savedInstanceState);

        // Load Containers from File System:

        if (!SSOX.isPinCode()) {  // In case the pin code is not used
            Trace.i("ApplicationFragment::onCreate SSOX.isPinCode = false");
            AndroidSecret secret = new AndroidSecret(getContext(),"");
            mPrivateKey=secret.readPrivateKey();
            ArrayList<XApplication> apps = AccountTask.RetrieveApplications(mPrivateKey);
            mApplicationList = new XApplication[apps.size()];
            apps.toArray(mApplicationList);
        }

        Trace.i(2, "<< ApplicationsFragment::onCreate");

    }

    // Load Application

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Trace.i(1, ">> ApplicationsFragment::onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_applications, container, false);
        listView = rootView.findViewById(R.id.applicationListView);

        Trace.i(2, "<< ApplicationsFragment::onCreateView: " +rootView);
        return rootView;

    }

    @Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        // Binding has to wait until onCreateView has set listView.
        loadApplications();

	}

    private void loadApplications() {

        Trace.i(1, ">> ApplicationsFragment::loadApplications");

        // In PIN mode nothing is bound yet; the list is built and bound in success.
        if (SSOX.isPinCode()) {
            Trace.i(" ApplicationFragment::loadApplications SSOX.isPinCode= true");
            (new PinAlert(this, this)).show();
        }
        else {
            setAdapterAppList(mPrivateKey);
        }

        Trace.i(2, "<< ApplicationsFragment::loadApplications");

    }

    private void setAdapterAppList(final String privateKey) {

        Trace.i(1, ">> ApplicationsFragment::setAdapterAppList");

        // getView reads the mApplicationList field rather than the adapter's item. After the array
        // is replaced, this method must run again to give the list a new adapter, which success
        // does.
        ArrayAdapter<XApplication> adapter = new ArrayAdapter<XApplication>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mApplicationList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setText(mApplicationList[position].GetAppName());
                return view;
            }
        };
        listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	showApplication(mApplicationList[position]);
	        }
    	});

        Trace.i(2, "<< ApplicationsFragment::setAdapterAppList");

    }

    private void showApplication(final XApplication app) {

        Trace.i(1, ">> ApplicationsFragment::showApplication: " +app.GetAppName());

        // Applications listed only because their right is "RW" reach this branch, and the dialog
        // offers to create their first account.
        if (!AccountTask.hasAccount(app, mPrivateKey)) {
            Trace.i(" ApplicationsFragment::showApplication App n'a pas encore de compte => AlertDialog Ajouter nouveau compte");
            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(getContext().getString(R.string.add_acccount));
            alertDialog.setMessage(getContext().getString(R.string.add_new_account_dialog));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                            }
                        });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.cancel();
                    // The add path passes the account name as title, the right, the key and
                    // "modify" set to "add", with no login or password.
                    Intent i = new Intent(getActivity(), AccountActivity.class);
                    i.putExtra(AccountActivity.TITLE_EXTRA_KEY, app.GetAccountName());
                    i.putExtra(AccountActivity.ACCOUNT_RIGHT, app.GetAppRight());
                    i.putExtra(AccountActivity.PRIVATE_KEY, mPrivateKey);
                    i.putExtra(AccountActivity.MODIFY_OR_ADD, "add");
                    startActivity(i);
                }
            });
            alertDialog.show();
        }
        else {

        	XContainerFile containerFile = new XContainerFile();
        	XContainer container = containerFile.GetContainer(mPrivateKey);

    		// Every matching account starts its own AccountActivity, because the loop does not
    		// stop at the first match.
    		for (int j=0; j<container.Count(); j++) {
    			 // Account
	             XAccount account = new XAccount(container.GetAccountAtIndex(j));
	             if (app.GetAccountName().equalsIgnoreCase(account.GetName())) {

                     Trace.i(" ApplicationsFragment::showApplication start AccountActivity ");
		        	 Intent i = new Intent(getActivity(), AccountActivity.class);
		        	 i.putExtra(AccountActivity.TITLE_EXTRA_KEY, account.GetName());
		     		 i.putExtra(AccountActivity.LOGIN_EXTRA_KEY, account.GetLogin());
		     		 i.putExtra(AccountActivity.PASSWORD_EXTRA_KEY, account.GetPassword());
		     		 i.putExtra(AccountActivity.ACCOUNT_RIGHT, app.GetAppRight());
                     i.putExtra(AccountActivity.PRIVATE_KEY, mPrivateKey);
                     i.putExtra(AccountActivity.MODIFY_OR_ADD, "modify");
		     		 startActivity(i);
	             }
    		}

        }

        Trace.i(2, "<< ApplicationsFragment::showApplication");

    }

    @Override
    public void success(final String privateKey) {

        Trace.i(" ApplicationFragment::loadApplications Pin Success");

        // Update UI
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<XApplication> apps = AccountTask.RetrieveApplications(privateKey);
                mApplicationList = new XApplication[apps.size()];
                apps.toArray(mApplicationList);
                // mPrivateKey is updated before binding so that later taps and hasAccount use the
                // key delivered by the PIN step.
                mPrivateKey=privateKey;
                setAdapterAppList(mPrivateKey);
            }
        });

    }

}
