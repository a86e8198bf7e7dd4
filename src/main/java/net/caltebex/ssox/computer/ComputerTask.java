/*
 * Sends a command to a listed computer after the user confirms with a PIN, and reports the
 * computer's status back through a listener. The public sendCommand stores the target, command and
 * listener in fields, then shows a PinAlert. When the PIN succeeds, success(privateKey) reads
 * those fields and chooses between a status refresh and a command request. Both requests carry the
 * device UPN and a one-time password generated from the key, run through execute and the client,
 * and keep a progress dialog up until their callback. Commands other than Shutdown and Reboot are
 * followed by a delayed refresh, so the listener receives the new status.
 */
package net.caltebex.ssox.computer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XComputer;
import net.caltebex.ssox.mobile.XComputerCommand;
import net.caltebex.ssox.mobile.XComputerFile;
import net.caltebex.ssox.mobile.XComputerStatus;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.service.GetComputerStatus;
import net.caltebex.ssox.service.GetComputerStatusResponse;
import net.caltebex.ssox.service.SendCommandToComputer;
import net.caltebex.ssox.service.SendCommandToComputerResponse;
import net.caltebex.ssox.service.parser.GetComputerStatusResponseParser;
import net.caltebex.ssox.settings.Trace;

// ACTIVITE technique pour envoyer et/ou traiter des commandes à un ordinateur.
public class ComputerTask extends Task implements PinAlert.Success {

    /**
     * Receives the computer's status when a refresh completes, or Unknown right after a Shutdown
     * or Reboot is accepted.
     */
    public interface ComputerCommandListener { public void success(XComputerStatus status); }
    /**
     * Set by the public sendCommand and read in success(privateKey). A second call before the PIN
     * is confirmed overwrites all three, so the PIN result applies to the latest request.
     */
    private XComputer               mComputer;
    private XComputerCommand        mCommand;
    private ComputerCommandListener mListener;

    // ------------------------------------------- CONSTRUCTORS --------------------------------------------
    public ComputerTask(Context context) {
        super(context);
    }

    //--------------------------------------------- PUBLIC METHODS -----------------------------------------
    // Retourner une liste des ordinateurs pour un utilisateur.
    public static List<XComputer> createComputerList() {
        // Builds one XComputer for each entry of XComputerFile, in index order from 0 to
        // Count()-1. An empty file gives an empty list, never null.
        Trace.i(1, ">> ComputerTask::createComputerList");

        // Generer la liste des ordinateurs.
        List<XComputer>           list   = new ArrayList<XComputer>();
        XComputerFile             file   = new XComputerFile          ();
        for (int index=0; index<file.Count(); index++) {
            XComputer computer = new XComputer(file.GetComputerAtIndex(index));
            list.add  (computer);
        }
        Trace.i(2, "<< ComputerTask::createComputerList: " + list);
        return list;
    }


    /**
     * The parameter mComputer shadows the field of the same name, which is why the assignment
     * below uses this. Nothing is sent here: the request starts only when the PinAlert calls back
     * success with the key.
     */
    public void sendCommand(XComputer computer, XComputerCommand command, ComputerCommandListener listener) {
        Trace.i(1, ">> ComputerTask::sendCommand" +
                " Computer: " + computer.GetName() +
                " Command: " + command.toString() +
                " ComputerCommandListener: " + listener
        );

        // Store command & listener.
        this.mComputer  = computer;
        this.mCommand   = command;
        this.mListener  = listener;

        // Appeler une alerte PIN.
        PinAlert alert = new PinAlert(getContext(), this);
        // The task itself is the Success callback, and it receives the private key once the PIN is
        // accepted.
        alert.setPinBehavior(PinAlert.PinBehavior.Cache);
        alert.show();

        Trace.i(2, "<< ComputerTask::sendCommand");
    }

    // ------------------------------------------- PRIVATE METHODS -----------------------------------------
    private void refresh(String computer, String key, ComputerCommandListener listener) {
        // Queries the current status of the named computer. The listener receives the parsed
        // status, and every outcome closes the progress dialog started below.
        Trace.i(1, ">> ComputerTask::refresh" +
                " Computer: " + computer +
                " ComputerCommandListener: " + listener
        );

        // Mettre à jour le statut dans un thread.
        startProgressDialog();

        // Preparer la requete.
        final AndroidDeviceFile file    = new AndroidDeviceFile(getContext());
        final GetComputerStatus request = new GetComputerStatus();
        request.computer     = computer;
        // The login is the UPN read from the device file. The OTP is generated fresh from the key
        // for each request, so the delayed refresh after a command sends a new one made from the
        // same key.
        request.login        = file.GetUPN();
        request.otp          = XOTP.Generate(key);
        Trace.i(" ComputerTask::refresh request: " + request.computer + " " + request.login);

        // Envoyer la requete.
        execute(new Runnable() {
            @Override
            public void run() { getClient().getComputerStatus(request, new Callback<GetComputerStatusResponse>() {
                        // Retourner le statut de l'ordinateur.
                        @Override
                        public void success(GetComputerStatusResponse response) {
                            Trace.i(" ComputerTask::refresh success");
                            stopProgressDialog();

                            // Parser la reponse.
                            try {
                                // Parser la reponse.
                                GetComputerStatusResponseParser parser = new GetComputerStatusResponseParser(response);

                                // Retourner le statut.
                                listener.success(parser.computer.GetStatus());
                            }
                            catch (Exception e) {
                                // A response that cannot be parsed is handled as a failure with
                                // the exception's message, so the user sees an error popup and the
                                // listener is not called.
                                Trace.e(" ComputerTask::refresh parser Exception \n " + Log.getStackTraceString(e));
                                failure(e.getLocalizedMessage());
                            }
                        }

                        // Afficher le message d'erreur.
                        @Override public void failure(String message) {
                            Trace.e(" ComputerTask::refresh failure " + message);
                            stopProgressDialog();

                            // A null message, or one containing "inconnue", "Unknown" or
                            // "timeout", is shown as the generic unavailable-computer text; any
                            // other message is shown as it is. For example, "Read timeout"
                            // produces the generic text.
                            if (message==null || message.contains("inconnue") || message.contains("Unknown") || message.contains("timeout")) {
                                // Ordinateur non disponible
                                popupError(getContext().getString(R.string.computer_unavaiable));
                            }else{
                                popupError(message);
                            }
                        }
                    }
                );
            }
        });
        Trace.i(2, "<< ComputerTask::refresh");
    }

    private void sendCommand(String computer, String key, XComputerCommand command, ComputerCommandListener listener) {
        Trace.i(1, ">> ComputerTask::sendCommand" +
                " Computer:" + computer +
                " Command: " + command.toString() +
                " listener: " + listener
        );

        // Mettre à jour le statut dans un thread.
        startProgressDialog();

        // Preparer la requete.
        final AndroidDeviceFile         file    = new AndroidDeviceFile    (getContext());
        final SendCommandToComputer     request = new SendCommandToComputer();
        request.computer     = computer;
        // The command travels as the integer code from commandToCode, e.g. Lock becomes 5.
        request.command      = ComputerTask.commandToCode(command);
        request.login        = file.GetUPN    ();
        request.otp          = XOTP.Generate  (key);
        Trace.i("ComputerTask::sendCommand request: " + request.computer + " " + request.command + " " + request.login);

        // Envoyer la requete.
        execute(new Runnable() {
            @Override public void run() {
                getClient().sendCommandToComputer(request, new Callback<SendCommandToComputerResponse>() {
                    // Envoyer la commande de suivi.
                    @Override public void success(SendCommandToComputerResponse response) {
                        Trace.i("ComputerTask::sendCommand success");
                        // Shutdown and Reboot end here. The dialog is closed, the listener gets
                        // Unknown instead of a queried status, and a success popup titled with the
                        // computer name is shown. No refresh follows.
                        if (command == XComputerCommand.Shutdown) {
                            stopProgressDialog();

                            // Fermer l'icone de progression et passer le status.
                            listener.success(XComputerStatus.Unknown);
                            popupMessage(computer,getContext().getString(R.string.shutdown_succeeded));

                        } else if (command == XComputerCommand.Reboot) {
                            stopProgressDialog();
                            // Fermer l'icone de progression et passer le status.
                            listener.success(XComputerStatus.Unknown);
                            popupMessage(computer,getContext().getString(R.string.reboot_succeeded));

                        } else {
                            try {
                                // Other commands schedule refresh 3000 ms later with the same key
                                // and listener. stopProgressDialog is not called on this path;
                                // refresh calls startProgressDialog and its callbacks close the
                                // dialog. new Handler() binds to the calling thread's Looper and
                                // throws if that thread has none, and the catch turns that into a
                                // failure.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh(computer, key, listener);
                                    }
                                },3000);
                            } catch (Exception e) {
                                Trace.e(" ComputerTask::sendCommand refresh exception \n " + Log.getStackTraceString(e));
                                failure(e.getLocalizedMessage());
                            }
                        }
                    }
                    // Afficher le message d'erreur.
                    @Override public void failure(String message) {
                        Trace.e(" ComputerTask::sendCommand failure: " + message);
                        stopProgressDialog();
                        // A null message only closes the dialog, with no popup. Otherwise the text
                        // is matched much as in refresh, with its own list of substrings.
                        if (message!=null) {
                            if (message.contains("inconnue") || message.contains("Unknown")) {
                                popupError(getContext().getString(R.string.computer_unavaiable));
                            } else {
                                popupError(message);
                            }
                        }
                    }
                });
            }
        });
        Trace.i(2, "<< ComputerTask::sendCommand");
    }

    /**
     * Maps each command to the integer code sent to the server: Shutdown 1, Reboot 2, Logon 3,
     * Logoff 4, Lock 5, Unlock 6. Every other command, Refresh included, maps to 0.
     */
    public static Integer commandToCode(XComputerCommand command) {
        if      (command == XComputerCommand.Shutdown)  return 1;
        else if (command == XComputerCommand.Reboot)    return 2;
        else if (command == XComputerCommand.Logon)     return 3;
        else if (command == XComputerCommand.Logoff)    return 4;
        else if (command == XComputerCommand.Lock)      return 5;
        else if (command == XComputerCommand.Unlock)    return 6;
        else                                            return 0;
    }

    /**
     * Maps status codes "4", "5" and "6" to Loggedout, Unlocked and Locked; any other string gives
     * Unknown.
     */
    public static XComputerStatus stringToComputerStatus(String status) {
        switch (status) {
        case "4": return XComputerStatus.Loggedout;
        case "5": return XComputerStatus.Unlocked;
        case "6": return XComputerStatus.Locked;
        default:  return XComputerStatus.Unknown;
        }
    }

    // ------------------------------------------- INTEGRATED METHODS --------------------------------------
    @Override public void success(String privateKey) {
        // PinAlert callback. With the key from the PIN, Refresh goes straight to a status query
        // and any other command goes to the command request. Only the name of the stored XComputer
        // is sent.
        if (mCommand == XComputerCommand.Refresh) refresh        (mComputer.GetName(),     privateKey, mListener);
        else                                      sendCommand    (mComputer.GetName(),     privateKey, mCommand, mListener);
    }
}
