/*
 * Shows the downloaded draws in a sortable table, filtered by two user choices: whether
 * out-of-sequence draws are included, and whether only draws with new dates are added.
 * loadSettings restores both choices from preferences, keyed per source id, and builds the first
 * table model. The item listener rebuilds the model whenever the user changes a choice.
 * storeSettings writes the choices back and hands the draws currently in the model to the
 * settings. isInputValid accepts the page only when the filter leaves at least one row.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.ui.impl.Utilities;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.ui.DrawTable;
import com.cyleno.wn.ui.DrawTableModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.openide.util.NbBundle;

final class DownloadedDrawsPanel extends AbstractPanel {
    
    public DownloadedDrawsPanel(DownloadSettings settings) {
        super(settings);
    
        initComponents();
        
        setName( NbBundle.getMessage(DownloadedDrawsPanel.class, "Title_REVIEW_DRAWS"));
        
        ItemListener il = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Set only while loadSettings changes the controls itself, so each of its
                // setSelected calls does not rebuild the table on its own.
                if( adjustingValues )
                    return;
                
                switchModel();
            }
        };
        
        includeOutOfSequence.addItemListener(il);
        radioAdd.addItemListener(il);
        radioAddAndReplace.addItemListener(il);
        
    }
    
    /**
     * Table in row 0 spans three columns and takes all extra space; the two radio buttons sit side
     * by side in row 1 and the checkbox in row 2. The table is created before the scroll pane gets
     * its viewport.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        includeOutOfSequence = new JCheckBox();
        radioAddAndReplace = new JRadioButton();
        radioAdd = new JRadioButton();
        scrollTable = new JScrollPane();
        table = createTable();

        setLayout(new java.awt.GridBagLayout());

        // These defaults hold only until loadSettings overwrites them from preferences.
        includeOutOfSequence.setSelected(true);
        includeOutOfSequence.setText(NbBundle.getMessage(DownloadedDrawsPanel.class, "DownloadedDrawsPanel.includeOutOfSequence.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        add(includeOutOfSequence, gridBagConstraints);

        buttonGroup.add(radioAddAndReplace);
        radioAddAndReplace.setText(NbBundle.getMessage(DownloadedDrawsPanel.class, "DownloadedDrawsPanel.radioAddAndReplace.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(radioAddAndReplace, gridBagConstraints);

        buttonGroup.add(radioAdd);
        radioAdd.setSelected(true);
        radioAdd.setText(NbBundle.getMessage(DownloadedDrawsPanel.class, "DownloadedDrawsPanel.radioAdd.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        add(radioAdd, gridBagConstraints);

        scrollTable.setPreferredSize(new java.awt.Dimension(100, 100));
        scrollTable.setViewportView(table);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(scrollTable, gridBagConstraints);
    }
    
    /**
     * Counts the rows of the filtered model. For example, five rows put a hint with 5 in it and
     * accept the page; zero rows clear the hint and reject it.
     */
    protected boolean isInputValid() {
        int count = table.getRowCount();
        if( count > 0 ) {
            setHint( NbBundle.getMessage(DownloadedDrawsPanel.class, "Lbl_DRAWS", table.getRowCount() ) );
            return true;
        }
        setHint(null);
        return false;
    }
    
    protected void initSettings() {
        loadSettings();
    }

    protected void loadSettings() {
        // Node scoped to this class under the current lottery's preferences, shared by
        // loadSettings and storeSettings.
        Preferences prefs = Utilities.nodeForClass( Lottery.getCurrent().getPreferences(), DownloadedDrawsPanel.class );
        
        // Defaults when nothing is stored yet: ignore out-of-sequence draws (checkbox off) and
        // add-and-replace (radioAddAndReplace selected).
        final boolean ignoreOutOfSequence = prefs.getBoolean( "ignoreOutOfSequenceDraws-" + settings.getSourceId(), true );
        final boolean addNewDrawsOnly = prefs.getBoolean( "addNewDrawsOnly-" + settings.getSourceId(), false );
        
        adjustingValues = true;
        // When the source has no out-of-sequence draws, the checkbox is disabled and forced off,
        // and the stored preference is not used.
        includeOutOfSequence.setEnabled( settings.hasOutOfSequenceDraws() );
        if( !settings.hasOutOfSequenceDraws() ) {
            includeOutOfSequence.setSelected( false );
        } else
            includeOutOfSequence.setSelected( !ignoreOutOfSequence );
        radioAdd.setSelected( addNewDrawsOnly );
        radioAddAndReplace.setSelected( ! addNewDrawsOnly );
        // Called directly because the listener is suppressed while adjustingValues is true.
        switchModel();
        adjustingValues = false;
    }
    
    protected void storeSettings() {
        Preferences prefs = Utilities.nodeForClass( Lottery.getCurrent().getPreferences(), DownloadedDrawsPanel.class );
        // The key stores "ignore", so the checkbox state is inverted on write, matching the
        // inversion in loadSettings.
        prefs.putBoolean( "ignoreOutOfSequenceDraws-" + settings.getSourceId(), !includeOutOfSequence.isSelected() );
        prefs.putBoolean( "addNewDrawsOnly-" + settings.getSourceId(), radioAdd.isSelected() );
        
        // The cast holds because createTable and switchModel only ever install models made by
        // DrawTableModel.
        DrawTableModel model = (DrawTableModel) table.getModel();
        settings.setDrawsToImport( model.getVisibleDraws() );
        
        settings.setAddNewDrawsOnly( radioAdd.isSelected() );
    }
    
    private JTable createTable() {
        return new DrawTable( Lottery.getCurrent().getDrawConfig(), DrawTableModel.createEmptyModel( Lottery.getCurrent().getDrawConfig() ) );
    }
    
    /**
     * A draw is dropped when the checkbox is off and its date is outside the schedule, or when
     * "add" is chosen and its date is already a visible, hidden or ignored date. For example, a
     * draw whose date is only among the hidden draws is shown under add-and-replace but dropped
     * under add.
     */
    private void switchModel() {
        Map<DrawDate, Draw> visibleDraws = wn.getVisibleDraws();
        Map<DrawDate, Draw> hiddenDraws = wn.getHiddenDraws();
        Set<DrawDate> ignored = wn.getIgnoredDates();
        DrawSchedule schedule = WinningNumbersImpl.getInstance().getDrawSchedule();
        
        List<? extends Draw> downloadedDraws = settings.getDownloadedDraws();
        // Sized to the download count, the most rows the filter can keep.
        List<Draw> drawsToShow = new ArrayList<Draw>( downloadedDraws.size() );
        for( Draw d : downloadedDraws ) {
            final DrawDate date = d.getDate();
            if( !includeOutOfSequence.isSelected() && schedule.isOutOfSchedule(date))
                continue;
            if( radioAdd.isSelected() ) {
                if( visibleDraws.containsKey(date) || hiddenDraws.containsKey(date) || ignored.contains(date))
                    continue;
            }
            drawsToShow.add(d);
        }
        
        // A new model replaces the old one instead of being edited in place, so the row sorter is
        // rebuilt for it below.
        DrawTableModel model = DrawTableModel.createModel( Lottery.getCurrent().getDrawConfig(), drawsToShow );
        table.setModel(model);
        // Newest-first order on column 0. The sorter must be installed before getRowSorter is read
        // back to set this key.
        RowSorter.SortKey sk = new RowSorter.SortKey(0, SortOrder.DESCENDING );
        table.setRowSorter( DrawTableModel.createRowSorter(model));
        table.getRowSorter().setSortKeys(Collections.singletonList(sk));
        fireChange();
        
    }
    
    private JCheckBox includeOutOfSequence;
    private javax.swing.ButtonGroup buttonGroup;
    private JRadioButton radioAdd;
    private JRadioButton radioAddAndReplace;
    private JScrollPane scrollTable;
    private JTable table;
    
    /**
     * Guard read by the item listener; see loadSettings.
     */
    private boolean adjustingValues = false;
}
