/*
 * Shows the stored logins for one application and opens the chosen one in AccountActivity. The
 * application name, container key and right arrive as intent extras. onCreate reads them,
 * loadAccounts opens the container and fills the list, and onPostCreate adds a toolbar titled with
 * the name. A tap shows the account at once when mKeyboardKey reports a valid key. Otherwise it
 * remembers the position and asks for a PIN through PinAlert, and success stores the PIN in
 * mKeyboardKey before showing that same entry.
 */
package net.caltebex.ssox.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import net.caltebex.ssox.R;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Trace;

public class ApplicationActivity extends Activity implements PinAlert.Success {

    /**
     * These three constants are the intent extra keys that callers must use; they are not default
     * values.
     */
    public static final String ACCOUNT_NAME = "Application name";
    public static final String PRIVATE_KEY = "";
    public static final String APP_RIGHT = "NA";

    private ListView listView;
    private XAccount[] mAccountList;
    private String mAccountName;
    private String mPrivateKey;
    private String mRight;

    // Position of the account on which user clic and who needs to be pass at success callback as pin code must be asked.

    private int mPosition;

    private KeyboardKey mKeyboardKey = new KeyboardKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Trace.i(1, ">> ApplicationActivity::loadApplications");

        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application);

        listView = findViewById(R.id.accountListView);


        Bundle extras = getIntent().getExtras();
        // Without extras, all three fields stay null, and loadAccounts relies on mAccountName.
        if (extras != null) {
            mAccountName = extras.getString(ACCOUNT_NAME);
            mPrivateKey = extras.getString(PRIVATE_KEY);
            mRight=extras.getString(APP_RIGHT);
        }

        loadAccounts();
        Trace.i(2, "<< ApplicationActivity::onCreate");

	}

    // Display appli name & setback button on menu bar.

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        Trace.i(1, ">> ApplicationActivity::onPostCreate");

        super.onPostCreate(savedInstanceState);

        View relativeLayout = findViewById(R.id.relativeLayout);
        // The toolbar is inserted at index 0 of the grandparent of relativeLayout, so the layout
        // must make that grandparent a LinearLayout or the cast fails.
        LinearLayout parent = (LinearLayout) relativeLayout.getParent().getParent();
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, parent, false);
        toolbar.setTitle(mAccountName);
        parent.addView(toolbar, 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Trace.i(2, "<< ApplicationActivity::onPostCreate");
	}


    /**
     * Takes only the first account whose name equals mAccountName ignoring case, then stops. The
     * list therefore holds at most one row, and none when nothing matches.
     */
    private void loadAccounts() {

        Trace.i(1, ">> ApplicationActivity::loadAccounts");

        XContainerFile containerFile = new XContainerFile();
        XContainer container = containerFile.GetContainer(mPrivateKey);
        ArrayList<XAccount> accounts = new ArrayList<>();

        // Find the account matching the application name
        for (int j=0; j<container.Count(); j++) {
            // Account
            XAccount account = new XAccount(container.GetAccountAtIndex(j));
            if (mAccountName.equalsIgnoreCase(account.GetName())) {
                accounts.add(account);
                break;
            }
        }
        Trace.i("ApplicationActivity::loadAccounts AccountList Size: " +accounts.size());

        mAccountList = new XAccount[accounts.size()];
        accounts.toArray(mAccountList);

        // simple_list_item_2 supplies two text views, but only text1 is set, to the login, in
        // place of the default toString text.
        ArrayAdapter<XAccount> adapter = new ArrayAdapter<XAccount>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mAccountList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setText(mAccountList[position].GetLogin());
                return view;
            }
        };
        listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	Trace.i("ApplicationActivity onItemClick: " +position);
                if (mKeyboardKey.isValid()) {
                    showAccount(mAccountList[position]);
                }
                else {
                    // PinAlert reports back later through success with only the PIN, so the tapped
                    // row must be remembered here.
                    mPosition = position;
                    //Ask for pin code - start success
                    askPin();
                }
	        }
    	});

        Trace.i(2, "<< ApplicationActivity::loadAccounts");

    }

    private void askPin() {
        (new PinAlert(this, this)).show();
    }

    @Override
    public void success(String privateKey) {
        // The PIN is stored in mKeyboardKey before the remembered entry is opened.
        mKeyboardKey.setKey(privateKey);
        showAccount(mAccountList[mPosition]);
    }

    private void showAccount(final XAccount account) {

        Trace.i(1, ">> ApplicationActivity::showAccount");

        // Besides title, login and password, the right travels under "NA", the same key string as
        // APP_RIGHT, the container key under "" and the option under "modify".
        Intent i = new Intent(this, AccountActivity.class);
        i.putExtra(AccountActivity.TITLE_EXTRA_KEY, account.GetName());
        i.putExtra(AccountActivity.LOGIN_EXTRA_KEY, account.GetLogin());
        i.putExtra(AccountActivity.PASSWORD_EXTRA_KEY, account.GetPassword());
        i.putExtra(AccountActivity.ACCOUNT_RIGHT, mRight);
        i.putExtra(AccountActivity.PRIVATE_KEY, mPrivateKey);
        i.putExtra(AccountActivity.MODIFY_OR_ADD, "modify");
        startActivity(i);

        Trace.i(2, "<< ApplicationActivity::showAccount");

    }

}
