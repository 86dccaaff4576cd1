package com.cyleno.wn.update;

import com.cyleno.license.License;
import com.cyleno.license.LicenseManager;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.ui.AbstractWinningNumbersAction;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JComponent;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public final class UpdateWinningNumbersAction extends AbstractWinningNumbersAction
{
    private UpdateWinningNumbersAction()
    {
        super(NbBundle.getMessage(UpdateWinningNumbersAction.class, "Action_ONLINE_UPDATE"));//NOI18N

        putValue(SHORT_DESCRIPTION, NbBundle.getMessage(UpdateWinningNumbersAction.class, "Hint_OnlineUpdate"));//NOI18N

        putValue(SMALL_ICON,
                ImageUtilities.loadImageIcon("com/cyleno/wn/update/resources/onlineupdate.png", true));//NOI18N

    }//end of <<constructor>>

    public static Action create()
    {
        return new UpdateWinningNumbersAction();
    }//end of create

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Both wizard panels share this object; it holds the user's choices and the downloaded
        // draws once the wizard ends.
        DownloadSettings settings = new DownloadSettings();

        WizardDescriptor wizardDescriptor = new WizardDescriptor(getPanels(settings));
        // {0} will be replaced by WizardDescriptor.Panel.getComponent().getName()
        wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));
        wizardDescriptor.setTitle(NbBundle.getMessage(UpdateWinningNumbersAction.class, "Title_OnlineUpdate"));
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        // The wizard result is read right after this call, so this relies on the dialog blocking
        // until it is closed.
        dialog.setVisible(true);
        dialog.toFront();
        // Cancelling or closing the wizard leaves this value as something other than OK_OPTION, so
        // nothing is imported.
        if (wizardDescriptor.getValue() == WizardDescriptor.OK_OPTION)
        {
            // The license is checked only after the wizard has finished, so an invalid license
            // throws away the downloaded draws without adding any.
            if (!License.isValid(System.currentTimeMillis()))
            {
                LicenseManager.showRegisterNowDialog();
                return;
            }//end if

            String message;

            // Add-only mode keeps the stored draws as they are, while the other mode may overwrite
            // them; in both cases the returned count is shown in the status line.
            if (settings.isAddNewDrawsOnly())
            {
                int count = WinningNumbersImpl.getInstance().addDraws(settings.getDrawsToImport());
                message = NbBundle.getMessage(UpdateWinningNumbersAction.class, "Lbl_NewAdded", count);//NOI18N
            }//end if
            else
            {
                int count = WinningNumbersImpl.getInstance().addOrReplaceDraws(settings.getDrawsToImport());
                message = NbBundle.getMessage(UpdateWinningNumbersAction.class, "Lbl_Updated", count);//NOI18N
            }//end else

            StatusDisplayer.getDefault().setStatusText(message);
        }//end if
    }//end of actionPerformed

    @Override
    protected boolean _isEnabled()
    {
        // The action stays disabled whenever the winning numbers are read-only, even if the base
        // class would enable it.
        if (super._isEnabled())
            return !getWinningNumbersImpl().isReadOnly();

        return false;
    }//end of _isEnabled

    //returns the wizard panels of the visual panels
    private WizardDescriptor.Panel[] getPanels(DownloadSettings settings)
    {
        //create the panels
        AbstractPanel[] visualPanels = new AbstractPanel[]
        {
            new SourceSelectionPanel(settings),
            new DownloadedDrawsPanel(settings)
        };

        WizardDescriptor.Panel[] implPanels = new WizardDescriptor.Panel[visualPanels.length];
        // One array object is handed to every panel, so names filled in by later loop passes still
        // show up in the step lists of earlier panels.
        String[] steps = new String[visualPanels.length];
        for (int i = 0; i < visualPanels.length; i++)
        {
            implPanels[i] = visualPanels[i].getPanel();
            Component c = visualPanels[i];
            steps[i] = c.getName();
            if (c instanceof JComponent)
            { // assume Swing components
                JComponent jc = (JComponent) c;
                // Sets step number of a component
                jc.putClientProperty("WizardPanel_contentSelectedIndex", Integer.valueOf(i));
                // Sets steps names for a panel
                jc.putClientProperty("WizardPanel_contentData", steps);
                // Turn on subtitle creation on each step
                jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);

            }
        }
        return implPanels;
    }//end of getPanels

}//end of UpdateWinningNumbersAction
