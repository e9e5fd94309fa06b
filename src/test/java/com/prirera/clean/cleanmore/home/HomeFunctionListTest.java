/*
 * Checks rv_function, the home screen's list of managers. With default config, an ATNativeAdView
 * row sits above the two manager rows, and closing it shifts them up. With no_topon, each row
 * carries its own ad in adContainer, the ad type follows ad_first, and an empty native id leaves
 * that container with no child.
 */
package com.prirera.clean.cleanmore.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.prirera.clean.R;
import com.prirera.clean.TestSupport;
import com.prirera.clean.cleanmore.phonemanager.activity.ZipManagerActivity;
import com.prirera.clean.cleanmore.uninstall.activity.UninstallActivity;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomeFunctionListTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newsServer();
    }

    @After
    public void tearDown() {
        TestSupport.resetConfig();
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One idle lets the work posted during setup run before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static View row(HomeActivity home, int position) {
        return ((RecyclerView) home.findViewById(R.id.rv_function)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tap(HomeActivity home, int position) {
        row(home, position).performClick();
        // Reads the activity's own queue of started intents, so each tap's intent is consumed in
        // turn.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static View rowAd(HomeActivity home, int position) {
        // getChildAt returns null when the container is empty, and the last case relies on that.
        return ((ViewGroup) row(home, position).findViewById(R.id.adContainer)).getChildAt(0);
    }

    @Test
    public void listsTheManagersUnderATopOnAdThatClosesAndEachRowOpensItsManager() {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.rv_function);
        // Three items: the ad row at 0, the "压缩包清理" row at 1, and the uninstall row at 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(home, 0) instanceof ATNativeAdView);
        assertEquals("压缩包清理", ((TextView) row(home, 1).findViewById(R.id.tv_function_title)).getText().toString());
        assertEquals(ZipManagerActivity.class.getName(), tap(home, 1));
        assertEquals(UninstallActivity.class.getName(), tap(home, 2));

        ViewGroup ad = (ViewGroup) row(home, 0);
        // The ad view's last child is clicked as its close control. The ad row is then removed, so
        // the zip row moves to position 0.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(ZipManagerActivity.class.getName(), tap(home, 0));
    }

    @Test
    public void withoutTopOnEachRowLoadsItsOwnAdAndAnEmptyIdLeavesItEmpty() {
        TestSupport.config("no_topon", "true");
        HomeActivity gdt = openHome();
        // Only the two manager rows remain here, and row 0's own adContainer holds a
        // NativeExpressADView.
        assertEquals(2, ((RecyclerView) gdt.findViewById(R.id.rv_function)).getAdapter().getItemCount());
        assertEquals("软件管理", ((TextView) row(gdt, 1).findViewById(R.id.tv_function_title)).getText().toString());
        assertTrue(rowAd(gdt, 0) instanceof NativeExpressADView);
        assertEquals(UninstallActivity.class.getName(), tap(gdt, 1));

        // Config accumulates within this test: this case keeps no_topon, and the next case keeps
        // both no_topon and ad_first.
        TestSupport.config("ad_first", "csj");
        HomeActivity csj = openHome();
        assertTrue(rowAd(csj, 1) instanceof TextView);

        TestSupport.config("csj_native_id", "");
        HomeActivity empty = openHome();
        assertEquals(null, rowAd(empty, 0));
    }
}
