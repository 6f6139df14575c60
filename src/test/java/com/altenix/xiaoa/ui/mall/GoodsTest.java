/*
 * Covers the mall goods screens. These are the category tree and search in GoodListAty, the goods
 * page with its comment filters, adding to the cart or buying now through a spec dialog, and
 * community recommendations. Replies arrive asynchronously, so each check waits with waitFor or
 * waitForText. Absence is checked with shows on the window's decor view.
 */
package com.altenix.xiaoa.ui.mall;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;

import org.junit.Test;

/** Categories, search, a goods, adding it to the cart, buying it now, recommendations. */
public class GoodsTest extends XiaoaTest {

    @Test
    public void categoryTreeOpensTheGoodsOfACategory() {
        // Type 2 opens the category tree. Tapping the leaf 坚果 opens that category's goods list.
        GoodClassifyAty classify = open(GoodClassifyAty.class, extras("text", "休闲食品", "type", "2"));
        waitForText(classify, "生鲜果蔬", "零食", "坚果", "矿泉水");
        tap(classify, "坚果");
        GoodListAty list = next(classify, GoodListAty.class);
        waitForText(list, "每日坚果 30包");
        // A goods from outside the tapped category must not be listed.
        assertFalse(shows(list.getWindow().getDecorView(), "苏打饼干"));
    }

    @Test
    public void searchShowsTheMatchingGoods() {
        // With type 3 the list first shows goods of several kinds. Searching 坚果 must hide the
        // apple and show the nuts.
        GoodListAty list = open(GoodListAty.class, extras("type", "3"));
        waitForText(list, "有机大米 5kg", "红富士苹果");
        EditText search = list.findViewById(R.id.et_search);
        search.setText("坚果");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shows(list.getWindow().getDecorView(), "红富士苹果"));
        waitForText(list, "每日坚果 30包");
    }

    @Test
    public void goodsPageShowsDetailsAndFiltersComments() {
        GoodDetailsAty goods = open(GoodDetailsAty.class, extras("id", "101"));
        waitForText(goods, "红富士苹果", "￥29.90", "山东烟台", "全部 3", "差评 1", "很甜，还会再买");
        // tv_low filters to bad comments, the one counted by 差评 1, and hides the good one.
        click(goods, R.id.tv_low);
        waitFor(() -> !shows(goods.getWindow().getDecorView(), "很甜，还会再买"));
        waitForText(goods, "有两个坏了");
    }

    @Test
    public void addingToTheCartNeedsASpecAndPutsItInTheCart() {
        signIn();
        GoodDetailsAty goods = open(GoodDetailsAty.class, extras("id", "101"));
        waitForText(goods, "红富士苹果");
        click(goods, R.id.tv_add_cart);
        tap(dialog(), "确定");
        // Confirming with no spec chosen is refused, and the same dialog is used again to pick
        // 10斤装.
        waitForToast("请选择规格");
        tap(dialog(), "10斤装");
        tap(dialog(), "确定");
        waitForToast("添加成功");
        ShoppingCartAty cart = open(ShoppingCartAty.class, extras("id", 1));
        // The cart then holds the line with the 10斤装 spec at ￥54.90.
        waitForText(cart, "红富士苹果", "10斤装", "￥54.90");
    }

    @Test
    public void buyNowOpensCheckoutWithTheNewCartLine() {
        signIn();
        GoodDetailsAty goods = open(GoodDetailsAty.class, extras("id", "101"));
        waitForText(goods, "红富士苹果");
        click(goods, R.id.tv_buy);
        tap(dialog(), "5斤装");
        tap(dialog(), "确定");
        // Buy now adds a cart line and opens checkout for it. The test waits for that start before
        // taking the next activity.
        waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null);
        OrderSubmitAty submit = next(goods, OrderSubmitAty.class);
        waitForText(submit, "红富士苹果", "￥29.9");
    }

    @Test
    public void recommendationsOfTheCommunityOpenTheirGoods() {
        // Recommendations belong to a community, so community 1 is set first.
        UserManger.setProject_Id("1");
        RecommendAty recommend = open(RecommendAty.class, null);
        waitForText(recommend, "有机大米 5kg", "新鲜草莓 1盒");
        tap(recommend, "新鲜草莓 1盒");
        GoodDetailsAty goods = next(recommend, GoodDetailsAty.class);
        waitForText(goods, "新鲜草莓 1盒", "￥25.00");
    }
}
