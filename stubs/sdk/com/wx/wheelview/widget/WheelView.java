// Stand-in for the wheelview library: a plain list of choices; tapping a row (or setSelection) selects it, styles it, refills a joined wheel and tells the listener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheelView extends ListView {
    private static final int VISIBLE_ROWS = 5;

    public enum Skin {
        None
    }

    public static class WheelViewStyle {
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter wheelAdapter;
    private List<?> data = new ArrayList<>();
    private int selection;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener listener;
    private WheelView joinView;
    private Map<String, ? extends List<?>> joinMap;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        wheelAdapter = adapter;
        adapter.setData(data);
        setAdapter(new Styled());
    }

    public void setWheelData(List<?> list) {
        if (wheelAdapter == null) {
            throw new IllegalStateException("please invoke setWheelAdapter method first!");
        }
        data = list == null ? new ArrayList<>() : list;
        selection = Math.max(0, Math.min(selection, data.size() - 1));
        wheelAdapter.setData(data);
        setItemChecked(selection, true);
        requestLayout();
    }

    /**
     * This stub has only Skin.None and setSkin ignores its argument; the library also offers
     * Common and Holo skins that change how the wheel is drawn.
     */
    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setSelection(int position) {
        if (data.isEmpty()) {
            return;
        }
        selection = Math.max(0, Math.min(position, data.size() - 1));
        setItemChecked(selection, true);
        super.setSelection(Math.max(0, selection - VISIBLE_ROWS / 2));
        refresh();
        if (joinView != null && joinMap != null && joinMap.containsKey(String.valueOf(getSelectionItem()))) {
            joinView.setWheelData(joinMap.get(String.valueOf(getSelectionItem())));
            joinView.setSelection(0);
        }
        if (listener != null) {
            listener.onItemSelected(selection, getSelectionItem());
        }
    }

    public int getSelection() {
        return selection;
    }

    public Object getSelectionItem() {
        return data.isEmpty() ? null : data.get(selection);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** When this wheel's selection changes, the joined wheel gets the list joinDatas maps the selected item to. */
    public void join(WheelView wheelView) {
        joinView = wheelView;
    }

    public void joinDatas(Map<String, ? extends List<?>> map) {
        joinMap = map;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = ArrayWheelAdapter.rowHeight(getContext()) * Math.max(1, Math.min(VISIBLE_ROWS, data.size()));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refresh() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** Passes the app's adapter through and marks the selected row with the style's selected colour and size. */
    private class Styled extends BaseAdapter {
        @Override
        public int getCount() {
            return wheelAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wheelAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = wheelAdapter.getView(position, convertView, parent);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                boolean selected = position == selection;
                int size = selected ? style.selectedTextSize : style.textSize;
                tv.setTextColor(!selected ? Color.GRAY : style.selectedTextColor != -1 ? style.selectedTextColor : Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size != -1 ? size : selected ? 16 : 14);
            }
            return v;
        }
    }
}
