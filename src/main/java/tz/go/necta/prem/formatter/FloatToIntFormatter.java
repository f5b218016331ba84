/*
 * Labels chart values with their nearest whole number, so 2.5f shows as "3".
 */
package tz.go.necta.prem.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class FloatToIntFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }

}
