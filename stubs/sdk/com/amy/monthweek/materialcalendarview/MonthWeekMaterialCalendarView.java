// Stand-in for the monthweek calendar library: a LinearLayout around the real MaterialCalendarView 1.4.3, switching it between month and week display and passing on its date and month events (lunar dates are not drawn).
package com.amy.monthweek.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class MonthWeekMaterialCalendarView extends LinearLayout {
    public enum Mode {
        MONTH, WEEK
    }

    public interface SlideModeChangeListener {
        void modeChange(Mode mode);
    }

    public interface SlideDateSelectedlistener {
        void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    public interface SlideOnMonthChangedListener {
        void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
    }

    private final MaterialCalendarView calendar;
    private Mode mode = Mode.MONTH;
    private SlideModeChangeListener modeChangeListener;
    private SlideDateSelectedlistener dateSelectedListener;
    private SlideOnMonthChangedListener monthChangedListener;

    public MonthWeekMaterialCalendarView(Context context) {
        this(context, null);
    }

    public MonthWeekMaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendar = new MaterialCalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangedListener((widget, date, selected) -> {
            if (dateSelectedListener != null) {
                dateSelectedListener.onDateSelected(widget, date, selected);
            }
        });
        calendar.setOnMonthChangedListener((widget, date) -> {
            if (monthChangedListener != null) {
                monthChangedListener.onMonthChanged(widget, date);
            }
        });
    }

    public void setShowLunar(boolean showLunar) {
    }

    public void setCurrentDate(CalendarDay day) {
        calendar.setCurrentDate(day);
    }

    public void setSelectedDate(CalendarDay day) {
        calendar.setSelectedDate(day);
    }

    /** Shows a month or the week of the current date; a change of mode is reported to the listener. */
    public void setMode(Mode mode) {
        if (mode == this.mode) {
            return;
        }
        this.mode = mode;
        calendar.state().edit().setCalendarDisplayMode(mode == Mode.WEEK ? CalendarMode.WEEKS : CalendarMode.MONTHS).commit();
        if (modeChangeListener != null) {
            modeChangeListener.modeChange(mode);
        }
    }

    /** Whether the user may drag between month and week display (this stand-in offers no drag). */
    public void setCanDrag(boolean canDrag) {
    }

    public void setPagingEnabled(boolean enabled) {
        calendar.setPagingEnabled(enabled);
    }

    public void setAnimatStart(boolean animatStart) {
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Starts from the view's listeners; commit() puts the edited ones in place. */
    public class StateBuilder {
        private SlideModeChangeListener modeChange = modeChangeListener;
        private SlideDateSelectedlistener dateSelected = dateSelectedListener;
        private SlideOnMonthChangedListener monthChanged = monthChangedListener;

        public StateBuilder setSlideModeChangeListener(SlideModeChangeListener l) {
            modeChange = l;
            return this;
        }

        public StateBuilder setSlideDateSelectedlistener(SlideDateSelectedlistener l) {
            dateSelected = l;
            return this;
        }

        public StateBuilder setSlideOnMonthChangedListener(SlideOnMonthChangedListener l) {
            monthChanged = l;
            return this;
        }

        public void commit() {
            modeChangeListener = modeChange;
            dateSelectedListener = dateSelected;
            monthChangedListener = monthChanged;
        }
    }
}
