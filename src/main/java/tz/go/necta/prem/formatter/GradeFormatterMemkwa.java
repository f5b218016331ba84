/*
 * Rounds a chart axis value to an index into six class labels, so 2.6f gives "MEMKWA IV"; indices
 * outside 0 to 5 give an empty string.
 */
package tz.go.necta.prem.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class GradeFormatterMemkwa extends ValueFormatter {
    String[] grades = {"MEMKWA I", "MEMKWA II", "MEMKWA III", "MEMKWA IV", "MEMKWA V", "MEMKWA VI"};
    @Override
    public String getFormattedValue(float value) {
        try {
            return grades[Math.round(value)];
        } catch (Exception exception) {
            return "";
        }
    }
}
