/*
 * Tests parcels held by the property for a signed-in user: choosing a room's parcels, asking for
 * delivery, and confirming receipt. Only one room may be chosen per delivery. The chosen room's
 * parcels move to the delivery list, and confirming the delivery moves them to the signed list.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.ui.mine.minepackage.DistributionDetailsAty;
import com.altenix.xiaoa.ui.mine.minepackage.MinePackageAty;
import com.altenix.xiaoa.ui.mine.minepackage.PropertyDistributionAty;

import org.junit.Before;
import org.junit.Test;

/** Parcels at the property, delivery to the door, confirming receipt. */
public class PackageTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void parcelsOfOneRoomAreDeliveredAndReceived() {
        MinePackageAty parcels = open(MinePackageAty.class, null);
        waitForText(parcels, "阳光花园1栋101", "SF7001001", "阳光花园1栋102", "ZT9003003");
        tap(parcels, "阳光花园1栋101");
        tap(parcels, "阳光花园1栋102");
        click(parcels, R.id.tv_property);
        // Choosing two rooms at once is refused when the delivery is asked for.
        waitForToast("每次配送只能选择一个地址配送哦！");
        tap(parcels, "阳光花园1栋102"); // unselect
        click(parcels, R.id.tv_property);
        PropertyDistributionAty delivery = next(parcels, PropertyDistributionAty.class);
        waitForText(delivery, "张晓", "13800000001");
        click(delivery, R.id.tv_time);
        // The time dialog is accepted unchanged, and the courier list is waited for before a name
        // is tapped.
        tap(dialog(), "确定");
        click(delivery, R.id.tv_send_name);
        waitFor(() -> shows(dialog(), "王师傅"));
        tap(dialog(), "王师傅");
        click(delivery, R.id.fbtn_submit);
        waitForToast("已提交物业配送");

        MinePackageAty after = open(MinePackageAty.class, null);
        // The parcel for 1栋102 stays in the pending list.
        waitForText(after, "ZT9003003");
        tap(after, "配送中");
        waitForText(after, "王师傅");
        tap(after, "王师傅");
        DistributionDetailsAty details = next(after, DistributionDetailsAty.class);
        // The delivery holds both parcels of 1栋101.
        waitForText(details, "SF7001001", "YT8002002", "确认收货");
        click(details, R.id.tv_property);
        waitForToast("已确认收货");
        MinePackageAty signed = open(MinePackageAty.class, null);
        tap(signed, "已签收");
        // The signed parcels now include SF7001001.
        waitForText(signed, "SF7001001", "EMS5005005");
    }

    @Test
    public void anotherRoomCanBeChosenAfterADelivery() {
        MinePackageAty parcels = open(MinePackageAty.class, null);
        tap(parcels, "阳光花园1栋101");
        click(parcels, R.id.tv_property);
        // next() takes the started delivery screen, while the parcel list stays open and its
        // choice can still change.
        next(parcels, PropertyDistributionAty.class);
        tap(parcels, "阳光花园1栋101"); // unselect
        tap(parcels, "阳光花园1栋102");
        click(parcels, R.id.tv_property);
        // After switching rooms, the delivery screen opens again with the same contact.
        waitForText(next(parcels, PropertyDistributionAty.class), "张晓", "13800000001");
    }
}
