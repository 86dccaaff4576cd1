/*
 * Adapts a split line for DefaultCalendarDateReader: it copies the fields from copyFrom to copyTo
 * inclusive, then splits the digit string at numbersFieldIndex into one field per character. With
 * copyFrom 0, copyTo 2, numbersFieldIndex 3 and length 3, ["a","b","c","472"] becomes
 * ["a","b","c","4","7","2"]. One result array is reused and returned on every call, so each call
 * overwrites the previous result.
 */
package com.cyleno.wn.update;

public class PickNSplitLineProcessor implements DefaultCalendarDateReader.SplitLineProcessor {
       
        public PickNSplitLineProcessor( int numbersFieldIndex, int numbersLength, int copyFrom, int copyTo ) {
            this.numbersFieldIndex = numbersFieldIndex;
            this.numbersLength = numbersLength;
            this.copyFrom = copyFrom;
            this.copyTo = copyTo;
            // Copied field count plus one slot per digit.
            res = new String[copyTo - copyFrom + 1 + numbersLength];
        }
        
        public String[] processSplitLine(String[] splitLine) {
            // Both the last copied field and the digit field must exist. Otherwise, and when the
            // digit string is shorter than numbersLength, the empty FAIL array is returned. Longer
            // digit strings are cut to numbersLength.
            if( splitLine.length > copyTo && 
                splitLine.length > numbersFieldIndex ) {

                System.arraycopy(splitLine, copyFrom, res, 0, copyTo - copyFrom + 1 );
                
                String numbers = splitLine[numbersFieldIndex];
                if( numbers.length() < numbersLength )
                    return FAIL;
                
                for( int i = 0; i < numbers.length() && i < numbersLength; i++ )
                    res[copyTo-copyFrom+1 + i] = String.valueOf(numbers.charAt(i));
                
                return res;
            }
            return FAIL;
        }
        
        private final int numbersFieldIndex;
        private final int numbersLength;
        private final int copyFrom;
        private final int copyTo;
        private final String[] res;
        
        private static final String[] FAIL = new String[0];
        
    }
