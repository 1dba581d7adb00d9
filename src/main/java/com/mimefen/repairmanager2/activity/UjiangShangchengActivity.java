/*
 * Lets the user browse and search a paged material list and build a cart, then hands the cart on
 * to GouwucheActivity. Keywords and a page number drive MaterialListPresonter.materialList. The
 * answer arrives in materialList(), which appends rows to ShangchengMaterialList and gives each
 * row the quantity of the cart entry with the same id. Three pieces of state are kept in step:
 * uploaditems (cart entries with quantities), allnum (total units) and money (running price
 * total). Each add or remove handler updates all three and the footer views. The cart enters
 * through the starting intent and leaves through the intent to the cart screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ChooseUploadServiceAdapter;
import com.mimefen.repairmanager2.adapter.ShangchengAdapter;
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.MaterialListPresonter;
import com.mimefen.repairmanager2.util.ToolUitls;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UjiangShangchengActivity extends BaseActivity implements MaterialListPresonter.MaterialListListener {

    private LinearLayout ll_not_search;
    private LinearLayout parent;
    private LinearLayout ll_delete;
    private ListView lv_service;
    private ImageView ll_gone;
    private ImageView img_qingkong;
    private PullableListView lv_search;
    private PullToRefreshLayout refresh_view_search;
    private EditText edit_search_activity;
    private TextView tv_ok;
    private ImageView img_back;
    private TextView tv_order;
    private TextView tv_money;
    private TextView tv_next;
    private TextView iv_yuan;
    private ImageView iv_all;
    /**
     * Rows of the current search, appended page by page; each row's number mirrors the cart
     * quantity for the same id, with 0 meaning not in the cart.
     */
    private List<ShangchengMaterialList.DataBean> ShangchengMaterialList = new ArrayList<>();
    /**
     * Cart entries. A row joins only when its shown number is 0; later adds raise the entry's
     * quantity instead.
     */
    private List<ShangchengMaterialList.DataBean> uploaditems = new ArrayList<>();
    /**
     * Total units, not distinct entries: two units of one material count as 2.
     */
    private int allnum = 0;
    /**
     * Page sent to the presenter; every new search resets it to 1 and load-more raises it.
     */
    private int page = 1;
    /**
     * Running sum of sale_price: each unit added adds its price and each unit removed subtracts
     * it. It is a float, so it is shown through a two-decimal DecimalFormat.
     */
    private float money = 0;
    private ShangchengAdapter ShangchengAdapter;
    private ChooseUploadServiceAdapter ChooseUploadServiceAdapter;
    private MaterialListPresonter MaterialListPresonter;
    /**
     * Keyword sent with every request; kept between pages so load-more stays within the same
     * search.
     */
    private String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujiang_shangcheng);
        // These are the same three extras that the next button sends to GouwucheActivity.
        uploaditems = (List<ShangchengMaterialList.DataBean>) getIntent().getSerializableExtra("data");
        money = getIntent().getFloatExtra("money", 0);
        allnum = getIntent().getIntExtra("allnum", 0);
        // initView builds both adapters and sets the footer from the restored allnum and money, so
        // it must run after the extras are read and before the first result arrives.
        initView();
        MaterialListPresonter = new MaterialListPresonter();
        MaterialListPresonter.setMaterialListListener(this);
        // First request; its rows show up only when materialList() is called back.
        MaterialListPresonter.materialList(keywords, page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen drops the search and reloads page 1, which also re-syncs
        // every row's number with the cart.
        edit_search_activity.setText("");
        keywords = "";
        page = 1;
        ShangchengMaterialList.clear();
        ShangchengAdapter.notifyDataSetChanged();
        MaterialListPresonter.materialList(keywords, page);
    }

    private void initView() {
        ll_not_search = (LinearLayout) findViewById(R.id.ll_not_search);
        parent = (LinearLayout) findViewById(R.id.parent);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        // Empties the whole cart, sets the totals to zero, returns the footer to its empty look
        // and closes the cart panel.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploaditems.clear();
                allnum = 0;
                money = 0;
                iv_yuan.setVisibility(View.GONE);
                iv_all.setBackgroundResource(R.mipmap.chuihui);
                tv_money.setText("小计：0.00元");
                tv_money.setTextColor(getResources().getColor(R.color.text_color_g4));
                tv_next.setTextColor(getResources().getColor(R.color.b0));
                tv_next.setBackgroundResource(R.color.text_color_g4);
                ChooseUploadServiceAdapter.notifyDataSetChanged();
                parent.setVisibility(View.GONE);
                // Without this reset, rows would keep their old number, and onAdd would then look
                // for a cart entry that no longer exists, so the item could not re-enter the cart.
                for (int i = 0; i < ShangchengMaterialList.size(); i++) {
                    ShangchengMaterialList.get(i).setNumber(0);
                }
            }
        });
        lv_service = (ListView) findViewById(R.id.lv_service);
        ll_gone = (ImageView) findViewById(R.id.ll_gone);
        // Hides the cart panel without changing its contents.
        ll_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.setVisibility(View.GONE);
            }
        });
        img_qingkong = (ImageView) findViewById(R.id.img_qingkong);
        img_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and reloads page 1; the list is emptied first because
                // materialList() appends to it.
                edit_search_activity.setText("");
                keywords = "";
                page = 1;
                ShangchengMaterialList.clear();
                ShangchengAdapter.notifyDataSetChanged();
                MaterialListPresonter.materialList(keywords, page);
            }
        });
        edit_search_activity = (EditText) findViewById(R.id.edit_search_activity);
        edit_search_activity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // action to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString();
                    page = 1;
                    ShangchengMaterialList.clear();
                    ShangchengAdapter.notifyDataSetChanged();
                    MaterialListPresonter.materialList(keywords, page);
                }
                return false;
            }
        });
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the keyboard search, but triggered by the button and reading the field
                // directly.
                keywords = edit_search_activity.getText().toString();
                page = 1;
                ShangchengMaterialList.clear();
                ShangchengAdapter.notifyDataSetChanged();
                MaterialListPresonter.materialList(keywords, page);
            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商城订单
                Intent shangchengOrderActivityIntent = new Intent(UjiangShangchengActivity.this, ShangchengOrderListActivity.class);
                startActivity(shangchengOrderActivityIntent);
            }
        });
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart is refused with a toast; otherwise the cart, total and unit count
                // go forward and this screen closes.
                if (allnum > 0) {
                    Intent gouwucheIntent = new Intent(UjiangShangchengActivity.this, GouwucheActivity.class);
                    gouwucheIntent.putExtra("data", (Serializable) uploaditems);
                    gouwucheIntent.putExtra("money", money);
                    gouwucheIntent.putExtra("allnum", allnum);
                    startActivity(gouwucheIntent);
                    finish();
                } else {
                    ToolUitls.toast(UjiangShangchengActivity.this, "请选择需要购买的材料！");
                }
            }
        });
        iv_yuan = (TextView) findViewById(R.id.iv_yuan);
        iv_all = (ImageView) findViewById(R.id.iv_all);
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel toggles only when the cart holds something; the adapter is refreshed
                // because quantities may have changed while it was hidden.
                if (allnum > 0) {
                    if (parent.getVisibility() == View.VISIBLE) {
                        parent.setVisibility(View.GONE);
                    } else {
                        parent.setVisibility(View.VISIBLE);
                    }
                    ChooseUploadServiceAdapter.notifyDataSetChanged();
                }
            }
        });
        refresh_view_search = (PullToRefreshLayout) findViewById(R.id.refresh_view_search);
        refresh_view_search.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down starts again at page 1 and drops the loaded rows, since
                        // results are appended.
                        page = 1;
                        ShangchengMaterialList.clear();
                        MaterialListPresonter.materialList(keywords, page);
                        ShangchengAdapter.notifyDataSetChanged();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page with the same keyword, and its rows are
                        // added below the existing ones.
                        page++;
                        MaterialListPresonter.materialList(keywords, page);
                        ShangchengAdapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        lv_search = (PullableListView) findViewById(R.id.lv_search);
        ShangchengAdapter = new ShangchengAdapter(this, ShangchengMaterialList);
        ShangchengAdapter.setOnViewClickListener(new ShangchengAdapter.OnViewClickListener() {
            @Override
            public void onAdd(int pos) {
                allnum++;
                iv_yuan.setVisibility(View.VISIBLE);
                iv_yuan.setText(allnum + "");
                iv_all.setBackgroundResource(R.mipmap.chuichui);
                // The price arrives as a string. Example: two adds of a row priced "12.50" take
                // money from 0 to 25.00 and allnum from 0 to 2.
                float t = Float.parseFloat(ShangchengMaterialList.get(pos).getSale_price());
                money = money + t;
                DecimalFormat df = new DecimalFormat("#0.00");
                tv_money.setText("￥" + df.format(money));
                tv_money.setTextColor(getResources().getColor(R.color.orang));
                tv_next.setTextColor(getResources().getColor(R.color.white));
                tv_next.setBackgroundResource(R.color.orang);
                // Number 0 means the material is not in the cart yet, so the row object itself is
                // added with quantity 1. Otherwise the cart entry with the same id gets one more
                // unit, and the row shows the new count.
                if (ShangchengMaterialList.get(pos).getNumber() == 0) {
                    ShangchengMaterialList.get(pos).setNumber(1);
                    uploaditems.add(ShangchengMaterialList.get(pos));
                } else {
                    for (int j = 0; j < uploaditems.size(); j++) {
                        if (uploaditems.get(j).getId().equals(ShangchengMaterialList.get(pos).getId())) {
                            int number1 = uploaditems.get(j).getNumber() + 1;
                            uploaditems.get(j).setNumber(number1);
                            ShangchengMaterialList.get(pos).setNumber(number1);
                        }
                    }
                }

            }
        });
        lv_search.setAdapter(ShangchengAdapter);

        // Restores the footer from the extras: the count badge and the orange total appear only
        // when allnum is positive.
        if (allnum == 0) {
            iv_yuan.setVisibility(View.GONE);
            iv_all.setBackgroundResource(R.mipmap.chuihui);
            tv_money.setText("小计：0.00元");
            tv_money.setTextColor(getResources().getColor(R.color.text_color_g4));
        } else {
            iv_yuan.setVisibility(View.VISIBLE);
            iv_yuan.setText(allnum + "");
            iv_all.setBackgroundResource(R.mipmap.chuichui);
            tv_money.setTextColor(getResources().getColor(R.color.orang));
            tv_next.setTextColor(getResources().getColor(R.color.white));
            tv_next.setBackgroundResource(R.color.orang);

            DecimalFormat df = new DecimalFormat("#0.00");
            tv_money.setText("小计：" + df.format(money) + "元");
        }

        // Cart panel adapter; it works on uploaditems directly, so pos in its callbacks indexes
        // the cart list, not the result rows.
        ChooseUploadServiceAdapter = new ChooseUploadServiceAdapter(this, uploaditems);
        ChooseUploadServiceAdapter.setOnViewClickListener(new ChooseUploadServiceAdapter.OnViewClickListener() {
            @Override
            public void onDeleteUpload(int pos) {
                allnum--;  //减一个
                iv_yuan.setText(allnum + ""); //显示数量

                // When the last unit goes, everything resets as the delete-all button does, every
                // row shows 0 again and the panel closes.
                if (allnum == 0) {
                    uploaditems.clear();
                    allnum = 0;
                    money = 0;
                    iv_yuan.setVisibility(View.GONE);
                    iv_all.setBackgroundResource(R.mipmap.chuihui);
                    tv_money.setText("小计：0.00元");
                    tv_money.setTextColor(getResources().getColor(R.color.text_color_g4));
                    tv_next.setTextColor(getResources().getColor(R.color.b0));
                    tv_next.setBackgroundResource(R.color.text_color_g4);
                    for (int i = 0; i < ShangchengMaterialList.size(); i++) {
                        ShangchengMaterialList.get(i).setNumber(0);
                    }
                    parent.setVisibility(View.GONE);
                } else {
                    iv_yuan.setVisibility(View.VISIBLE);
                    iv_all.setBackgroundResource(R.mipmap.chuichui);
                    tv_money.setTextColor(getResources().getColor(R.color.orang));
                    tv_next.setTextColor(getResources().getColor(R.color.white));
                    tv_next.setBackgroundResource(R.color.orang);
                    // Money drops by one unit's price, e.g. from 12.00 to 8.00 for an entry priced
                    // "4.00".
                    float t = Float.parseFloat(uploaditems.get(pos).getSale_price());
                    money = money - t;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    tv_money.setText("￥" + df.format(money));

                    // The entry leaves the cart only with its last unit; otherwise its quantity
                    // drops by one. A result row of the item that leaves shows 0 again, so a
                    // later add puts it back into the cart.
                    if (uploaditems.get(pos).getNumber() == 1) {
                        for (int i = 0; i < ShangchengMaterialList.size(); i++) {
                            // Rows are matched by id, since the row and the cart entry are
                            // compared by id rather than by list position.
                            if (ShangchengMaterialList.get(i).getId().equals(uploaditems.get(pos).getId())) {
                                ShangchengMaterialList.get(i).setNumber(0);
                            }
                        }
                        // Removed only after the loop, because the loop reads this entry's id.
                        uploaditems.remove(pos);
                    } else {
                        int number1 = uploaditems.get(pos).getNumber() - 1;
                        uploaditems.get(pos).setNumber(number1);
                    }
                }
                ChooseUploadServiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddUpload(int pos) {
                allnum++;
                iv_yuan.setVisibility(View.VISIBLE);
                iv_yuan.setText(allnum + "");
                iv_all.setBackgroundResource(R.mipmap.chuichui);
                float t = Float.parseFloat(uploaditems.get(pos).getSale_price());
                money = money + t;
                DecimalFormat df = new DecimalFormat("#0.00");
                tv_money.setText("￥" + df.format(money));
                tv_money.setTextColor(getResources().getColor(R.color.orang));
                tv_next.setTextColor(getResources().getColor(R.color.white));
                tv_next.setBackgroundResource(R.color.orang);
                int number1 = uploaditems.get(pos).getNumber() + 1;
                uploaditems.get(pos).setNumber(number1);
                ChooseUploadServiceAdapter.notifyDataSetChanged();
            }
        });
        lv_service.setAdapter(ChooseUploadServiceAdapter);
    }

    @Override
    public void materialList(ShangchengMaterialList materialList) {
        switch (materialList.getStatus()) {
            case "1":
                ShangchengMaterialList.addAll(materialList.getData());
                // Every loaded row, old and new, is set to 0 and then given the quantity of the
                // cart entry with the same id, so rows match the cart even after it changed in the
                // panel.
                for (int i = 0; i < ShangchengMaterialList.size(); i++) {
                    ShangchengMaterialList.get(i).setNumber(0);
                    for (int j = 0; j < uploaditems.size(); j++) {
                        if (uploaditems.get(j).getId().equals(ShangchengMaterialList.get(i).getId())) {
                            ShangchengMaterialList.get(i).setNumber(uploaditems.get(j).getNumber());
                        }
                    }
                }
                // The empty view shows only when no rows are loaded at all.
                if (ShangchengMaterialList.size() > 0) {
                    ll_not_search.setVisibility(View.GONE);
                    refresh_view_search.setVisibility(View.VISIBLE);
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                ShangchengAdapter.notifyDataSetChanged();
                break;
            default:
                ToolUitls.toast(this, "暂无更多数据");
                // A later page with no data keeps the rows already loaded on screen.
                if (ShangchengMaterialList.size() > 0) {
                    ll_not_search.setVisibility(View.GONE);
                    refresh_view_search.setVisibility(View.VISIBLE);
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                break;
        }
    }
}
