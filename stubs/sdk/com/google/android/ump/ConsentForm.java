// Stand-in for Google's User Messaging Platform (not served here): the consent form, which the
// player dismisses at once.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        // Records consent without showing a form, unlike UMP, which records the player's choice.
        information.setObtained();
        onDismissed.onConsentFormDismissed(null);
    }
}
