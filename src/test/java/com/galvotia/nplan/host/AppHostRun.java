/*
 * Launches the app's launcher activity in Robolectric's sandbox, keeps it running for a number of
 * real seconds while advancing the main looper, then prints the visible view tree and writes a PNG
 * screenshot. runApp drives the whole sequence: dump walks the same decor view for the text
 * listing, and wireframe with paint draws an AWT picture of the laid-out tree whenever the active
 * graphics mode is not NATIVE. The run length comes from the system property host.seconds and the
 * output path from host.png.
 */
package com.galvotia.nplan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/** Run by {@link AppHost} through JUnitCore (not a surefire test: its name ends in Run). */
@RunWith(RobolectricTestRunner.class)
public class AppHostRun {

    @Test
    public void runApp() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The application is the one Robolectric built from the manifest, and
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher,
        // hence the explicit check.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) throw new IllegalStateException("no launcher activity for " + pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("[host] launching " + cls.getName());
        // setup() takes the activity through create, start, resume and visible, so the view tree
        // is laid out before the loop below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        Activity activity = controller.get();

        // Keep it running: real time passes, and Robolectric's clock with it.
        long seconds = Long.getLong("host.seconds", 3);
        // With the default of 3 seconds, the loop ends 3000 ms after this point.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs the tasks that come due in the next 50 ms of looper time and then
            // sleeps 50 ms of real time, so the looper clock never runs ahead of the wall clock; 3
            // seconds gives at most 60 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("[host] visible view tree of " + activity.getClass().getSimpleName() + ":");
        dump(root, 0);

        // getAbsoluteFile keeps getParentFile from returning null when host.png is a bare file
        // name.
        File png = new File(System.getProperty("host.png", "target/screenshot.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        if (mode == GraphicsMode.Mode.NATIVE) {
            // createBitmap rejects a zero width or height, so this branch needs a measured root;
            // wireframe clamps to 1 instead.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            ImageIO.write(wireframe(root), "png", png);
        }
        System.out.println("[host] screenshot (" + mode + ") " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
        // Runs the teardown lifecycle so the activity's pause, stop and destroy code also
        // executes.
        controller.pause().stop().destroy();
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, with its class, id name and
     * any text; a view that fails the check below is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth) {
        // isShown: visible up to the window; getGlobalVisibleRect: not scrolled or paged off screen.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry, such as generated ones, throw here; the line is then
            // printed without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /** LEGACY graphics draws no pixels: paint the laid-out tree with AWT instead. */
    private static BufferedImage wireframe(View root) {
        // BufferedImage rejects zero dimensions, so an unmeasured root still yields a 1x1 white
        // image.
        BufferedImage img = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        paint(root, g);
        g.dispose();
        return img;
    }

    /**
     * Paints depth-first, parents before children, so children cover their parents; positions come
     * from getLocationInWindow, which matches the decor view's coordinate space.
     */
    private static void paint(View v, Graphics2D g) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return;
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        int x = xy[0], y = xy[1], w = v.getWidth(), h = v.getHeight();
        Drawable bg = v.getBackground();
        if (bg instanceof ColorDrawable) {
            g.setColor(new java.awt.Color(((ColorDrawable) bg).getColor(), true));
            g.fillRect(x, y, w, h);
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            // An image is shown as a solid rectangle in the colour of its bitmap's centre pixel.
            int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            g.setColor(new java.awt.Color(c, true));
            g.fillRect(x, y, w, h);
        }
        // Every view gets a faint outline (alpha 40 of 255), drawn one pixel inside its bounds.
        g.setColor(new java.awt.Color(0, 0, 0, 40));
        g.drawRect(x, y, w - 1, h - 1);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView tv = (TextView) v;
            // A text colour of 0 is fully transparent, so it is replaced by opaque black to stay
            // readable.
            g.setColor(new java.awt.Color(tv.getCurrentTextColor() == 0 ? Color.BLACK : tv.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, (int) tv.getTextSize())));
            // The baseline sits at the vertical centre plus a third of the text size: h = 48 and
            // size 30 give y + 24 + 10 = y + 34.
            g.drawString(tv.getText().toString(), x + tv.getPaddingLeft(), y + h / 2 + (int) tv.getTextSize() / 3);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) paint(vg.getChildAt(i), g);
        }
    }
}
