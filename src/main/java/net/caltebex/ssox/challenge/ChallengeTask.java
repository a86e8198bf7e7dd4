/*
 * Base for a challenge computation: calculate checks the inputs, stores them and opens a PIN
 * prompt, and success then computes the response with the private key the prompt supplies.
 * Subclasses receive the outcome through response, failure or challengeTaskCancel.
 */
package net.caltebex.ssox.challenge;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.mobile.XChallengeFile;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.settings.Trace;

public abstract class ChallengeTask extends Task implements PinAlert.Success, PinAlert.Cancel {

    /**
     * Inputs kept between calculate and the PIN callback success, which reads them.
     */
    private String mComputer;
    private String mChallenge;

    /**
     * Lists computer names from the challenge file in index order, for the selection dropdown.
     */
    public static List<String> getComputerNameList() {
        Trace.i(1, ">> ChallengeTask::getComputerNameList");

        XChallengeFile challengeFile = new XChallengeFile();
        List<String> liste = new ArrayList<>();

        for (int i = 0; i < challengeFile.Count(); i++) {
            String name = challengeFile.GetComputerAtIndex(i).GetName();
            Trace.i(" Computer " + i + ": " + name);
            liste.add(name);
        }

        Trace.i(2, "<< ChallengeTask::getComputerNameList " + liste);
        return liste;
    }

    public ChallengeTask(Context context) {
        super(context);
    }

    public void calculate(String computer, String challenge) {
        Trace.i(1, ">> ChallengeTask::calculate with Computer: " + computer + " and Challenge: " + challenge);

        // The computer is checked first, so with both inputs empty only the computer error is
        // reported; no PIN is asked for in either error case.
        if (computer.isEmpty()) {
            Trace.i(" Aucun ordinateur a été sélectionné.");
            failure(getContext().getString(R.string.computer_empty_error));
        } else if (challenge.isEmpty()) {
            Trace.i(" Pas de challenge saisi.");
            failure(getContext().getString(R.string.challenge_empty_error));
        } else {
            mComputer = computer;
            mChallenge = challenge;

            (new PinAlert(getContext(), this, this)).show();
        }

        Trace.i(2, "<< ChallengeTask::calculate");
    }

    @Override
    public void success(String privateKey) {
        Trace.i(" ChallengeTask pin success.");

        try {
            XChallengeFile challengeFile = new XChallengeFile();
            String challengeResponse = challengeFile.GetChallenge(mComputer, privateKey).ComputeResponse(mChallenge);

            // Only a 16-character result is passed on; any other length, or an exception from
            // lookup or computation, reports the generic challenge error.
            if (challengeResponse.length() == 16) {
                Trace.i(" Challenge Response: " + challengeResponse);
                response(challengeResponse);
            } else {
                Trace.i(" Error occured. Verify the challenge.");
                failure(getContext().getString(R.string.challenge_error));
            }
        } catch (Exception e) {
            Trace.e(" ChallengeTask XChallenge ComputeResponse Exception \n " + Log.getStackTraceString(e));
            failure(getContext().getString(R.string.challenge_error));
        }
    }

    @Override
    public void cancel() {
        // A cancelled PIN prompt is forwarded to the subclass.
        challengeTaskCancel();
    }

    public abstract void response(String response);

    public abstract void failure(String message);

    public abstract void challengeTaskCancel();

}
