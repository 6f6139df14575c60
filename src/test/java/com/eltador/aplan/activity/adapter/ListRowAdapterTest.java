/*
 * Robolectric tests that build one row view from each of three list adapters and check the texts,
 * visibilities and click tags the row ends up with. Each test fills rows through the `row` helper,
 * asks the adapter for a view under a plain FrameLayout parent, and reads widgets back by resource
 * id. The goods test also passes an earlier row back as convertView, so the adapter's reuse path
 * is checked as well as a fresh inflate.
 */
package com.eltador.aplan.activity.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.HouseListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** House rows tell rent from sale; goods rows hand the row index to the shared +/- listener; car rows pay or renew. */
@RunWith(RobolectricTestRunner.class)
public class ListRowAdapterTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A real Activity is needed so the adapters get a themed context to inflate their row
        // layouts with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Serves only as the parent passed to getView; nothing is ever added to it.
        parent = new FrameLayout(activity);
    }

    /**
     * Pairs up the arguments as key, value, key, value; an odd count would throw on the last key,
     * so every caller passes pairs.
     */
    private static HashMap<String, String> row(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Casts whatever view has that id to TextView, so it only fits ids that name text widgets (a
     * Button counts).
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void houseRowsShowRentPerMonthOrSaleInTenThousands() {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        maps.add(row("type", "1", "title", "三室两厅", "price", "120", "area", "98"));
        // Type "1" in the map form gives a sale row, and the price gets the ten-thousand unit, so
        // "120" shows as "120万元".
        View sale = new HouseAdapter(activity, maps).getView(0, null, parent);
        assertEquals("出售", text(sale, R.id.tv_type));
        assertEquals("120万元", text(sale, R.id.tv_price));

        HouseListModel[] houses = {new HouseListModel(1, "一室一厅", "", 0, "", "花园小区", "1室", "45", "1500", "")};
        // The model-array constructor gives a rent row here, with the price per month ("1500元/月")
        // and the village shown.
        View rent = new HouseAdapter(activity, houses).getView(0, null, parent);
        assertEquals("出租", text(rent, R.id.tv_type));
        assertEquals("1500元/月", text(rent, R.id.tv_price));
        assertEquals("花园小区", text(rent, R.id.tv_village));
    }

    @Test
    public void goodsRowsTagPlusAndMinusWithTheRowAndHideMinusWhenNoneInCart() {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        maps.add(row("title", "牛奶", "price", "5", "num", "0"));
        maps.add(row("title", "面包", "price", "8", "num", "2"));
        // A one-element array, because the anonymous listener can only write to an effectively
        // final variable.
        final int[] tapped = {-1};
        GoodsListAdapter adapter = new GoodsListAdapter(activity, maps, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = (Integer) v.getTag();
            }
        });
        View first = adapter.getView(0, null, parent);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_minus).getVisibility());
        // Passes the first row back as convertView, so the minus button must be made visible again
        // rather than left as the first row hid it.
        View second = adapter.getView(1, first, parent);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_minus).getVisibility());
        assertEquals("2", text(second, R.id.tv_num));
        // The plus tag must be the row's position (1), which is how the one shared listener knows
        // which goods row was tapped.
        second.findViewById(R.id.iv_plus).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void carRowsPayTemporaryCarsShowPaidOnesAndRenewMonthlyCards() {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        maps.add(row("cName", "A12345", "pay", "0", "time", "08:00"));
        // This paid row has no "time" key, so building it must not depend on one.
        maps.add(row("cName", "A12345", "pay", "1"));
        maps.add(row("cName", "A12345", "pay", "2", "time", "2030-01-01"));
        // A null listener is fine here, because no button is clicked in this test.
        BindCarAdapter adapter = new BindCarAdapter(activity, maps, null);
        View unpaid = adapter.getView(0, null, parent);
        assertEquals("缴费", text(unpaid, R.id.btn_submit));
        View paid = adapter.getView(1, null, parent);
        assertEquals(View.GONE, paid.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_note).getVisibility());
        View monthly = adapter.getView(2, null, parent);
        assertEquals("续期", text(monthly, R.id.btn_submit));
    }
}
