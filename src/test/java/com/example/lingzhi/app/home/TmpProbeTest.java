package com.example.lingzhi.app.home;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TmpProbeTest extends HomeTestBase {
    @Test
    public void probe() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LecturerDetailsActivity.class);
        i.putExtra("id", "1"); i.putExtra("name", "陈思远");
        long t0 = SystemClock.uptimeMillis();
        LecturerDetailsActivity a = Robolectric.buildActivity(LecturerDetailsActivity.class, i).setup().get();
        ViewPager vp = (ViewPager) a.findViewById(R.id.lecturer_details_viewpage);
        System.out.println("PROBE after setup clock+" + (SystemClock.uptimeMillis() - t0) + " vpChildren=" + vp.getChildCount() + " h=" + vp.getHeight() + " frags=" + a.getSupportFragmentManager().getFragments());
        idle();
        System.out.println("PROBE after idle clock+" + (SystemClock.uptimeMillis() - t0) + " vpChildren=" + vp.getChildCount() + " frags=" + a.getSupportFragmentManager().getFragments());
    }
}
