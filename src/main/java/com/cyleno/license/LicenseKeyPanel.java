/*
 * Collects the license key as the wizard's first step. The text field reports its edits to the
 * panel itself as document listener. isInputValid accepts any key that is not blank after
 * trimming, and otherwise sets a hint. storeSettings writes the trimmed key into the shared
 * ActivationData, where the activation step reads it.
 */
package com.cyleno.license;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Wizard step 1: the license key.
 */
@SuppressWarnings("serial")
final class LicenseKeyPanel extends AbstractWizardPanel {
    private final JTextField fieldKey = new JTextField(30);

    LicenseKeyPanel(ActivationData data) {
        super(data, WizardStep.LICENSE_KEY);
        setName(NbBundle.getMessage(LicenseKeyPanel.class, "Step_LicenseKey"));//NOI18N
        putClientProperty("WizardPanel_contentSelectedIndex", step.ordinal());//NOI18N

        JLabel lblKey = new JLabel();
        Mnemonics.setLocalizedText(lblKey, NbBundle.getMessage(LicenseKeyPanel.class, "Lbl_LicenseKey"));//NOI18N
        lblKey.setLabelFor(fieldKey);
        fieldKey.getDocument().addDocumentListener(this);

        JPanel row = new JPanel(new BorderLayout(6, 0));
        row.add(lblKey, BorderLayout.WEST);
        row.add(fieldKey, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(row, BorderLayout.NORTH);
    }

    @Override
    protected void loadSettings() {
        super.loadSettings();
        //the wizard shows messages only once its first panel is read: ask again for the hint of an empty key
        SwingUtilities.invokeLater(this::fireChange);
    }

    @Override
    protected boolean isInputValid() {
        // A key made only of spaces trims to empty and counts as missing.
        if (getKey().isEmpty()) {
            setHint(NbBundle.getMessage(LicenseKeyPanel.class, "Hint_EnterLicenseKey"));//NOI18N
            return false;
        }
        // Clears a hint left by an earlier empty key.
        setHint(null);
        return true;
    }

    /**
     * The server receives the trimmed key, not the raw field text.
     */
    @Override
    protected void storeSettings() {data.setLicenseKey(getKey());}

    private String getKey() {return fieldKey.getText().trim();}
}
