package com.example.sgu.utils;

import androidx.fragment.app.Fragment;

import com.example.sgu.fragment.AllWdFragment;
import com.example.sgu.fragment.ApplyFragment;
import com.example.sgu.fragment.HomeFragment;
import com.example.sgu.fragment.NewsFragment;
import com.example.sgu.fragment.PaymentFragment;
import com.example.sgu.fragment.ReceiptFragment;
import com.example.sgu.fragment.SettingFragment;

/**
 * The pages of the two tabbed screens, new instances on every call, in tab order.
 */
public class DataFragment {

    /** Wallet, apply, setting, news: the pages of HomeActivity. */
    public static Fragment[] getHomeFragments() {
        return new Fragment[]{HomeFragment.newInstance(), ApplyFragment.newInstance(), SettingFragment.newInstance(), NewsFragment.newInstance()};
    }

    /** All, payment, receipt: the pages of WalletDetailsActivity. */
    public static Fragment[] getWdFragments() {
        return new Fragment[]{AllWdFragment.newInstance(), PaymentFragment.newInstance(), ReceiptFragment.newInstance()};
    }
}
