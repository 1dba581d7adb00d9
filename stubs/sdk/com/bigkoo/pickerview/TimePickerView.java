// Stand-in for Android-PickerView 3.x: a dialog with a number picker for each date field setType turns on, kept within setRangDate; confirm reports the date.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Context ctx = builder.context;
        Calendar value = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        clamp(value);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int field = FIELDS[i];
                final String label = builder.labels[i] == null ? "" : builder.labels[i];
                NumberPicker p = OptionsPickerView.picker(ctx, row);
                p.setFormatter(v -> (field == Calendar.YEAR ? String.valueOf(v) : String.format("%02d", v)) + label);
                p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    int day = field == Calendar.DAY_OF_MONTH ? newVal : value.get(Calendar.DAY_OF_MONTH);
                    value.set(Calendar.DAY_OF_MONTH, 1);
                    if (field != Calendar.DAY_OF_MONTH) {
                        value.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    }
                    value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    clamp(value);
                    bound(pickers, value);
                });
                pickers[i] = p;
            }
        }
        bound(pickers, value);
        // A platform AlertDialog with no title is shown, and the listener gets null for the view,
        // where the library passes the clicked view.
        new AlertDialog.Builder(ctx)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> builder.listener.onTimeSelect(value.getTime(), null))
                .show();
    }

    private void clamp(Calendar c) {
        if (builder.start != null && c.before(builder.start)) {
            c.setTimeInMillis(builder.start.getTimeInMillis());
        }
        if (builder.end != null && c.after(builder.end)) {
            c.setTimeInMillis(builder.end.getTimeInMillis());
        }
    }

    /** Sets each picker's range (narrowed at the ends of the allowed range) and value from the date. */
    private void bound(NumberPicker[] pickers, Calendar c) {
        boolean atStart = builder.start != null;
        boolean atEnd = builder.end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = c.getActualMinimum(field) + offset;
            int max = c.getActualMaximum(field) + offset;
            if (field == Calendar.YEAR) {
                min = atStart ? builder.start.get(field) : 1900;
                max = atEnd ? builder.end.get(field) : 2100;
            } else {
                if (atStart) {
                    min = Math.max(min, builder.start.get(field) + offset);
                }
                if (atEnd) {
                    max = Math.min(max, builder.end.get(field) + offset);
                }
            }
            atStart = atStart && c.get(field) == builder.start.get(field);
            atEnd = atEnd && c.get(field) == builder.end.get(field);
            if (pickers[i] != null) {
                pickers[i].setMinValue(min);
                pickers[i].setMaxValue(max);
                pickers[i].setValue(c.get(field) + offset);
            }
        }
    }

    /** Style settings are accepted for the caller's chain; the stand-in dialog keeps the platform look. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[6];
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * This and the style setters below, setDecorView included, are ignored, while the library
         * uses them to style its wheels and to choose the view it attaches to.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
