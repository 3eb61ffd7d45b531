/*
 * Opens the wallet against the platform server the same way WalletTest does and prints the visible
 * texts of every row in both lists. It then draws the whole window into a bitmap and writes it out
 * as a PNG.
 */
package com.telrotia.hsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.WalletAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start, not a test: prints the wallet's rows and saves it to target/wallet.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        WalletAct act = WalletTest.open().get();
        // Only rows that RecyclerView has laid out as children are printed; the window size set by
        // the qualifiers limits how many fit.
        for (int id : new int[]{R.id.cash_list, R.id.prize_list}) {
            RecyclerView list = WalletTest.list(act, id);
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(WalletTest.shown(list.getChildAt(i)));
            }
        }
        View screen = act.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image matches the window the
        // qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/wallet.png")) {
            // PNG is lossless, so the quality value has no effect. The target directory must
            // already exist, or opening the stream fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
