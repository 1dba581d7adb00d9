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
    private State state = new State(null, null, null);
    private boolean showLunar;
    private boolean canDrag = true;
    private boolean animatStart;

    public MonthWeekMaterialCalendarView(Context context) {
        this(context, null);
    }

    public MonthWeekMaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendar = new MaterialCalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangedListener((widget, date, selected) -> {
            if (state.dateSelected != null) {
                state.dateSelected.onDateSelected(widget, date, selected);
            }
        });
        calendar.setOnMonthChangedListener((widget, date) -> {
            if (state.monthChanged != null) {
                state.monthChanged.onMonthChanged(widget, date);
            }
        });
    }

    public void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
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
        if (state.modeChange != null) {
            state.modeChange.modeChange(mode);
        }
    }

    /** Whether the user may drag between month and week display (this stand-in offers no drag). */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setPagingEnabled(boolean enabled) {
        calendar.setPagingEnabled(enabled);
    }

    public void setAnimatStart(boolean animatStart) {
        this.animatStart = animatStart;
    }

    public State state() {
        return state;
    }

    public class State {
        private final SlideModeChangeListener modeChange;
        private final SlideDateSelectedlistener dateSelected;
        private final SlideOnMonthChangedListener monthChanged;

        private State(SlideModeChangeListener modeChange, SlideDateSelectedlistener dateSelected, SlideOnMonthChangedListener monthChanged) {
            this.modeChange = modeChange;
            this.dateSelected = dateSelected;
            this.monthChanged = monthChanged;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private SlideModeChangeListener modeChange;
        private SlideDateSelectedlistener dateSelected;
        private SlideOnMonthChangedListener monthChanged;

        private StateBuilder(State s) {
            modeChange = s.modeChange;
            dateSelected = s.dateSelected;
            monthChanged = s.monthChanged;
        }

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
            state = new State(modeChange, dateSelected, monthChanged);
        }
    }
}
