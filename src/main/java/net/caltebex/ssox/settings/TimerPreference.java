/*
 * A list preference guarded by a PIN: a click shows a PinAlert, and only its success callback runs
 * ListPreference's own click handling, which opens the list of choices.
 */
package net.caltebex.ssox.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import net.caltebex.ssox.pin.PinAlert;

public class TimerPreference extends ListPreference implements PinAlert.Success {
    public TimerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public TimerPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TimerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TimerPreference(Context context) {
        super(context, null);
    }

    @Override
    protected void onClick() {
        // Because super.onClick is not called here, the choice list stays closed until the PIN is
        // accepted.
        new PinAlert(getContext(), this).show();
    }

    @Override
    public void success(String privateKey) {
        super.onClick();
    }
}
