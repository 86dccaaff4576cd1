package com.cyleno.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Sends mails through the user's desktop mail client.
 */
public class Postman
{
    private static Postman defaultInstance;

    protected Postman()
    {
    }//end of <<constructor>>

    public static synchronized Postman getDefault()
    {
        if (null == defaultInstance)
            defaultInstance = new Postman();

        return defaultInstance;
    }//end of getDefault

    /**
     * @return true if the desktop can open the user's mail client
     */
    public boolean isSupported()
    {
        return Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.MAIL);
    }//end of isSupported

    /**
     * Opens the user's mail client with a new message. A failure is reported
     * to the user, never thrown.
     */
    public void safeMailTo(String to, String subject, String body)
    {
        try
        {
            mail(new URI("mailto:" + to //NOI18N
                    + "?subject=" + encode(subject) //NOI18N
                    + "&body=" + encode(body))); //NOI18N
        }
        catch (Exception ex)
        {
            Logger.getLogger(Postman.class.getName()).log(Level.INFO, null, ex);
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(Postman.class, "Err_CannotSendMail", to, ex.getLocalizedMessage()),//NOI18N
                    NotifyDescriptor.WARNING_MESSAGE));
        }//end catch
    }//end of safeMailTo

    /** Hands the mailto URI to the desktop mail client. */
    protected void mail(URI mailto) throws IOException
    {
        Desktop.getDesktop().mail(mailto);
    }//end of mail

    private static String encode(String text)
    {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");//NOI18N
    }//end of encode
}//end of Postman
