/*
 * Drives the worker's income screens through a Host that logs in, taps views by id and reports the
 * top activity, then checks the shown amounts against the seeded figures. Every test starts from
 * setUp, which opens the income page from the main grid; the part-time wallet test backs out of it
 * first. The withdrawal test changes balances, so its later checks depend on the earlier steps
 * running in order: bank card saved, then withdrawal, then the once-a-day refusal.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mimefen.repairmanager2.activity.CashActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.activity.ShouruInfoActivity;
import com.mimefen.repairmanager2.activity.WodeShouruActivity;
import com.mimefen.repairmanager2.activity.update.BlancePartTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.host.Host;

/** Income, its records and withdrawals of the seeded worker 101: 430.00 earned, 180.00 of it settling, 150.00 withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Replaced in each setUp, so no screen state carries over between tests.
     */
    private Host host;

    @Before
    public void setUp() {
        host = Login.asWorker();
        // Grid position 3 on the main screen opens the income page that the first assertions read.
        host.item("gv_main", 3);
    }

    private String text(String id) {
        // Fails with ClassCastException if the id names a view that is not a TextView, rather than
        // returning a blank.
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void monthlyIncomeLeadsToTheRecordAndItsOrder() {
        assertTrue(host.top() instanceof WodeShouruActivity);
        // The four figures fit together: 100.00 withdrawable plus 180.00 settling makes the 280.00
        // balance, and adding the 150.00 already withdrawn gives 430.00 earned.
        assertEquals("280.00", text("tv_money"));
        assertEquals("100.00", text("tv_ketixian"));
        assertEquals("180.00", text("tv_jiesuanzhong"));
        assertEquals("430.00", text("tv_leiji"));
        // Row 0 of the monthly list is the 150.00 record tied to order SH1005, and its id row
        // leads on to the shop order screen.
        host.item("pl_yue", 0);
        assertTrue(host.top() instanceof ShouruInfoActivity);
        assertEquals("+￥150.00", text("tv_money"));
        assertEquals("SH1005", text("tv_id"));
        host.click("ll_id");
        assertTrue(host.top() instanceof ShangHuOrderActivity);
    }

    @Test
    public void settlementAndWithdrawalRecords() {
        host.click("ll_tixian");
        String withdrawals = host.screen();
        assertTrue(withdrawals.contains("\"提现审核中\"") && withdrawals.contains("\"100.00\""));
        host.click("rb0");
        // Splitting on bracketed row indexes such as "[0]" yields one more piece than there are
        // indexes, so subtracting 1 counts the five settlement rows.
        assertEquals(5, host.screen().split("\\[\\d+]").length - 1);
    }

    @Test
    public void withdrawingAllTakesItFromTheBalanceOncePerDay() {
        host.click("tv_tixian");
        assertEquals("100.00", text("tv_money"));
        assertTrue(host.screen().contains("1.每天可申请提现一次"));
        host.click("ll_yinhangka");
        // A save with every card field blank must be refused before anything is stored.
        host.click("btn_save");
        assertEquals("请填写完整的银行卡信息", ShadowToast.getTextOfLatestToast());
        host.type("et_card_name", "张三");
        host.type("et_bank_name", "招商银行");
        host.type("et_card_num", "6225880012345678");
        host.click("btn_save");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Withdrawal goes through only after the card is saved; the whole 100.00 leaves, so the
        // balance drops to the 180.00 still settling.
        host.click("bt_tixian");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof WodeShouruActivity);
        assertEquals("0.00", text("tv_ketixian"));
        assertEquals("180.00", text("tv_money"));
        // A second attempt on the same day is turned away.
        host.click("tv_tixian");
        assertEquals("当前时间不可提现！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partTimeWalletWithdrawsUpToWhatItMay() {
        host.back();
        // Opened directly by activity name with no extras, not through the income page.
        host.open("BlancePartTimeActivity", Map.of());
        assertEquals("100.00", text("txt_balance_remaining_sum"));
        assertEquals("100.00", text("txt_balance_withdraw_deposit"));
        assertEquals("50.00", text("txt_balance_checkingPending"));
        RecyclerView records = (RecyclerView) host.view("recycleView_balance");
        // Seven records before withdrawing; the adapter reference is kept to see the list grow
        // later.
        assertEquals(7, records.getAdapter().getItemCount());
        host.click("btn_balance_submit");
        assertTrue(host.top() instanceof CashActivity);
        host.click("btn_submit");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 110 is more than the 100.00 withdrawable and is rejected; 30 is then accepted.
        host.type("et_money", "110");
        host.click("btn_submit");
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());
        host.type("et_money", "30");
        host.click("btn_submit");
        assertTrue(host.top() instanceof BlancePartTimeActivity);
        // The 30 moves from remaining (100.00 to 70.00) into pending (50.00 to 80.00) and adds one
        // record, 7 to 8.
        assertEquals("70.00", text("txt_balance_remaining_sum"));
        assertEquals("80.00", text("txt_balance_checkingPending"));
        assertEquals(8, records.getAdapter().getItemCount());
    }
}
