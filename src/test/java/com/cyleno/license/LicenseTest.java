/*
 * Tests licensing in three ways. With nothing installed, License.isValid is false at any time. The
 * key step of the activation wizard refuses blank keys and trims the key it stores. An activation
 * the server refuses installs nothing and shows the server's reason as the wizard error. The third
 * test starts an external python3 process and points LicenseManager at it through a system
 * property, which finally clears so later tests see no server.
 */
package com.cyleno.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.NbBundle;

public class LicenseTest {

    @Test
    public void noInstalledLicenseIsNeverValid() {
        assertNull(LicenseManager.getInstalledLicense());
        // Zero, the current time and Long.MAX_VALUE cover the start of the epoch, the present and
        // the largest time, so no clock value makes a missing license valid.
        for (long now : new long[] {0, System.currentTimeMillis(), Long.MAX_VALUE})
            assertFalse(License.isValid(now));
    }

    @Test
    public void keyStepRefusesAnEmptyKeyWithAHint() throws Exception {
        ActivationData data = new ActivationData();
        LicenseKeyPanel panel = new LicenseKeyPanel(data);
        WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[] {panel.getPanel()});
        // readSettings binds the panel to this wizard, and the hint checked below is set on that
        // wizard.
        panel.getPanel().readSettings(wizard);
        // The field is found by position, as child 1 of the panel's first component, so reordering
        // that layout breaks this lookup.
        JTextField field = (JTextField) ((JPanel) panel.getComponent(0)).getComponent(1);

        field.setText("   ");
        assertFalse(panel.getPanel().isValid());
        assertEquals(NbBundle.getMessage(LicenseKeyPanel.class, "Hint_EnterLicenseKey"), wizard.getProperty(WizardDescriptor.PROP_INFO_MESSAGE));

        // Only blank text fails. The spaces around this key are trimmed on storing, so the stored
        // key is the one asserted below.
        field.setText(" ABCD-1234 ");
        assertTrue(panel.getPanel().isValid());
        assertNull(wizard.getProperty(WizardDescriptor.PROP_INFO_MESSAGE));
        panel.getPanel().storeSettings(wizard);
        assertEquals("ABCD-1234", data.getLicenseKey());
    }

    @Test
    public void activationRefusedByTheServerInstallsNothingAndShowsTheRefusalAsTheWizardError() throws Exception {
        Process stub = new ProcessBuilder("python3", "stubs/licenseserver/licenseserver.py", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // The first line the process prints is taken as the server URL. readLine blocks until
            // that line arrives, so the server is up before the property is set.
            String url = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            System.setProperty(LicenseManager.SERVER_PROPERTY, url);
            ActivationData data = new ActivationData();
            data.setLicenseKey("ABCD-1234");
            WizardDescriptor.AsynchronousValidatingPanel<?> panel =
                    (WizardDescriptor.AsynchronousValidatingPanel<?>) new ActivationPanel(data).getPanel();

            //what the wizard's Next does: prepare on the event thread, validate on a background thread
            SwingUtilities.invokeAndWait(panel::prepareValidation);
            // Stays null if validate passes, so an accepted key would fail the equality check
            // below.
            String error = null;
            try {
                panel.validate();
            } catch (WizardValidationException e) {
                error = e.getLocalizedMessage(); //the wizard shows this as its error
            }

            assertEquals(NbBundle.getMessage(LicenseManager.class, "Err_KeyRefused",
                    "this stand-in server accepts no key."), error);
            // After the refusal nothing is kept in the activation data, nothing is installed and
            // nothing is valid.
            assertNull(data.getLicense());
            assertNull(LicenseManager.getInstalledLicense());
            assertFalse(License.isValid(System.currentTimeMillis()));
        } finally {
            // Runs even when an assertion fails, so the process does not keep running and the
            // property does not leak into other tests.
            stub.destroy();
            System.clearProperty(LicenseManager.SERVER_PROPERTY);
        }
    }
}
