/*
 * Action button handler for app threat cards: hands the flagged app's package name and the
 * factory's activity to AppInfoProvider.open.
 */
package app.result;

import android.view.View;

import app.antivirus.update.AppInfoItem;
import apps.AppInfoProvider;

public final class OpenAppListener implements View.OnClickListener{

    public final ThreatCardFactory cardHolder;
    public final AppInfoItem threatItem;

    public OpenAppListener(ThreatCardFactory cardHolder, AppInfoItem threatItem) {
        this.cardHolder = cardHolder;
        this.threatItem = threatItem;
    }

    @Override
    public final void onClick(View v) {
        AppInfoProvider.open(cardHolder.activity, threatItem.packageName);
    }
}
