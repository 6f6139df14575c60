/*
 * Robolectric tests of the expandable payment-record rows and of the chat adapter's view types.
 * The `record` helper builds a PRecordModel whose only data is an array of named CostModel
 * entries. Each expand test clicks the row's toggle and counts the children of ll_content, which
 * holds one header child followed by one child per cost. Repeated clicks and a recycled row check
 * that the children are rebuilt rather than appended again.
 */
package com.eltador.aplan.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.AdvicModel;
import com.eltador.aplan.activity.entity.CostModel;
import com.eltador.aplan.activity.entity.PRecordModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/** Payment records expand into their cost lines (item_prlist); chat rows keep their side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayListAdapterTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * Only the cost names are set, so the row's header and other fields are built from empty model
     * values.
     */
    private static PRecordModel record(String... costNames) {
        PRecordModel record = new PRecordModel();
        CostModel[] costs = new CostModel[costNames.length];
        for (int i = 0; i < costs.length; i++) {
            costs[i] = new CostModel();
            costs[i].setName(costNames[i]);
        }
        record.setPlist(costs);
        return record;
    }

    private static LinearLayout content(View row) {
        return (LinearLayout) row.findViewById(R.id.ll_content);
    }

    @Test
    public void propertyPayListShowsHeaderAndCostsOnceEachTime() {
        // One record with two costs, so an expanded row should hold 1 header + 2 cost lines = 3
        // children.
        PropertyPayListAdapter adapter = new PropertyPayListAdapter(activity,
                new ArrayList<>(Arrays.asList(record("水费", "电费"))));
        View row = adapter.getView(0, null, parent);
        TextView more = (TextView) row.findViewById(R.id.tv_more);
        more.performClick();
        assertEquals(View.VISIBLE, content(row).getVisibility());
        assertEquals(3, content(row).getChildCount());
        // The second click collapses the row and the third opens it again; a count still of 3
        // shows the lines were not appended a second time (that would give 5).
        more.performClick();
        assertEquals(View.GONE, content(row).getVisibility());
        more.performClick();
        assertEquals(3, content(row).getChildCount());
        // Child 0 is the header, so the second cost sits at index 2.
        assertEquals("电费", ((TextView) content(row).getChildAt(2).findViewById(R.id.tv_cname)).getText());
    }

    @Test
    public void pListAddsItsCostsAndARecycledRowStartsCollapsed() {
        PListAdapter adapter = new PListAdapter(activity,
                new ArrayList<>(Arrays.asList(record("水费", "电费"), record("物业费"))));
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.btn_more).performClick();
        assertEquals(3, content(row).getChildCount());

        // The expanded row from record 0 is recycled for record 1, so the adapter must collapse it
        // and drop the old lines; with one cost the count is 1 header + 1 = 2, not 3 + 2.
        View recycled = adapter.getView(1, row, parent);
        assertEquals(View.GONE, content(recycled).getVisibility());
        recycled.findViewById(R.id.btn_more).performClick();
        assertEquals(2, content(recycled).getChildCount());
        assertEquals("物业费", ((TextView) content(recycled).getChildAt(1).findViewById(R.id.tv_cname)).getText());
    }

    @Test
    public void adviseRowsOfBothSidesAreNotRecycledIntoEachOther() {
        LinkedList<AdvicModel> messages = new LinkedList<>();
        // The two messages differ in their first constructor argument; a different view type for
        // each is what keeps ListView from handing a row of one side to the other as convertView.
        messages.add(new AdvicModel(1, "10:00", "您好", true));
        messages.add(new AdvicModel(0, "10:01", "报修", true));
        ReportAdviseAdapter adapter = new ReportAdviseAdapter(activity, messages, null);
        assertEquals(2, adapter.getViewTypeCount());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
