/*
 * Keeps the app-wide choice between an internal and an external server, together with a
 * web-service client for each, all in static fields shared by every caller. mServerState true
 * means internal. It is flipped by switchServers, or by the on-screen Switch once setSwitch has
 * wired it. getCurrentServer combines that state with the saved addresses to pick a client.
 * Clients are built lazily from the addresses stored in SSOX or replaced by the setters, and
 * setDomain pushes a new domain into both.
 */
package net.caltebex.ssox.settings;

import android.widget.CompoundButton;
import android.widget.Switch;

import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.service.XWebServiceClient;

/**
 * This class manage all the servers, such as switch Internal <--> External,
 * connection and credentials of all the servers.
 * */
public class Servers {
    private static final String TAG = "SSOX";

    /**
     * true selects the internal server; the value starts as true when the class loads.
     */
    private static Boolean mServerState;
    private static XWebServiceClient mExternalClient;
    private static XWebServiceClient mInternalClient;

    private static Switch mServerSwitch;

    static {
        mServerState = true;
    }


    public static Boolean serverState() { return mServerState; }

    public static void serverState(Boolean state) { mServerState = state; }


    /**
     * Switch between the internal Server and the ExternalServer , and change the mServerSwitch Switch with
     * the new state.
     * */
    public static void switchServers() {
        Trace.i(1, ">> Servers::switchServers");
        // setChecked below also fires the listener from setSwitch, which writes the same value
        // back.
        mServerState = !mServerState;
        Trace.i(" server state: " + mServerState);
        if (mServerSwitch != null) {
            mServerSwitch.setChecked(mServerState);
        }
        Trace.i(2, "<< Servers::switchServers");
    }

    /**
     * Return the current server.
     *
     * If one of the server isn't settled then the other is returned.
     * */
    public static XWebServiceClient getCurrentServer() {
        Trace.i(1, ">> Servers::getCurrentServer");
        // An empty saved address forces the other server, whatever the switch says. For example,
        // an internal address of "" with state true still returns the external client. Because
        // equals is called on the result, getInternalServer must not return null here.
        if (SSOX.getInternalServer().equals("")) {
            Trace.i(2, "<< Servers::getCurrentServer InternalServer empty => return external server: " + getExternalClient());
            return getExternalClient();
        }
        if (SSOX.getExternalServer().equals("")) {
            Trace.i(2, "<< Servers::getCurrentServer ExternalServer empty => return internal server: " +  getInternalClient());
            return getInternalClient();
        }
        // With both addresses set, true gives the internal client and false the external one.
        if (mServerState) {
            Trace.i(2, "<< Servers::getCurrentServer serverState true => return internal server: " +  getInternalClient());
            return getInternalClient();
        }
        Trace.i(2, "<< Servers::getCurrentServer return external server: " + getExternalClient());
        return getExternalClient();
    }

    /**
     * Initialize the ServerSwitch and all his check listener.
     * */
    public static void setSwitch(Switch serverSwitch) {
        Trace.i(1, ">> Servers::setSwitch serverSwitch: " + serverSwitch);
        mServerSwitch = serverSwitch;
        Trace.i(" Server State: " + mServerState);
        mServerSwitch.setChecked(mServerState);
        // From here on, the listener keeps mServerState in step with user taps on the switch.
        mServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Trace.i(" isChecked: " + isChecked);
                mServerState = isChecked;
            }
        });
        Trace.i(2, "<< Servers::setSwitch serverSwitch");
    }

    /**
     * Create a new mInternalClient
     *
     * @param address is the new InternalServer Address
     * */
    public static void setInternalClient(String address) {
        Trace.i(1, ">> Servers::setInternalClient");
        // The address is saved first so that a later lazy rebuild uses it. The client created here
        // gets no authentication header, unlike the one built in getInternalClient.
        SSOX.saveInternalServer(address);
        mInternalClient = new XWebServiceClient(address);
        mInternalClient.label = XWebServiceClient.ServerLabel.Internal;
        Trace.i(2, "<< Servers::setInternalClient");
    }
    /**
     * Create a new mExternalClient
     *
     * @param address is the new ExternalServer Address
     * */
    public static void setExternalClient(String address) {
        Trace.i(1, ">> Servers::setExternalClient");
        // The address is saved before the client is built. As with setInternalClient, no
        // authentication header is set here.
        SSOX.saveExternalServer(address);
        mExternalClient = new XWebServiceClient(address);
        mExternalClient.label = XWebServiceClient.ServerLabel.External;
        Trace.i(2, "<< Servers::setExternalClient");
    }

    /**
     * Returns the cached client, or builds one from the saved address with empty credentials and
     * the saved domain. Returns null when no address is saved, so getCurrentServer can also return
     * null.
     */
    public static XWebServiceClient getInternalClient() {
        if (mInternalClient != null) {
            return mInternalClient;
        }
        String internalServer = SSOX.getInternalServer();
        if (internalServer == null || internalServer.isEmpty()) {
            return null;
        }
        mInternalClient = new XWebServiceClient(internalServer);
        mInternalClient.label = XWebServiceClient.ServerLabel.Internal;
        mInternalClient.setAuthenticationHeader("", "", XWebServiceClient.AuthentMode.NoMode, SSOX.getDomain());
        return mInternalClient;
    }

    public static XWebServiceClient getExternalClient() {
        if (mExternalClient != null) {
            return mExternalClient;
        }
        String externalServer = SSOX.getExternalServer();
        if (externalServer == null || externalServer.isEmpty()) {
            return null;
        }
        mExternalClient = new XWebServiceClient(externalServer);
        mExternalClient.label = XWebServiceClient.ServerLabel.External;
        mExternalClient.setAuthenticationHeader("", "", XWebServiceClient.AuthentMode.NoMode, SSOX.getDomain());
        return mExternalClient;
    }

    public static void setDomain(String domain) {
        SSOX.saveDomain(domain);
        // The username and password are cleared while the domain is applied.
        setCredential("", "", domain, XWebServiceClient.AuthentMode.NoMode);
    }

    private static void setCredential(String username, String password, String domain,
            XWebServiceClient.AuthentMode authMode) {
        // A client not built yet is built from its saved address; one with no address is skipped.
        if (getInternalClient() != null)
            mInternalClient.setAuthenticationHeader(username, password, authMode, domain);
        if (getExternalClient() != null)
            mExternalClient.setAuthenticationHeader(username, password, authMode, domain);
    }
}
