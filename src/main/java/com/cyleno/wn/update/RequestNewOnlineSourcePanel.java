/*
 * Lays out a three-row form of labelled text fields, shows it in a dialog and, when the user
 * confirms with OK, mails the trimmed entries through a Postman. The constructor builds the form
 * before showDialog can use it. sendRequest reads the fields at the moment it runs, so it sends
 * whatever text they hold then.
 */
package com.cyleno.wn.update;

import com.cyleno.util.Postman;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * A small form that mails a request for a new online source of winning numbers.
 */
@SuppressWarnings("serial")
final class RequestNewOnlineSourcePanel extends JPanel
{
    private JLabel      lblCountry;

    private JLabel      lblLottery;

    private JLabel      lblResultsUrl;

    /**
     * Package-private, unlike the labels, so code in the same package can fill or read the fields
     * directly, for example before calling sendRequest with its own Postman.
     */
    JTextField          txtCountry;

    JTextField          txtLottery;

    JTextField          txtResultsUrl;

    /** Creates new form RequestNewOnlineSourcePanel. */
    public RequestNewOnlineSourcePanel()
    {
        initComponents();
    }//end of <<constructor>>

    /** Shows the form in a dialog and mails the request when the user confirms it. */
    public void showDialog()
    {
        DialogDescriptor dd = new DialogDescriptor(this,
                NbBundle.getMessage(RequestNewOnlineSourcePanel.class, "Title_RequestNewSource"));//NOI18N
        // Only the OK option sends; cancelling or closing the dialog sends nothing.
        if (DialogDescriptor.OK_OPTION == DialogDisplayer.getDefault().notify(dd))
            sendRequest(Postman.getDefault());
    }//end of showDialog

    /**
     * Takes the Postman as a parameter, so showDialog passes the default one while other package
     * code can pass another.
     */
    void sendRequest(Postman postman)
    {
        // Each entry is trimmed and placed into the message in the order lottery, country, results
        // URL; blank fields are not rejected.
        postman.safeMailTo(NbBundle.getMessage(RequestNewOnlineSourcePanel.class, "Email_Bugs"),//NOI18N
                           NbBundle.getMessage(RequestNewOnlineSourcePanel.class, "Subject_NewSource"),//NOI18N
                           NbBundle.getMessage(RequestNewOnlineSourcePanel.class, "Msg_NewSource",//NOI18N
                                   txtLottery.getText().trim(),
                                   txtCountry.getText().trim(),
                                   txtResultsUrl.getText().trim()));
    }//end of sendRequest

    private void initComponents()
    {
        lblLottery = new JLabel();
        txtLottery = new JTextField(30);
        lblCountry = new JLabel();
        txtCountry = new JTextField(30);
        lblResultsUrl = new JLabel();
        txtResultsUrl = new JTextField(30);

        // Each field asks for 30 columns; the empty border leaves 12 pixels on the top, left and
        // right and none at the bottom.
        setLayout(new java.awt.GridBagLayout());
        setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 0, 12));

        addRow(0, lblLottery, txtLottery, "RequestNewOnlineSourcePanel.lblLottery.text");//NOI18N
        addRow(1, lblCountry, txtCountry, "RequestNewOnlineSourcePanel.lblCountry.text");//NOI18N
        addRow(2, lblResultsUrl, txtResultsUrl, "RequestNewOnlineSourcePanel.lblResultsUrl.text");//NOI18N
    }//end of initComponents

    /**
     * The label goes in column 0, anchored west, and the field in column 1. Because only the field
     * has weightx 1.0 and horizontal fill, only the field grows when the dialog widens.
     * setLabelFor links the label's localized mnemonic to the field.
     */
    private void addRow(int row, JLabel label, JTextField field, String labelKey)
    {
        Mnemonics.setLocalizedText(label, NbBundle.getMessage(RequestNewOnlineSourcePanel.class, labelKey));
        label.setLabelFor(field);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        add(label, gridBagConstraints);

        // A new constraints object is needed because the first one was already used with gridx 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        add(field, gridBagConstraints);
    }//end of addRow
}//end of RequestNewOnlineSourcePanel
