package com.cyleno.ui.impl;

import java.awt.Insets;
import java.util.prefs.Preferences;

import javax.swing.JButton;

/**
 * Helpers shared by the user interface.
 */
public final class Utilities
{
    private Utilities()
    {
    }//end of <<constructor>>

    /** The child node of the given preferences that belongs to the given class. */
    public static Preferences nodeForClass(Preferences parent, Class<?> cls)
    {
        return parent.node(cls.getName());
    }//end of nodeForClass

    /** A small button that stops a running task; the caller adds what it does. */
    public static JButton createAbortProgressButton()
    {
        JButton btn = new JButton("\u00d7");//NOI18N
        btn.setMargin(new Insets(0, 2, 0, 2));
        btn.setFocusable(false);
        return btn;
    }//end of createAbortProgressButton

}//end of Utilities
