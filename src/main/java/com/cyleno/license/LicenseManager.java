package com.cyleno.license;

import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Properties;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * Installs licenses: the activation wizard, the activation by the license server and the installed license.
 * <p>
 * Protocol: the key is POSTed as <code>key=&lt;key&gt;</code> to the URL in the system property
 * {@value #SERVER_PROPERTY}. The server answers 200 with the license as properties
 * (<code>expirationDate=&lt;milliseconds&gt;</code>, absent when it never expires) when it accepts the key,
 * or 403 with the reason as text when it refuses it.
 */
public final class LicenseManager {
    static final String SERVER_PROPERTY = "cyleno.license.server";//NOI18N
    private static final String DEFAULT_SERVER = "https://license.cyleno.com/activate";//NOI18N
    private static final int TIMEOUT = 30000;

    private static final String EXPIRATION = "expirationDate";//NOI18N

    //held in memory only: no stored setting can stand for an activation
    private static volatile LicenseImpl installed;

    private LicenseManager() {}

    /** Shows the license activation wizard; the license is installed when the server accepts the key. */
    public static void installNewLicense() {
        WizardDescriptor wizardDescriptor = createWizard();
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        dialog.setVisible(true);
        dialog.toFront();
    }

    /** Tells the user that a valid license is needed and offers to enter a license key. */
    public static void showRegisterNowDialog() {
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(LicenseManager.class, "Msg_RegisterNow"),//NOI18N
                NbBundle.getMessage(LicenseManager.class, "Title_RegisterNow"),//NOI18N
                NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.INFORMATION_MESSAGE);
        if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.YES_OPTION)
            installNewLicense();
    }

    static WizardDescriptor createWizard() {
        ActivationData data = new ActivationData();
        AbstractWizardPanel[] panels = {
            new LicenseKeyPanel(data), new ActivationPanel(data), new ResultPanel(data)
        };
        WizardDescriptor.Panel[] descriptorPanels = new WizardDescriptor.Panel[panels.length];
        for (int i = 0; i < panels.length; i++)
            descriptorPanels[i] = panels[i].getPanel();

        WizardDescriptor wizardDescriptor = new WizardDescriptor(descriptorPanels);
        // {0} will be replaced by WizardDescriptor.Panel.getComponent().getName()
        wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));//NOI18N
        wizardDescriptor.setTitle(NbBundle.getMessage(LicenseManager.class, "Title_ActivateLicenseKey"));//NOI18N
        return wizardDescriptor;
    }

    static String getServerURL() {return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);}

    /**
     * Asks the license server to activate the key.
     * @return the license the server issued
     * @throws IOException with a message for the user when the server refuses the key or cannot be asked
     */
    static LicenseImpl activate(String key) throws IOException {
        String server = getServerURL();
        int code;
        String answer;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(server).openConnection();
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setRequestMethod("POST");//NOI18N
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");//NOI18N
            try (OutputStream out = con.getOutputStream()) {
                out.write(("key=" + URLEncoder.encode(key, "UTF-8")).getBytes(StandardCharsets.UTF_8));//NOI18N
            }
            code = con.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    is.transferTo(bytes);
                }
            }
            answer = bytes.toString(StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new IOException(NbBundle.getMessage(LicenseManager.class, "Err_ServerUnreachable", e.getLocalizedMessage()), e);//NOI18N
        }

        if (code == HttpURLConnection.HTTP_FORBIDDEN)
            throw new IOException(NbBundle.getMessage(LicenseManager.class, "Err_KeyRefused", answer));//NOI18N
        String unexpected = NbBundle.getMessage(LicenseManager.class, "Err_ServerAnswer", String.valueOf(code));//NOI18N
        if (code != HttpURLConnection.HTTP_OK)
            throw new IOException(unexpected);

        Properties issued = new Properties();
        issued.load(new StringReader(answer));
        String expiration = issued.getProperty(EXPIRATION);
        try {
            return new LicenseImpl(expiration == null ? null : new Date(Long.parseLong(expiration)));
        } catch (NumberFormatException e) {
            throw new IOException(unexpected, e);
        }
    }

    /** @return the license installed in this session, or null when none is installed */
    static LicenseImpl getInstalledLicense() {return installed;}

    static void install(LicenseImpl license) {installed = license;}
}
