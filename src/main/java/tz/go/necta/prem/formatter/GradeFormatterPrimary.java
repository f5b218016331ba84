/*
 * Rounds a chart axis value to an index into seven class labels, so 0.4f gives "Drs la I", while
 * 6.5f rounds to 7, past the end, and gives an empty string.
 */
package tz.go.necta.prem.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class GradeFormatterPrimary extends ValueFormatter {
    String[] grades = {"Drs la I", "Drs la II", "Drs la III", "Drs la IV", "Drs la V", "Drs la VI", "Drs la VII"};
    @Override
    public String getFormattedValue(float value) {
        try {
            return grades[Math.round(value)];
        } catch (Exception exception) {
            return "";
        }
    }
}
