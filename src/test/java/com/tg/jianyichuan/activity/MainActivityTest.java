package com.tg.jianyichuan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flyco.tablayout.CommonTabLayout;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.fragment.MineFragment;
import com.tg.jianyichuan.fragment.RankFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {
    @Test
    public void tabsSwitchTheFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_menu);
        tabs.setCurrentTab(2);
        idle(50);
        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().getFragments().get(2);
        assertFalse(mine.isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof RankFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1).isHidden());
    }
}
