package com.cyleno.license;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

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

        setLayout(new GridBagLayout());
        add(lblKey, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        add(fieldKey, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    protected boolean isInputValid() {
        if (getKey().isEmpty()) {
            setHint(NbBundle.getMessage(LicenseKeyPanel.class, "Hint_EnterLicenseKey"));//NOI18N
            return false;
        }
        setHint(null);
        return true;
    }

    @Override
    protected void storeSettings() {data.setLicenseKey(getKey());}

    private String getKey() {return fieldKey.getText().trim();}
}
