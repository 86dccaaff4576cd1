/*
 * Drives step 1 of the online update wizard: listing the installed sources, preselecting one,
 * downloading on Next, and turning failures into wizard errors. The panel is built inside
 * Lookups.executeWith with a fixed lookup, which decides the sources it sees. Each test Source
 * replays a scripted list of results, one per download call. The helpers draw, find and
 * onEventThread are also used by the step 2 test. Each test first restores the default lottery and
 * clears the remembered source, so preselection depends on the lottery alone.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TestLottery;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.ui.impl.Utilities;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.api.WinningNumbersSource;
import com.cyleno.wn.update.europe.PL_MiniLotto;
import com.cyleno.wn.update.europe.PL_MultiMulti;
import com.cyleno.wn.update.other.JM_Lotto;
import com.cyleno.wn.update.other.JM_Lucky5;

import java.awt.Component;
import java.awt.Container;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.*;

/** Step 1 of the online update: choosing the source and downloading from it. */
public class SourceSelectionPanelTest
{
    /**
     * Both steps share this object. Step 1 writes the download results and the chosen source id
     * into it.
     */
    private final DownloadSettings settings = new DownloadSettings();

    /**
     * open sets this wizard, and the tests read its info message and pass it to storeSettings.
     */
    private WizardDescriptor wizard;

    /** A source that answers each download with the next of its results: draws or an exception. */
    static class Source extends WinningNumbersSource
    {
        /**
         * Each entry is either a List of draws, which is returned, or an IOException or
         * RuntimeException, which is thrown.
         */
        private final Object[] results;

        /**
         * Index of the next result. A call past the end throws ArrayIndexOutOfBoundsException, so
         * each array must hold one entry per download the test triggers.
         */
        private int calls = 0;

        Source(String displayName, Object... results)
        {
            // Every test source reports the same country, so only the display name differs between
            // them.
            super(displayName, "Canada");//NOI18N
            this.results = results;
        }//end of <<constructor>>

        @Override
        public boolean isValid(boolean strict)
        {
            return true;
        }//end of isValid

        @Override
        @SuppressWarnings("unchecked")
        public List<Draw> download(TaskAccessor taskAccessor) throws IOException
        {
            // calls advances even when the result is thrown, so a retry gets the next entry.
            Object res = results[calls++];
            if (res instanceof IOException)
                throw (IOException) res;
            if (res instanceof RuntimeException)
                throw (RuntimeException) res;
            return (List<Draw>) res;
        }//end of download
    }//end of Source

    /** A draw of the default lottery (Lotto 6/49, Wednesday and Saturday) in January 2024. */
    static Draw draw(int day)
    {
        DrawDate date = DrawDate.create(WinningNumbersImpl.getInstance(),
                new GregorianCalendar(2024, 0, day).getTime(), (short) 0);
        // The day is stored as the last main number so tests can read it back, with a single bonus
        // of 40.
        return new Draw(date, new int[] {1, 2, 3, 4, 5, day}, new int[] {40});
    }//end of draw

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        for (Component child : c.getComponents())
        {
            // A non-null text is compared with the button's label through a cast, so text may be
            // given only when type is AbstractButton or a subclass of it.
            if (type.isInstance(child) && (null == text || text.equals(((javax.swing.AbstractButton) child).getText())))
                return (T) child;
            // Depth-first: a nested container is searched before later siblings, and the first
            // match in component order wins.
            if (child instanceof Container)
            {
                T res = find((Container) child, type, text);
                if (null != res)
                    return res;
            }//end if
        }//end for
        // Returns null when no component matches.
        return null;
    }//end of find

    static void onEventThread(Runnable r) throws Exception
    {
        // Blocks until r has run on the event thread. Anything r throws comes back wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }//end of onEventThread

    @Before
    public void forgetSavedSource() throws Exception
    {
        TestLottery.use(null);
        // Removes the remembered source for the current lottery so preselection starts from the
        // defaults.
        Utilities.nodeForClass(Lottery.getCurrent().getPreferences(), SourceSelectionPanel.class).clear();
    }//end of forgetSavedSource

    //the wizard as the action builds it, step 1 shown with the given sources installed
    private SourceSelectionPanel open(final WinningNumbersSource... sources) throws Exception
    {
        final SourceSelectionPanel[] res = new SourceSelectionPanel[1];
        // The fixed lookup makes exactly the given sources visible to the panel while it is built.
        onEventThread(() -> Lookups.executeWith(Lookups.fixed((Object[]) sources), () ->
        {
            res[0] = new SourceSelectionPanel(settings);
            wizard = new WizardDescriptor(new WizardDescriptor.Panel[] {res[0].getPanel(),
                    new DownloadedDrawsPanel(settings).getPanel()});
            res[0].getPanel().readSettings(wizard);
        }));
        return res[0];
    }//end of open

    //Next: prepared on the event thread, validated on the wizard's thread; the error message or null
    private String next(final SourceSelectionPanel panel) throws Exception
    {
        onEventThread(() -> panel.getPanel().prepareValidation());
        // prepareValidation shows the progress bar on the event thread before the download starts.
        assertTrue(find(panel, JProgressBar.class, null).isVisible());
        String error = null;
        try
        {
            // Runs on the test thread, which plays the wizard's background thread, and the
            // download happens here.
            panel.getPanel().validate();
        }//end of try
        catch (WizardValidationException e)
        {
            error = e.getLocalizedMessage();
        }//end of catch
        // An empty task queued behind the panel's own event-thread work, so that work has run
        // before the bar is checked.
        onEventThread(() -> {});
        assertFalse("controls back after the download", find(panel, JProgressBar.class, null).isVisible());
        return error;
    }//end of next

    private static String msg(String key, Object... args)
    {
        return NbBundle.getMessage(SourceSelectionPanel.class, key, args);
    }//end of msg

    @Test
    public void downloadsFromTheLotterysSourceAndRemembersTheChosenOne() throws Exception
    {
        List<Draw> draws = Arrays.asList(draw(3), draw(9));     //Wednesday, and a Tuesday off schedule
        Source lotto = new Source("Lotto 6/49", draws);//NOI18N
        Source max = new Source("Lotto Max") {};//NOI18N

        SourceSelectionPanel panel = open(max, lotto);
        // Of the two sources, only the one named like the default lottery is preselected, so the
        // step is valid without a click.
        assertTrue("the lottery's own source is preselected", panel.getPanel().isValid());
        assertNull(next(panel));
        // The list from the source is stored itself, not a copy.
        assertSame(draws, settings.getDownloadedDraws());
        // draw(9) falls on a Tuesday, off the Wednesday and Saturday schedule, which sets the
        // flag.
        assertTrue(settings.hasOutOfSequenceDraws());
        panel.getPanel().storeSettings(wizard);
        // The source id is the class name, so the other sources here are anonymous subclasses in
        // order to get distinct ids.
        assertEquals(lotto.getClass().getName(), settings.getSourceId());

        //the user picks the other source: it is preselected next time
        JTable table = find(panel, JTable.class, null);
        // The row order is not assumed, so the wanted row is found by the name in column 0.
        int row = table.getValueAt(0, 0).equals("Lotto Max") ? 0 : 1;//NOI18N
        table.setRowSelectionInterval(row, row);
        panel.getPanel().storeSettings(wizard);
        assertEquals(max.getClass().getName(), settings.getSourceId());

        // A new Source of the plain class would match the lottery, yet the remembered choice wins.
        panel = open(new Source("Lotto 6/49"), max);//NOI18N
        panel.getPanel().storeSettings(wizard);
        assertEquals(max.getClass().getName(), settings.getSourceId());
    }//end of downloadsFromTheLotterysSourceAndRemembersTheChosenOne

    @Test
    public void eachGameOfASiteIsPreselectedForItsOwnLottery() throws Exception
    {
        //Mini Lotto beside Multi Multi, Lucky 5 beside Lotto
        for (String[] game : new String[][] {{"Mini Lotto", "Poland", "42"}, {"Lucky 5", "Jamaica", "26"}})//NOI18N
        {
            // Between the two definitions only name, country and main.max change.
            TestLottery.use("name=" + game[0] + "\ncountry=" + game[1] + "\nmain.count=5\nmain.min=1\nmain.max=" + game[2]
                    + "\nmain.singlePool=true\nbonus.count=0\ndateType=YearAndMonthAndDay\n"
                    + "drawDays=Mon,Tue,Wed,Thu,Fri,Sat,Sun\ndrawNumberUsed=false\n");
            // The remembered source is kept per lottery, so it is cleared after each switch.
            Utilities.nodeForClass(Lottery.getCurrent().getPreferences(), SourceSelectionPanel.class).clear();
            SourceSelectionPanel panel = open(new PL_MultiMulti(), new PL_MiniLotto(), new JM_Lotto(), new JM_Lucky5());
            assertTrue(game[0], panel.getPanel().isValid());
            JTable table = find(panel, JTable.class, null);
            // The selected row must name the current lottery's game, not the other game from the
            // same site.
            assertEquals(game[0], table.getValueAt(table.getSelectedRow(), 0));
        }//end for
    }//end of eachGameOfASiteIsPreselectedForItsOwnLottery

    @Test
    public void withoutSelectionTheStepAsksForOne() throws Exception
    {
        SourceSelectionPanel panel = open(new Source("Lotto Max"));//NOI18N
        assertFalse(panel.getPanel().isValid());
        // With no row selected, the info message asks for a source, and selecting a row clears it.
        assertEquals(msg("Err_SelectSource"), wizard.getProperty(WizardDescriptor.PROP_INFO_MESSAGE));

        find(panel, JTable.class, null).setRowSelectionInterval(0, 0);
        assertTrue(panel.getPanel().isValid());
        assertNull(wizard.getProperty(WizardDescriptor.PROP_INFO_MESSAGE));
    }//end of withoutSelectionTheStepAsksForOne

    @Test
    public void failedDownloadIsExplainedAndBlocksTheStep() throws Exception
    {
        // Each pair holds a download result and the error text expected for it. An unknown host
        // and a missing URL give localized messages naming the host or URL. An empty list means no
        // draws. A runtime exception's own message is shown as it is.
        Object[][] cases = {
            {new UnknownHostException("lotto.example"), msg("Err_UNKNOWN_HOST", "lotto.example")},//NOI18N
            {new FileNotFoundException("http://lotto.example/649.csv"),//NOI18N
                msg("Err_CannotOpenURL", "http://lotto.example/649.csv")},//NOI18N
            {Collections.emptyList(), msg("Err_NoDrawsAvailable")},
            {new IllegalStateException("bad page"), "bad page"},//NOI18N
        };
        for (Object[] c : cases)
        {
            // Each case gets a new panel and a Source holding that single result.
            SourceSelectionPanel panel = open(new Source("Lotto 6/49", c[0]));//NOI18N
            assertEquals(c[1], next(panel));
            // After a failure the step stays invalid, so Next cannot pass.
            assertFalse(panel.getPanel().isValid());
        }//end for
    }//end of failedDownloadIsExplainedAndBlocksTheStep

    @Test
    public void ioErrorIsRetriedOnce() throws Exception
    {
        List<Draw> draws = Collections.singletonList(draw(3));
        // The first download throws and the retry returns the draws, so Next succeeds with no
        // error.
        SourceSelectionPanel panel = open(new Source("Lotto 6/49", new IOException("reset"), draws));//NOI18N
        assertNull(next(panel));
        assertSame(draws, settings.getDownloadedDraws());
        // The only draw, draw(3), falls on a Wednesday, so nothing is off schedule.
        assertFalse(settings.hasOutOfSequenceDraws());

        panel = open(new Source("Lotto 6/49", new IOException("reset"), new IOException("timeout")));//NOI18N
        // When the retry fails too, its message, not the first one, becomes the error.
        assertEquals("timeout", next(panel));//NOI18N
        assertFalse(panel.getPanel().isValid());
    }//end of ioErrorIsRetriedOnce

}//end of SourceSelectionPanelTest
