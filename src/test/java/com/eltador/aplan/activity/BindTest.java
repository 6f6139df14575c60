/*
 * Drives the house-binding screens as member 1001 against the server's seeded data. Each test
 * starts a screen with start, waits with await until the expected text shows, and follows the
 * activity a screen started with AplanScreens.next. The invite-code test uses bindByInviteCode
 * from the base class. In the apply-and-change test, the second half edits bind 302, which the
 * wait expects to carry the 1单元102 number typed in the first half, so the two halves must run in
 * that order.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

/** Binding houses: the list, the owner's residents, binding by invite code, applying, and delivery addresses. */
public class BindTest extends AplanTestCase {

    /**
     * JUnit runs the base class's startServer before this method, so the server is already up when
     * member 1001 is stored as the user.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void theOwnerOfABoundHouseSeesItsResidents() {
        PropertyBindActivity binds = start(PropertyBindActivity.class);
        await(() -> shows(binds, "1栋1单元101"));
        // The row for position 0 is built fresh with a null convertView, and its ll_other is
        // clicked, which starts the residents screen for that bind.
        ListView lv = (ListView) binds.findViewById(R.id.lv_list);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_other).performClick();

        // The residents screen must carry the house name as its title and list the owner 王明 with
        // the role 业主.
        PropertyBindMemberActivity members = AplanScreens.next(binds, PropertyBindMemberActivity.class);
        await(() -> shows(members, "王明"));
        assertEquals("1栋1单元101", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shows(members, "业主"));
    }

    @Test
    public void anInviteCodeBindsItsHouse() {
        // The code goes into the dialog's first EditText and is confirmed; the list must then gain
        // 1栋1单元102 beside the 101 it already showed.
        PropertyBindActivity binds = bindByInviteCode("888888");
        await(() -> shows(binds, "1栋1单元102"));
    }

    @Test
    public void aHousePickedByCityVillageAndBuildingIsAppliedForAndChangedLater() {
        PropertyBindAddActivity add = start(PropertyBindAddActivity.class);
        assertEquals("新增物业地址", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        // The city click sits inside await, whose condition returns true at once, so it runs on
        // the first check.
        await(() -> {
            add.findViewById(R.id.rl_city).performClick();
            return true;
        });
        // The picks 重庆, 阳光花园 and 1栋, together with the number typed below, make the applied house
        // 1栋1单元102, which the rest of the test looks for.
        AplanScreens.pick("重庆");
        add.findViewById(R.id.rl_vilage).performClick();
        AplanScreens.pick("阳光花园");
        add.findViewById(R.id.rl_build).performClick();
        AplanScreens.pick("1栋");
        type(add, R.id.et_number, "1单元102");
        type(add, R.id.et_oname, "王明");
        type(add, R.id.et_name, "王明");
        add.findViewById(R.id.btn_submit).performClick();
        // The screen finishes after a successful submit, so await waits for isFinishing.
        await(add::isFinishing);

        // The same screen opened with id 302 edits that bind, and identity 0 is shown as 业主, as
        // the assertions below check.
        Intent change = new Intent().putExtra("id", "302").putExtra("identity", 0).putExtra("flag", 0);
        PropertyBindAddActivity edit = start(PropertyBindAddActivity.class, change);
        // The form is filled from the server after start, so the test waits for the house number
        // before it checks the title, village and identity.
        await(() -> "1栋1单元102".equals(((TextView) edit.findViewById(R.id.et_number)).getText().toString()));
        assertEquals("身份变更", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("阳光花园", ((TextView) edit.findViewById(R.id.tv_vilage)).getText().toString());
        assertEquals("业主", ((TextView) edit.findViewById(R.id.tv_identity)).getText().toString());
        type(edit, R.id.et_oname, "王明");
        type(edit, R.id.et_name, "王明");
        // The identity picker changes the role to 家人 before submitting.
        edit.findViewById(R.id.rl_identity).performClick();
        AplanScreens.pick("家人");
        edit.findViewById(R.id.btn_submit).performClick();
        await(edit::isFinishing);

        // A fresh list reads the binds from the server again, so it shows the changed identity.
        PropertyBindActivity binds = start(PropertyBindActivity.class);
        await(() -> shows(binds, "1栋1单元102"));
        assertTrue(shows(binds, "份：家人")); // 102's new identity; its bind stays approved
    }

    @Test
    public void aNewAddressInTheVillageIsSavedAndHandedBack() {
        ApplicationController.getInstance().getUserInfo().setVillage("阳光花园"); // the village as its list names it
        // With flag 2 the screen hands its result back to its caller and finishes, which
        // getResultIntent reads below.
        NewAddressActivity address = start(NewAddressActivity.class, new Intent().putExtra("flag", 2));
        assertEquals("阳光花园", ((TextView) address.findViewById(R.id.tv_village)).getText().toString());
        address.findViewById(R.id.rl_build).performClick();
        AplanScreens.pick("2栋");
        type(address, R.id.et_number, "3单元302");
        type(address, R.id.et_name, "王明");
        type(address, R.id.et_phone, "13900000001");
        address.findViewById(R.id.btn_submit).performClick();
        await(address::isFinishing);
        // The result carries the typed name and an address string that contains the typed house
        // number.
        Intent result = Shadows.shadowOf(address).getResultIntent();
        assertEquals("王明", result.getStringExtra("name"));
        assertTrue(result.getStringExtra("address").contains("3单元302"));

        // A fresh address list for village C001 loads the address saved above from the server.
        AddressActvity addresses = start(AddressActvity.class, new Intent().putExtra("vCode", "C001"));
        ListView list = addresses.findViewById(R.id.lv_list);
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_edit).performClick(); // the header, 101, the new one
        NewAddressActivity edit = AplanScreens.next(addresses, NewAddressActivity.class);
        // The edit form opens with the picked building 2栋 filled back in.
        assertEquals("2栋", ((TextView) edit.findViewById(R.id.tv_build)).getText().toString());
    }
}
