/*
 * Base Swing panel for the steps of a NetBeans license wizard, bridged to WizardDescriptor through
 * an inner adapter returned by getPanel. The wizard calls readSettings, which records the
 * descriptor and runs the loadSettings hook. isValid and storeSettings both defer to isInputValid,
 * while prepareValidation and validate delegate to the extra-validation hooks that subclasses
 * override. Edits and item changes route through fireChange, so the wizard asks for validity
 * again. Hint and error texts are written as descriptor properties, which only takes effect once
 * readSettings has supplied a descriptor.
 */
package com.cyleno.license;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Base class for license activation wizard panels.
 */
abstract class AbstractWizardPanel extends JPanel implements DocumentListener, ItemListener {
    /**
     * Activation data passed in by the constructor; subclasses read and write it in their load and
     * store hooks.
     */
    protected final ActivationData data;
    protected final WizardStep step;
    /**
     * Created once per panel, so getPanel always returns the same adapter and registered change
     * listeners stay attached.
     */
    private final DescriptorPanel descriptorPanel = new DescriptorPanel();

    public final WizardDescriptor.Panel getPanel() {return descriptorPanel;}

    /**
     * Default accepts any input; subclasses override it, and both isValid and storeSettings
     * consult it.
     */
    protected boolean isInputValid() {return true;}

    /**
     * Clears any hint or error left from an earlier visit each time the wizard reads settings;
     * overriders should call super to keep that.
     */
    protected void loadSettings() {
        setHint(null);
        setError(null);
    }

    protected void storeSettings() {}

    protected void prepareExtraValidation() {}

    protected void extraValidation() throws WizardValidationException {}

    /**
     * keys[1] names the hint property and keys[0] the error property; passing null clears the
     * message.
     */
    protected final void setHint(String text) {putDescriptorProperty(keys[1], text);}

    protected final void setError(String text) {putDescriptorProperty(keys[0], text);}

    /**
     * Notifies wizard listeners, which then call isValid again to enable or disable navigation.
     */
    protected final void fireChange() {descriptorPanel.changeSupport.fireChange();}

    /**
     * The value is dropped until readSettings has stored a descriptor, so a hint set from a
     * constructor never appears.
     */
    private void putDescriptorProperty(String key, Object o) {
        if (null == descriptorPanel.descriptor)
            return;
        descriptorPanel.descriptor.putProperty(key, o);
    }

    /**
     * Publishes client properties on the panel itself, keyed by entries 2 to 5 of keys, with
     * labels as one value; the static arrays are initialized before any instance exists.
     */
    protected AbstractWizardPanel(ActivationData data, WizardStep step) {
        this.data = data;
        this.step = step;
        putClientProperty(keys[3], labels);
        putClientProperty(keys[4], Boolean.TRUE);
        putClientProperty(keys[2], Boolean.TRUE);
        putClientProperty(keys[5], Boolean.TRUE);
    }

    /**
     * Document and item events all collapse into one change notification; subclasses register this
     * panel as listener on their fields.
     */
    public void insertUpdate(DocumentEvent ev) {fireChange();}

    public void removeUpdate(DocumentEvent ev) {fireChange();}

    public void changedUpdate(DocumentEvent ev) {fireChange();}

    public void itemStateChanged(ItemEvent ev) {fireChange();}

    public final WizardStep getWizardStep() {return step;}

    /**
     * Returns null when the license has no expiration date; otherwise formats it in the default
     * locale's medium style.
     */
    protected String formatExpirationDate(LicenseImpl licence) {
        Date expiration = licence.getExpirationDate();
        if (expiration == null)
            return null;
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(licence.getExpirationDate());
    }

    /**
     * Has no null check, so callers must pass a real date.
     */
    protected String formatExpirationDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * Adapter the wizard framework talks to; as an asynchronous validating panel,
     * prepareValidation runs before validate, which may run off the event thread.
     */
    private class DescriptorPanel implements WizardDescriptor.AsynchronousValidatingPanel {
        private WizardDescriptor descriptor;
        private final ChangeSupport changeSupport = new ChangeSupport(this);

        public Component getComponent() {return AbstractWizardPanel.this;}

        private static String helpId;

        // Decodes the help id with two XOR passes
        static {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key repeats every five characters; for index 7, 7 % 5 = 2 selects 10.
                switch (i % 5) {
                    case 0: key = 34; break;
                    case 1: key = 63; break;
                    case 2: key = 10; break;
                    case 3: key = 21; break;
                    default: key = 117; break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            String firstPass = new String(chars).intern();
            chars = firstPass.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The second pass uses its own key cycle; index 7 here selects 72.
                switch (i % 5) {
                    case 0: key = 109; break;
                    case 1: key = 79; break;
                    case 2: key = 72; break;
                    case 3: key = 53; break;
                    default: key = 74; break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            helpId = new String(chars).intern();
        }

        public HelpCtx getHelp() {return new HelpCtx(helpId);}

        /**
         * The descriptor is stored before loadSettings runs, so setHint and setError inside that
         * hook reach the wizard.
         */
        public void readSettings(WizardDescriptor descriptor) {
            this.descriptor = descriptor;
            loadSettings();
        }

        /**
         * Invalid input skips storing, leaving both the held descriptor and the activation data
         * unchanged.
         */
        public void storeSettings(WizardDescriptor descriptor) {
            if (!isInputValid())
                return;
            this.descriptor = descriptor;
            AbstractWizardPanel.this.storeSettings();
        }

        public boolean isValid() {return isInputValid();}

        public void addChangeListener(ChangeListener cl) {changeSupport.addChangeListener(cl);}

        public void removeChangeListener(ChangeListener cl) {changeSupport.removeChangeListener(cl);}

        public void prepareValidation() {prepareExtraValidation();}

        public void validate() throws WizardValidationException {extraValidation();}

        /**
         * Raw-typed overloads cast the argument and forward to the typed versions.
         */
        public void storeSettings(Object o) {storeSettings((WizardDescriptor) o);}

        public void readSettings(Object o) {readSettings((WizardDescriptor) o);}
    }

    //<editor-fold defaultstate="collapsed" desc="obfuscated literals">
    private static String[] keys = {
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6sC^t\033[T_h\010qT")))),
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6\177_Jt$sB_z\016s")))),
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6u^Bo\014xEhr\032f]Mb\014r")))),
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6u^Bo\014xEhz\035w")))),
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6wDXt>\177KMi\015EEUw\014")))),
            fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("L\000lP^\1779w_Iw6u^Bo\014xEbn\004tT^~\015"))))
    };

    /**
     * Three labels resolved from the resource bundle when the class loads; the constructor
     * publishes this array as a client property.
     */
    private static final String[] labels = {
            NbBundle.getMessage(AbstractWizardPanel.class, fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("H\035sAsW\000uTBh\014]TU")))))
            , NbBundle.getMessage(AbstractWizardPanel.class, fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("H\035sAsZ\012bXZz\035\177^B")))))
            , NbBundle.getMessage(AbstractWizardPanel.class, fromKeyedChars(toKeyedChars(fromKeyedCharsAlt(toKeyedCharsAlt("H\035sAsI\014eD@o")))))
    };

    // Literal decoding helpers: a single-character XOR step followed by a 5-key cyclic XOR
    private static char[] toKeyedChars(String s) {
        // Only a one-character array has its first character XORed; longer input passes through
        // unchanged before the keyed pass.
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 0x74;
        return chars;
    }

    /**
     * XORs in place with a key that repeats every five positions, so index 6 uses 108; the result
     * is interned.
     */
    private static String fromKeyedChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 106; break;
                case 1: key = 108; break;
                case 2: key = 36; break;
                case 3: key = 84; break;
                default: key = 116; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Counterpart of toKeyedChars with its own constant, applied first in the helper chain.
     */
    private static char[] toKeyedCharsAlt(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 0x58;
        return chars;
    }

    /**
     * Same cyclic scheme as fromKeyedChars with different keys, for example index 3 uses 101; its
     * output feeds toKeyedChars.
     */
    private static String fromKeyedCharsAlt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 113; break;
                case 1: key = 5; break;
                case 2: key = 50; break;
                case 3: key = 101; break;
                default: key = 88; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    //</editor-fold>
}
