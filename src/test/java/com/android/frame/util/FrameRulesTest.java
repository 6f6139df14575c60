/*
 * Checks two helpers without a screen: OnMultiClickListener drops quick repeated taps, and
 * GridChoosePhotoAdapter appends an add cell that asks for a photo until the limit is reached.
 */
package com.android.frame.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.altenix.xiaoa.XiaoaTest;
import com.android.frame.adapter.GridChoosePhotoAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Repeated taps on the visitor-code refresh, and the photo grid's add cell. */
public class FrameRulesTest extends XiaoaTest {

    @Test
    public void tapsWithinASecondAreDropped() {
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // The main looper's idleFor advances the clock that the listener measures against.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // First tap at 0 ms counts, second at 500 ms is dropped, third at 1000 ms counts: the gap
        // is measured from the last accepted tap, not the dropped one.
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void addCellShowsUntilTheLimitAndAsksForAPhoto() {
        List<Uri> photos = new ArrayList<>();
        // The test later adds to this same list and the count follows, so the adapter reads the
        // list it was given.
        GridChoosePhotoAdapter adapter = new GridChoosePhotoAdapter(RuntimeEnvironment.getApplication(), photos);
        adapter.setMax_size(2);
        final int[] asked = {0};
        adapter.setListener(() -> asked[0]++);
        // With no photos only the add cell remains.
        assertEquals(1, adapter.getItemCount());
        // Builds the holder of the add cell's view type and clicks it, which must call the
        // listener once.
        RecyclerView.ViewHolder add = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        add.itemView.performClick();
        assertEquals(1, asked[0]);
        photos.add(Uri.parse("file:///a.jpg"));
        assertEquals(2, adapter.getItemCount());
        photos.add(Uri.parse("file:///b.jpg"));
        // The count is photos + 1 below the limit of 2; at the limit it is just the photos.
        assertEquals(2, adapter.getItemCount()); // full: no add cell
    }
}
