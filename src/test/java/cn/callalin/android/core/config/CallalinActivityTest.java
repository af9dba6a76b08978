package cn.callalin.android.core.config;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CallalinActivityTest {

    /** A screen written the way the annotated screens of the app are. */
    @ContentView(resName = "core__permission_guide_item")
    public static class AnnotatedActivity extends CallalinActivity {
        @Extra("TITLE")
        String title;
        @ViewById(resName = "permission_name")
        TextView nameView;
        @ViewById
        ImageView permissionIcon;
        View clicked;

        @AfterViews
        void afterViews() {
            nameView.setText(title);
        }

        @Click(resName = "permission_icon")
        void onClicked(View view) {
            clicked = view;
        }
    }

    @Test
    public void extrasLayoutViewsClicksAndAfterViewsAreApplied() {
        Intent intent = new Intent().putExtra("TITLE", "定位信息");
        AnnotatedActivity activity = Robolectric.buildActivity(AnnotatedActivity.class, intent).setup().get();

        assertEquals("定位信息", activity.nameView.getText().toString());
        activity.permissionIcon.performClick();
        assertSame(activity.permissionIcon, activity.clicked);
    }
}
