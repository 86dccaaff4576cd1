/*
 * Shows the outcome as the wizard's last step, using the key and the issued license that
 * ActivationPanel stored in the shared ActivationData.
 */
package com.cyleno.license;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import org.openide.util.NbBundle;

/**
 * Wizard step 3: the installed license.
 */
@SuppressWarnings("serial")
final class ResultPanel extends AbstractWizardPanel {
    private final JLabel lblResult = new JLabel();

    ResultPanel(ActivationData data) {
        super(data, WizardStep.RESULT);
        setName(NbBundle.getMessage(ResultPanel.class, "Step_Result"));//NOI18N
        putClientProperty("WizardPanel_contentSelectedIndex", step.ordinal());//NOI18N

        setLayout(new BorderLayout());
        add(lblResult, BorderLayout.NORTH);
    }

    @Override
    protected void loadSettings() {
        super.loadSettings();
        // A null from formatExpirationDate selects the never-expires text; otherwise the formatted
        // date joins the key in the message.
        String expiration = formatExpirationDate(data.getLicense());
        lblResult.setText(expiration == null
                ? NbBundle.getMessage(ResultPanel.class, "Lbl_LicenseNeverExpires", data.getLicenseKey())//NOI18N
                : NbBundle.getMessage(ResultPanel.class, "Lbl_LicenseExpires", data.getLicenseKey(), expiration));//NOI18N
    }
}
