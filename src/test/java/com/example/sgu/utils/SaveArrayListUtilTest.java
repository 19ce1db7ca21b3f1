/*
 * Round-trips a contacts list through SaveArrayListUtil under the key contactslist. A new instance
 * is used for every read and write, so only what was stored can come back.
 */
package com.example.sgu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.sgu.bean.MenuListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveArrayListUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MenuListBean contact(String name, String address) {
        MenuListBean bean = new MenuListBean();
        bean.setName(name);
        bean.setAddress(address);
        return bean;
    }

    @Test
    public void contactsComeBackAsBeansAndAnEmptyListIsSavedToo() {
        // A key never written reads as an empty list, not null, and that list can be filled and
        // saved directly.
        List<MenuListBean> none = new SaveArrayListUtil(context, "contactslist").getDataList("contactslist");
        assertTrue(none.isEmpty());
        none.add(contact("Ann", "SAddrA"));
        none.add(contact("Bo", "SAddrB"));
        new SaveArrayListUtil(context, "contactslist").setDataList("contactslist", none);

        List<MenuListBean> read = new SaveArrayListUtil(context, "contactslist").getDataList("contactslist");
        assertEquals(2, read.size());
        // Order is kept: the second contact saved is the second one read.
        assertEquals("Bo", read.get(1).getName());
        assertEquals("SAddrB", read.get(1).getAddress());

        // Saving an empty list must overwrite the two contacts, not be skipped.
        new SaveArrayListUtil(context, "contactslist").setDataList("contactslist", new ArrayList<MenuListBean>());
        assertTrue(new SaveArrayListUtil(context, "contactslist").getDataList("contactslist").isEmpty());
    }
}
