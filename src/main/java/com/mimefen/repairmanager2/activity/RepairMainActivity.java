/*
 * Hosts the main screen: a four-page pager with swiping turned off, switched by bottom tab layouts
 * and kept in step with four radio buttons. setRadioArray must run after initView and before
 * setFragment, because page changes and tab clicks index buttonArray by page position. The order
 * fragments on pages 0 and 1 call back into this activity to switch to each other. The screen
 * opens on page 2, a new intent returns to page 1, and the fifth tab opens a shop screen instead
 * of switching pages. A second back press within two seconds finishes every activity the
 * application tracks.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.MainFragmentPagerAdapter;
import com.mimefen.repairmanager2.fragment.NewMainFragment;
import com.mimefen.repairmanager2.fragment.NewOrderFragment;
import com.mimefen.repairmanager2.fragment.OrderFragment;
import com.mimefen.repairmanager2.fragment.UStudyFragment;
import com.mimefen.repairmanager2.service.OnMainServiceClickListener;
import com.mimefen.repairmanager2.service.OnMainServiceClickListener2;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairMainActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, View.OnClickListener, OnMainServiceClickListener,OnMainServiceClickListener2 {
	/**
	 * Holds the fragment shown as page 2.
	 */
	NewMainFragment NewMainFragment;
	private NoScrollViewPager vip_main_activity;
	private RadioGroup rg_radio_group_main;
	private MainFragmentPagerAdapter mainFragmentPagerAdapter;
	private RadioButton[] buttonArray;

	private LinearLayout layout_main_one, layout_main_two, layout_main_three, layout_main_four,layout_main_five;

	private RadioButton radio_one, radio_two, radio_three, radio_four;

	/**
	 * Only three labels are recoloured; the first-tab click recolours tv_two, the same label as
	 * the second tab.
	 */
	private TextView tv_two, tv_three, tv_four;

	/**
	 * Starting page index; setFragment skips setCurrentItem when it is -1.
	 */
	private int viewPagerPage = 2;

	/**
	 * Time of the last back press that showed the exit prompt; 0 until the first one.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this activity to the application's list, so the double-back exit can finish it.
		MyApplication.getInstance().addActivities(this);
		setContentView(R.layout.activity_repair_main);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initView();

		// Repeats the no-scroll setting already made in initView.
		vip_main_activity.setNoScroll(true);
		setRadioArray();
		setFragment();


	}

	private void initView() {
		vip_main_activity = (NoScrollViewPager) findViewById(R.id.vip_main_activity);
		vip_main_activity.setNoScroll(true);
		rg_radio_group_main = (RadioGroup) findViewById(R.id.rg_radio_group_main);
		layout_main_five = (LinearLayout) findViewById(R.id.layout_main_five);
		layout_main_five.setOnClickListener(this);
		layout_main_one = (LinearLayout) findViewById(R.id.layout_main_one);
		layout_main_one.setOnClickListener(this);
		layout_main_two = (LinearLayout) findViewById(R.id.layout_main_two);
		layout_main_two.setOnClickListener(this);
		layout_main_three = (LinearLayout) findViewById(R.id.layout_main_three);
		layout_main_three.setOnClickListener(this);
		layout_main_four = (LinearLayout) findViewById(R.id.layout_main_four);
		layout_main_four.setOnClickListener(this);
		radio_two = (RadioButton) findViewById(R.id.radio_two);
		radio_one = (RadioButton) findViewById(R.id.radio_one);
		radio_three = (RadioButton) findViewById(R.id.radio_three);
		radio_four = (RadioButton) findViewById(R.id.radio_four);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_three = (TextView) findViewById(R.id.tv_three);
		tv_four = (TextView) findViewById(R.id.tv_four);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any intent delivered to the running activity selects page 1 and highlights its label.
		setRgRadioGroupType(radio_two);
		tv_two.setTextColor(getResources().getColor(R.color.orang));
		tv_three.setTextColor(getResources().getColor(R.color.black));
		tv_four.setTextColor(getResources().getColor(R.color.black));

	}

	public void setFragment() {
		// 常规维修
		OrderFragment newMainFragment = new OrderFragment();
		newMainFragment.setOnMainServiceClickListener2(this);
		// 新品维修
		NewOrderFragment newOrderFragment = new NewOrderFragment(); // 常规维修的新品页
		newOrderFragment.setOnMainServiceClickListener(this);
		NewMainFragment = new NewMainFragment();
		// 优匠学堂
		UStudyFragment uStudyFragment = new UStudyFragment();

		// The order of this list sets the page index that buttonArray and setRgRadioGroupType rely
		// on.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(newMainFragment);
		fragments.add(newOrderFragment);
		fragments.add(NewMainFragment);
		fragments.add(uStudyFragment);

		mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vip_main_activity.setAdapter(mainFragmentPagerAdapter);
		vip_main_activity.addOnPageChangeListener(this);
		// Moving to page 2 here fires onPageSelected, which reads buttonArray, so setRadioArray
		// must have run first.
		if (viewPagerPage != -1) {
			vip_main_activity.setCurrentItem(viewPagerPage);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only BACK key-down is handled here; any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 ms
			// (1500 later) exits, while one at 12500 ms shows the toast again and starts a new
			// window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Tools.toast(RepairMainActivity.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().finishActivities();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Checks only the given button and moves the pager to its index. A button not in buttonArray
	 * unchecks all of them and leaves the page unchanged.
	 */
	public void setRgRadioGroupType(RadioButton radioButton) {
		for (int i = 0; i < buttonArray.length; i++) {
			if (buttonArray[i] == radioButton) {
				buttonArray[i].setChecked(true);
				vip_main_activity.setCurrentItem(i);
			} else {
				buttonArray[i].setChecked(false);
			}
		}
	}

	public void setRadioArray() {
		buttonArray = new RadioButton[4];
		buttonArray[0] = radio_one;
		buttonArray[1] = radio_two;
		buttonArray[2] = radio_three;
		buttonArray[3] = radio_four;
		// Starts with the third button checked, to match the starting page 2.
		buttonArray[2].setChecked(true);
	}

	/**
	 * Mirrors the page index onto the buttons. When i is 0, the second button is checked again on
	 * each pass, so page 0 ends with buttons 0 and 1 both checked.
	 */
	public void onPageChange(int i) {
		for (int j = 0; j < buttonArray.length; j++) {

			if (j == i) {
				buttonArray[j].setChecked(true);

			} else {
				buttonArray[j].setChecked(false);
			}
			if (i == 0) {
				buttonArray[1].setChecked(true);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		onPageChange(arg0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first tab highlights tv_two, just as the second tab does.
		case R.id.layout_main_one:
			setRgRadioGroupType(radio_one);
			tv_two.setTextColor(getResources().getColor(R.color.orang));
			tv_three.setTextColor(getResources().getColor(R.color.black));
			tv_four.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.layout_main_two:
			setRgRadioGroupType(radio_two);
			tv_two.setTextColor(getResources().getColor(R.color.orang));
			tv_three.setTextColor(getResources().getColor(R.color.black));
			tv_four.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.layout_main_three:
			setRgRadioGroupType(radio_three);
			tv_three.setTextColor(getResources().getColor(R.color.orang));
			tv_two.setTextColor(getResources().getColor(R.color.black));
			tv_four.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.layout_main_four:
			setRgRadioGroupType(radio_four);
			tv_four.setTextColor(getResources().getColor(R.color.orang));
			tv_two.setTextColor(getResources().getColor(R.color.black));
			tv_three.setTextColor(getResources().getColor(R.color.black));
			break;
		// Opens the shop with an empty selection list, zero money and zero item count, and leaves
		// the current page as it is.
		case R.id.layout_main_five:
			List<Integer> list = new ArrayList<>();
			Intent goods = new Intent(this, UjiangShangchengActivity.class);
			goods.putExtra("data", (Serializable) list);
			goods.putExtra("money", 0.0);
			goods.putExtra("allnum", 0);
			startActivity(goods);
			break;
		default:
			break;
		}

	}

	/**
	 * 常规维修的新品页跳到维修页
	 */
	@Override
	public void onServiceClick() {
		// Moves to page 0, then checks radio_two as well, leaving the first two buttons checked.
		setRgRadioGroupType(radio_one);
		tv_two.setTextColor(getResources().getColor(R.color.orang));
		tv_three.setTextColor(getResources().getColor(R.color.black));
		tv_four.setTextColor(getResources().getColor(R.color.black));
		radio_two.setChecked(true);
	}

	/**
	 * 常规维修的维修页跳到新品页
	 */
	@Override
	public void onServiceClick2() {
		setRgRadioGroupType(radio_two);
		tv_two.setTextColor(getResources().getColor(R.color.orang));
		tv_three.setTextColor(getResources().getColor(R.color.black));
		tv_four.setTextColor(getResources().getColor(R.color.black));
	}

}
