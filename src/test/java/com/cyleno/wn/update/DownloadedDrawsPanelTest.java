/*
 * Drives step 2 of the online update wizard with five downloaded draws. Before each test the
 * lottery already holds one visible draw, one hidden draw and one ignored date. The tests check
 * which rows the table shows and what storeSettings passes on. The user's choices are kept in the
 * lottery preferences under a node for the panel class. @Before clears that node so each test
 * starts from the defaults, and @After empties the draw collections of the shared instance.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TestLottery;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.ui.impl.Utilities;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.api.WinningNumbersSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

import static com.cyleno.wn.update.SourceSelectionPanelTest.draw;
import static com.cyleno.wn.update.SourceSelectionPanelTest.find;
import static com.cyleno.wn.update.SourceSelectionPanelTest.onEventThread;
import static org.junit.Assert.*;

/** Step 2 of the online update: reviewing the downloaded draws. */
public class DownloadedDrawsPanelTest
{
    /**
     * Both wizard steps share this object: step 1 results go in and step 2 choices come out.
     */
    private final DownloadSettings settings = new DownloadSettings();

    /**
     * The source whose class the saved choices are keyed by, as the second test shows with an
     * anonymous subclass.
     */
    private final WinningNumbersSource source = new SourceSelectionPanelTest.Source("Lotto 6/49");//NOI18N

    private WinningNumbersImpl wn;

    @Before
    public void lotteryHoldsSomeDraws() throws Exception
    {
        TestLottery.use(null);
        // Clears the remembered choices so every test opens with the default filter.
        Utilities.nodeForClass(Lottery.getCurrent().getPreferences(), DownloadedDrawsPanel.class).clear();
        wn = WinningNumbersImpl.getInstance();
        // Of the five downloaded draws, 3, 6 and 10 are already held (visible, hidden and
        // ignored), which leaves 9 and 13 as new.
        wn.getVisibleDraws().put(draw(3).getDate(), draw(3));
        wn.getHiddenDraws().put(draw(6).getDate(), draw(6));
        wn.getIgnoredDates().add(draw(10).getDate());
    }//end of lotteryHoldsSomeDraws

    @After
    public void noDraws()
    {
        wn.getVisibleDraws().clear();
        wn.getHiddenDraws().clear();
        wn.getIgnoredDates().clear();
    }//end of noDraws

    //step 2 shown after step 1 downloaded January 2024's draws; the 9th is a Tuesday, off the schedule
    private DownloadedDrawsPanel open(final WinningNumbersSource source) throws Exception
    {
        settings.setSource(source);
        // Draw 9 falls on a Tuesday, so the out-of-sequence flag is set. The other four fall on
        // Wednesday or Saturday.
        settings.setDownloadedDraws(Arrays.asList(draw(3), draw(6), draw(9), draw(10), draw(13)));
        settings.setHasOutOfSequenceDraws(true);
        final DownloadedDrawsPanel[] res = new DownloadedDrawsPanel[1];
        onEventThread(() ->
        {
            res[0] = new DownloadedDrawsPanel(settings);
            WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[] {
                    new SourceSelectionPanel(settings).getPanel(), res[0].getPanel()});
            // Called on the event thread, readSettings fills the table from the settings before
            // open returns.
            res[0].getPanel().readSettings(wizard);
        });
        return res[0];
    }//end of open

    //the days of the draws shown, top row first
    private static List<Integer> shown(DownloadedDrawsPanel panel)
    {
        JTable table = find(panel, JTable.class, null);
        List<Integer> res = new ArrayList<Integer>();
        for (int row = 0; row < table.getRowCount(); row++)
            res.add((Integer) table.getValueAt(row, 6));
        return res;
    }//end of shown

    private static void click(DownloadedDrawsPanel panel, String key) throws Exception
    {
        AbstractButton b = find(panel, AbstractButton.class, NbBundle.getMessage(DownloadedDrawsPanel.class, key));
        // doClick runs the button's listeners at once on the event thread, so shown can read the
        // table right after.
        onEventThread(() -> b.doClick());
    }//end of click

    @Test
    public void showsNewestFirstFilteredByTheUsersChoices() throws Exception
    {
        DownloadedDrawsPanel panel = open(source);
        // By default every scheduled draw is shown, held or not, newest first. The off-schedule 9
        // is left out.
        assertEquals(Arrays.asList(13, 10, 6, 3), shown(panel));

        click(panel, "DownloadedDrawsPanel.radioAdd.text");
        assertEquals("dates visible, hidden or ignored are not new", Arrays.asList(13), shown(panel));

        // Including out-of-sequence draws adds 9 below 13.
        click(panel, "DownloadedDrawsPanel.includeOutOfSequence.text");
        assertEquals(Arrays.asList(13, 9), shown(panel));

        wn.getVisibleDraws().put(draw(13).getDate(), draw(13));
        // This click turns out-of-sequence draws off again, so 9 goes. The refilter also sees 13
        // now visible, so no row is left.
        click(panel, "DownloadedDrawsPanel.includeOutOfSequence.text");
        assertEquals(Arrays.asList(), shown(panel));
        // An empty table blocks the step.
        assertFalse("nothing to import", panel.getPanel().isValid());
    }//end of showsNewestFirstFilteredByTheUsersChoices

    @Test
    public void storesTheShownDrawsAndRemembersTheChoicesPerSource() throws Exception
    {
        DownloadedDrawsPanel panel = open(source);
        click(panel, "DownloadedDrawsPanel.radioAdd.text");
        click(panel, "DownloadedDrawsPanel.includeOutOfSequence.text");
        // With a null wizard the stored draws still come from the rows shown.
        panel.getPanel().storeSettings(null);
        List<Integer> days = new ArrayList<Integer>();
        for (Draw d : settings.getDrawsToImport())
            days.add(d.getMainNumbers()[5]);
        // The stored draws run oldest first, the reverse of the table order.
        assertEquals(Arrays.asList(9, 13), days);
        assertTrue(settings.isAddNewDrawsOnly());

        // Reopening with the same source restores both choices.
        assertEquals(Arrays.asList(13, 9), shown(open(source)));

        // An anonymous subclass is a different class with the same display name, so the saved
        // choices do not carry over.
        panel = open(new SourceSelectionPanelTest.Source("Lotto 6/49") {});//NOI18N
        assertEquals("another source starts from the defaults", Arrays.asList(13, 10, 6, 3), shown(panel));
        panel.getPanel().storeSettings(null);
        assertEquals(4, settings.getDrawsToImport().size());
        assertFalse(settings.isAddNewDrawsOnly());
    }//end of storesTheShownDrawsAndRemembersTheChoicesPerSource

}//end of DownloadedDrawsPanelTest
