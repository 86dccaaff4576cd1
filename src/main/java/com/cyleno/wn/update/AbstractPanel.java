package com.cyleno.wn.update;

import com.cyleno.wn.WinningNumbersImpl;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Base class of the online update wizard panels.
 */
@SuppressWarnings("serial")
abstract class AbstractPanel extends JPanel
{
    protected final DownloadSettings settings;

    protected WinningNumbersImpl wn = WinningNumbersImpl.getInstance();

    private final DescriptorPanel descriptorPanel = new DescriptorPanel();

    protected AbstractPanel(DownloadSettings settings)
    {
        this.settings = settings;
    }//end of <<constructor>>

    public final WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor> getPanel()
    {
        return descriptorPanel;
    }//end of getPanel

    protected abstract boolean isInputValid();

    /** Called when the panel is shown the first time. */
    protected abstract void initSettings();

    /** Called when the panel is shown again. */
    protected abstract void loadSettings();

    protected abstract void storeSettings();

    /** Called on the event thread before the validation. */
    protected void beforeValidate()
    {
    }//end of beforeValidate

    /** Called on the wizard's background thread. */
    protected void doValidate() throws WizardValidationException
    {
    }//end of doValidate

    /** Called on the event thread after the validation, whether it failed or not. */
    protected void afterValidate()
    {
    }//end of afterValidate

    protected final void setHint(String text)
    {
        putDescriptorProperty(WizardDescriptor.PROP_INFO_MESSAGE, text);
    }//end of setHint

    protected final void setError(String text)
    {
        putDescriptorProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text);
    }//end of setError

    protected final void fireChange()
    {
        descriptorPanel.changeSupport.fireChange();
    }//end of fireChange

    private void putDescriptorProperty(String key, Object o)
    {
        if (null != descriptorPanel.descriptor)
            descriptorPanel.descriptor.putProperty(key, o);
    }//end of putDescriptorProperty

    private class DescriptorPanel implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor>
    {
        private WizardDescriptor descriptor;

        private final ChangeSupport changeSupport = new ChangeSupport(this);

        @Override
        public Component getComponent()
        {
            return AbstractPanel.this;
        }//end of getComponent

        @Override
        public HelpCtx getHelp()
        {
            return HelpCtx.DEFAULT_HELP;
        }//end of getHelp

        @Override
        public void readSettings(WizardDescriptor descriptor)
        {
            boolean first = null == this.descriptor;
            this.descriptor = descriptor;
            if (first)
                initSettings();
            else
                loadSettings();
        }//end of readSettings

        @Override
        public void storeSettings(WizardDescriptor descriptor)
        {
            if (!isInputValid())
                return;
            AbstractPanel.this.storeSettings();
        }//end of storeSettings

        @Override
        public boolean isValid()
        {
            return isInputValid();
        }//end of isValid

        @Override
        public void addChangeListener(ChangeListener cl)
        {
            changeSupport.addChangeListener(cl);
        }//end of addChangeListener

        @Override
        public void removeChangeListener(ChangeListener cl)
        {
            changeSupport.removeChangeListener(cl);
        }//end of removeChangeListener

        @Override
        public void prepareValidation()
        {
            beforeValidate();
        }//end of prepareValidation

        @Override
        public void validate() throws WizardValidationException
        {
            try
            {
                doValidate();
            }//end of try
            finally
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        afterValidate();
                    }//end of run
                });
            }//end of finally
        }//end of validate
    }//end of DescriptorPanel

}//end of AbstractPanel
