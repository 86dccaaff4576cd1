/*
 * Checks the percent-encoding done by safeMailTo: mail is overridden so the built URI is captured
 * instead of handed on.
 */
package com.cyleno.util;

import java.net.URI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PostmanTest
{
    @Test
    public void safeMailToEncodesSubjectAndMultiLineBody()
    {
        final URI[] sent = new URI[1];
        new Postman()
        {
            @Override
            protected void mail(URI mailto)
            {
                sent[0] = mailto;
            }
        }.safeMailTo("bugs@cyleno.com", "Broken source", "Lotto & Co\r\nA+B = 100%");

        // Spaces become %20, not +, and &, +, =, %, CR and LF are all escaped, so a multi-line
        // body stays intact.
        assertEquals("mailto:bugs@cyleno.com?subject=Broken%20source"
                + "&body=Lotto%20%26%20Co%0D%0AA%2BB%20%3D%20100%25", sent[0].toString());
    }
}
