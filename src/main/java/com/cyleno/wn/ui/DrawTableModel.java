package com.cyleno.wn.ui;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.openide.util.NbBundle;

/**
 * One row a draw: its date, then its main numbers, then its bonus numbers.
 */
@SuppressWarnings("serial")
public final class DrawTableModel extends AbstractTableModel
{
    private final TicketConfig config;

    private final List<Draw> draws;

    private DrawTableModel(TicketConfig config, List<Draw> draws)
    {
        this.config = config;
        this.draws = draws;
    }//end of <<constructor>>

    public static DrawTableModel createEmptyModel(TicketConfig config)
    {
        return createModel(config, Collections.<Draw>emptyList());
    }//end of createEmptyModel

    public static DrawTableModel createModel(TicketConfig config, List<Draw> draws)
    {
        return new DrawTableModel(config, new ArrayList<Draw>(draws));
    }//end of createModel

    /** Sorts the rows by date (draw dates are comparable), and by the numbers. */
    public static RowSorter<DrawTableModel> createRowSorter(DrawTableModel model)
    {
        return new TableRowSorter<DrawTableModel>(model);
    }//end of createRowSorter

    /** The draws the model shows. */
    public List<Draw> getVisibleDraws()
    {
        return new ArrayList<Draw>(draws);
    }//end of getVisibleDraws

    @Override
    public int getRowCount()
    {
        return draws.size();
    }//end of getRowCount

    @Override
    public int getColumnCount()
    {
        return 1 + config.getMainNumberCount() + config.getBonusNumberCount();
    }//end of getColumnCount

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        return 0 == columnIndex ? DrawDate.class : Integer.class;
    }//end of getColumnClass

    @Override
    public String getColumnName(int column)
    {
        if (0 == column)
            return NbBundle.getMessage(DrawTableModel.class, "Col_DATE");//NOI18N
        if (column <= config.getMainNumberCount())
            return NbBundle.getMessage(DrawTableModel.class, "Col_MAIN", column);//NOI18N
        return NbBundle.getMessage(DrawTableModel.class, "Col_BONUS", column - config.getMainNumberCount());//NOI18N
    }//end of getColumnName

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Draw d = draws.get(rowIndex);
        if (0 == columnIndex)
            return d.getDate();
        if (columnIndex <= config.getMainNumberCount())
            return number(d.getMainNumbers(), columnIndex - 1);
        return number(d.getBonusNumbers(), columnIndex - 1 - config.getMainNumberCount());
    }//end of getValueAt

    //a draw may hold fewer numbers than the lottery
    private static Integer number(int[] numbers, int index)
    {
        return index < numbers.length ? Integer.valueOf(numbers[index]) : null;
    }//end of number

}//end of DrawTableModel
