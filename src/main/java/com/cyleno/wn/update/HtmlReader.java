/*
 * Reads an HTML stream as plain-text lines. Each raw line has its tags removed, &nbsp entities
 * turned into spaces, double spaces reduced and its ends trimmed, and lines left empty are
 * skipped. Two optional flags first turn table-row tags into newlines and table-cell tags into
 * spaces. Cancellation is checked before each line is read.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.TaskAccessor;

import java.io.BufferedReader;
import java.io.IOException;

public class HtmlReader {
    
    public HtmlReader( BufferedReader reader ) {
        this.reader = reader;
    }
    

    /**
     * Returns null at end of stream or once cancellation is requested. With both flags on,
     * "<tr><td>12</td><td>34</td>" becomes "\n 12 34" and then "12 34" after the trim.
     */
    public String readLine(TaskAccessor taskAccessor) throws IOException {
        for( String line = reader.readLine(); line != null && !taskAccessor.isCancelRequested(); line = reader.readLine()) {
            if( tr2newLine ) {
                // Only all-lower and all-upper tag names match here; mixed-case tags are still
                // removed by the general strip below, without the newline.
                line = line.replaceAll("<tr[^>]*>", "\n");
                line = line.replaceAll("<TR[^>]*>", "\n");
            }
            if( td2space ) {
                line = line.replaceAll("<td[^>]*>" , " ");
                line = line.replaceAll("<TD[^>]*>" , " ");
            }
            line = line.replaceAll("<[^>]*>", "");
            line = line.replaceAll("&nbsp;?" , " ");
            // A single pass, so each run of spaces is only halved: four spaces become two.
            line = line.replaceAll("  " , " ");
            
            line = line.trim();
            
            if( line.isEmpty() )
                continue;
            
            return line;
        }
        
        return null;
    }
    
    public void close() throws IOException {
        reader.close();
    }
    
    public void setTranslateTableRows2NewLines( boolean tr2nl ) {
        tr2newLine = tr2nl;
    }

    public void setTranslateTableDelimiter2SpaceChar( boolean translate ) {
        td2space = translate;
    }
    
    private final BufferedReader reader;
    private boolean tr2newLine = false;
    private boolean td2space = false;
}
