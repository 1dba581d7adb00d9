/*
 * Turns one of three kinds of order list into rows of a single RecyclerView. Every row is inflated
 * from the same item layout, which holds three sibling panels. Each setter replaces only its own
 * backing list and sets the shared type mode, so the most recent setter call decides which list
 * getItemCount counts and which panel onBindViewHolder fills; the other two lists keep their old
 * contents but are not read. Binding fills the chosen panel, shows a date header only on the first
 * row, hides the top connector on that row and hides the bottom connector on the last row. Taps on
 * a whole row go to the item click listener, while confirm buttons and shop panels go to a
 * separate view click listener that is null-checked before each call.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.OrderList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.RecyclerHolder> {
    private Context context;
    private List<ShangHuOrderListBean.DataBean> list = new ArrayList<>();
    private List<OrderList> listuser = new ArrayList<>();
    private List<OrderAgainListBean.DataBean> afterList = new ArrayList<>();
    /**
     * Display mode: 1 is store orders, 2 is user orders, 3 is after-sale orders. It stays 0 until
     * a setter runs with a non-null list; in that state getItemCount falls through to
     * afterList.size(), which is 0, so no rows are bound.
     */
    private int type;

    /**
     * The RecyclerView's context is kept for inflating rows and for Glide image loads.
     */
    public StoreAdapter(RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    /**
     * A null argument is ignored, so the previous mode and rows stay on screen. Otherwise the
     * element references are copied into the adapter's own list, so adding to or removing from the
     * caller's list afterwards does not change the rows until a setter is called again.
     */
    public void setStoreData(List<ShangHuOrderListBean.DataBean> lists) {
        if (lists != null) {
            // The mode is switched before notifyDataSetChanged, so the refresh that follows
            // already counts and binds from this list.
            type = 1;
            list.clear();
            this.list.addAll(lists);
            notifyDataSetChanged();
        }
    }

    public void setUserData(List<OrderList> lists) {
        if (lists != null) {
            // Same replace-and-refresh steps as setStoreData, for user orders.
            type = 2;
            listuser.clear();
            this.listuser.addAll(lists);
            notifyDataSetChanged();
        }
    }

    public void setAfterData(List<OrderAgainListBean.DataBean> lists) {
        if (lists != null) {
            // Same replace-and-refresh steps as setStoreData, for after-sale orders.
            type = 3;
            afterList.clear();
            this.afterList.addAll(lists);
            notifyDataSetChanged();
        }
    }


    // create a new ViewHolder to represent an item
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context).
                inflate(R.layout.item_order, parent, false);
        // One layout serves all three modes. Which panel is visible is decided at bind time, not
        // by view type.
        RecyclerHolder vh = new RecyclerHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // The listener captures the position passed to this bind call. Because every setter calls
        // notifyDataSetChanged, each row is bound again after a data change and gets its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });
        // Store mode shows only the store panel. Every recycled holder gets all three panel
        // visibilities reset, so a holder last used in another mode cannot show stale panels.
        if (type == 1) {
            holder.ll_store_order.setVisibility(View.VISIBLE);
            holder.ll_user_order.setVisibility(View.GONE);
            holder.ll_after_order.setVisibility(View.GONE);
            // Only the first row shows the date header. order_time is parsed as year-month-day and
            // shown as month and day; if parsing fails, date keeps its new Date() value, so the
            // header shows the current day instead.
            if (position == 0) {
                holder.ll_title.setVisibility(View.VISIBLE);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = simpleDateFormat.parse(list.get(position).getOrder_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
                holder.txt_date.setText(simpleDateFormat1.format(date));
                // The first row's top connector is INVISIBLE rather than GONE, so the row keeps
                // its spacing and lines up with the rows below it.
                holder.v_tou.setVisibility(View.INVISIBLE);
            } else {
                holder.ll_title.setVisibility(View.GONE);
                holder.v_tou.setVisibility(View.VISIBLE);
            }
            // The last row hides its bottom connector. With a one-row list, both connectors of
            // that row are hidden.
            if (position == list.size() - 1) {
                holder.v_wei.setVisibility(View.INVISIBLE);
            } else {
                holder.v_wei.setVisibility(View.VISIBLE);
            }
            holder.tv_time.setText(list.get(position).getOrder_time_details());

            // The business bean is made final so the click listener below can read it when the
            // shop panel is tapped.
            final ShangHuOrderListBean.DataBean.BusinessBean business = list.get(position).getBusiness();
            holder.ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.showShopInfo("商户信息", business.getBusiness_name(), business.getUser_phone(), business.getAddress());
                    }
                }
            });
            holder.txt_person_name_and_phone.setText(business.getBusiness_name().toString());
            // The confirm button appears only for unread orders (is_read "0") whose status is "0"
            // or "1". For example, is_read "0" with status "2" hides it, and so does is_read "1"
            // with status "0".
            if (list.get(position).getIs_read().equals("0") && (list.get(position).getStatus().equals("0") || list.get(position).getStatus().equals("1"))) {
                holder.bt_ok.setVisibility(View.VISIBLE);
            } else {
                holder.bt_ok.setVisibility(View.GONE);
            }
            // The service line falls back in order: item_con if it is non-null and non-empty, else
            // service_con under the same test, else remark with no test.
            if (list.get(position).getItem_con() != null && !"".equals(list.get(position).getItem_con().toString())) {
                holder.txt_shop_info.setText("服务项目：" + list.get(position).getItem_con());
            } else if (list.get(position).getService_con() != null && !"".equals(list.get(position).getService_con().toString())) {
                holder.txt_shop_info.setText("服务项目：" + list.get(position).getService_con());
            } else {
                holder.txt_shop_info.setText("服务项目："+list.get(position).getRemark());
            }
            holder.txt_shop_address.setText("服务地址：" + list.get(position).getAddress());
            // Only "0" means no transport is needed; any other is_transport value shows the
            // needs-transport text.
            if (list.get(position).getIs_transport().equals("0")) {
                holder.txt_need_tran.setText("不需要运输");
            } else {
                holder.txt_need_tran.setText("需要运输");
            }
            // The level label is hidden when level_name is null or empty, and shown with that name
            // otherwise.
            if (list.get(position).getBusiness().getLevel_name() == null || list.get(position).getBusiness().getLevel_name().equals("")) {
                holder.txt_shop_level.setVisibility(View.GONE);
            } else {
                holder.txt_shop_level.setVisibility(View.VISIBLE);
                holder.txt_shop_level.setText(list.get(position).getBusiness().getLevel_name());
            }
            // is_balance "1" shows balance_fee followed by the yuan suffix, and "0" shows a zero
            // amount. Any other value leaves txt_money with whatever text this recycled holder had
            // before.
            if (list.get(position).getIs_balance().equals("1")) {
                holder.txt_money.setText(list.get(position).getBalance_fee()+"元");
            } else if (list.get(position).getIs_balance().equals("0")) {
                holder.txt_money.setText("0.00元");
            }
            // Only the position is reported. The listener must map it back to its own copy of the
            // store list.
            holder.bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.isRead(position);
                    }
                }
            });
            // Store status codes map to fixed labels. Codes not listed here, such as "6" or "7",
            // leave the label from this holder's previous bind.
            switch (list.get(position).getStatus()) {
                case "0":
                    holder.txt_order_type.setText("已提交");
                    break;
                case "1":
                    holder.txt_order_type.setText("预约成功");
                    break;
                case "2":
                    holder.txt_order_type.setText("已完工");
                    break;
                case "3":
                    holder.txt_order_type.setText("已审核");
                    break;
                case "5":
                    holder.txt_order_type.setText("已到达");
                    break;
                case "4":
                    holder.txt_order_type.setText("已完成");
                    break;
                case "8":
                    holder.txt_order_type.setText("已取消");
                    break;
            }
        } else if (type == 2) {
            // User-order mode shows only the user panel and hides the other two.
            holder.ll_store_order.setVisibility(View.GONE);
            holder.ll_after_order.setVisibility(View.GONE);
            holder.ll_user_order.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.ll_title_user.setVisibility(View.VISIBLE);
                holder.v_tou_user.setVisibility(View.INVISIBLE);
                // Same first-row header as store mode, but it reads getOrderTime and uses the user
                // panel's header views.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = simpleDateFormat.parse(listuser.get(position).getOrderTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
                holder.txt_date_user.setText(simpleDateFormat1.format(date));
            } else {
                holder.ll_title_user.setVisibility(View.GONE);
                holder.v_tou_user.setVisibility(View.VISIBLE);
            }
            // The last user row hides its bottom connector, as in store mode.
            if (position == listuser.size() - 1) {
                holder.v_wei_user.setVisibility(View.INVISIBLE);
            } else {
                holder.v_wei_user.setVisibility(View.VISIBLE);
            }
            holder.tv_time_user.setText(listuser.get(position).getOrder_time_details());
            // User status is an int, unlike the string codes of the other modes. Codes 2 through 8
            // each set both a label and a colour; 0, 1 or any other value leave the text and
            // colour from this holder's previous bind.
            switch (listuser.get(position).getStatus()) {
                case 2:
                    holder.tv_status.setText("已接单");
                    holder.tv_status.setTextColor(Color.parseColor("#008EFF"));
                    break;
                case 3:
                    holder.tv_status.setText("已到达");
                    holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                    break;
                case 4:
                    holder.tv_status.setText("待付款");
                    holder.tv_status.setTextColor(Color.parseColor("#2EBC73"));
                    break;
                case 5:
                    holder.tv_status.setText("已付款");
                    holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                    break;
                case 6:
                    holder.tv_status.setText("待评价");
                    holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                    break;
                case 7:
                    holder.tv_status.setText("已完成");
                    holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                    break;
                case 8:
                    holder.tv_status.setText("已取消");
                    holder.tv_status.setTextColor(Color.parseColor("#7F7F7F"));
                    break;
            }
            // Glide loads the icon into iv_icon asynchronously using the adapter's context.
            Glide.with(context).load(listuser.get(position).getIcon()).into(holder.iv_icon);
            holder.tv_item.setText(listuser.get(position).getItem());
            // This field shows the order's phone number with a phone prefix, even though the view
            // is named for service time.
            holder.tv_server_time.setText("电话:" + listuser.get(position).getNumber());
            holder.tv_address.setText("地址:" + listuser.get(position).getAddress());
        } else if (type == 3) {
            // After-sale mode shows only the after-sale panel and hides the other two.
            holder.ll_store_order.setVisibility(View.GONE);
            holder.ll_user_order.setVisibility(View.GONE);
            holder.ll_after_order.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.ll_after_title.setVisibility(View.VISIBLE);
                // Here order_time is parsed with the same month-day pattern that is used for
                // display. When parsing fails, the current date is shown, as in the other modes.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                Date date = new Date();
                try {
                    date = simpleDateFormat.parse(afterList.get(position).getOrder_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
                holder.txt_after_date.setText(simpleDateFormat1.format(date));
                holder.v_after_tou.setVisibility(View.INVISIBLE);
            } else {
                holder.ll_after_title.setVisibility(View.GONE);
                holder.v_after_tou.setVisibility(View.VISIBLE);
            }
            // The last after-sale row hides its bottom connector.
            if (position == afterList.size() - 1) {
                holder.v_after_wei.setVisibility(View.INVISIBLE);
            } else {
                holder.v_after_wei.setVisibility(View.VISIBLE);
            }
            // The business level is shown or hidden by the same null-or-empty rule as store mode.
            if (afterList.get(position).getBusiness().getLevel_name() == null || afterList.get(position).getBusiness().getLevel_name().equals("")) {
                holder.txt_after_level.setVisibility(View.GONE);
            } else {
                holder.txt_after_level.setVisibility(View.VISIBLE);
                holder.txt_after_level.setText(afterList.get(position).getBusiness().getLevel_name());
            }
            // Shows order_time from character index 6 onward. A string shorter than six characters
            // makes substring throw StringIndexOutOfBoundsException.
            holder.tv_after_time.setText(afterList.get(position).getOrder_time().substring(6));

            // After-sale items carry the same BusinessBean type as store orders, so both shop
            // panels read the same fields.
            final ShangHuOrderListBean.DataBean.BusinessBean business = afterList.get(position).getBusiness();
            holder.ll_after_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        // This panel passes business_phone, whereas the store panel passes
                        // user_phone, and it reports through the separate showShopInfoAfter
                        // callback.
                        onViewClickListener.showShopInfoAfter("商户信息", business.getBusiness_name(), business.getBusiness_phone(), business.getAddress());
                    }
                }
            });
            holder.txt_after_person_name_and_phone.setText(business.getBusiness_name().toString());

            holder.txt_shop_after_address.setText("服务地址：" + afterList.get(position).getAddress());
            holder.txt_after_phone.setText("业主电话：" + afterList.get(position).getCustomer_phone());
            holder.txt_after_content.setText("问题描述：" + afterList.get(position).getQuestion_desc());

            // The confirm button follows the same rule as in store mode: unread and status "0" or
            // "1".
            if (afterList.get(position).getIs_read().equals("0") && (afterList.get(position).getStatus().equals("0") || afterList.get(position).getStatus().equals("1"))) {
                holder.bt_after_ok.setVisibility(View.VISIBLE);
            } else {
                holder.bt_after_ok.setVisibility(View.GONE);
            }
            // isReadAfter reports the position within afterList, so the listener can tell
            // after-sale confirms apart from store confirms.
            holder.bt_after_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.isReadAfter(position);
                    }
                }
            });
            // After-sale codes differ from store codes: "2" worker arrived, "3" evidence taken,
            // "4" worker finished, "5" awaiting payment, "6" completed, "8" cancelled. Any other
            // code clears the label.
            switch (afterList.get(position).getStatus()) {
                case "0":
                    holder.txt_order_after_type.setText("已提交");
                    break;
                case "1":
                    holder.txt_order_after_type.setText("预约成功");
                    break;
                case "2":
                    holder.txt_order_after_type.setText("工人到达");
                    break;
                case "3":
                    holder.txt_order_after_type.setText("工人取证");
                    break;
                case "6":
                    holder.txt_order_after_type.setText("已完成");
                    break;
                case "5":
                    holder.txt_order_after_type.setText("待支付");
                    break;
                case "4":
                    holder.txt_order_after_type.setText("工人完工");
                    break;
                case "8":
                    holder.txt_order_after_type.setText("已取消");
                    break;
                default:
                    holder.txt_order_after_type.setText("");
                    break;
            }
        }

    }

    /**
     * The count follows the current mode, so it always agrees with the list that onBindViewHolder
     * indexes.
     */
    @Override
    public int getItemCount() {
        if (type == 1) {
            return list.size();
        } else if (type == 2) {
            return listuser.size();
        } else {
            return afterList.size();
        }
    }

    /**
     * Caches every view of all three panels once per created holder, so binding in any mode can
     * reach its views without another lookup.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView txt_order_type;
        TextView txt_shop_info;
        TextView txt_shop_address;
        TextView txt_need_tran;
        TextView txt_money;
        Button bt_ok;
        TextView txt_person_name_and_phone;
        TextView tv_time;
        View v_wei;
        View v_tou;
        TextView txt_date;
        LinearLayout ll_title;
        LinearLayout ll_shop;
        LinearLayout ll_store_order;
        ImageView iv_icon;
        TextView tv_item;
        TextView tv_server_time;
        TextView tv_address;
        TextView tv_status;
        TextView tv_time_user;
        View v_wei_user;
        View v_tou_user;
        TextView txt_date_user;
        LinearLayout ll_user_order;
        LinearLayout ll_title_user;
        TextView txt_shop_level;
        TextView txt_after_level;
        TextView txt_shop_after_address;
        LinearLayout ll_after_order;
        Button bt_after_ok;
        View v_after_wei;
        View v_after_tou;
        TextView txt_after_date;
        LinearLayout ll_after_title;
        LinearLayout ll_after_shop;
        TextView tv_after_time;
        TextView txt_order_after_type;
        TextView txt_after_phone;
        TextView txt_after_content;
        TextView txt_after_person_name_and_phone;

        /**
         * Each lookup runs once, when RecyclerView asks for a new holder; recycled holders reuse
         * these references.
         */
        private RecyclerHolder(View itemView) {
            super(itemView);
            bt_after_ok = (Button) itemView.findViewById(R.id.bt_after_ok);
            txt_after_content = (TextView) itemView.findViewById(R.id.txt_after_content);
            txt_after_phone = (TextView) itemView.findViewById(R.id.txt_after_phone);
            txt_shop_after_address = (TextView) itemView.findViewById(R.id.txt_shop_after_address);
            txt_order_after_type = (TextView) itemView.findViewById(R.id.txt_order_after_type);
            txt_after_person_name_and_phone = (TextView) itemView.findViewById(R.id.txt_after_person_name_and_phone);
            txt_shop_level = (TextView) itemView.findViewById(R.id.txt_shop_level);
            ll_after_shop = (LinearLayout) itemView.findViewById(R.id.ll_after_shop);
            tv_after_time = (TextView) itemView.findViewById(R.id.tv_after_time);
            v_after_wei = itemView.findViewById(R.id.v_after_wei);
            v_after_tou = itemView.findViewById(R.id.v_after_tou);
            txt_after_date = (TextView) itemView.findViewById(R.id.txt_after_date);
            ll_after_title = (LinearLayout) itemView.findViewById(R.id.ll_after_title);
            ll_after_order = (LinearLayout) itemView.findViewById(R.id.ll_after_order);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_date_user = (TextView) itemView.findViewById(R.id.txt_date_user);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            txt_after_level = (TextView) itemView.findViewById(R.id.txt_after_level);
            txt_person_name_and_phone = (TextView) itemView.findViewById(R.id.txt_person_name_and_phone);
            ll_store_order = (LinearLayout) itemView.findViewById(R.id.ll_store_order);
            ll_user_order = (LinearLayout) itemView.findViewById(R.id.ll_user_order);
            ll_shop = (LinearLayout) itemView.findViewById(R.id.ll_shop);
            ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
            ll_title_user = (LinearLayout) itemView.findViewById(R.id.ll_title_user);
            v_tou = itemView.findViewById(R.id.v_tou);
            v_wei = itemView.findViewById(R.id.v_wei);
            v_tou_user = itemView.findViewById(R.id.v_tou_user);
            v_wei_user = itemView.findViewById(R.id.v_wei_user);
            txt_order_type = (TextView) itemView.findViewById(R.id.txt_order_type);
            txt_shop_info = (TextView) itemView.findViewById(R.id.txt_shop_info);
            txt_shop_address = (TextView) itemView.findViewById(R.id.txt_shop_address);
            txt_need_tran = (TextView) itemView.findViewById(R.id.txt_need_tran);
            txt_money = (TextView) itemView.findViewById(R.id.txt_money);
            bt_ok = (Button) itemView.findViewById(R.id.bt_ok);
            tv_time_user = (TextView) itemView.findViewById(R.id.tv_time_user);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_server_time = (TextView) itemView.findViewById(R.id.tv_server_time);

        }
    }

    /**
     * 条目内按钮与商户信息点击的回调接口，提供给外界用
     */
    public interface OnViewClickListener {
        /**
         * Called with the row position when a store-order confirm button is tapped.
         */
        void isRead(int position);
        /**
         * Called with the row position when an after-sale confirm button is tapped.
         */
        void isReadAfter(int position);

        /**
         * Receives a fixed title plus the business name, user phone and address from the tapped
         * store row.
         */
        void showShopInfo(String title, String name, String phone, String address);
        /**
         * Receives the same title with the business name, business phone and address from the
         * tapped after-sale row.
         */
        void showShopInfoAfter(String title, String name, String phone, String address);

    }

    // 对为外界提供一个方法 这个方法就是供外界调用 完成监听拿到数据
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        // Can be set or replaced at any time. Each click reads the field when it happens, so rows
        // bound earlier use the newest listener.
        this.onViewClickListener = onViewClickListener;
    }

    // 定义成员变量 监听
    OnViewClickListener onViewClickListener;

    /**
     * Receives the bound position when anywhere on a row is tapped, in every mode.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Unlike onViewClickListener, this one is called without a null check, so it should be set
     * before the user can tap rows.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * Replaces any earlier item listener. Rows bound earlier also use it, because the click
     * handler reads this field when it runs.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
