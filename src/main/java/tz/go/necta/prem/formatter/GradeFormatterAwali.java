/*
 * Labels a chart axis value by rounding it to an index: values that round to 0 show AWALI, and all
 * others show an empty string.
 */
package tz.go.necta.prem.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class GradeFormatterAwali extends ValueFormatter {
    String[] grades = {"AWALI"};
    @Override
    public String getFormattedValue(float value) {
        try {
            return grades[Math.round(value)];
        } catch (Exception exception) {
            return "";
        }
    }
}
