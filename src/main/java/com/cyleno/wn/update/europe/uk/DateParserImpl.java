package com.cyleno.wn.update.europe.uk;

import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the National Lottery's CSV date "dd-MMM-yyyy" (e.g. "06-Jan-2024"), which the
 * reader splits into the fields 0..2.
 */
class DateParserImpl implements DefaultCalendarDateReader.DateParser {

  private final DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

  DateParserImpl() {
    format.setLenient(false);
  }

  @Override
  public Date toDate(String[] splitLine) {
    if (splitLine.length < 3) {
      return null;
    }
    try {
      return format.parse(splitLine[0] + "-" + splitLine[1] + "-" + splitLine[2]);
    } catch (ParseException e) {
      return null;
    }
  }

}
