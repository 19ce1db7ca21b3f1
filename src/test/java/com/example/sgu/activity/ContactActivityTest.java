/*
 * Drives the contact screens through Robolectric: contacts are entered on AddContactActivity,
 * listed newest first on ContactActivity, edited, deleted singly or in a batch, and picked from a
 * dialog on PaymentActivity. Screens are reached by building each activity from the Intent that a
 * click queued on the shadow application, so every click that starts a screen must come before the
 * next() that takes its Intent. The list lives under the "contactslist" key of SaveArrayListUtil.
 * The tests seed that key directly and read it back, and they build a fresh ContactActivity to
 * prove that a change was stored and not only shown.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.StandIn;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.bean.Wallet;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.SaveArrayListUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J20 from the Setting tab, and the branches it rests on: empty fields refused, deleting the last contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Takes the oldest started Intent not yet consumed from the shadow application's queue, or
     * null when none is waiting, so each call uses up one start.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Works for EditText as well, since it is a TextView, and returns a plain String so
     * assertEquals compares text rather than CharSequence instances.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "name address|" for each shown row, top to bottom. */
    private static String rows(RecyclerView rv) {
        // Idles the main looper first so that adapter updates posted by earlier clicks are applied
        // before children are read. Only attached child views are read; the lists here are short
        // enough to fit. Two rows Bob then Ann give "Bob AddrBob|Ann AddrAnn|", and an empty list
        // gives "".
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.append(((TextView) rv.getChildAt(i).findViewById(R.id.contacts_name)).getText()).append(' ')
                    .append(((TextView) rv.getChildAt(i).findViewById(R.id.contacts_address)).getText()).append('|');
        }
        return shown.toString();
    }

    private static AddContactActivity open(Intent intent) {
        // With a null intent, as in eitherEmptyFieldIsRefused, the editor starts with no extras,
        // as for a new contact.
        return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
    }

    /**
     * Returns the same activity so the caller can check isFinishing(): true means the entry was
     * accepted and the editor closed, false means it was refused and the editor stayed open.
     */
    private static AddContactActivity confirm(AddContactActivity add, String name, String address) {
        ((EditText) add.findViewById(R.id.et_addcontact_beizhu)).setText(name);
        ((EditText) add.findViewById(R.id.et_addcontact_dizhi)).setText(address);
        add.findViewById(R.id.tv_addcontact_queren).performClick();
        return add;
    }

    private static RecyclerView list(Activity contacts) {
        return contacts.findViewById(R.id.rv_contact);
    }

    @Test
    public void contactsAreAddedEditedInPlaceDeletedTogetherAndOfferedWhenPaying() {
        // Tab index 2 of the home tabs holds the lianxiren row, whose click starts
        // ContactActivity; the test builds that screen itself from the captured Intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(2).select();
        home.findViewById(R.id.tv_setting_lianxiren).performClick();
        // The controller is kept so the screen can be paused and resumed, which is how it is made
        // to reload the stored list after each editor closes.
        ActivityController<ContactActivity> screen = Robolectric.buildActivity(ContactActivity.class, next()).setup().visible();
        ContactActivity contacts = screen.get();
        contacts.findViewById(R.id.img_contact_add).performClick();
        // Both fields filled, so the editor accepts the entry and finishes.
        assertTrue(confirm(open(next()), "Ann", "AddrAnn").isFinishing());
        contacts.findViewById(R.id.img_contact_add).performClick();
        confirm(open(next()), "Bob", "AddrBob");
        // The list reflects the new entries only after the resume; the later entry, Bob, is shown
        // first.
        screen.pause().resume();
        assertEquals("Bob AddrBob|Ann AddrAnn|", rows(list(contacts)));

        // Row 1 is Ann in the newest-first order. Her update button opens the editor already
        // holding her address, and confirming replaces her entry in place, so she stays second.
        list(contacts).getChildAt(1).findViewById(R.id.update_btn).performClick();
        AddContactActivity editor = open(next());
        assertEquals("AddrAnn", text(editor, R.id.et_addcontact_dizhi));
        confirm(editor, "Anna", "AddrAnna");
        screen.pause().resume();
        assertEquals("Bob AddrBob|Anna AddrAnna|", rows(list(contacts)));

        // A newly built ContactActivity shows the same rows, so the edit reached storage and not
        // only the open screen's adapter.
        assertEquals("Bob AddrBob|Anna AddrAnna|", rows(list(Robolectric.buildActivity(ContactActivity.class).setup().visible().get())));
        // StandIn.base() runs before the payment screen is built, and the wallet handed to it gets
        // its address from StandIn.newAddress().
        StandIn.base();
        Wallet wallet = new Wallet();
        wallet.setAddress(StandIn.newAddress());
        Intent paying = new Intent(contacts, PaymentActivity.class).putExtra("wallet", wallet).putExtra("yue", "0");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, paying).setup().get();
        // The contact icon opens a picker dialog listing the stored contacts in the same order.
        // Clicking row 1's tab_layout view ticks Anna, and confirming copies her address into the
        // payment address field.
        payment.findViewById(R.id.img_payment_contact).performClick();
        Dialog offered = ShadowDialog.getLatestDialog();
        RecyclerView offeredRows = offered.findViewById(R.id.rv_dialog_check);
        assertEquals("Bob AddrBob|Anna AddrAnna|", rows(offeredRows));
        offeredRows.getChildAt(1).findViewById(R.id.tab_layout).performClick();
        offered.findViewById(R.id.tv_dialog_check_queren).performClick();
        assertEquals("AddrAnna", text(payment, R.id.et_payment_dizhi));

        // Manage mode (guanli) shows the tick boxes, the all box ticks every row, and delete
        // removes them together. The fresh screen's adapter count of 0 shows that the empty list
        // was stored.
        contacts.findViewById(R.id.tv_contact_guanli).performClick();
        contacts.findViewById(R.id.cb_contact_all).performClick();
        contacts.findViewById(R.id.tv_contact_delete).performClick();
        assertEquals("", rows(list(contacts)));
        assertEquals(0, list(Robolectric.buildActivity(ContactActivity.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void eitherEmptyFieldIsRefused() {
        // Address left empty: the please_complete_the_information toast is shown and the editor
        // stays open.
        assertFalse(confirm(open(null), "Ann", "").isFinishing());
        String refused = ResUtils.getString(R.string.please_complete_the_information);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion must see a new toast, not the one left over from the
        // first refusal.
        ShadowToast.reset();
        assertFalse(confirm(open(null), "", "AddrAnn").isFinishing());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Neither refused attempt wrote an entry to the stored list.
        assertTrue(new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "contactslist").getDataList("contactslist").isEmpty());
    }

    @Test
    public void deletingTheLastContactSticks() {
        MenuListBean only = new MenuListBean();
        only.setName("Ann");
        only.setAddress("AddrAnn");
        SaveArrayListUtil saved = new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "contactslist");
        // Exactly one contact is stored before the screen opens, so the test covers removing the
        // final item.
        saved.setDataList("contactslist", Collections.singletonList(only));
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();

        list(contacts).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        // Cancelling (quxiao) the confirm dialog keeps the row; only confirming (queren) on the
        // second try removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_quxiao).performClick();
        assertEquals("Ann AddrAnn|", rows(list(contacts)));
        list(contacts).getChildAt(0).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_queren).performClick();
        assertEquals("", rows(list(contacts)));
        // The emptied list is written to storage as well, and a new screen shows no rows.
        assertTrue(saved.getDataList("contactslist").isEmpty());
        assertEquals("", rows(list(Robolectric.buildActivity(ContactActivity.class).setup().visible().get())));
    }

    @Test
    public void deletingOneContactKeepsTheOthersTicksForTheBatchDelete() {
        SaveArrayListUtil saved = new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "contactslist");
        List<MenuListBean> three = new ArrayList<>();
        // Stored in the order Ann, Bob, Cid, the contacts are shown reversed, so row 0 is Cid and
        // row 2 is Ann.
        for (String name : new String[] {"Ann", "Bob", "Cid"}) {
            MenuListBean contact = new MenuListBean();
            contact.setName(name);
            contact.setAddress("Addr" + name);
            three.add(contact);
        }
        saved.setDataList("contactslist", three);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
        contacts.findViewById(R.id.tv_contact_guanli).performClick();
        assertEquals("Cid AddrCid|Bob AddrBob|Ann AddrAnn|", rows(list(contacts)));
        // Ticks Cid for the batch delete, then deletes Ann on her own through her row's delete
        // button and its dialog.
        list(contacts).getChildAt(0).findViewById(R.id.cb_item_contact).performClick();
        list(contacts).getChildAt(2).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_queren).performClick();
        // Ann is gone and Bob and Cid remain; Cid's tick survives the single delete, so the batch
        // delete then removes only Cid.
        assertEquals("Cid AddrCid|Bob AddrBob|", rows(list(contacts)));
        contacts.findViewById(R.id.tv_contact_delete).performClick();
        assertEquals("Bob AddrBob|", rows(list(contacts)));
    }
}
