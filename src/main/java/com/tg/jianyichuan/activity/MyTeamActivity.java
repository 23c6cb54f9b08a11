/*
 * Just PlainActivity's layout: a titled header with back, and text below.
 */
package com.tg.jianyichuan.activity;

import com.tg.jianyichuan.activity.base.PlainActivity;

public class MyTeamActivity extends PlainActivity {
}
