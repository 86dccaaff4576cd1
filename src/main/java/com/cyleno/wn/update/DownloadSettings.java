package com.cyleno.wn.update;

import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.update.api.WinningNumbersSource;

import java.util.List;

/**
 * What the online update wizard's panels hand on: the source, the downloaded draws
 * and the draws to import. The download runs on the wizard's background thread.
 */
final class DownloadSettings
{
    private volatile WinningNumbersSource source;

    private volatile List<Draw> downloadedDraws;

    private volatile boolean hasOutOfSequenceDraws;

    private volatile List<Draw> drawsToImport;

    private volatile boolean addNewDrawsOnly;

    public void setSource(WinningNumbersSource source)
    {
        this.source = source;
    }//end of setSource

    /** The class name of the source: the same for every instance of a source. */
    public String getSourceId()
    {
        return source.getClass().getName();
    }//end of getSourceId

    public List<Draw> getDownloadedDraws()
    {
        return downloadedDraws;
    }//end of getDownloadedDraws

    public void setDownloadedDraws(List<Draw> downloadedDraws)
    {
        this.downloadedDraws = downloadedDraws;
    }//end of setDownloadedDraws

    public boolean hasOutOfSequenceDraws()
    {
        return hasOutOfSequenceDraws;
    }//end of hasOutOfSequenceDraws

    public void setHasOutOfSequenceDraws(boolean hasOutOfSequenceDraws)
    {
        this.hasOutOfSequenceDraws = hasOutOfSequenceDraws;
    }//end of setHasOutOfSequenceDraws

    public List<Draw> getDrawsToImport()
    {
        return drawsToImport;
    }//end of getDrawsToImport

    public void setDrawsToImport(List<Draw> drawsToImport)
    {
        this.drawsToImport = drawsToImport;
    }//end of setDrawsToImport

    public boolean isAddNewDrawsOnly()
    {
        return addNewDrawsOnly;
    }//end of isAddNewDrawsOnly

    public void setAddNewDrawsOnly(boolean addNewDrawsOnly)
    {
        this.addNewDrawsOnly = addNewDrawsOnly;
    }//end of setAddNewDrawsOnly

}//end of DownloadSettings
