/*
 * Runs the after-sales flow for a signed-in user. It covers applying for a refund on shipped order
 * 6001, the refund list, a refund's details, and the two ways to send goods back for approved
 * refund R2024043000001. Each screen reaches the next through a started activity taken with
 * next(). Results are checked by opening fresh screens. Three tests start from R2024043000001
 * still approved, so no test may rely on another's changes.
 */
package com.altenix.xiaoa.ui.mall.refund;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.ui.mall.MallOrderDetailAty;

import org.junit.Before;
import org.junit.Test;

/** Applying for a refund, the after-sales list, a refund's detail, choosing how to return. */
public class RefundTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void refundIsAppliedFromTheOrderAndCanBeWithdrawn() {
        MallOrderDetailAty order = open(MallOrderDetailAty.class, extras("id", "6001"));
        waitForText(order, "申请售后");
        click(order, R.id.tv_btn_mid);
        SelRefundTypeAty type = next(order, SelRefundTypeAty.class);
        // The refund row on the type screen leads on to ApplyRefundAty.
        click(type, R.id.ll_refund);
        ApplyRefundAty apply = next(type, ApplyRefundAty.class);
        waitForText(apply, "红富士苹果", "￥29.90", "￥34.90");
        click(apply, R.id.tv_submit);
        // Choosing a reason is required before the form can be submitted.
        waitForToast("请选择退款原因");
        click(apply, R.id.tv_reason);
        waitFor(() -> shows(dialog(), "完成"));
        // Accepting the picker unchanged with 完成 keeps its first reason, 迟迟未收到货, as the assertion
        // below shows.
        tap(dialog(), "完成");
        assertEquals("迟迟未收到货", text(apply, R.id.tv_reason));
        ((EditText) apply.findViewById(R.id.et_describe)).setText("一直没送到");
        click(apply, R.id.tv_submit);
        waitForToast("提交成功");

        RefundAty refunds = open(RefundAty.class, null);
        // The list shows both refunds by shop and status; tapping a status opens that refund.
        waitForText(refunds, "小A生鲜超市", "审核中", "邻里便利店", "已同意");
        tap(refunds, "审核中");
        RefundDetailsAty detail = next(refunds, RefundDetailsAty.class);
        waitForText(detail, "申请审核中", "售后原因：迟迟未收到货", "一直没送到", "撤销申请");
        // While the refund is under review, the right-hand button withdraws the application.
        click(detail, R.id.tv_btn_right);
        waitForToast("撤销成功");
        RefundAty after = open(RefundAty.class, null);
        waitForText(after, "已撤销");
    }

    @Test
    public void approvedReturnGoesBackByCourier() {
        RefundDetailsAty detail = open(RefundDetailsAty.class, extras("refund_sn", "R2024043000001"));
        waitForText(detail, "审核通过", "天然矿泉水 24瓶", "返还方式");
        // For an approved refund, the right-hand button offers a choice of how to return the
        // goods.
        click(detail, R.id.tv_btn_right);
        tap(dialog(), "快递寄回");
        ReturnWayAty courier = next(detail, ReturnWayAty.class);
        // The return screen shows the shop's phone and address to send to. Both courier fields are
        // filled in before submitting.
        waitForText(courier, "邻里便利店", "0755-8888-0002", "深圳市福田区华强北路8号");
        ((EditText) courier.findViewById(R.id.et_express_name)).setText("顺丰速运");
        ((EditText) courier.findViewById(R.id.et_express_no)).setText("SF123456789");
        click(courier, R.id.fbtn_submit);
        waitForToast("提交成功");
        RefundDetailsAty returned = open(RefundDetailsAty.class, extras("refund_sn", "R2024043000001"));
        waitForText(returned, "退货中", "退货方式：快递寄回", "快递单号：SF123456789");
        // Once a return way is chosen, the choice button is gone from the details.
        assertFalse(shows(returned.getWindow().getDecorView(), "返还方式"));
    }

    @Test
    public void anApprovedRefundCanStillBeWithdrawn() {
        RefundDetailsAty detail = open(RefundDetailsAty.class, extras("refund_sn", "R2024043000001"));
        waitForText(detail, "审核通过", "返还方式");
        // A refund can still be withdrawn after approval, as long as no return way has been
        // picked.
        tap(detail, "撤销申请");
        waitForToast("撤销成功");
        waitForText(open(RefundAty.class, null), "已撤销");
    }

    @Test
    public void approvedReturnIsPickedUpAtHome() {
        RefundDetailsAty detail = open(RefundDetailsAty.class, extras("refund_sn", "R2024043000001"));
        waitForText(detail, "返还方式");
        click(detail, R.id.tv_btn_right);
        tap(dialog(), "上门取件");
        RefundTheDoorAty home = next(detail, RefundTheDoorAty.class);
        // The pickup screen fills in the user's name and saved address.
        waitForText(home, "张晓", "广东省深圳市福田区福田街道阳光路1号1栋101室");
        click(home, R.id.fbtn_submit);
        // A pickup time is required; confirming the time dialog unchanged sets one.
        waitForToast("请选择取件时间");
        click(home, R.id.tv_time);
        tap(dialog(), "确定");
        click(home, R.id.fbtn_submit);
        waitForToast("提交成功");
        RefundDetailsAty returned = open(RefundDetailsAty.class, extras("refund_sn", "R2024043000001"));
        waitForText(returned, "退货方式：上门取件", "取件地址：", "取件时间：");
    }
}
