/*
 * Action listener that starts installing a new license each time it fires, by delegating to
 * LicenseManager.
 */
package com.cyleno.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ActivateLicenseKeyAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        LicenseManager.installNewLicense();
    }

}
