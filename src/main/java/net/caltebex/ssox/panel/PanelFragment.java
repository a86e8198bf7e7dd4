/*
 * Shows a list of links configured in app_panel.txt and opens the chosen one with a VIEW intent.
 * onCreate parses the file into two parallel arrays, titles and links, which onCreateView binds to
 * a two-line list. A tap passes the link to callLink, which fills in placeholders once OTPTask
 * delivers a one-time password. hasPanel lets callers check beforehand whether the file has any
 * content.
 */
package net.caltebex.ssox.panel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MenuModel;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XFile;
import net.caltebex.ssox.otp.OTPTask;
import net.caltebex.ssox.settings.Trace;

public class PanelFragment extends MenuModel.PlaceholderFragment {

    private String [] mTitleList;
    private String [] mLinkList;
    private String selectedLink;

    private ListView listView;

    /**
     * True only when app_panel.txt reads back non-null and non-empty; content that holds no
     * title:link pair still counts as a panel.
     */
    public static Boolean hasPanel(){
        XFile configFile = new XFile("app_panel.txt");
        String configContent = configFile.Read();
        return ((configContent != null) && !configContent.isEmpty());
    }

    /**
     * The section number goes into the arguments bundle, which the framework keeps when it
     * re-creates the fragment.
     */
    public static PanelFragment newInstance(int sectionNumber){
        PanelFragment fragment = new PanelFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.i(1,">> PanelFragment::onCreate savedInstanceState: " + savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> links = new ArrayList<>();
        XFile configFile = new XFile("app_panel.txt");
        String configContent = configFile.Read();
        if (configContent != null) {
            // Entries are separated by ';' and each is split at its first ':' only, so a link may
            // itself contain colons: "Mail:x:y;Help" yields title "Mail" with link "x:y", and
            // "Help" is skipped because it has no colon.
            String[] entries = configContent.split(";");
            for (int i=0; i<entries.length; i++) {
                String[] link = entries[i].split(":",2);
                if (link.length>1) {
                    titles.add(link[0]);
                    StringBuilder sb = new StringBuilder();
                    // With a split limit of 2 the array has at most two elements, so this loop
                    // appends only link[1].
                    for (int j=1; j<link.length; j++) {
                        sb.append (link[j]);
                    }
                    links.add (sb.toString());
                }
            }
        }
        // Titles and links are added in pairs, so both arrays have the same length and index i of
        // one matches index i of the other; null file content leaves both empty.
        mTitleList = new String[titles.size()];
        mLinkList  = new String[links.size()];
        titles.toArray(mTitleList);
        links.toArray(mLinkList);
        super.onCreate(savedInstanceState);
        Trace.i(2,"<< PanelFragment::onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.i(1,">> PanelFragment::onCreateView Inflater: " + inflater + " Container: " + container + " savedInstanceState: " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_panel, container, false);
        listView = rootView.findViewById(R.id.panelListView);
        // The adapter counts rows from mTitleList, and getView rewrites both lines from the
        // parallel arrays: the title on top and the link below it in 10sp text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mTitleList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView text1 = view.findViewById(android.R.id.text1);
                TextView text2 = view.findViewById(android.R.id.text2);

                text1.setText(mTitleList[position]);
                text2.setText(mLinkList[position]);
                text2.setTextSize(10);

                return view;
            }
        };

        listView.setAdapter(adapter);
        // --- the following is executed when a user selects a link item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                // The clicked position indexes mLinkList directly, which relies on the two arrays
                // staying parallel.
                callLink(mLinkList[item]);
            }
        });
        Trace.i(2,"<< PanelFragment::onCreateView");
        return rootView;
    }

    // Opens the selected link with the OTP and login filled in
    private void callLink(String link) {
        Trace.i(1,">> PanelFragment::callLink Link: " + link);
        // The link is kept in a field so that the OTP callback, which runs later, can rewrite it.
        selectedLink = link;
        (new OTPTask(getActivity()) {

            @Override
            public void otp(String value) {
                try {
                    AndroidDeviceFile androidDeviceFile = new AndroidDeviceFile(getActivity());
                    String upn = Uri.encode(androidDeviceFile.GetUPN());
                    // Every "<otp>" is replaced by the raw password and every "<login>" by the
                    // URI-encoded UPN, and the result is then opened with a VIEW intent.
                    selectedLink = selectedLink.replaceAll("<otp>",value);
                    selectedLink = selectedLink.replaceAll("<login>",upn);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedLink));
                    startActivity(intent);
                }
                catch (Exception e) {
                    Trace.e(" PanelFragment callLink Exception \n " +  Log.getStackTraceString(e));
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                    alertDialog.setTitle(getActivity().getString(R.string.error_dialog_title));
                    alertDialog.setMessage(getActivity().getString(R.string.error_configuration_panel));

                    alertDialog.setButton(getActivity().getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            }
        }).generate();
        Trace.i(2,">> PanelFragment::callLink");
    }
}
