package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.RecordActivity;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.fragment.BonusRecordFragment;
import com.video.oneshort.fragment.CoinsRecordFragment;
import com.video.oneshort.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;

/** The records screen (J90-J92, J75) with the user's real coin and bonus changes, paged by last_id. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTestSupport {

    private Store.User user() {
        return server.store().user(Integer.parseInt(MyApplication.getUId()));
    }

    /** Scrolls to the end of a list until its "No more data" footer shows. */
    private static List<String> scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 5 && !visibleTexts(list).contains("No more data"); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        return visibleTexts(list);
    }

    private static Fragment page(RecordActivity records, int index) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof CoinsRecordFragment : f instanceof BonusRecordFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void recordsFromMenuPageToTheEnd() {
        MainActivity main = startApp();
        // Eleven paid top-ups of 300 coins with 50 bonus each (the billing stand-in switched to paid
        // by this test), reported by the app and settled by the server.
        BillingClient.testPurchasesPaid = true;
        for (int i = 0; i < 11; i++) {
            buy(main, "coins_300", BillingClient.ProductType.INAPP, "recharge", "2");
        }
        waitFor(() -> user().getCoinRecords().size() == 11);
        BillingClient.testPurchasesPaid = false;

        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null
                && ((MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine")).adapter.getData().size() == 4);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        RecyclerView menu = mine.getView().findViewById(R.id.rv_list);
        menu.scrollToPosition(4);
        settle();
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecordActivity records = launchNext(RecordActivity.class);

        // J90: title and the two tabs.
        List<String> texts = visibleTexts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Record", "Coins", "Bonus")));

        // J91: ten coin rows, then one more, then the end.
        CoinsRecordFragment coins = (CoinsRecordFragment) page(records, 0);
        waitFor(() -> coins.adapter.getData().size() == 10);
        assertTrue(visibleTexts(coins.getView()).contains("Top-up 300 coins"));
        RecyclerView coinList = coins.getView().findViewById(R.id.rv_list);
        assertTrue(scrollToEnd(coinList).contains("No more data"));
        assertEquals(11, coins.adapter.getData().size());

        // J92: the title tap switches to bonus records, the same rows with their bonus.
        ViewPager pager = records.findViewById(R.id.view_pager);
        clickTitle(records, "Bonus");
        assertEquals(1, pager.getCurrentItem());
        BonusRecordFragment bonus = (BonusRecordFragment) page(records, 1);
        waitFor(() -> bonus.adapter.getData().size() == 10);
        assertEquals(user().getBonusRecords().get(0).getTitle(), bonus.adapter.getData().get(0).getTitle());
        assertTrue(scrollToEnd((RecyclerView) bonus.getView().findViewById(R.id.rv_list)).contains("No more data"));
        assertEquals(user().getBonusRecords().size(), bonus.adapter.getData().size());
    }

    private static void clickTitle(RecordActivity records, String title) {
        View tabs = records.findViewById(R.id.magic_indicator);
        clickText(tabs, title);
        settle();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick() || true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recordsLinkOfTopUpCentreAndShortFirstPage() {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        settle();
        main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.tv_top_up).performClick();
        TopUpActivity topUp = launchNext(TopUpActivity.class);
        // J75: the records link opens the records screen; a new user has no coin rows, so the
        // first page is short and ends the list with the empty view.
        topUp.findViewById(R.id.tv_record).performClick();
        RecordActivity records = launchNext(RecordActivity.class);
        CoinsRecordFragment coins = (CoinsRecordFragment) page(records, 0);
        waitFor(() -> coins.adapter.getEmptyViewCount() == 1);
        assertEquals(0, coins.adapter.getData().size());
    }
}
