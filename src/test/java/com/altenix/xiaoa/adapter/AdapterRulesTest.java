/*
 * Binds ShoppingCartAdapter and MineRentalAdapter into a RecyclerView hosted by a bare activity,
 * then checks what the bound rows show and which flags the tests expect binding to write back into
 * the beans. Rows are read through row(), which forces a measure and layout, because a
 * RecyclerView only binds the rows it lays out. The cart test covers a shop's selection state and
 * the callbacks of its goods' step buttons. The listing test covers captions and flags per
 * rs_status, then rebinds after changing every status.
 */
package com.altenix.xiaoa.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.bean.MineRentalBean;
import com.altenix.xiaoa.bean.ShoppingCartBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the cart and the my-listings rows carry, bound in a RecyclerView. */
public class AdapterRulesTest extends XiaoaTest {

    private RecyclerView list;

    @Before
    public void setUp() {
        // A plain Activity set up to the resumed state gives the list a window to be laid out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * Each call measures and lays the list out again, so a row rebound after notifyDataSetChanged
     * shows its new state; findViewByPosition returns null for a position that was not laid out.
     */
    private View row(int position) {
        // Exact specs of 1080 by 5000 px give the list a fixed size without a parent layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Runs work the layout posted to the main looper before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * One goods item per is_checked value, each with quantity 2 and an empty ImgBean.
     */
    private static ShoppingCartBean.CartListBean shop(String... checked) {
        ShoppingCartBean.CartListBean shop = new ShoppingCartBean.CartListBean();
        List<ShoppingCartBean.CartListBean.GoodsListBean> goods = new ArrayList<>();
        for (String c : checked) {
            ShoppingCartBean.CartListBean.GoodsListBean g = new ShoppingCartBean.CartListBean.GoodsListBean();
            g.setIs_checked(c);
            g.setGoods_number(2);
            g.setImg(new ShoppingCartBean.CartListBean.GoodsListBean.ImgBean());
            goods.add(g);
        }
        shop.setGoods_list(goods);
        return shop;
    }

    @Test
    public void shopIsChosenOnlyWhenAllItsGoodsAreCheckedAndStepButtonsReportTheirType() {
        ShoppingCartBean.CartListBean all = shop("1", "1");
        ShoppingCartBean.CartListBean some = shop("1", "0");
        List<Object> clicked = new ArrayList<>();
        // The first callback records item, position and type as three entries; the second records
        // its single argument, so the order of entries in clicked shows which callback fired.
        list.setAdapter(new ShoppingCartAdapter(R.layout.shopping_cart_item, Arrays.asList(all, some),
                (item, position, type) -> clicked.addAll(Arrays.asList(item, position, type)),
                clicked::add));

        assertTrue(row(0).findViewById(R.id.iv_sel).isSelected());
        assertTrue(all.isIs_choose());
        assertFalse(row(1).findViewById(R.id.iv_sel).isSelected());
        assertFalse(some.isIs_choose());

        // The goods of the second shop sit in a nested RecyclerView that the outer row's layout
        // also laid out.
        RecyclerView goods = row(1).findViewById(R.id.recycler_view);
        // Position 1 is the unchecked good, the one that keeps its shop from being chosen.
        View second = goods.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.btn_select_num_up).performClick();
        second.findViewById(R.id.btn_select_num_down).performClick();
        second.performClick();
        // Up reports (some, 1, "2"), down reports (some, 1, "1"), and the row click passes the
        // goods bean itself.
        assertEquals(Arrays.asList(some, 1, "2", some, 1, "1", some.getGoods_list().get(1)), clicked);
    }

    @Test
    public void listingStatusSetsTheButtonsAndTheFlags() {
        List<MineRentalBean> items = new ArrayList<>();
        // Status -1 is expected to show 上架 with both flags set, 2 shows 下架 with only the lower
        // flag, and 1 shows 下架 with neither.
        for (String status : new String[]{"-1", "2", "1"}) {
            MineRentalBean b = new MineRentalBean();
            b.setRs_status(status);
            b.setType("1");
            items.add(b);
        }
        list.setAdapter(new MineRentalAdapter(R.layout.mine_rental_item, items, "2"));

        String[] captions = {"上架", "下架", "下架"};
        boolean[][] flags = {{true, true}, {true, false}, {false, false}};
        for (int i = 0; i < 3; i++) {
            TextView lower = row(i).findViewById(R.id.tv_lower);
            assertEquals(captions[i], lower.getText().toString());
            assertEquals(flags[i][0], items.get(i).isIs_lower());
            assertEquals(flags[i][0], lower.isSelected());
            assertEquals(flags[i][1], items.get(i).isIs_edit());
            assertEquals(flags[i][1], row(i).findViewById(R.id.tv_edit).isSelected());
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.ll_bottom).getVisibility());
            assertEquals("/月", ((TextView) row(i).findViewById(R.id.tv_unit)).getText().toString());
        }

        for (MineRentalBean item : items) {
            item.setRs_status("1"); // rebound into the rows that showed 上架 and 下架
        }
        // After the change all three rows must read 下架, so binding has to set the caption each
        // time rather than leave the 上架 of the first row.
        list.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < 3; i++) {
            assertEquals("下架", ((TextView) row(i).findViewById(R.id.tv_lower)).getText().toString());
        }
    }
}
