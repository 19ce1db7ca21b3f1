package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.bean.MenuListBean;
import com.example.sgu.fragment.SettingFragment;
import com.example.sgu.utils.SaveArrayListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J20: the Setting tab lists the saved contacts; add opens the editor; select-all deletes and saves. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private static MenuListBean contact(String name, String address) {
        MenuListBean bean = new MenuListBean();
        bean.setName(name);
        bean.setAddress(address);
        return bean;
    }

    @Test
    public void savedContactsAreListedAndDeletedTogether() {
        SaveArrayListUtil saved = new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "contactslist");
        List<MenuListBean> list = new ArrayList<>();
        list.add(contact("Ann", "AaddressOfAnn"));
        list.add(contact("Bob", "AaddressOfBob"));
        saved.setDataList("contactslist", list);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment setting = SettingFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, setting).commitNow();
        setting.getView().findViewById(R.id.tv_setting_lianxiren).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();

        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
        RecyclerView rv = contacts.findViewById(R.id.rv_contact);
        assertEquals(2, rv.getAdapter().getItemCount());

        contacts.findViewById(R.id.img_contact_add).performClick();
        assertEquals(AddContactActivity.class.getName(),
                shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

        contacts.findViewById(R.id.tv_contact_guanli).performClick();
        contacts.findViewById(R.id.cb_contact_all).performClick();
        contacts.findViewById(R.id.tv_contact_delete).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, saved.getDataList("contactslist").size());
    }
}
