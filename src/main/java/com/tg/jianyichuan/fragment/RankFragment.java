package com.tg.jianyichuan.fragment;

import com.tg.jianyichuan.R;

/**
 * The rank tab in its plainest form: its title.
 */
public class RankFragment extends HomeFragment {
    @Override
    protected int getTitle() {
        return R.string.text_menu_rank;
    }
}
