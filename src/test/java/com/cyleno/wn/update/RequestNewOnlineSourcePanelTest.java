/*
 * Fills the request form's three fields and sends it through a Postman whose mail is overridden to
 * keep the URI. The test then checks the decoded mail text.
 */
package com.cyleno.wn.update;

import com.cyleno.util.Postman;

import java.net.URI;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RequestNewOnlineSourcePanelTest
{
    @Test
    public void requestMailsTheFormToTheBugsAddress()
    {
        RequestNewOnlineSourcePanel panel = new RequestNewOnlineSourcePanel();
        panel.txtLottery.setText(" Lotto 6/49 ");
        panel.txtCountry.setText("Canada");
        panel.txtResultsUrl.setText("https://example.com/results?game=649&year=2024");
        final URI[] sent = new URI[1];
        panel.sendRequest(new Postman()
        {
            @Override
            protected void mail(URI mailto)
            {
                sent[0] = mailto;
            }
        });

        // getSchemeSpecificPart decodes the escapes, so the checks read plain text: the lottery
        // name without its outer spaces, and the results address unescaped.
        String mail = sent[0].getSchemeSpecificPart();
        assertTrue(mail, mail.startsWith("bugs@cyleno.com?subject="));
        assertTrue(mail, mail.contains("Lottery: Lotto 6/49\n"));
        assertTrue(mail, mail.contains("Country: Canada\n"));
        assertTrue(mail, mail.contains("https://example.com/results?game=649&year=2024"));
    }
}
