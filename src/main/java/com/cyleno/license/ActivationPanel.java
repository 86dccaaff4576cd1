/*
 * Runs the activation as the wizard's second step. loadSettings shows the entered key and the
 * server URL. prepareExtraValidation then shows an indeterminate progress bar. extraValidation
 * asks LicenseManager to activate the key, installs the issued license and passes it to
 * ResultPanel through the shared ActivationData. If the server refuses the key or cannot be
 * reached, the wizard stays on this step and shows the message.
 */
package com.cyleno.license;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.openide.WizardValidationException;
import org.openide.util.NbBundle;

/**
 * Wizard step 2: the activation of the key by the license server, run by Next.
 */
@SuppressWarnings("serial")
final class ActivationPanel extends AbstractWizardPanel {
    private final JLabel lblActivation = new JLabel();
    private final JProgressBar progressBar = new JProgressBar();

    ActivationPanel(ActivationData data) {
        super(data, WizardStep.ACTIVATION);
        setName(NbBundle.getMessage(ActivationPanel.class, "Step_Activation"));//NOI18N
        // The step's ordinal picks the highlighted entry in the wizard's step list, so the order
        // of WizardStep's constants must follow the panels' order.
        putClientProperty("WizardPanel_contentSelectedIndex", step.ordinal());//NOI18N

        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);
        progressBar.setString(NbBundle.getMessage(ActivationPanel.class, "Lbl_Activating"));//NOI18N
        progressBar.setVisible(false);

        setLayout(new BorderLayout(0, 12));
        add(lblActivation, BorderLayout.NORTH);
        add(progressBar, BorderLayout.SOUTH);
    }

    @Override
    protected void loadSettings() {
        super.loadSettings();
        lblActivation.setText(NbBundle.getMessage(ActivationPanel.class, "Lbl_Activation",
                data.getLicenseKey(), LicenseManager.getServerURL()));//NOI18N
    }

    @Override
    protected void prepareExtraValidation() {progressBar.setVisible(true);}

    //runs on the wizard's background thread
    @Override
    protected void extraValidation() throws WizardValidationException {
        try {
            LicenseImpl license = LicenseManager.activate(data.getLicenseKey());
            LicenseManager.install(license);
            // Install and store happen only after activate returns a license; on an IOException
            // neither the installed license nor the data changes.
            data.setLicense(license);
        } catch (IOException e) {
            throw new WizardValidationException(this, e.getMessage(), e.getLocalizedMessage());
        } finally {
            // This method runs off the event thread, so the bar is hidden through the event queue,
            // whether activation worked or failed.
            SwingUtilities.invokeLater(() -> progressBar.setVisible(false));
        }
    }
}
